/*
 * ListView adapter that keeps its own copy of the notices and fills one row layout per notice,
 * formatting the date and amount through the shared formatters. setNotices replaces the whole list
 * and redraws it; a null list leaves the adapter empty.
 */
package app.prilelio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.melnetro.myenel.common.service.responses.Notice
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.common.utils.DateFormatter
import ro.ppcenergy.myppc.R

/**
 * Rows of the advance notices of one place: number, issue date, state and value.
 */
class NoticeListAdapter(private val context: Context) : BaseAdapter() {

    private val notices = ArrayList<Notice>()

    fun setNotices(list: List<Notice>?) {
        notices.clear()
        // Copies the elements, so later changes to the caller's list are not seen until the next
        // setNotices.
        list?.let { notices.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getCount(): Int = notices.size

    /**
     * Gives null for a position outside the list rather than throwing.
     */
    override fun getItem(position: Int): Notice? = notices.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.item_list_notice, parent, false)
        // Unlike getItem, this indexes directly and throws for a position outside the list.
        val notice = notices[position]
        // The !! makes a row layout without this id fail with a NullPointerException.
        view.findViewById<TextView>(R.id.tv_notice_number)!!.text =
            context.getString(R.string.notice_row_number, notice.nr_preaviz)
        view.findViewById<TextView>(R.id.tv_notice_date)!!.text = DateFormatter.format(notice.propdec_data)
        view.findViewById<TextView>(R.id.tv_notice_state)!!.text = notice.denumire_stare
        view.findViewById<TextView>(R.id.tv_notice_sum)!!.text = CurrencyFormatter.formatAmountInLei(notice.valoare)
        return view
    }
}
