/*
 * Shows the invoice history for one consumption point picked in a spinner, and lets the user open
 * details or download an invoice or its annex. Picking a point stores the choice, posts a
 * ConsumptionPointSelectedEvent on the Otto bus and starts an InvoicesRequestTask. The task calls
 * back into onInvoicesLoaded or showFault, and both end in updateInvoices, which rebuilds the
 * list. Each list row carries callbacks that open a PaymentDetailsDialog, and that dialog's action
 * leads to one of the download paths or to the electronic-invoice screen. The adapters are built
 * in onAttach before onViewCreated binds them, and the bus is subscribed only between onResume and
 * onPause.
 */
package com.melnetro.myenel.payments.invoices

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import app.analytics.AnalyticsEvent
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import app.events.ScreenName
import app.navigation.Navigator
import app.ui.BaseFragment
import app.ui.ConsumptionPointAdapter
import app.ui.ConsumptionPointSelectedEvent
import com.melnetro.myenel.common.service.responses.Annex
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.Invoice
import com.melnetro.myenel.common.service.responses.InvoicesResponse
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.common.utils.DateFormatter
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.debug.onItemSelected
import dialogs.ModifyDialog
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.main.getMainActivity
import com.melnetro.myenel.payments.DetailsAction
import com.melnetro.myenel.payments.PaymentDetailsDialog
import com.melnetro.myenel.payments.adapters.InvoiceListAdapter
import com.melnetro.myenel.payments.invoices.model.InvoiceDateComparator
import com.melnetro.myenel.payments.invoices.model.InvoiceItem
import com.melnetro.myenel.payments.invoices.model.InvoicesRequestTask
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import java.util.Collections
import javax.inject.Inject
import ro.ppcenergy.myppc.R
import app.binding.InvoicesBinding as FragmentPaymentsHistoryBinding

class InvoiceFragment : BaseFragment(R.layout.fragment_payments_history) {
    private val binding by viewBinding(FragmentPaymentsHistoryBinding::bind)

    /**
     * Built once per fragment instance in initAdapters and kept when the view is recreated;
     * onConsumptionPointSelected reads the picked point from this adapter.
     */
    private var consumptionPointAdapter: ConsumptionPointAdapter? = null
    private var invoiceAdapter: InvoiceListAdapter? = null

    /**
     * Last point picked in the spinner. onLocationChanged compares against it, and reloadInvoices
     * reloads its location.
     */
    private var selectedPoint: ConsumptionPoint? = null

    @Inject
    lateinit var eventBus: Bus

    /**
     * Injection runs before initAdapters, so the adapters exist before onViewCreated calls
     * bindAdapters.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent.inject(this)

        initAdapters()
    }

    /**
     * Registering here and unregistering in onPause means onLocationChanged receives events only
     * while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()

        eventBus.register(this)
        analytics.track(AnalyticsEvent(ScreenName.PAYMENTS_HISTORY.value()))
    }

    override fun onPause() {
        super.onPause()

        eventBus.unregister(this)
    }

    /**
     * The grant result is handed to StoragePermissions together with this fragment, which started
     * the request in the download paths below API 33.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        StoragePermissions.onPermissionResult(this, requestCode, grantResults)
    }

    /**
     * The layout manager and dividers are set before the adapters are bound. Invoices then load
     * only through the spinner listener or the retry button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        bindAdapters()

        analytics.track(
            AdobePageFactory.createInvoiceListPage(storage)
        )

        // This view is shown when a load ends with no invoices, so OK acts as a retry for the
        // current point.
        binding.availabilityView.btnOk.onClick {
            reloadInvoices()
        }

        // This button is visible only for points whose gdprType is SLAVE (see
        // onConsumptionPointSelected).
        binding.btnModifyEmail.onClick {
            showContractOwnerDialog()
        }

        binding.spinnerLocations.spinner.onItemSelected {
            onConsumptionPointSelected(it)
        }

        val activity: MainActivity? = getMainActivity()
        activity?.applyPpcBarStyle()
    }

    /**
     * The event can come from elsewhere on the shared bus or from this fragment's own post.
     * Example: the fragment holds point A and an event arrives for point B at position 2.
     * setSelection(2) fires onConsumptionPointSelected, which sets B and posts again. That second
     * event matches selectedPoint, so nothing is re-selected and the loop stops.
     */
    @Subscribe
    fun onLocationChanged(event: ConsumptionPointSelectedEvent) {
        if (event.point != selectedPoint) {
            binding.spinnerLocations.spinner.setSelection(event.position)
        }
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        binding.lvInvoices.layoutManager = linearLayoutManager

        val dividerItemDecoration = DividerItemDecoration(
            context,
            linearLayoutManager.orientation
        )
        binding.lvInvoices.addItemDecoration(dividerItemDecoration)
    }

