/*
 * Shows the payment gateway in a WebView and then the payment's result: paymentDocumentId is
 * fetched early, kept across state saves and used for the status request once the return address
 * is reached or no URL was given. loadStatus joins both paths, and showStatus or showFault end
 * them on the status panel.
 */
package app.payment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.navigation.Navigator
import app.ui.BaseFragment
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.requests.PaymentOrderStatusRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetInitiatedPaymentDocumentResponse
import com.melnetro.myenel.common.service.responses.PaymentOrderStatusResponse
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import invoices.InvoicesAndPaymentsFragment
import ro.ppcenergy.myppc.R

/**
 * The payment gateway's page (arg "payment_url", the formUrl of PaymentOrderOpenOneClick). While
 * the page opens, the payment document in progress is read (GetInitiatedPaymentDocument) for its
 * id. When the gateway sends the browser to [RETURN_URL] the page is done: the document's
 * PaymentOrderStatus is asked and shown.
 */
class PaymentWebFragment : BaseFragment(R.layout.fragment_payment_web) {

    /**
     * Held only between onViewCreated and onDestroyView, so the fragment does not keep a destroyed
     * view; loadStatus tolerates null.
     */
    private var webView: WebView? = null

    /**
     * Zero means the document id is still unknown.
     */
    private var paymentDocumentId: Long = 0

    override fun onResume() {
        super.onResume()
        // The Sum tab reloads its totals again once the payment page has been shown.
        InvoicesAndPaymentsFragment.autoLoadPayments = true
        (activity as? MainActivity)?.apply {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleResource(true, R.string.pay_online)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The done button leaves the screen by popping this fragment.
        view.findViewById<View>(R.id.btn_payment_done)!!.onClick { Navigator.popFragment(activity) }

        val webView = view.findViewById<WebView>(R.id.web_payment)!!
        this.webView = webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Both overloads route to onNavigation: newer platforms call the request form, older
            // ones the deprecated URL form.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                onNavigation(request.url.toString())

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = onNavigation(url)

            // The page may finish after the fragment is hidden, so progress is hidden only while
            // visible.
            override fun onPageFinished(view: WebView, url: String?) {
                if (isVisible) showProgress(false)
            }
        }

        // No saved state, or no stored key, gives zero.
        paymentDocumentId = savedInstanceState?.getLong(STATE_DOCUMENT_ID) ?: 0
        if (paymentDocumentId == 0L) {
            // Fetched ahead with thenStatus false, so a failure here stays silent and loadStatus
            // fetches again if the id is still zero.
            loadPaymentDocument(false)
        }

        val url = arguments?.getString(ARG_PAYMENT_URL)
        if (url.isNullOrEmpty()) {
            // Without a gateway URL there is no page to show, so the status is asked for at once.
            loadStatus()
        } else {
            showProgress(true)
            webView.loadUrl(url)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(STATE_DOCUMENT_ID, paymentDocumentId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView = null
    }


    /**
     * True when the gateway is done and the page is left for the status.
     */
    private fun onNavigation(url: String): Boolean {
        // True stops the WebView from loading the return address itself; any other address loads
        // normally, and a return address with a query string after it still matches by prefix.
        if (!url.startsWith(RETURN_URL)) return false
        loadStatus()
        return true
    }

    private fun loadStatus() {
        // The page is hidden so the status panel takes its place.
        webView?.visibility = View.GONE
        showProgress(true)

        // An id from the early fetch or saved state skips a second document request.
        if (paymentDocumentId != 0L) {
            loadOrderStatus(paymentDocumentId)
        } else {
            loadPaymentDocument(true)
        }
    }

    /**
     * Reads the id of the payment document in progress; with [thenStatus] its status follows.
     */
    private fun loadPaymentDocument(thenStatus: Boolean) {
        object : ServiceRequestTask<GetInitiatedPaymentDocumentResponse>(
            activity, storage, ServiceOperation.GetInitiatedPaymentDocument, EmptyRequest(),
            GetInitiatedPaymentDocumentResponse::class.java
        ) {
            override fun onSuccess(result: GetInitiatedPaymentDocumentResponse) {
                // A zero id from the server keeps any id already known.
                if (result.idPaymentDocument != 0L) {
                    paymentDocumentId = result.idPaymentDocument
                }
                if (thenStatus) {
                    loadOrderStatus(paymentDocumentId)
                }
            }

            override fun onFault(fault: Fault) {
                // Only a fetch that leads on to the status shows its error.
                if (thenStatus) {
                    showFault(fault)
                }
            }
        }.execute()
    }

    private fun loadOrderStatus(idPaymentDocument: Long) {
        val request = PaymentOrderStatusRequest()
        request.idPaymentDocument = idPaymentDocument

        object : ServiceRequestTask<PaymentOrderStatusResponse>(
            activity, storage, ServiceOperation.PaymentOrderStatus, request,
            PaymentOrderStatusResponse::class.java
        ) {
            override fun onSuccess(result: PaymentOrderStatusResponse) {
                showStatus(result.status)
            }

            override fun onFault(fault: Fault) {
                showFault(fault)
            }
        }.execute()
    }

    private fun showStatus(status: String?) {
        // The answer can arrive after the fragment is hidden or its view is gone, when requireView
        // would throw.
        if (!isVisible) return
        showProgress(false)
        // The comparison ignores case, so "paid" and "PAID" both count as paid; any other status,
        // e.g. "DECLINED", is shown inside the not-paid text, and null becomes an empty string
        // there.
        val text = if (status.equals(STATUS_PAID, ignoreCase = true)) {
            getString(R.string.payment_status_paid)
        } else {
            getString(R.string.payment_status_not_paid, status.orEmpty())
        }
        requireView().findViewById<TextView>(R.id.tv_payment_status)!!.text = text
        requireView().findViewById<View>(R.id.lay_payment_status)!!.visibility = View.VISIBLE
    }

    private fun showFault(fault: Fault) {
        if (!isVisible) return
        showProgress(false)
        // The status is marked unknown and the error dialog carries the fault's details.
        requireView().findViewById<TextView>(R.id.tv_payment_status)!!.setText(R.string.payment_status_unknown)
        requireView().findViewById<View>(R.id.lay_payment_status)!!.visibility = View.VISIBLE
        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Payments, fault)
    }

    private fun showProgress(visible: Boolean) {
        // With no view the call does nothing.
        view?.findViewById<View>(R.id.progress_payment)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        val TAG: String = PaymentWebFragment::class.java.simpleName

        /**
         * Argument key carrying the gateway URL into onViewCreated.
         */
        const val ARG_PAYMENT_URL = "payment_url"

        /**
         * Where the gateway sends the browser when the payment is over; CurrentBalanceFragment
         * passes it to PaymentOrderOpenOneClick.
         */
        const val RETURN_URL = "https://www.utility.example/"

        private const val STATUS_PAID = "PAID"

        /**
         * Bundle key under which paymentDocumentId survives recreation.
         */
        private const val STATE_DOCUMENT_ID = "id_payment_document"
    }
}
