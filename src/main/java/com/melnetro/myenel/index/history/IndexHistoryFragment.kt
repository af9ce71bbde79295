/*
 * Shows the index history for one consumption point, which the user picks from a spinner. onAttach
 * injects dependencies and builds both adapters, and onViewCreated wires the listeners, binds the
 * adapters and restores the stored selection. Each new selection goes to onLocationPicked, which
 * saves the choice in storage, posts a ConsumptionPointSelectedEvent on the bus and starts a
 * ServiceRequestTask. Its callbacks go to handleResponse or handleFault, which sort the items,
 * reformat their periods and hand them to the history adapter. The bus is registered only between
 * onResume and onPause, and onLocationChanged moves the spinner when a selection event arrives.
 */
package com.melnetro.myenel.index.history

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Adapter
import androidx.fragment.app.Fragment
import app.binding.IndexesScreenBinding
import app.events.ScreenName
import app.ui.BaseFragment
import app.ui.ConsumptionPointAdapter
import app.ui.ConsumptionPointSelectedEvent
import app.ui.showAlertOrRun
import app.analytics.ScreenViewEvent
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.IndexHistoryV2Request
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.IndexHistoryItem
import com.melnetro.myenel.common.service.responses.IndexHistoryResponse
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.debug.onItemSelected
import com.melnetro.myenel.main.getMainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import dialogs.ModifyDialog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import ro.ppcenergy.myppc.R
import by.kirich1409.viewbindingdelegate.viewBinding
import logging.Logger

open class IndexHistoryFragment : BaseFragment(R.layout.fragment_indexes) {

    /**
     * Bound from requireView, so it can only be used while the fragment's view exists.
     */
    private val binding by viewBinding { fragment: Fragment -> IndexesScreenBinding.bind(fragment.requireView()) }

    /**
     * Created once in initAdapters and kept when the view is recreated; the null checks there stop
     * it from being replaced.
     */
    private var historyAdapter: IndexHistoryAdapter? = null

    private var locationAdapter: ConsumptionPointAdapter? = null

    /**
     * Last point handled by onLocationPicked; comparing against it stops a repeated spinner
     * callback for the same item from loading again.
     */
    private var selectedPoint: ConsumptionPoint? = null

    @Inject
    lateinit var eventBus: Bus

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // event handlers
        binding.btnModifyEmail.onClick { showContractOwnerDialog() }
        binding.spinnerLocations.spinner.onItemSelected { position -> onLocationPicked(position) }

        addListHeaderFooter()
        // Setting the spinner selection here can lead to onLocationPicked, which starts the first
        // load.
        bindAdapters()

        // send information to analytics
        analytics.track(AdobePageFactory.createHistoricalIndexPage(storage))

