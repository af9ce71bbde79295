/*
 * Keeps a list of InvoiceItem rows that the owner fills with clear and add, and binds each one to
 * item_list_invoice through InvoiceViewHolder. Binding formats the invoice fields, then rebuilds
 * the annex container from scratch with one inflated TextView per annex. Taps call back into the
 * lambdas that each InvoiceItem carries, so the adapter itself holds no screen logic.
 */
package com.melnetro.myenel.payments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.common.utils.DateFormatter
import com.melnetro.myenel.payments.invoices.model.InvoiceItem
import ro.ppcenergy.myppc.R

/**
 * The invoices of one consumption point: number, issue date, due date and amount, then one line
 * per annex. A tap on the row shows the details, a tap on an annex line offers its download.
 */
class InvoiceListAdapter : RecyclerView.Adapter<InvoiceListAdapter.InvoiceViewHolder>() {

    private val items = ArrayList<InvoiceItem>()

    /**
     * Neither clear nor add notifies the adapter, so the caller has to notify it after changing
     * the list.
     */
    fun clear() {
        items.clear()
    }

    fun add(item: InvoiceItem) {
        items.add(item)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_invoice, parent, false)
        return InvoiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class InvoiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! turns a missing view id into a NullPointerException when the holder is created,
         * not later in bind.
         */
        private val numberView: TextView = view.findViewById<TextView>(R.id.tv_invoice_number)!!
        private val dateView: TextView = view.findViewById<TextView>(R.id.tv_invoice_date)!!
        private val maturityView: TextView = view.findViewById<TextView>(R.id.tv_invoice_maturity)!!
        private val sumView: TextView = view.findViewById<TextView>(R.id.tv_invoice_sum)!!
        private val annexesView: LinearLayout = view.findViewById<LinearLayout>(R.id.lay_invoice_annexes)!!

        fun bind(item: InvoiceItem) {
            val invoice = item.invoice
            val resources = itemView.resources
            numberView.text = resources.getString(R.string.invoice_row_number, invoice.idInvoiceBill)
            dateView.text = resources.getString(R.string.invoice_row_date, DateFormatter.formatDate(invoice.date))
            maturityView.text = resources.getString(R.string.invoice_row_maturity, DateFormatter.formatDate(invoice.maturity))
            sumView.text = CurrencyFormatter.formatAmountInLei(invoice.amount)
            // A new listener is set on every bind, so a recycled row calls back with the invoice
            // it shows now.
            itemView.setOnClickListener { item.onShowDetails(invoice) }

            // Rows are recycled, so the annex lines of the invoice last bound here are removed
            // before this invoice's lines are added.
            annexesView.removeAllViews()
            // A null annex list counts as none, and the container is then hidden.
            val annexes = invoice.annexes.orEmpty()
            annexesView.visibility = if (annexes.isEmpty()) View.GONE else View.VISIBLE
            for (annex in annexes) {
                val annexView = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.item_list_invoice_annex, annexesView, false) as TextView
                annexView.text = resources.getString(R.string.invoice_row_annex, annex.invoiceNumber)
                annexView.setOnClickListener { item.onDownloadAnnex(invoice, annex) }
                annexesView.addView(annexView)
            }
        }
    }
}
