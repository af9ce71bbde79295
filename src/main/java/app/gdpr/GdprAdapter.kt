/*
 * Backs the GDPR history list with a RecyclerView adapter: setItems swaps the whole row list and
 * redraws, and each ViewHolder formats one possibly-null request into its two text views.
 */
package app.gdpr

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnetro.myenel.common.service.responses.GDPRItem
import java.text.SimpleDateFormat
import java.util.Locale
import ro.ppcenergy.myppc.R

/**
 * Rows of the GDPR history (CurrentGdprFragment): the client code and the date of each request.
 */
class GdprAdapter : RecyclerView.Adapter<GdprAdapter.ViewHolder>() {
    private var items: List<GDPRItem?> = emptyList()

    /**
     * A null list is kept as empty, so the count is 0 rather than failing, and every row is
     * redrawn because the whole list is replaced.
     */
    fun setItems(rows: List<GDPRItem?>?) {
        items = rows ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * A position outside the list gives null instead of throwing.
     */
    fun getItem(position: Int): GDPRItem? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_gdpr, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val clientCodeView: TextView = view.findViewById<TextView>(R.id.tv_client_code)!!
        private val dateView: TextView = view.findViewById<TextView>(R.id.tv_date)!!

        fun bind(item: GDPRItem?) {
            val context = itemView.context
            // A null row or client code still fills the text, with an empty code inside the
            // formatted string.
            clientCodeView.text = context.getString(R.string.gdpr_item_client_code, item?.clientCode.orEmpty())
            val date = item?.accordDate
            // With no date the view is left empty rather than showing the label alone; otherwise
            // the date is written as dd.MM.yyyy in the device locale.
            dateView.text = if (date == null) "" else
                context.getString(R.string.gdpr_item_date, SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date))
        }
    }
}
