/*
 * Lets the user pay the current balance online with a saved or new card. Each resume reads the
 * organization id, attaches the card adapter and loads saved cards; once cards arrive, the balance
 * is loaded, and its callback shows the total, a multiple-consumption-point warning and the
 * invoice groups. Pressing pay checks for a non-zero total, creates a payment document, opens a
 * one-click payment order with the selected card binding and navigates to the returned form URL.
 * Each network step first checks connectivity and offers a retry dialog that reruns the same
 * method with the same arguments.
 */
package app.balance

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.analytics.ScreenViewEvent as ScreenEvent
import app.events.ScreenName
import app.navigation.Navigator
import app.payment.PaymentWebFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.LoadBalanceTask
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.requests.PaymentOrderOpenOneClickRequest
import com.melnetro.myenel.common.service.responses.CardData
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetCardsBindsResponse
import com.melnetro.myenel.common.service.responses.PaymentOrderOpenResponse
import com.melnetro.myenel.common.utils.CollectionUtils
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.main.getMainActivity
import dialogs.AlertDialogFragment
import invoices.BalanceState
import invoices.InvoicesAndPaymentsFragment
import invoices.InvoicesBaseFragment
import ro.ppcenergy.myppc.R
import app.binding.CurrentBalancesBinding as FragmentCurrentBalanceBinding

class CurrentBalanceFragment : InvoicesBaseFragment(R.layout.fragment_current_balance) {
    /**
     * The binding is built from requireView, so it only works while the view exists; async
     * callbacks check isVisible before touching it.
     */
    private val binding: FragmentCurrentBalanceBinding by viewBinding { fragment: Fragment ->
        FragmentCurrentBalanceBinding.bind(fragment.requireView())
    }

    /**
     * Stays null until LoadBalanceTask succeeds, and is never reset; every balance!! below relies
     * on that callback having run.
     */
    private var balance: BalanceState? = null
    /**
     * Created once in setupAdapter and reused on later resumes, keeping the card selection.
     */
    private var adapter: PaymentListAdapter? = null
    /**
     * Zero when the argument is missing. It filters saved cards and is sent with the balance and
     * payment-document requests.
     */
    private var organizationId: Int = 0

    override fun showLoading() {
        super.showLoading()

        // These are also called from request callbacks, so the binding is only touched while the
        // fragment is visible.
        if (isVisible)
            binding.layContent.isVisible = false
    }

    override fun hideLoading() {
        super.hideLoading()

        if (isVisible)
            binding.layContent.isVisible = true
    }

    override fun onResume() {
        super.onResume()

        val activity = activity as MainActivity? ?: return

        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.setTitleResource(true, R.string.pay_online)
        activity.setToolbarElevation()
        eventBridge.sendEvent(ScreenEvent(ScreenName.PAY.screenName))

        // getInt gives 0 for an absent key, and the elvis covers missing arguments.
        organizationId = arguments?.getInt("organization_id") ?: 0

        // The adapter must exist before loadSavedCards, because populateCards fills it through
        // adapter?. calls that would silently do nothing.
        setupAdapter()
        loadSavedCards()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        eventBridge.sendEvent(AdobePageFactory.createOnlinePaymentLandingPage(session))

        with(binding) {
            currentBalance.btnPay.onClick { validateAndPay() }
        }

        getMainActivity()?.applyPpcBarStyle()
    }

