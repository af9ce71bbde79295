/*
 * Shows the payments screen: each resume registers the fragment with the event bus, tracks the
 * page and, unless autoLoadPayments is false, requests the initiated payment document. If that
 * document has balances, the payment-in-progress section is shown; if it has none, a second
 * request fetches online payments, and their totals per unit fill two total rows. Both requests
 * run as nested ServiceRequestTask subclasses that keep a reference to the fragment and call back
 * into its private display methods, which do nothing unless the fragment is visible. The two
 * header buttons open an organization by unit id, and an offline dialog re-runs the same action.
 */
package invoices

import app.analytics.AnalyticsEvent
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobeEventFactory
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetInitiatedPaymentDocumentResponse
import com.melnetro.myenel.common.service.responses.OnlinePaymentsListResponse
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.common.utils.AppConfig
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.getMainActivity
import com.squareup.otto.Bus
import app.events.ScreenName
import java.util.HashMap
import javax.inject.Inject
import app.navigation.Navigator
import ro.ppcenergy.myppc.R
import app.binding.PaymentsHeaderBinding as FragmentInvoicesAndPaymentsBinding
import app.biometric2.ServiceSession

class InvoicesAndPaymentsFragment() : InvoicesBaseFragment(R.layout.fragment_invoices_and_payments) {

    /**
     * Filled by the injection in onAttach, so it is ready before onResume registers with it.
     */
    @Inject
    lateinit var eventBus: Bus;

    /**
     * Companion state is shared by every instance, so turning autoLoadPayments off affects the
     * next resume of any instance of this fragment.
     */
    companion object {

        private val TAG = InvoicesAndPaymentsFragment::class.java.simpleName
        const val requestCode = 8

        // When false, the payment document is not loaded on resume
        @JvmField
        var autoLoadPayments = true

    }

    /**
     * BindingFactory binds to requireView, so the binding can only be read while the fragment's
     * view exists.
     */
    private val binding by viewBinding(BindingFactory())

