package app.section

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter made of sections, each showing its header row and then its items.
 */
class InvoiceListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val sections = ArrayList<BaseListAdapter>()

    fun addSection(section: BaseListAdapter) {
        sections.add(section)
    }

    fun clearItems() {
        sections.clear()
    }

    override fun getItemCount(): Int = sections.sumOf { it.getItemCount() + 1 }

    /**
     * The view type is the section index times two, plus one for an item row.
     */
    override fun getItemViewType(position: Int): Int {
        var start = 0
        sections.forEachIndexed { index, section ->
            val end = start + section.getItemCount() + 1
            if (position < end) {
                return index * 2 + if (position == start) 0 else 1
            }
            start = end
        }
        throw IndexOutOfBoundsException("position $position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val section = sections[viewType / 2]
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType % 2 == 0) {
            section.createHeaderViewHolder(inflater.inflate(section.config.headerLayout, parent, false))
        } else {
            section.createItemViewHolder(inflater.inflate(section.config.itemLayout, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var start = 0
        for (section in sections) {
            val end = start + section.getItemCount() + 1
            if (position < end) {
                if (position == start) {
                    section.onBindHeaderViewHolder(holder)
                } else {
                    section.onBindItemViewHolder(holder, position - start - 1)
                }
                return
            }
            start = end
        }
    }
}
