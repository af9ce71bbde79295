package index.compare

import android.content.Context
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.responses.Consumption
import ro.ppcenergy.myppc.R
import app.binding.ConsumptionsBinding as FragmentCompareConsumptionTableBinding

/**
 * Shows the consumptions in a table.
 */
class ConsumptionTableFragment : ConsumptionBaseFragment(R.layout.fragment_compare_consumption_table) {

    private var tableAdapter: ConsumptionTableAdapter? = null
    private val binding by viewBinding(FragmentCompareConsumptionTableBinding::bind)

    private fun ensureAdapter() {
        if (tableAdapter == null) {
            tableAdapter = ConsumptionTableAdapter(requireContext())
        }
    }

    override fun setConsumptions(list: List<Consumption>?) {
        // This also covers a call that arrives before onAttach has created the adapter.
        if (tableAdapter == null) ensureAdapter()

        tableAdapter?.setItems(list)
        tableAdapter?.notifyDataSetChanged()

        // The unit header comes from the first item only. A null or empty list leaves the previous
        // unit in place.
        if (list != null && list.isNotEmpty()) {
            val c = list[0]
            binding.listConsumptions.tvUnit.text = c.normalizedMeasureUnit
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent.inject(this)

        // We are creating the Adapter to give it to ListView so the connection is done as soon as the Fragment
        // is visible even if no items have been assigned yet.
        ensureAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The header and footer are added before the adapter is set, because older ListView
            // versions reject addHeaderView after setAdapter.
            lvConsumptions.addHeaderView(View(context))
            lvConsumptions.addFooterView(View(context))
            lvConsumptions.adapter = tableAdapter
        }
    }
}
