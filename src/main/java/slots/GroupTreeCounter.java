package slots;

import androidx.compose.runtime.d_2;
import androidx.compose.runtime.f_2;
import androidx.compose.runtime.p_2;
import androidx.compose.runtime.y2_2;

public abstract class GroupTreeCounter {
   public static final int seekToAnchor(y2_2 reader, d_2 anchor, f_2 applier) {
      return measureGroup(reader, anchor, applier);
   }

   public static final void moveToGroup(y2_2 reader, f_2 applier, int index) {
      advanceToGroup(reader, applier, index);
   }

   // Counts the nodes that precede the current group inside its nearest enclosing node.
   private static final int countNodesBefore(y2_2 reader) {
      int stopIndex = reader.a0();

      int nodeIndex;
      for(nodeIndex = reader.c0(); nodeIndex >= 0 && !reader.r0(nodeIndex); nodeIndex = reader.E0(nodeIndex)) {
      }

      // Scanning starts just after the index where the walk stopped. If the walk ended at -1,
      // scanning starts at 0.
      ++nodeIndex;
      int count = 0;

      while(nodeIndex < stopIndex) {
         if (reader.m0(stopIndex, nodeIndex)) {
            if (reader.r0(nodeIndex)) {
               // Restarts the count, so only entries after this group are included.
               count = 0;
            }

            ++nodeIndex;
         } else {
            count += reader.r0(nodeIndex) ? 1 : reader.C0(nodeIndex);
            nodeIndex += reader.j0(nodeIndex);
         }
      }

      return count;
   }

   private static final int measureGroup(y2_2 reader, d_2 anchor, f_2 applier) {
      int anchorIndex = reader.G(anchor);
      p_2.Q(reader.a0() < anchorIndex);
      advanceToGroup(reader, applier, anchorIndex);
      int count = countNodesBefore(reader);

      while(reader.a0() < anchorIndex) {
         if (reader.l0(anchorIndex)) {
            if (reader.q0()) {
               applier.d(reader.A0(reader.a0()));
               // Restarts the count after each applier.d call, so the result covers only what
               // follows the last call.
               count = 0;
            }

            reader.b1();
         } else {
            count += reader.U0();
         }
      }

      p_2.Q(reader.a0() == anchorIndex);
      return count;
   }

   private static final void advanceToGroup(y2_2 reader, f_2 applier, int index) {
      while(!reader.n0(index)) {
         reader.V0();
         // applier.g is called between V0 and T, and only when r0 holds for c0.
         if (reader.r0(reader.c0())) {
            applier.g();
         }

         reader.T();
      }

   }
}
