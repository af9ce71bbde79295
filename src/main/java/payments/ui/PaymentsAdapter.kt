/*
 * Feeds a list view with payment rows. updateItems replaces the whole set, drops null entries and
 * tells the list to redraw. getView then fills one recycled or newly inflated row with the
 * formatted date, the type and the lei total of the payment at that position.
 */
package payments.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.melnetro.myenel.common.service.responses.Payment
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.common.utils.DateFormatter
import ro.ppcenergy.myppc.R

/**
 * Rows of the payments history: date, type and total of each payment.
 */
class PaymentsAdapter(activity: Activity?) : BaseAdapter() {

    /**
     * This is null when no activity was given, and getView then inflates through the parent's
     * context instead.
     */
    private val inflater: LayoutInflater? = activity?.layoutInflater

    private val items = ArrayList<Payment>()

    fun updateItems(list: List<Payment?>?) {
        items.clear()
        // A null list leaves the adapter empty; for example, [a, null, b] keeps two rows.
        list?.filterNotNullTo(items)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Payment = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: (inflater ?: LayoutInflater.from(parent.context)).inflate(R.layout.item_list_payment, parent, false)
        val payment = getItem(position)
        view.findViewById<TextView>(R.id.tv_payment_date)!!.text = DateFormatter.format(payment.date)
        view.findViewById<TextView>(R.id.tv_payment_type)!!.text = payment.type
        view.findViewById<TextView>(R.id.tv_payment_sum)!!.text = CurrencyFormatter.formatAmountInLei(payment.total)
        return view
    }
}
