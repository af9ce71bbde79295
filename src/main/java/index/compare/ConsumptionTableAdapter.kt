/*
 * Feeds a table of consumptions. setItems swaps the list, and getView reuses or inflates a row,
 * then fills it with a Romanian month-and-year label and the formatted quantity.
 */
package index.compare

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.melnetro.myenel.common.service.responses.Consumption
import com.melnetro.myenel.common.utils.DecimalFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ro.ppcenergy.myppc.R

/**
 * Rows of the consumption table: the month with its year, and the quantity.
 */
class ConsumptionTableAdapter(context: Context) : BaseAdapter() {

    private val inflater = LayoutInflater.from(context)
    private var items: List<Consumption> = emptyList()

    /**
     * null shows an empty table. The caller calls notifyDataSetChanged.
     */
    fun setItems(list: List<Consumption>?) {
        items = list ?: emptyList()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Consumption = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused when one is offered. Inflating with attachToRoot false leaves
        // attaching the row to the list itself.
        val view = convertView ?: inflater.inflate(R.layout.item_list_consumption_table, parent, false)
        val c = getItem(position)
        // If the layout lacks this id, findViewById returns null and the ?. call leaves the row's
        // text unchanged.
        view.findViewById<TextView>(R.id.tv_consumption_period)?.text = formatPeriod(c)
        view.findViewById<TextView>(R.id.tv_consumption_quantity)?.text = DecimalFormatter.format(c.quantity)
        return view
    }

    private fun formatPeriod(c: Consumption): String {
        val month = c.month.toIntOrNull()
        val year = c.year.toIntOrNull()
        // A month or year that is not a number falls back to the raw text. For example, month "ab"
        // and year "2023" show as "ab.2023".
        if (month == null || year == null) {
            return "${c.month}.${c.year}"
        }
        val calendar = Calendar.getInstance()
        // Day 1 first, so a current date of the 31st cannot roll a short month over.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, year)
        // Calendar months start at 0, so month "3" becomes 2. The LLLL pattern then prints the
        // Romanian standalone name of March, followed by the year.
        calendar.set(Calendar.MONTH, month - 1)
        return SimpleDateFormat("LLLL yyyy", Locale("ro", "RO")).format(calendar.time)
    }
}
