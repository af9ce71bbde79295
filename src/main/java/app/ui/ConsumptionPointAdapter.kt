/*
 * Backs a spinner with consumption points: the closed view and the dropdown rows inflate from two
 * separate layout resources, and both fill their text with the point's address. A recycled
 * convertView is reused as given and only rebound.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.melnetro.myenel.common.service.responses.ConsumptionPoint

/**
 * Spinner adapter over the user's consumption places; each row shows the place's address.
 */
class ConsumptionPointAdapter(
    activity: Context?,
    private val spinnerItemResource: Int,
    private val spinnerDropdownItemResource: Int,
    consumptionPoints: List<ConsumptionPoint>
) : ArrayAdapter<ConsumptionPoint>(activity!!, spinnerItemResource, consumptionPoints) {

    init {
        setDropDownViewResource(spinnerDropdownItemResource)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(position, convertView ?: inflate(spinnerItemResource, parent))

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(position, convertView ?: inflate(spinnerDropdownItemResource, parent))

    private fun inflate(layout: Int, parent: ViewGroup): View =
        android.view.LayoutInflater.from(context).inflate(layout, parent, false)

    private fun bind(position: Int, view: View): View {
        // Works with a layout whose root is the TextView or that holds android.R.id.text1; with
        // neither, text is null and the row stays blank.
        val text = view as? TextView ?: view.findViewById(android.R.id.text1)
        // A missing item or a null address shows as an empty string.
        text?.text = getItem(position)?.address.orEmpty()
        return view
    }
}
