/*
 * Shows the advance notices for the user's consumption locations. On view creation it loads the
 * locations into a spinner; selecting one loads that location's notices into a list. Tapping a
 * notice opens a details dialog, and the pay button posts a PaymentAction on the Otto bus. Every
 * network step first checks connectivity and, when offline, shows a dialog whose retry button
 * reruns the same call with the same arguments. Request callbacks check isVisible before touching
 * views. The bus is registered in onResume and unregistered in onPause.
 */
package app.prilelio

import app.analytics.ScreenViewEvent as ScreenEvent
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.NoticeListRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.Notice
import com.melnetro.myenel.common.service.responses.NoticeConsumptionLocation
import com.melnetro.myenel.common.service.responses.NoticeConsumptionLocationResponse
import com.melnetro.myenel.common.service.responses.NoticeListResponse
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.common.utils.DateFormatter
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.debug.onItemClick
import com.melnetro.myenel.debug.onItemSelected
import com.melnetro.myenel.payments.DetailsAction
import com.melnetro.myenel.payments.PaymentAction
import com.melnetro.myenel.payments.PaymentDetailsDialog
import com.melnetro.myenel.payments.prilelio.DownloadNoticeService
import com.squareup.otto.Bus
import dialogs.ModifyDialog
import app.events.ScreenName
import javax.inject.Inject
import ro.ppcenergy.myppc.R
import app.binding.AdvanceNoticesBinding as FragmentPrileLioBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.BaseFragment

class PrileLioFragment : BaseFragment(R.layout.fragment_advance_notice) {
    companion object {
        private val TAG = PrileLioFragment::class.java.simpleName
    }

    @Inject
    lateinit var eventBus: Bus

    /**
     * Set by selectLocation and read by showNoticeList to pick the empty text. showNoticeDetails
     * asserts it is non-null, so a location must be selected before a notice row is tapped.
     */
    private var selectedLocation: NoticeConsumptionLocation? = null
    /**
     * Both adapters are created only once, so a later setupAdapters call keeps the existing
     * location adapter and the list it was first built with.
     */
    private var locationAdapter: LocationSpinnerAdapter? = null
    private var noticeAdapter: NoticeListAdapter? = null

    private fun hideLoading() {
        // Request callbacks can arrive after the fragment stops being visible, so the view is
        // changed only while it is shown.
        if (isVisible) {
            binding.progressWheel.root.visibility = View.GONE
        }
    }

    private fun showLoading() {
        with(binding) {
            progressWheel.root.visibility = View.VISIBLE
            // Hides the empty view so its message is not shown alongside the progress wheel.
            emptyView.root.visibility = View.GONE
        }
    }

    private fun setupAdapters(locations: List<NoticeConsumptionLocation>) {
        // With no activity attached, neither adapter is created.
        activity?.let {
            if (locationAdapter == null)
                locationAdapter = LocationSpinnerAdapter(
                    it,
                    R.layout.spinner_consumption_point_item,
                    R.layout.spinner_consumption_point_dropdown_item,
                    locations)

            if (noticeAdapter == null) noticeAdapter = NoticeListAdapter(it)
        }
    }