    /**
     * The null checks keep existing adapters when the fragment is attached again. The consumption
     * points are read from storage only when the spinner adapter is first created.
     */
    private fun initAdapters() {
        if (consumptionPointAdapter == null) {
            val consumptionPoints = storage.consumptionPoints
            consumptionPointAdapter = ConsumptionPointAdapter(
                requireContext(),
                R.layout.spinner_consumption_point_item,
                R.layout.spinner_consumption_point_dropdown_item,
                consumptionPoints
            )
        }

        if (invoiceAdapter == null) {
            invoiceAdapter = InvoiceListAdapter()
        }
    }

    private fun bindAdapters() {
        binding.spinnerLocations.spinner.adapter = consumptionPointAdapter
        // Restores the position that onConsumptionPointSelected saved, so the same point is shown
        // again.
        binding.spinnerLocations.spinner.setSelection(storage.spinnerPosition())

        binding.lvInvoices.adapter = invoiceAdapter
    }

    /**
     * Storage is written only when the location changes. Picking the point that is already current
     * leaves the stored location and spinner position as they are, but the event is still posted
     * and the invoices are still reloaded.
     */
    private fun onConsumptionPointSelected(position: Int) {
        selectedPoint = consumptionPointAdapter!!.getItem(position)

        if (selectedPoint != null &&
            storage.currentConsumptionLocation() != selectedPoint!!.idConsumptionLocation) {
            storage.setCurrentConsumptionLocation(selectedPoint!!.idConsumptionLocation)
            storage.saveSpinnerPosition(position)
        }

        binding.btnModifyEmail.visibility =
            if (selectedPoint!!.gdprType == "SLAVE") View.VISIBLE else View.GONE

        val consumptionPointSelectedEvent = ConsumptionPointSelectedEvent()
        consumptionPointSelectedEvent.position = position
        consumptionPointSelectedEvent.point = selectedPoint
        eventBus.post(consumptionPointSelectedEvent)

        loadInvoices(selectedPoint!!.idConsumptionLocation)
    }

    private fun reloadInvoices() {
        loadInvoices(selectedPoint!!.idConsumptionLocation)
    }

