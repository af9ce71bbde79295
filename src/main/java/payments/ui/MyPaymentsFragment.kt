/*
 * Shows the payment history for the consumption point picked in a spinner. A spinner selection
 * stores the choice, broadcasts it on the Otto bus and calls loadPayments. That method checks
 * connectivity, shows progress and runs PaymentsListTask. The task's success or fault callback
 * feeds updateList, which sorts the payments into the adapter and toggles the empty view. The
 * fragment is registered on the bus only between onResume and onPause, so it hears selection
 * changes made on other screens only while resumed.
 */
package payments.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import app.events.ScreenName
import app.biometric2.ServiceSession
import app.ui.BaseFragment
import app.ui.ConsumptionPointAdapter
import app.ui.ConsumptionPointSelectedEvent
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.PaymentsListRequest
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.Payment
import com.melnetro.myenel.common.service.responses.PaymentsResponse
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.common.utils.DateFormatter
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.debug.onItemClick
import com.melnetro.myenel.debug.onItemSelected
import dialogs.ModifyDialog
import com.melnetro.myenel.main.getMainActivity
import com.melnetro.myenel.payments.PaymentDetailsDialog
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.analytics.ScreenViewEvent as ScreenEvent
import java.util.Collections
import javax.inject.Inject
import ro.ppcenergy.myppc.R
import app.binding.PaymentHistoryBinding as FragmentMyPaymentsBinding

class MyPaymentsFragment : BaseFragment(R.layout.fragment_my_payments) {

    @Inject
    lateinit var eventBus: Bus

    private var locationAdapter: ConsumptionPointAdapter? = null

    private var adapter: PaymentsAdapter? = null
    private var selectedPoint: ConsumptionPoint? = null

    private val binding by viewBinding(FragmentMyPaymentsBinding::bind)

    /**
     * Injection has to run before anything reads eventBus. The adapters are built here, before the
     * view exists, so applyAdapters in onViewCreated has them ready.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context.applicationContext as MyEnelApplication)
            .appComponent
            .inject(this)

        initAdapters(activity)
    }

    private fun hideProgress() {
        // The isVisible guards stop late task callbacks from touching binding once the fragment is
        // no longer shown.
        if (!isVisible) return
        binding.progressWheel.root.visibility = View.GONE
    }

    private fun showProgress() {
        if (!isVisible) return

        binding.progressWheel.root.visibility = View.VISIBLE
        binding.emptyView.root.visibility = View.GONE
    }

    private fun initAdapters(activity: Activity?) {
        // Adapters are created once and reused across view recreations. The location list is read
        // from storage only at that first creation.
        if (locationAdapter == null) {
            val points: List<ConsumptionPoint> = storage.consumptionPoints

            locationAdapter = ConsumptionPointAdapter(
                getActivity(),
                R.layout.spinner_consumption_point_item,
                R.layout.spinner_consumption_point_dropdown_item,
                points
            )
        }

        if (adapter == null) {
            adapter = PaymentsAdapter(activity)
        }
    }

    private fun loadPayments(idConsumptionLocation: String) {
        binding.availabilityView.root.visibility = View.GONE

        //Check Internet
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // The retry button calls loadPayments again with the same id, so the connectivity
            // check repeats until it passes or the dialog is dismissed.
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Payments) { _: DialogInterface, _: Int -> loadPayments(idConsumptionLocation) }
            return
        }

        val paymentsListRequest = PaymentsListRequest()
        paymentsListRequest.idConsumptionLocation = idConsumptionLocation

        showProgress()

        // The result comes back asynchronously through PaymentsListTask.onSuccess or onFault.
        // Those call showPayments or showFault, which hide the progress wheel.
        PaymentsListTask(
            paymentsListRequest,
            getActivity(),
            storage,
            ServiceOperation.PaymentsList,
            PaymentsResponse::class.java
        ).execute()
    }

    /**
     * The fault's content is not shown; a failed load just clears the list and reveals the empty
     * view.
     */
    private fun showFault(fault: Fault?) {
        if (!isVisible) return

        hideProgress()
        updateList(emptyList())
    }

    private fun showPayments(response: PaymentsResponse?) {
        if (!isVisible) return

        hideProgress()

        if (response != null) {
            updateList(response.payments)
        } else {
            updateList(emptyList())
        }
    }

    protected fun applyAdapters() {
        binding.spinnerLocations.spinner.adapter = locationAdapter
        binding.spinnerLocations.spinner.setSelection(storage.getSelectedPosition())

        binding.lvPayments.adapter = adapter
    }

    private fun addListHeaderFooter() {
        binding.lvPayments.addHeaderView(View(context))
        binding.lvPayments.addFooterView(View(context))
    }

