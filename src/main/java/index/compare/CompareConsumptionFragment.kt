/*
 * Lets the user pick a consumption point from a spinner and shows that point's consumptions in two
 * child pages, a table and a graph. Picking a point saves it in the session, posts a selection
 * event on the Otto bus and starts a CompareConsumptionV2 request. The nested callback hands
 * either the response or a fault back to the fragment, which caches the list and passes it to
 * whichever page is current. Switching tabs pushes the cached list into the newly shown page. The
 * fragment listens on the bus only between onResume and onPause, and the injection in onAttach
 * must run before either.
 */
package index.compare

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayout
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.CompareConsumptionV2Request
import com.melnetro.myenel.common.service.responses.CompareConsumptionResponse
import com.melnetro.myenel.common.service.responses.Consumption
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.debug.onItemSelected
import com.melnetro.myenel.main.getMainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.ui.BaseFragment
import ui.ViewPagerAdapter as ConsumptionPagerAdapter
import app.ui.ConsumptionPointAdapter
import app.ui.ConsumptionPointSelectedEvent
import app.biometric2.ServiceSession
import app.analytics.AnalyticsEvent
import app.events.ScreenName
import dialogs.ModifyDialog
import java.util.Collections
import javax.inject.Inject
import ro.ppcenergy.myppc.R
import app.binding.AccountTabsBinding as FragmentCompareConsumptionBinding

/**
 * Shows the consumptions of the selected consumption point in a table tab and a graph tab.
 */