        getMainActivity()?.applyPpcBarStyle()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent().inject(this)
        // Runs before onViewCreated, so both adapters exist by the time bindAdapters attaches
        // them.
        initAdapters(activity)
    }

    @Subscribe
    fun onLocationChanged(event: ConsumptionPointSelectedEvent) {
        // This fragment also receives the events it posts itself; those carry the current
        // position, so this check stops them from re-selecting the spinner.
        if (event.position != binding.spinnerLocations.spinner.selectedItemPosition) {
            binding.spinnerLocations.spinner.setSelection(event.position)
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so bus events are handled only while the
        // fragment is resumed.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
        // Restore selected cp
        binding.spinnerLocations.spinner.setSelection(storage.selectedPosition)
        analytics.track(ScreenViewEvent(ScreenName.INDEX_HISTORY.value()))
    }

    private fun showProgress() {
        // Network callbacks can arrive after the fragment stops being visible; the check skips
        // view updates then.
        if (isVisible) {
            binding.progressWheel.progressWheel.visibility = View.VISIBLE
            binding.emptyView.text.visibility = View.GONE
        }
    }

    private fun hideProgress() {
        if (isVisible) {
            binding.progressWheel.progressWheel.visibility = View.GONE
        }
    }

    private fun initAdapters(activity: Activity?) {
        if (historyAdapter == null) {
            historyAdapter = IndexHistoryAdapter(activity)
        }

        if (locationAdapter == null) {
            val consumptionPoints = storage.consumptionPoints
            // Built from the consumption points held in storage at this moment.
            locationAdapter = ConsumptionPointAdapter(
                activity = this.activity,
                spinnerItemResource = R.layout.spinner_consumption_point_item,
                spinnerDropdownItemResource = R.layout.spinner_consumption_point_dropdown_item,
                consumptionPoints = consumptionPoints
            )
        }
    }

    protected fun bindAdapters() {
        binding.spinnerLocations.spinner.adapter = locationAdapter
        binding.spinnerLocations.spinner.setSelection(storage.selectedPosition)
        binding.lvIndexes.adapter = historyAdapter
    }

    private fun loadIndexHistory(idConsumptionLocation: String) {
        // showProgress runs before the task starts, and both callbacks below call hideProgress, so
        // the wheel is cleared on success and on error.
        showAlertOrRun(requireActivity()) {
            showProgress()

            val task = object : ServiceRequestTask<IndexHistoryResponse>(
                activity,
                storage,
                ServiceOperation.IndexHistoryV2,
                IndexHistoryV2Request().also { request ->
                    request.idConsumptionLocation = idConsumptionLocation
                },
                IndexHistoryResponse::class.java
            ) {

                override fun onSuccess(response: IndexHistoryResponse) {
                    handleResponse(response)
                }

                override fun onError(fault: Fault) {
                    handleFault(fault)
                }
            }

            task.execute()
        }
    }

    private fun addListHeaderFooter() {
        binding.lvIndexes.addHeaderView(View(context))
        binding.lvIndexes.addFooterView(View(context))
    }

    private fun showContractOwnerDialog() {
        // The manager is null once the fragment is detached, and then no dialog is shown.
        val fragmentManager = fragmentManager
        fragmentManager?.let {
            ModifyDialog.newInstance(R.layout.dialog_index_alert_contract_owner).show(it, ModifyDialog.getTag())
        }
    }

    private fun handleFault(fault: Fault) {
        if (isVisible) {
            hideProgress()
            // On a fault the list is cleared, so the empty text shows, and the error dialog is
            // shown as well.
            showIndexes(emptyList())
            DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Index, fault)
        }
    }

    private fun handleResponse(response: IndexHistoryResponse?) {
        if (isVisible) {

            hideProgress()

            if (response != null) {
                showIndexes(response.indexes)
            } else {
                binding.emptyView.text.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Changes the items in place, replacing each period with its reformatted text.
     */
    private fun convertPeriods(indexes: List<IndexHistoryItem>) {
        for (index in indexes) {
            index.period = formatPeriod(index.period)
        }
    }

    private fun showIndexes(indexes: List<IndexHistoryItem>?) {

        // A null list is treated like an empty one, so the adapter always gets a list.
        val items = indexes ?: ArrayList()

        if (items.isEmpty()) {
            binding.emptyView.text.visibility = View.VISIBLE
        } else {
            binding.emptyView.text.visibility = View.GONE
        }

        // Sorts in place. If the comparator throws, the error is logged and the items are shown in
        // their received order.
        try {
            Collections.sort(items, IndexHistoryComparator())
        } catch (ex: Exception) {
            Logger.Default.error(ex)
        }

        convertPeriods(items)
        // Non-null here because initAdapters runs in onAttach.
        historyAdapter!!.setItems(items)
    }

    /**
     * Example: "01.02.23 - 28.02.23" splits into "01.02.23 " and " 28.02.23", which are trimmed,
     * parsed as dd.MM.yy and formatted as dd.MM.yyyy, giving "01.02.2023-28.02.2023". Any failure
     * is logged and gives "".
     */
    private fun formatPeriod(period: String): String {

        try {

            // Trailing empty parts are dropped, so "01.02.23-" leaves one part and reading index 1
            // throws, which ends in the catch.
            val periodsArr = period.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val startDateStrAux = periodsArr[0].trim { it <= ' ' }
            val endDateStrAux = periodsArr[1].trim { it <= ' ' }

            val startDate = formatDate(parseDate(startDateStrAux))
            val endDate = formatDate(parseDate(endDateStrAux))

            return "$startDate-$endDate"

        } catch (ex: Exception) {
            Logger.Default.error(ex)
        }

        return ""
    }

    private fun formatDate(date: Date?): String {
        return if (date == null) {
            ""
        } else SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)

    }

    private fun parseDate(dateAsString: String): Date? {
        // For a two-digit year, SimpleDateFormat picks a century that places the date within 80
        // years before and 20 years after the current time.
        return SimpleDateFormat("dd.MM.yy", Locale.getDefault()).parse(dateAsString)
    }

    private fun onLocationPicked(position: Int) {

        // Before the adapter exists, a selection is ignored.
        val adapter: Adapter = locationAdapter ?: return

        val item = adapter.getItem(position) as ConsumptionPoint?
        if (item != null) {

            if (selectedPoint == item) {
                return
            }

            selectedPoint = item

            // Remember the selected location in storage
            if (storage.selectedLocationId != item.idConsumptionLocation) {
                storage.selectedLocationId = item.idConsumptionLocation
                storage.selectedPosition = position
            }

            // Show the modify button only for the "SLAVE" GDPR type
            binding.btnModifyEmail.visibility = if (item.gdprType == "SLAVE") View.VISIBLE else View.GONE

            // Notify other components on location select
            val event = ConsumptionPointSelectedEvent().also {
                it.point = item
                it.position = position
            }
            // Other subscribers and this fragment's onLocationChanged receive the new point and
            // position.
            eventBus.post(event)

            binding.layHeader.root.visibility = View.VISIBLE
            binding.lvIndexes.visibility = View.VISIBLE
            binding.emptyView.text.visibility = View.GONE
            // Resets the empty-view text before the request starts, and the text stays hidden
            // until a result arrives.
            binding.emptyView.text.setText(R.string.empty)

            val idConsumptionLocation = item.idConsumptionLocation
            // Every newly selected point starts its own request.
            loadIndexHistory(idConsumptionLocation)
        }
    }

    companion object {

        private val TAG = IndexHistoryFragment::class.java.simpleName
    }
}
