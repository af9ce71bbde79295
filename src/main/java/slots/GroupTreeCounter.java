/*
 * Moves a Compose SlotWriter forward through the group tree toward a target group while keeping an
 * Applier's current node in step. advanceToGroup leaves enclosing groups until the target lies
 * inside the current parent, calling applier.up for each node group it closes. measureGroup then
 * descends toward an anchor's group, calling applier.down for each node group it enters and adding
 * up the nodes in groups it skips. The two public methods are thin entry points to these steps.
 */
package slots;

import androidx.compose.runtime.Anchor;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SlotWriter;

public abstract class GroupTreeCounter {
   /**
    * Returns the number of nodes that precede the anchor's group under the node the applier ends
    * on. The writer must already be positioned before the anchor, otherwise runtimeCheck fails.
    */
   public static final int seekToAnchor(SlotWriter reader, Anchor anchor, Applier applier) {
      return measureGroup(reader, anchor, applier);
   }

   public static final void moveToGroup(SlotWriter reader, Applier applier, int index) {
      advanceToGroup(reader, applier, index);
   }

   // Counts the nodes that precede the current group inside its nearest enclosing node.
   private static final int countNodesBefore(SlotWriter reader) {
      int stopIndex = reader.getCurrentGroup();

      int nodeIndex;
      // The empty body walks up from the parent until it reaches a node group or -1, so with no
      // enclosing node the scan starts at group 0.
      for(nodeIndex = reader.getParent(); nodeIndex >= 0 && !reader.isNode(nodeIndex); nodeIndex = reader.parent(nodeIndex)) {
      }

      ++nodeIndex;
      int count = 0;

      while(nodeIndex < stopIndex) {
         if (reader.indexInGroup(stopIndex, nodeIndex)) {
            if (reader.isNode(nodeIndex)) {
               count = 0;
            }

            ++nodeIndex;
         } else {
            // A node group counts as one node, and a non-node group adds its nodeCount and is
            // skipped whole. Example: a non-node group of size 3 at index 4 holding 2 nodes adds 2
            // and moves the scan to 7.
            count += reader.isNode(nodeIndex) ? 1 : reader.nodeCount(nodeIndex);
            nodeIndex += reader.groupSize(nodeIndex);
         }
      }

      return count;
   }

   private static final int measureGroup(SlotWriter reader, Anchor anchor, Applier applier) {
      int anchorIndex = reader.anchorIndex(anchor);
      ComposerKt.runtimeCheck(reader.getCurrentGroup() < anchorIndex);
      advanceToGroup(reader, applier, anchorIndex);
      int count = countNodesBefore(reader);

      while(reader.getCurrentGroup() < anchorIndex) {
         if (reader.indexInCurrentGroup(anchorIndex)) {
            if (reader.isNode()) {
               applier.down(reader.node(reader.getCurrentGroup()));
               // Restarts the count after each applier.down call, so the result covers only what
               // follows the last call.
               count = 0;
            }

            reader.startGroup();
         } else {
            // skipGroup returns the node count of the group it passes over, so siblings before the
            // anchor path add their nodes.
            count += reader.skipGroup();
         }
      }

      ComposerKt.runtimeCheck(reader.getCurrentGroup() == anchorIndex);
      return count;
   }

   private static final void advanceToGroup(SlotWriter reader, Applier applier, int index) {
      // Loops until index lies inside the current parent group, closing one enclosing group per
      // pass.
      while(!reader.indexInParent(index)) {
         reader.skipToGroupEnd();
         // applier.up is called between skipToGroupEnd and endGroup, and only when the parent is a node.
         if (reader.isNode(reader.getParent())) {
            applier.up();
         }

         reader.endGroup();
      }

   }
}
