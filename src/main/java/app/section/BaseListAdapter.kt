package app.section

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One section of a sectioned list: a header row (when the config has a header layout) followed
 * by getItemCount() item rows. SectionedListAdapter shows the sections one after another.
 */
abstract class BaseListAdapter(val config: ListAdapterConfig) {
    val hasHeader: Boolean
        get() = config.headerLayout != null

    abstract fun getItemCount(): Int

    abstract fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?)

    abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int)

    abstract fun createHeaderViewHolder(view: View): RecyclerView.ViewHolder

    abstract fun createItemViewHolder(view: View): RecyclerView.ViewHolder

    /** Rows this section takes in the list: the header, if any, and the items. */
    fun getRowCount(): Int = (if (hasHeader) 1 else 0) + getItemCount()
}