class CompareConsumptionFragment :
    BaseFragment(R.layout.fragment_compare_consumption) {

    // Members.
    private var consumptionList: List<Consumption>? = null
    /**
     * Point whose consumptions were last requested. onLocationSelected uses it to skip reloading
     * when the spinner reports the same point again.
     */
    private var selectedPoint: ConsumptionPoint? = null
    /**
     * Kept across view recreation so each new spinner reuses the same adapter; the points are read
     * from storage only when the adapter is first built.
     */
    private var spinnerAdapter: ConsumptionPointAdapter? = null
    /**
     * Kept across view recreation so the same table and graph child fragments are attached to each
     * new ViewPager.
     */
    private var pagerAdapter: ConsumptionPagerAdapter? = null

    /**
     * Filled by the app component in onAttach; used to post selection events and, while resumed,
     * to receive them.
     */
    @Inject
    lateinit var eventBus: Bus

    private val binding by viewBinding(FragmentCompareConsumptionBinding::bind)

    /**
     * Guarded by isVisible because the request callback can arrive after the fragment is hidden;
     * it also hides any earlier empty message while loading.
     */
    private fun showLoading() {
        if (isVisible) {
            binding.progressWheel.progressWheel.visibility = View.VISIBLE
            binding.emptyView.text.visibility = View.GONE
        }
    }

    private fun hideLoading() {
        if (isVisible) {
            binding.progressWheel.progressWheel.visibility = View.GONE
        }
    }

    private fun loadConsumptions(idConsumptionLocation: String) {
        // Without a network no request is made. The dialog's action calls this method again with
        // the same id, so the user can retry until a connection exists.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Index) { _, _ ->
                loadConsumptions(idConsumptionLocation)
            }

            return
        }

        val request = CompareConsumptionV2Request().apply {

            this.idConsumptionLocation = idConsumptionLocation
        }

        // Cleared before the request so a tab switched during loading receives null instead of the
        // previous point's consumptions.
        consumptionList = null

        showLoading()

        // The callback keeps a reference to this fragment and routes the outcome to
        // showConsumptions or showFault.
        val callback = CompareConsumptionCallback(
            request,
            this,
            activity,
            storage,
            ServiceOperation.CompareConsumptionV2,
            CompareConsumptionResponse::class.java
        )

        callback.execute()
    }

    private fun showContractOwnerDialog() {
        // Does nothing while the fragment has no fragment manager.
        fragmentManager?.let {
            val dialog = ModifyDialog.newInstance(R.layout.dialog_index_alert_contract_owner)
            dialog.show(it, ModifyDialog.getTag())
        }
    }

    /**
     * Runs for every spinner selection, including those made by setSelection in setupSpinner and
     * onResume; the equality check below makes repeats of the same point do nothing.
     */
    private fun onLocationSelected(position: Int) {
        val point = spinnerAdapter?.getItem(position)

        if (selectedPoint != point) {
            selectedPoint = point

            // Storage is written only when the location id actually changes, so the saved position
            // stays paired with that id.
            if (point != null && storage.selectedLocationId != point.idConsumptionLocation) {
                storage.selectedLocationId = point.idConsumptionLocation
                storage.selectedPosition = position
            }

            // The modify-email button is shown only for points whose gdprType is "SLAVE"; a null
            // point hides it.
            binding.btnModifyEmail.visibility = if (point?.gdprType == "SLAVE") {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Other subscribers learn of the new point. When the event reaches this fragment,
            // onLocationChanged finds the spinner already at that position and does nothing.
            eventBus.post(ConsumptionPointSelectedEvent().apply {
                this.point = point
                this.position = position
            })

            // Show tab results by default.
            binding.viewPager.visibility = View.VISIBLE
            binding.slidingTabs.visibility = View.VISIBLE
            binding.emptyView.text.visibility = View.GONE
            binding.emptyView.text.setText(R.string.empty)

            // If the adapter has no point at that position, the request is still sent with an
            // empty id.
            loadConsumptions(point?.idConsumptionLocation ?: "")
        }
    }

    private fun setupSpinner() {
        if (spinnerAdapter == null) {
            val points = storage.consumptionPoints
            spinnerAdapter = ConsumptionPointAdapter(
                activity,
                R.layout.spinner_consumption_point_item,
                R.layout.spinner_consumption_point_dropdown_item,
                points
            )
        }

        // The saved position restores the last chosen point in the new spinner.
        binding.spinnerLocations.spinner.adapter = spinnerAdapter
        binding.spinnerLocations.spinner.setSelection(storage.selectedPosition)
    }

    private fun setupTabs() {
        if (pagerAdapter == null) {
            // Page order fixes the tab positions: 0 is the table and 1 is the graph, and
            // getFragmentAt relies on this below.
            pagerAdapter = ConsumptionPagerAdapter(childFragmentManager).apply {
                addFragment(ConsumptionTableFragment(), getString(R.string.table))
                addFragment(ConsumptionGraphFragment(), getString(R.string.graphic))
            }
        }

        binding.viewPager.adapter = pagerAdapter
        binding.slidingTabs.setupWithViewPager(binding.viewPager)
        binding.slidingTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            // The newly selected page gets the cached list, so a page that was not current when
            // the response arrived still shows the latest data. The cast holds because both added
            // pages extend ConsumptionBaseFragment.
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (pagerAdapter != null) {
                    val frag = pagerAdapter?.getFragmentAt(tab.position) as ConsumptionBaseFragment
                    frag.setConsumptions(consumptionList)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun showConsumptions(response: CompareConsumptionResponse) {
        // A response that arrives while the fragment is not visible is dropped, and
        // consumptionList stays null.
        if (isVisible) {
            hideLoading()
            showResults(response.consumptions)
        }
    }

    private fun showFault(fault: Fault) {
        if (isVisible) {
            hideLoading()
            // A fault clears the current page and shows the empty message before the error dialog.
            showResults(emptyList())
            DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Index, fault)
        }
    }

    private fun showResults(consumptionList: List<Consumption>?) {
        // Cached first so later tab switches hand the same list to the other page.
        this.consumptionList = consumptionList

        if (pagerAdapter != null) {
            // Collections.sort reorders the list in place, so the cached reference is sorted too.
            // For a null list an empty list is sorted, which changes nothing.
            Collections.sort(consumptionList ?: emptyList(), ConsumptionComparator())

            // Only the current page is updated here; the other page gets the list when its tab is
            // selected.
            val frag = pagerAdapter?.getFragmentAt(binding.viewPager.currentItem) as ConsumptionBaseFragment
            frag.setConsumptions(consumptionList)
        }

        // Display the empty message if nothing was received.
        if (consumptionList?.isEmpty() != false) {
            // A null list also counts as nothing received, because null?.isEmpty() is not false.
            binding.emptyView.text.visibility = View.VISIBLE
        } else {
            binding.emptyView.text.visibility = View.GONE
        }
    }

    @Subscribe
    fun onLocationChanged(event: ConsumptionPointSelectedEvent) {
        // The position check stops a loop: setting the spinner fires onLocationSelected, which
        // posts this event again, but the second time the positions match.
        if (event.position != binding.spinnerLocations.spinner.selectedItemPosition) {
            binding.spinnerLocations.spinner.setSelection(event.position)
        }
    }

    /**
     * Injection runs here so eventBus exists before onViewCreated and onResume use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent.inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register in onResume, so the fragment gets no bus events while paused.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
        // Reapplies the saved position, which another screen may have changed while this one was
        // paused.
        binding.spinnerLocations.spinner.setSelection(storage.selectedPosition)
        analytics.track(AnalyticsEvent(ScreenName.INDEX_COMPARE.screenName))

        getMainActivity()?.applyPpcBarStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared because the spinner in the new view starts a fresh selection, which must trigger
        // a load even for the same point.
        selectedPoint = null
        setupSpinner()
        setupTabs()
        analytics.track(AdobePageFactory.createConsumptionComparePage(storage))

        with(binding) {
            btnModifyEmail.onClick { showContractOwnerDialog() }
            spinnerLocations.spinner.onItemSelected { position -> onLocationSelected(position) }
        }

        getMainActivity()?.applyPpcBarStyle()
    }

    // Callback.

    class CompareConsumptionCallback(
        request: CompareConsumptionV2Request,
        private val fragment: CompareConsumptionFragment,
        activity: FragmentActivity?,
        storage: ServiceSession,
        operation: ServiceOperation,
        clazz: Class<*>
    ) :
        ServiceRequestTask<CompareConsumptionResponse>(activity, storage, operation, request, clazz) {

        /**
         * Both overrides call the fragment's handlers, and their isVisible checks decide whether
         * anything is shown.
         */
        override fun onSuccess(successValue: CompareConsumptionResponse) {
            fragment.showConsumptions(successValue)
        }

        override fun onFault(fault: Fault) {
            fragment.showFault(fault)
        }
    }

    companion object {

        // Constants.
        private val TAG = CompareConsumptionFragment::class.java.simpleName
    }
}
