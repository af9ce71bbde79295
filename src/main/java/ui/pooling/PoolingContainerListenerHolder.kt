/*
 * Keeps the listeners attached to a view through its tag; adding the same listener twice stores it
 * twice, and removal drops one matching entry.
 */
package ui.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

internal class PoolingContainerListenerHolder internal constructor() {
   private val listeners: ArrayList<PoolingContainerListener> = ArrayList()

   fun addListener(listener: PoolingContainerListener) {
      this.listeners.add(listener)
   }

   fun removeListener(listener: PoolingContainerListener) {
      this.listeners.remove(listener)
   }
}
