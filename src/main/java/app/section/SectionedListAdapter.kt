package app.section

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter that shows its sections one after another, each as its header row and
 * its item rows.
 */
class SectionedListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val sections = ArrayList<BaseListAdapter>()

    fun addSection(section: BaseListAdapter) {
        sections.add(section)
    }

    fun clearItems() {
        sections.clear()
    }

    override fun getItemCount(): Int = sections.sumOf { it.getRowCount() }

    // The view type encodes the section index and whether the row is its header.
    override fun getItemViewType(position: Int): Int {
        val (index, row) = locate(position)
        val header = sections[index].hasHeader && row == 0
        return index * 2 + if (header) HEADER else ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val section = sections[viewType / 2]
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType % 2 == HEADER) {
            section.createHeaderViewHolder(inflater.inflate(section.config.headerLayout!!, parent, false))
        } else {
            section.createItemViewHolder(inflater.inflate(section.config.itemLayout, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (index, row) = locate(position)
        val section = sections[index]
        if (section.hasHeader) {
            if (row == 0) section.onBindHeaderViewHolder(holder) else section.onBindItemViewHolder(holder, row - 1)
        } else {
            section.onBindItemViewHolder(holder, row)
        }
    }

    /** The section holding the list position, and the row within that section. */
    private fun locate(position: Int): Pair<Int, Int> {
        var start = 0
        sections.forEachIndexed { index, section ->
            val rows = section.getRowCount()
            if (position < start + rows) return index to position - start
            start += rows
        }
        throw IndexOutOfBoundsException("No row at $position")
    }

    private companion object {
        const val HEADER = 0
        const val ITEM = 1
    }
}