    /**
     * Injection happens here because onAttach runs before onResume, which reads eventBus.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent().inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume, so the fragment only receives bus events
        // between resume and pause.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()

        eventBus.register(this)

        analytics().trackPage(AnalyticsEvent(ScreenName.PAYMENTS_MAIN.value()))

        // While the flag is true, every return to this screen requests the document again.
        if (autoLoadPayments) {
            loadPaymentDocument()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tracked once per view creation, while onResume tracks its own page on every resume.
        analytics().trackPage(AdobePageFactory.createInvoicesPage(session()))

        with(binding.headerPayments) {
            btnTotalEnelEnergie.onClick {
                openEnelEnergieUnit()
            }

            btnTotalEnelEnergieMuntenia.onClick {
                openEnelMuntenia()
            }
        }

        getMainActivity()?.applyPpcBarStyle()
    }

    /**
     * When offline, shows a dialog whose button calls this method again and sends no request.
     * Otherwise it shows loading and runs PaymentDocumentTask, whose callbacks hide loading and
     * pick the next step.
     */
    private fun loadPaymentDocument() {

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Payments) { dialog, which ->
                loadPaymentDocument(); }
            return
        }

        showLoading()

        // Create request.
        val request = EmptyRequest()

        // Perform request.
        PaymentDocumentTask(request, this, activity, session(), ServiceOperation.GetInitiatedPaymentDocument, GetInitiatedPaymentDocumentResponse::class.java).execute()
    }

    /**
     * The isVisible check matters because this runs from a task callback that can arrive after the
     * fragment is hidden.
     */
    private fun showInvoicesSection() {

        if (isVisible) {
            with(binding.headerPayments) {
                paymentInProgress.root.visibility = View.VISIBLE
                layEmpty.visibility = View.GONE
                layTotalEnelEnergie.visibility = View.GONE
                layTotalEnelEnergieMuntenia.visibility = View.GONE
                rootLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The tap is tracked before the network check, so it is recorded even offline, and again on
     * each retry from the dialog.
     */
    private fun openEnelEnergieUnit() {

        analytics().trackEvent(AdobeEventFactory.tapPaymentEvent(session()))

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Payments) { dialog, which ->
                openEnelEnergieUnit(); }
            return
        }

        Navigator.openOrganization(activity, AppConfig.ENEL_ENERGIE_SA_UNIT_ID)
    }

    private fun openEnelMuntenia() {

        analytics().trackEvent(AdobeEventFactory.tapPaymentEvent(session()))

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Payments) { dialog, which ->
                openEnelMuntenia(); }
            return
        }

        Navigator.openOrganization(activity, AppConfig.ENEL_ENERGIE_MUNTENIA_SA_UNIT_ID)
    }

    /**
     * A unit whose total is missing or 0.0f has its row hidden. Example: PE 120.5f and no Muntenia
     * entry shows only the PE row with its formatted amount, hides layEmpty and shows the helper
     * text. If both totals are zero or absent, layEmpty is shown and the helper text is hidden.
     */
    private fun showTotals(totals: HashMap<Int, PaymentTotal>) {

        if (isVisible) {
            val headerPayments = binding.headerPayments

            with(headerPayments) {
                val totalPE = totals[AppConfig.ENEL_ENERGIE_SA_UNIT_ID]
                val totalMuntenia = totals[AppConfig.ENEL_ENERGIE_MUNTENIA_SA_UNIT_ID]
                paymentInProgress.root.visibility = View.GONE
                if (totalPE == null || totalPE.amount == 0.0f) {
                    layTotalEnelEnergie.visibility = View.GONE
                } else {
                    layEmpty.visibility = View.GONE
                    layTotalEnelEnergie.visibility = View.VISIBLE
                    txtTotalEnelEnergie.text = CurrencyFormatter.formatAmountInLei(totalPE.amount.toDouble())
                }
                if (totalMuntenia == null || totalMuntenia.amount == 0.0f) {
                    layTotalEnelEnergieMuntenia.visibility = View.GONE
                } else {
                    layEmpty.visibility = View.GONE
                    layTotalEnelEnergieMuntenia.visibility = View.VISIBLE
                    txtTotalEnelEnergieMuntenia.text = CurrencyFormatter.formatAmountInLei(totalMuntenia.amount.toDouble())
                }

                // && binds tighter than ||, so this is true when at least one unit has a nonzero
                // total.
                if (totalPE != null && totalPE.amount != 0.0f || totalMuntenia != null && totalMuntenia.amount != 0.0f) {
                    binding.paymentsHelperText.visibility = View.VISIBLE
                } else {
                    binding.headerPayments.layEmpty.visibility = View.VISIBLE
                    binding.paymentsHelperText.visibility = View.GONE
                }

                rootLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Public because PaymentDocumentTask calls it when the document has no balances. It follows
     * the same offline-retry and loading pattern as loadPaymentDocument.
     */
    fun loadOnlinePayments() {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Payments) { dialog, which ->
                loadOnlinePayments(); }
            return
        }

        showLoading()

        // Create request.
        val request = EmptyRequest()

        // Perform request.
        OnlinePaymentsListTask(request, this, activity, session(), ServiceOperation.OnlinePaymentsList, OnlinePaymentsListResponse::class.java).execute()
    }

    /**
     * Holds the fragment and forwards the service result to it, so the result is shown in the
     * fragment that started the request.
     */
    class OnlinePaymentsListTask(request: EmptyRequest, private val fragment: InvoicesAndPaymentsFragment, activity: FragmentActivity?, session: ServiceSession, operation: ServiceOperation, responseClass: Class<*>?)
        : ServiceRequestTask<Any?>(activity, session, operation, request, responseClass) {

        override fun onSuccess(successValue: Any?) {
            // The cast relies on loadOnlinePayments passing OnlinePaymentsListResponse as the
            // response class; any other type would throw ClassCastException.
            onOnlinePaymentsLoaded(successValue as OnlinePaymentsListResponse)
        }

        override fun onFault(fault: Fault) {
            this.fragment.showFault(fault)
        }

        fun onOnlinePaymentsLoaded(successValue: OnlinePaymentsListResponse) {
            fragment.hideLoading()

            // This local function only forwards the totals to showTotals on the given fragment.
            fun onTotalsLoaded(f: InvoicesAndPaymentsFragment, totals: java.util.HashMap<Int, PaymentTotal>) {
                f.showTotals(totals)
            }

            // totalSumOverUnit returns a map keyed by unit id, which showTotals reads with the two
            // AppConfig unit ids.
            onTotalsLoaded(fragment, successValue.totalSumOverUnit())
        }
    }

    class PaymentDocumentTask(request: EmptyRequest,
                              private val fragment: InvoicesAndPaymentsFragment,
                              activity: FragmentActivity?,
                              session: ServiceSession,
                              operation: ServiceOperation,
                              responseClass: Class<*>?)
        : ServiceRequestTask<Any?>(activity, session, operation, request, responseClass) {

        override fun onSuccess(successValue: Any?) {
            onPaymentDocumentLoaded(successValue as GetInitiatedPaymentDocumentResponse)
        }

        override fun onFault(fault: Fault) {
            this.fragment.showFault(fault)
        }

        fun onPaymentDocumentLoaded(successValue: GetInitiatedPaymentDocumentResponse) {

            fragment.hideLoading();

            // A null balance list and an empty one both count as having no payment document.
            val noPaymentsDocument = successValue.balanceList == null || successValue.balanceList.isEmpty()

            // With no document this starts the second request, so loading is shown again right
            // after being hidden.
            if (noPaymentsDocument) {
                fragment.loadOnlinePayments()
            } else {
                fragment.showInvoicesSection()
            }
        }
    }

    /**
     * Passed to viewBinding so it can bind the already inflated view instead of inflating a new
     * one.
     */
    class BindingFactory : (Fragment) -> FragmentInvoicesAndPaymentsBinding {

        override fun invoke(fragment: Fragment) : FragmentInvoicesAndPaymentsBinding {
            return FragmentInvoicesAndPaymentsBinding.bind(fragment.requireView())
        }
    }
}