    /**
     * When offline, the dialog's retry calls this method again with the same location, so a failed
     * retry shows the dialog again. Otherwise progress is shown and the anonymous task subclass
     * routes its two outcomes to the fragment.
     */
    private fun loadInvoices(idConsumptionLocation: String) {
        // Hiding the retry view here means it reappears only if this load also ends empty.
        binding.availabilityView.root.visibility = View.GONE

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Payments
            ) { _: DialogInterface?, _: Int ->
                loadInvoices(idConsumptionLocation)
            }
            return
        }

        showProgress()

        val invoicesRequestTask =
            object : InvoicesRequestTask(activity, storage, idConsumptionLocation) {
                override fun onFault(fault: Fault) {
                    showFault(fault)
                }

                override fun onLoaded(response: InvoicesResponse) {
                    onInvoicesLoaded(response)
                }
            }

        invoicesRequestTask.execute()
    }

    /**
     * A response that arrives after the fragment stops being visible is dropped, and nothing is
     * updated. A null response is shown the same way as an empty list.
     */
    private fun onInvoicesLoaded(response: InvoicesResponse?) {
        if (!isVisible) {
            return
        }

        hideProgress()

        if (response != null) {
            val invoices = response.invoices
            updateInvoices(invoices)
        } else {
            updateInvoices(emptyList())
        }
    }

    /**
     * Clears the adapter and then fills it with one InvoiceItem per invoice. The row callbacks
     * open the details dialog or the annex dialog.
     */
    private fun updateInvoices(invoices: List<Invoice>) {
        invoiceAdapter?.clear()

        // Collections.sort reorders the passed list in place, so the list must be mutable. The
        // sorted order is the order the rows are shown in.
        Collections.sort(invoices, InvoiceDateComparator())

        for (invoice in invoices) {
            val invoiceItem = InvoiceItem(
                invoice,
                onShowDetails = {
                    showInvoiceDetails(it)
                },
                onDownloadAnnex = { parentInvoice, annex ->
                    showDownloadDialog(parentInvoice, annex)
                })

            invoiceAdapter?.add(invoiceItem)
        }

        invoiceAdapter?.notifyDataSetChanged()

        // The footer text comes from an HTML string resource. LinkMovementMethod makes its links
        // tappable.
        binding.paymentInfoText.text = HtmlCompat.fromHtml(
            getString(R.string.invoices_footer_info),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        binding.paymentInfoText.movementMethod = LinkMovementMethod.getInstance()

        // An empty result shows the empty view and the retry view and hides the footer. A
        // non-empty result leaves the retry view hidden from the start of loadInvoices.
        if (invoices.isEmpty()) {
            binding.emptyView.root.visibility = View.VISIBLE
            binding.availabilityView.root.visibility = View.VISIBLE
            binding.invoicesFooter.visibility = View.GONE
        } else {
            binding.emptyView.root.visibility = View.GONE
            binding.invoicesFooter.visibility = View.VISIBLE
        }
    }

    /**
     * Clearing the list first shows the empty view and the retry view behind the error dialog.
     */
    private fun showFault(fault: Fault) {
        if (!isVisible) {
            return
        }

        hideProgress()

        updateInvoices(emptyList<Invoice>())

        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Payments, fault)
    }

    /**
     * There are three cases. An FE invoice without idFilenet gets no action, no button label and
     * an "unavailable" text. An FE invoice with idFilenet gets a download action and the full
     * details. A non-FE invoice gets an "activate" label, the details plus an electronic-invoice
     * note, and an action that opens the electronic-invoice screen. The condition for a null
     * action matches the branch that sets a null label.
     */
    private fun showInvoiceDetails(invoice: Invoice) {
        val action = if (invoice.FE && TextUtils.isEmpty(invoice.idFilenet)) {
            null
        } else {
            object : DetailsAction {
                override fun onAction() {
                    onDownloadInvoiceClicked(invoice)
                }
            }
        }

        val downloadLabel: String?

        val title = getString(R.string.invoice_details_title)
        val items: String

        if (invoice.FE) {
            if (TextUtils.isEmpty(invoice.idFilenet)) {
                downloadLabel = null
                items = getString(R.string.invoice_details_unavailable)
            } else {
                downloadLabel = getString(R.string.download)
                items = getString(
                    R.string.invoice_details_message,
                    invoice.bill,
                    invoice.idInvoiceBill,
                    invoice.paymentCode,
                    DateFormatter.formatDate(invoice.date),
                    DateFormatter.formatDate(invoice.maturity),
                    invoice.notes,
                    invoice.kwh,
                    CurrencyFormatter.formatAmountInLei(invoice.currentAmount),
                    CurrencyFormatter.formatAmountInLei(invoice.amount)
                )
            }
        } else {
            downloadLabel = getString(R.string.activate)
            items = getString(
                R.string.invoice_details_message,
                invoice.bill,
                invoice.idInvoiceBill,
                invoice.paymentCode,
                DateFormatter.formatDate(invoice.date),
                DateFormatter.formatDate(invoice.maturity),
                invoice.notes,
                invoice.kwh,
                CurrencyFormatter.formatAmountInLei(invoice.currentAmount),
                CurrencyFormatter.formatAmountInLei(invoice.amount)
            ) +
                "\n\n" +
                getString(R.string.invoice_details_message_electronic_invoice)
        }

        val details = PaymentDetailsDialog.PaymentDetails.PaymentDetailsBuilder()
            .withTitle(title)
            .withItems(items)
            .withDownloadLabel(downloadLabel)
            .build()

        PaymentDetailsDialog.newInstance(details, action)
            .show(childFragmentManager, PaymentDetailsDialog.TAG)
    }

    /**
     * Follows the same three cases as showInvoiceDetails but for one annex. Its text is only the
     * annex number, with the electronic-invoice note added for non-FE invoices.
     */
    private fun showDownloadDialog(invoice: Invoice, annex: Annex) {
        val action = if (invoice.FE && TextUtils.isEmpty(invoice.idFilenet)) {
            null
        } else {
            object : DetailsAction {
                override fun onAction() {
                    onDownloadAnnexClicked(invoice, annex)
                }
            }
        }

        val downloadLabel: String?

        val title = getString(R.string.factura_servicee)
        val items: String

        if (invoice.FE) {
            if (TextUtils.isEmpty(invoice.idFilenet)) {
                downloadLabel = null
                items = getString(R.string.invoice_details_unavailable)
            } else {
                downloadLabel = getString(R.string.download)
                items = "Nr: ${annex.invoiceNumber}"
            }
        } else {
            downloadLabel = getString(R.string.activate)
            items = """
                ${annex.invoiceNumber}
                
                ${getString(R.string.invoice_details_message_electronic_invoice)}
                """.trimIndent()
        }

        val details = PaymentDetailsDialog.PaymentDetails.PaymentDetailsBuilder()
            .withTitle(title)
            .withItems(items)
            .withDownloadLabel(downloadLabel)
            .build()

        PaymentDetailsDialog.newInstance(details, action)
            .show(childFragmentManager, PaymentDetailsDialog.TAG)
    }

    /**
     * Only FE invoices are downloaded, using idInvoiceBill and idFilenet. On older releases the
     * download goes through StoragePermissions with this fragment; non-FE invoices open the
     * electronic-invoice screen instead.
     */
    private fun onDownloadInvoiceClicked(invoice: Invoice) {
        if (invoice.FE) {
            // From Android 13 on the download starts without a storage permission request
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                downloadRegularInvoice(invoice.idInvoiceBill, invoice.idFilenet)
            } else {
                StoragePermissions.saveWithPermission(
                    this,
                    invoice.idInvoiceBill,
                    invoice.idFilenet
                )
            }
        } else {
            Navigator.openElectronicInvoice(requireActivity())
        }
    }

    /**
     * Annexes use their own invoiceNumber and link and go through downloadInvoiceX or
     * StoragePermissions.downloadWithPermission. Like invoices, annexes of non-FE invoices open
     * the electronic-invoice screen.
     */
    private fun onDownloadAnnexClicked(invoice: Invoice, annex: Annex) {
        if (invoice.FE) {
            // From Android 13 on the download starts without a storage permission request
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                downloadInvoiceX(annex.invoiceNumber, annex.link)
            } else {
                StoragePermissions.downloadWithPermission(
                    this,
                    annex.invoiceNumber,
                    annex.link
                )
            }
        } else {
            Navigator.openElectronicInvoice(requireActivity())
        }
    }

    /**
     * Hiding the empty view while loading keeps an earlier "no invoices" state from showing under
     * the progress wheel.
     */
    private fun showProgress() {
        if (isVisible) {
            binding.progressWheel.root.visibility = View.VISIBLE
            binding.emptyView.root.visibility = View.GONE
        }
    }

    private fun hideProgress() {
        if (isVisible) {
            binding.progressWheel.root.visibility = View.GONE
        }
    }

    /**
     * Uses the manager this fragment belongs to, not childFragmentManager as the details dialogs
     * do. Nothing is shown when the fragment has no manager.
     */
    private fun showContractOwnerDialog() {
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            ModifyDialog.newInstance(R.layout.dialog_payment_alert_contract_owner)
                .show(fragmentManager, ModifyDialog.getTag())
        }
    }

    /**
     * When offline, the dialog's retry repeats the call with the same arguments. Both arguments
     * must be non-null by the time the service is started.
     */
    fun downloadInvoiceX(invoiceNumber: String?, link: String?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Index
            ) { _: DialogInterface?, _: Int ->
                downloadInvoiceX(invoiceNumber, link)
            }
            return
        }

        DownloadInvoiceXService.start(requireContext(), invoiceNumber!!, link!!)
    }

    /**
     * Called from onDownloadInvoiceClicked with idInvoiceBill as invoiceNumber. Its offline
     * handling matches downloadInvoiceX.
     */
    fun downloadRegularInvoice(invoiceNumber: String?, idFilenet: String?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Index
            ) { _: DialogInterface?, _: Int ->
                downloadRegularInvoice(invoiceNumber, idFilenet)
            }
            return
        }

        DownloadRegularInvoiceService.start(context, invoiceNumber, idFilenet)
    }

    /**
     * A short toast for a refused storage permission. It is public so callers outside this class
     * can use it.
     */
    fun showWriteStorageDenied() {
        Toast.makeText(
            activity,
            R.string.permission_write_external_storage_denied,
            Toast.LENGTH_SHORT
        )
            .show()
    }

    /**
     * A short toast for when storage permission was refused with "never ask again". It is public
     * so callers outside this class can use it.
     */
    fun showWriteStorageNeverAskAgain() {
        Toast.makeText(
            activity,
            R.string.permission_write_external_storage_never_ask_again,
            Toast.LENGTH_SHORT
        ).show()
    }

    companion object {
        private val TAG: String = InvoiceFragment::class.java.simpleName
    }
}