    fun loadConsumptionPoints() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Payments) { _, _ -> loadConsumptionPoints() }
            return
        }

        showLoading()

        object : LoadBalanceTask(session, organizationId.toLong(), session.consumptionPoints) {
            override fun onSuccess(successValue: BalanceState) {
                // The loaded flag is set on the result before it is stored, even when the fragment
                // is no longer visible.
                balance = successValue.apply { setLoaded(true) }

                if (isVisible) {
                    updateTotal()
                    hideLoading()
                    // The balance was assigned just above, so the balance!! in this helper and the
                    // next one holds.
                    showMultipleCpWarning()
                    refreshAdapter()
                }
            }

        }.execute()
    }

    fun loadSavedCards() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Payments) { _, _ -> loadSavedCards() }
            return
        }

        showLoading()

        object : ServiceRequestTask<GetCardsBindsResponse>(
                activity,
                session,
                ServiceOperation.GetCardsBinds,
                EmptyRequest(),
                GetCardsBindsResponse::class.java
        ) {

            override fun onFault(fault: Fault) {
                showFault(fault)
            }

            override fun onResponse(successValue: GetCardsBindsResponse) {
                // Returning here also means the balance request is never started.
                if (!isVisible) return

                hideLoading()
                populateCards(successValue.Rows)
                // The balance request is chained after the cards request, so the invoice groups
                // arrive after the card entries are set.
                loadConsumptionPoints()
            }
        }.execute()
    }

    private fun showMultipleCpWarning() {
        if (balance!!.hasMultipleConsumptionPoints()) {
            val fragmentFactory = AlertDialogFragment
            fragmentFactory.createFromResource(requireContext(), R.string.payment_multiple_cp)
                    .show(requireFragmentManager(), fragmentFactory.getTag())
        }
    }

    private fun validateAndPay() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Payments) { _, _ -> validateAndPay() }
            return
        }
        // A missing balance counts as zero. A total of exactly 0.0f shows the select-an-invoice
        // error and stops. Any other value, such as 12.5f, goes on to startPayment.
        if ((balance?.total ?: 0.0f) == 0.0f) {
            val fault = Fault(getString(R.string.select_at_least_one_invoice))
            DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Index, fault)
            return
        }

        startPayment()
    }

    private fun startPayment() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Payments) { _, _ -> startPayment() }
            return
        }

        showLoading()

        // Reached through validateAndPay, balance is non-null because the zero check rejects null.
        // A retry from the dialog reuses that same balance.
        object : PaymentDocumentTask(session, organizationId, balance!!.invoiceGroups) {
            override fun onFailure(fault: Fault) {
                hideLoading()

                DialogUtils.showErrorDialog(
                        activity,
                        R.style.DialogTheme_Alert_Payments, fault
                )
            }

            override fun onSuccess(documentData: PaymentDocumentTask.PaymentResult) {
                hideLoading()
                // The binding id of the selected card goes into the payment order. It may be null,
                // since the parameter allows it.
                openPaymentOrder(documentData.paymentDocumentId, PaymentWebFragment.RETURN_URL, adapter!!.getSelectedBindingId())
            }
        }.execute()
    }

    private fun openPaymentOrder(idPaymentDocument: Long, returnUrl: String, bindingId: String?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Payments) { _, _ ->
                openPaymentOrder(idPaymentDocument, returnUrl, bindingId)
            }
            return
        }

        // The request is built before showLoading. A retry from the dialog rebuilds it from the
        // same arguments.
        val data = PaymentOrderOpenOneClickRequest().apply {
            this.idPaymentDocument = idPaymentDocument
            this.returnUrl = returnUrl
            this.bindingId = bindingId
        }

        showLoading()

        object : ServiceRequestTask<PaymentOrderOpenResponse>(
                activity,
                session,
                ServiceOperation.PaymentOrderOpenOneClick,
                data,
                PaymentOrderOpenResponse::class.java
        ) {

            override fun onFault(fault: Fault) {
                showFault(fault)
            }

            override fun onResponse(successValue: PaymentOrderOpenResponse) {
                hideLoading()

                // hideLoading runs even when the fragment is hidden, since it guards the binding
                // itself.
                if (isVisible)
                    openPaymentWebView(successValue.formUrl)
            }

        }.execute()
    }

    private fun openPaymentWebView(url: String) {
        // The static flag is cleared before this fragment is popped and the payment URL is opened,
        // in that order.
        InvoicesAndPaymentsFragment.autoLoadPayments = false
        Navigator.popFragment(activity)
        Navigator.openPaymentUrl(activity, url)
    }

    private fun setupAdapter() {
        // The selection listener recomputes the total from balance!! whenever the card selection
        // changes.
        if (adapter == null) {
            adapter = PaymentListAdapter(activity).apply {
                setSelectionListener { updateTotal() }
            }
        }

        // The adapter is reattached on every resume because the list view can be recreated while
        // the adapter lives on.
        binding.lvCurrentBalances.setAdapter(adapter)
    }

    private fun createNewCardData(isDefaultSelected: Boolean): CardData = CardData().apply {
        // The "new" binding id marks the entry for paying with a card that is not saved yet.
        bindingId = "new"
        cardName = getString(R.string.new_card)
        isSelected = isDefaultSelected
    }

    private fun populateCards(cards: List<CardData>) {
        // Only cards whose string organizationId equals the current id are kept. For example,
        // organization 42 keeps cards with "42".
        val savedCards = CollectionUtils.filter(cards) { element -> element.organizationId == organizationId.toString() }
        val noSavedCards = savedCards.isEmpty()

        if (!noSavedCards) {
            // The first matching saved card is preselected, so the new-card entry below starts
            // unselected.
            savedCards[0].isSelected = true
            adapter?.setSavedCards(savedCards)
        }

        val newCards = ArrayList<CardData>()
        // The new-card entry starts selected only when no saved card could be preselected.
        newCards.add(createNewCardData(noSavedCards))
        adapter?.setNewCards(newCards)

        // A single unselected option for paying without saving the card, handed over through
        // setInvoices.
        val invoices = ArrayList<SelectableItem>()
        invoices.add(
                SelectableItem().apply {
                    selected = false
                    label = getString(R.string.pay_without_saving_cards)
                }
        )
        adapter?.setInvoices(invoices)
    }

    private fun refreshAdapter() {
        adapter?.setInvoiceGroups(balance!!.invoiceGroups)
    }

    private fun updateTotal() {
        val total = balance!!.total

        with(binding) {
            // The Float total is widened to Double for the lei formatter.
            currentBalance.txtTotal.text = CurrencyFormatter.formatAmountInLei(total.toDouble())
        }
    }

    companion object {
        val TAG: String = CurrentBalanceFragment::class.java.simpleName
            /**
             * Java callers see this property as getTag().
             */
            @JvmName("getTag")
            get
    }
}