    private fun updateList(list: List<Payment?>?) {
        val localList = list ?: emptyList()

        // The sort is done in place. When list is non-null, localList is the same object, so the
        // adapter below receives the sorted order.
        Collections.sort(localList, PaymentsComparator())

        adapter!!.updateItems(list)

        // A null or empty list shows the empty view; any payment hides it.
        if (!list.isNullOrEmpty()) {
            binding.emptyView.root.visibility = View.GONE
        } else {
            binding.emptyView.root.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onLocationChanged(event: ConsumptionPointSelectedEvent) {
        // This fragment also receives its own posted event, since it is registered while resumed.
        // That event carries the same selectedPoint reference, so the check skips it and
        // setSelection does not loop back into onLocationSelected.
        if (selectedPoint !== event.point) {
            binding.spinnerLocations.spinner.setSelection(event.position)
        }
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)

        // Restoring the stored position can trigger the spinner's item-selected listener, which
        // reloads payments for that point.
        binding.spinnerLocations.spinner.setSelection(storage.getSelectedPosition())
        analytics.track(ScreenEvent(ScreenName.MY_PAYMENTS.screenName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Headers and footers are added before applyAdapters sets the list adapter. The empty
        // header shifts every row down by one, which showPaymentDetails undoes.
        addListHeaderFooter()

        applyAdapters()

        val adobePage = AdobePageFactory.createPaymentListPage(storage)
        analytics.track(adobePage)

        // The OK button reloads the current point and relies on selectedPoint having been set by a
        // spinner selection.
        binding.availabilityView.btnOk.onClick {
            reloadForSelectedPoint()
        }

        binding.btnModifyEmail.onClick {
            showModifyEmailDialog()
        }

        binding.spinnerLocations.spinner.onItemSelected {
            onLocationSelected(it)
        }

        binding.lvPayments.onItemClick {
            showPaymentDetails(it)
        }

        getMainActivity()?.applyPpcBarStyle()
    }

    fun reloadForSelectedPoint() {
        loadPayments(selectedPoint!!.idConsumptionLocation)
    }

    /**
     * The dialog is shown only when the fragment still has a fragment manager.
     */
    fun showModifyEmailDialog() {
        val manager = fragmentManager
        if (manager != null) {
            val factory = ModifyDialog
            val dialog = factory.newInstance(R.layout.dialog_payment_alert_contract_owner)
            dialog.show(manager, factory.getTag())
        }
    }

    fun showPaymentDetails(position: Int) {
        // The header view occupies list position 0. Tapping the first payment gives position 1,
        // which maps to adapter item 0.
        val payment = adapter!!.getItem(position - 1)

        val title = getString(R.string.payment_details_title)
        val details = getString(
            R.string.payment_details_message,
            payment.receipt,
            payment.notes,
            payment.type,
            DateFormatter.format(payment.date),
            payment.idPaymentReceipt,
            CurrencyFormatter.formatAmountInLei(payment.total)
        )

        val paymentDetails = PaymentDetailsDialog.PaymentDetails.PaymentDetailsBuilder()
            .withTitle(title)
            .withItems(details)
            .build()

        val dialog = PaymentDetailsDialog.newInstance(paymentDetails, null)
        dialog.show(childFragmentManager, PaymentDetailsDialog.TAG)
    }

    fun onLocationSelected(position: Int) {
        selectedPoint = locationAdapter!!.getItem(position)

        // Storage is written only when the chosen location differs from the stored id. Reselecting
        // the same point leaves both the id and the position untouched.
        if (selectedPoint != null && storage.getSelectedLocationId() != selectedPoint!!.idConsumptionLocation) {
            storage.setSelectedLocationId(selectedPoint!!.idConsumptionLocation)
            storage.setSelectedPosition(position)
        }

        // The modify-email button appears only for points whose gdprType is exactly "SLAVE".
        binding.btnModifyEmail.visibility = if ("SLAVE" == selectedPoint!!.gdprType) View.VISIBLE else View.GONE

        // Update other location aware views
        val event = ConsumptionPointSelectedEvent()
        event.position = position
        event.point = selectedPoint
        // Otto delivers the event to registered subscribers so that other location-aware views can
        // switch to the same point.
        eventBus.post(event)

        loadPayments(selectedPoint!!.idConsumptionLocation)
    }

    companion object {

        private val TAG = MyPaymentsFragment::class.java.simpleName
    }

    /**
     * Being an inner class, the task calls back into this fragment instance, routing the response
     * or fault to showPayments or showFault.
     */
    inner class PaymentsListTask internal constructor(
        request: PaymentsListRequest,
        activity: FragmentActivity?,
        session: ServiceSession,
        operation: ServiceOperation,
        targetClass: Class<PaymentsResponse>
    ) : ServiceRequestTask<PaymentsResponse>(activity, session, operation, request, targetClass) {

        public override fun onSuccess(successValue: PaymentsResponse) {
            showPayments(successValue)
        }

        override fun onFault(fault: Fault) {
            showFault(fault)
        }

    }
}
