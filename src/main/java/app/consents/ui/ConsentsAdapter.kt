package app.consents.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.melnetro.myenel.common.service.responses.Consent
import ro.ppcenergy.myppc.R

/**
 * The consents list of ConsentsFragment and ConsentSummaryFragment: one box per consent. Ticking a
 * box sets the consent's isChecked; a required consent left unticked (isValid false) shows its
 * error line.
 */
class ConsentsAdapter(activity: Activity?) : BaseAdapter() {
    private val inflater: LayoutInflater? = activity?.layoutInflater
    private var items: List<Consent> = emptyList()

    fun setItems(consents: List<Consent>) {
        items = consents
        notifyDataSetChanged()
    }

    fun getItems(): List<Consent> = items

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Consent = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: (inflater ?: LayoutInflater.from(parent.context)).inflate(R.layout.item_list_consent, parent, false)
        val consent = items[position]

        val checkBox = view.findViewById<CheckBox>(R.id.checkbox)!!
        // The listener is dropped before the state is restored, so a recycled row does not write
        // into the consent it showed before.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = consent.isChecked
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            consent.isChecked = isChecked
            if (isChecked && !consent.isValid) {
                consent.isValid = true
                notifyDataSetChanged()
            }
        }

        view.findViewById<TextView>(R.id.tv_title)!!.text = consent.title
        val description = view.findViewById<TextView>(R.id.tv_description)!!
        description.text = consent.description
        description.visibility = if (consent.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.tv_error)!!.visibility = if (consent.isValid) View.GONE else View.VISIBLE
        return view
    }
}
