package app.section

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One section of InvoiceListAdapter: a header row followed by getItemCount() item rows.
 */
abstract class BaseListAdapter(val config: ListAdapterConfig) {

    abstract fun getItemCount(): Int

    abstract fun createHeaderViewHolder(view: View): RecyclerView.ViewHolder

    abstract fun createItemViewHolder(view: View): RecyclerView.ViewHolder

    abstract fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?)

    abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int)
}
