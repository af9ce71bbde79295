/*
 * Lets a view hold pooling container listeners and tells whether any of its ancestors is flagged
 * as a pooling container, keeping all state in view tags. A PoolingContainerListenerHolder is
 * stored under one tag key and created on the first add or remove, while a Boolean under another
 * key marks a container.
 */
package ui.pooling

import android.view.View
import android.view.ViewParent
import androidx.core.view.ancestors
import androidx.customview.poolingcontainer.PoolingContainerListener
import ro.ppcenergy.myppc.R

private val LISTENER_HOLDER_TAG_KEY: Int = R.id.pooling_container_listener_holder_tag

private val IS_POOLING_CONTAINER_TAG_KEY: Int = R.id.is_pooling_container_tag

fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
   getOrCreateListenerHolder().addListener(listener)
}

private fun View.getOrCreateListenerHolder(): PoolingContainerListenerHolder {
   var listenerHolder: PoolingContainerListenerHolder? = this.getTag(LISTENER_HOLDER_TAG_KEY) as PoolingContainerListenerHolder?
   if (listenerHolder == null) {
      listenerHolder = PoolingContainerListenerHolder()
      this.setTag(LISTENER_HOLDER_TAG_KEY, listenerHolder)
   }
   return listenerHolder
}

fun View.isPoolingContainer(): Boolean {
   // A missing tag, or a tag that is not a Boolean, counts as false.
   return this.getTag(IS_POOLING_CONTAINER_TAG_KEY) as? Boolean ?: false
}

fun View.hasPoolingContainerParent(): Boolean {
   // Walks parent, grandparent and upward, skipping parents that are not Views, and returns true
   // at the first flagged container; a view inside a flagged list therefore yields true.
   val parentViews: Sequence<ViewParent> = this.ancestors
   val iterator: Iterator<ViewParent> = parentViews.iterator()

   while (true) {
      if (iterator.hasNext()) {
         val element: Any = iterator.next()
         if (element !is View || !element.isPoolingContainer()) {
            continue
         }
         return true
      }
      return false
   }
}

fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
   getOrCreateListenerHolder().removeListener(listener)
}