    private fun loadNotices(idLoccons: String) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Payments) { _, _ -> loadNotices(idLoccons) }
            return
        }

        val request = NoticeListRequest()
        request.id_loccons = idLoccons
        showLoading()
        // The result goes to showNotices and a fault goes to showFault, and both check visibility
        // themselves.
        object : ServiceRequestTask<NoticeListResponse>(activity, storage, ServiceOperation.NoticeList, request, NoticeListResponse::class.java) {
            override fun onSuccess(result: NoticeListResponse) = showNotices(result)

            override fun onFailure(fault: Fault) = showFault(fault)
        }.execute()
    }

    private fun hasActiveNotices(notices: List<Notice>): Boolean {
        // Returns true as soon as one notice's state differs from "Anulat". For example, states
        // ["Anulat", "Emis"] give true, while an empty list or all "Anulat" gives false. The pay
        // button depends on this result.
        for (notice in notices) if (notice.denumire_stare != "Anulat") return true
        return false
    }

    private fun loadLocations() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Payments) { _, _ -> loadLocations() }
            return
        }

        showLoading()
        // The result goes to showLocations, which fills and attaches the adapters, and a fault
        // goes to showFault.
        object : NoticeLocationsTask(storage) {
            override fun onSuccess(result: NoticeConsumptionLocationResponse) = showLocations(result)

            override fun onFailure(fault: Fault) = showFault(fault)
        }.execute()
    }

    private fun showContractOwnerDialog() {
        fragmentManager?.let {
            ModifyDialog.newInstance(R.layout.dialog_payment_alert_contract_owner).show(it, ModifyDialog.getTag())
        }
    }

    private fun showFault(fault: Fault) {
        if (isVisible) {
            hideLoading()
            DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Payments, fault)
        }
    }

    private fun selectLocation(position: Int) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Payments) { _, _ -> selectLocation(position) }
            return
        }

        // The spinner can only report a position after attachAdapters has set this adapter, so the
        // adapter exists by then.
        selectedLocation = locationAdapter!!.getItem(position)

        if (selectedLocation != null) {
            // Only locations whose gdprType is "SLAVE" show the button that opens the
            // contract-owner dialog.
            binding.btnModifyEmail!!.visibility =
                if (selectedLocation!!.gdprType == "SLAVE") View.VISIBLE else View.GONE

            val spendingPlaceId = selectedLocation!!.loccons_id
            loadNotices(spendingPlaceId)
        }
    }

    private fun showLocations(response: NoticeConsumptionLocationResponse) {
        hideLoading()

        if (isVisible) {
            with(binding) {
                // Both a null and an empty Rows fall to the else branch, which shows the
                // no-locations text.
                if (response.Rows?.isNotEmpty() == true) {
                    spinnerLocations.spinner.visibility = View.VISIBLE
                    listPrileLio.root.visibility = View.VISIBLE
                    lvAdvanceNotices.visibility = View.VISIBLE
                    // Rows is non-null here because the check above passed.
                    setupAdapters(response.Rows!!)
                    attachAdapters()
                } else {
                    btnModifyEmail.visibility = View.GONE
                    spinnerLocations.spinner.visibility = View.GONE
                    listPrileLio.root.visibility = View.GONE
                    lvAdvanceNotices.visibility = View.GONE
                    emptyView.root.setText(R.string.no_notice_locations)
                    emptyView.root.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showNotices(response: NoticeListResponse?) {
        if (isVisible) {
            hideLoading()

            // A null response is shown as an empty list, so the empty view appears. A null Rows is
            // passed on, and showNoticeList treats it as empty too.
            response?.run { showNoticeList(Rows) } ?: showNoticeList(emptyList())
        }
    }

    private fun attachAdapters() {
        binding.spinnerLocations.spinner.adapter = locationAdapter
        binding.lvAdvanceNotices.adapter = noticeAdapter
    }

    private fun setupViews() {
        with(binding) {
            btnModifyEmail.visibility = View.GONE
            spinnerLocations.spinner.visibility = View.GONE
            listPrileLio.root.visibility = View.GONE
            lvAdvanceNotices.visibility = View.GONE
            // The header occupies list position 0, shifting every notice down by one row, which
            // showNoticeDetails undoes.
            lvAdvanceNotices.addHeaderView(View(context))
            lvAdvanceNotices.addFooterView(View(context))
        }
    }

    private fun showNoticeList(notices: List<Notice>?) {
        noticeAdapter!!.setNotices(notices)

        with(binding) {
            // The list shows when there is at least one notice, and the pay button shows only when
            // hasActiveNotices finds a notice that is not cancelled.
            if (notices != null && notices.isNotEmpty()) {
                emptyView.root.visibility = View.GONE
                listPrileLio.root.visibility = View.VISIBLE

                if (hasActiveNotices(notices))
                    btnPay.visibility = View.VISIBLE
                else btnPay.visibility = View.GONE
            } else {
                // With no selected location, the safe call yields null and the general
                // no-locations text is used.
                if (selectedLocation?.gdprType == "SLAVE") {
                    emptyView.root.setText(R.string.no_notice_locations_slave)
                } else emptyView.root.setText(R.string.no_notice_locations)

                emptyView.root.visibility = View.VISIBLE
                listPrileLio.root.visibility = View.GONE
                btnPay.visibility = View.GONE
            }
        }
    }

    fun downloadNotice(propdecId: String, idFilenet: String) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Payments) { _, _ -> downloadNotice(propdecId, idFilenet) }
            return
        }

        DownloadNoticeService.start(context, propdecId, idFilenet)
    }

    fun showNoticeDetails(position: Int) {
        // Subtracts the header row, so tapping the first notice (position 1) reads item 0. It
        // returns without a dialog when there is no adapter or no item.
        val notice = noticeAdapter?.getItem(position - 1) ?: return

        // Only "MASTER" locations get a download action. For any other type the dialog receives
        // null as its action.
        val action = if ("MASTER" == selectedLocation!!.gdprType)
            object : DetailsAction {
                override fun onAction() {
                    // The download goes through PrileLioPermissionsDispatcher with the notice's
                    // propdec_id and idFilenet, instead of calling downloadNotice directly.
                    PrileLioPermissionsDispatcher.downloadNoticeWithPermissionCheck(this@PrileLioFragment, notice.propdec_id, notice.idFilenet)
                }
            }
        else null

        val title = getString(R.string.notice_details_title)
        // The format arguments are, in order: the id, the notice number, the formatted notice
        // date, the disconnection date, the state name and the amount formatted in lei.
        val description = getString(R.string.notice_details_message, notice.propdec_id, notice.nr_preaviz, DateFormatter.format(notice.propdec_data), DateFormatter.format(notice.data_deconectarii),
                notice.denumire_stare, CurrencyFormatter.formatAmountInLei(notice.valoare))
        val downloadLabel = getString(R.string.download)
        val details = PaymentDetailsDialog.PaymentDetails.PaymentDetailsBuilder().withTitle(title).withItems(description).withDownloadLabel(downloadLabel).build()
        PaymentDetailsDialog.newInstance(details, action).show(childFragmentManager, PaymentDetailsDialog.TAG)
    }

    fun pay() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Payments) { _, _ -> pay() }
            return
        }

        eventBus.post(PaymentAction(0))
    }

    fun showStoragePermissionDenied() {
        Toast.makeText(activity, R.string.permission_write_external_storage_denied, Toast.LENGTH_SHORT).show()
    }

    fun showStorageNeverAskAgain() {
        Toast.makeText(activity, R.string.permission_write_external_storage_never_ask_again,
                Toast.LENGTH_SHORT).show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent.inject(this)
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the register call in onResume, so the fragment receives bus events only
        // while it is resumed.
        eventBus.unregister(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to PrileLioPermissionsDispatcher, which the download from
        // showNoticeDetails goes through.
        PrileLioPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()

        eventBus.register(this)
        // Sent on every resume, separately from the page sent once per view creation in
        // onViewCreated.
        analytics.sendScreen(ScreenEvent(ScreenName.ADVANCE_NOTICE.value()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        // The views are hidden first and shown again by showLocations once locations arrive.
        loadLocations()

        analytics.sendScreen(AdobePageFactory.createInvoiceNotificationsPage(storage))

        binding.btnModifyEmail.onClick { showContractOwnerDialog() }
        // Once setupAdapters and attachAdapters have set the adapter, the spinner's selection
        // drives selectLocation, which loads that location's notices.
        binding.spinnerLocations.spinner.onItemSelected { position -> selectLocation(position) }
        binding.lvAdvanceNotices.onItemClick { position -> showNoticeDetails(position) }
        binding.btnPay.onClick { pay() }
    }

    /**
     * Binds to requireView, so the binding is only usable while the fragment has a view.
     */
    private val binding by viewBinding { fragment ->
        FragmentPrileLioBinding.bind(fragment.requireView())
    }
}
