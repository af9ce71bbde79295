/*
 * ArrayAdapter for a spinner that draws both the closed row and the dropdown rows itself, each
 * from its own layout passed in. A view is inflated from its layout only when no recycled view
 * comes in, and bind then writes the place's address into it.
 */
package app.prilelio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.melnetro.myenel.common.service.responses.NoticeConsumptionLocation

/**
 * Spinner adapter over the places that have advance notices; each row shows the place's address.
 */
class LocationSpinnerAdapter(
    context: Context,
    private val itemResource: Int,
    private val dropdownResource: Int,
    locations: List<NoticeConsumptionLocation>
) : ArrayAdapter<NoticeConsumptionLocation>(context, itemResource, locations) {

    init {
        // Keeps the ArrayAdapter's own dropdown resource the same as the layout getDropDownView
        // inflates.
        setDropDownViewResource(dropdownResource)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(position, convertView ?: inflate(itemResource, parent))

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(position, convertView ?: inflate(dropdownResource, parent))

    private fun inflate(layout: Int, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(layout, parent, false)

    private fun bind(position: Int, view: View): View {
        // Uses the root view when it is a TextView, else looks for android.R.id.text1; if neither
        // exists, the view is returned without text.
        val text = view as? TextView ?: view.findViewById(android.R.id.text1)
        // A null item or a null address gives an empty row.
        text?.text = getItem(position)?.adresa.orEmpty()
        return view
    }
}
