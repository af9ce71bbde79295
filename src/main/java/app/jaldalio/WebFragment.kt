/*
 * Base screen that loads getUrl directly in the layout's WebView. onViewCreated runs
 * configureWebView before loadUrl, so settings and client are set before the first request.
 * loadUrl checks connectivity first and shows a no-internet dialog whose retry reruns it. The
 * client shows the progress wheel while a page loads and the fragment is visible, keeps navigation
 * inside the WebView, and answers certificate errors with a dialog whose buttons both cancel the
 * load.
 */
package app.jaldalio

import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import app.binding.WebViewBinding
import app.ui.BaseFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils

import dialogs.AlertDialogFragment

import ro.ppcenergy.myppc.R

abstract class WebFragment : BaseFragment(R.layout.fragment_web) {

    val binding by viewBinding(WebViewBinding::bind)


    abstract fun getUrl(): String

    private fun loadUrl() {
        val url = getUrl()

        fun onRetryClicked(di: DialogInterface, i: Int) {
            loadUrl()
        }

        // Without a network nothing is requested, and only the dialog's retry starts a new
        // attempt.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Payments
            ) { di, i -> onRetryClicked(di, i) }
            return
        }

        binding.webView.loadUrl(url)
    }

    
    /**
     * Subclasses may override this, and an override that skips super also drops the progress and
     * certificate handling set up here.
     */
    protected open fun configureWebView() {
        // Pages are fetched from the network rather than the HTTP cache, with JavaScript enabled.
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.settings.javaScriptEnabled = true


        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                if (isVisible) {
                    binding.progressWheel.root.visibility = View.GONE
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                if (isVisible) {
                    binding.progressWheel.root.visibility = View.VISIBLE
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                return false // the WebView loads the url itself.
            }


            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // While the screen is hidden no dialog is shown and the handler is left unanswered
                // here.
                if (isVisible){
                    // the user is told about the certificate error; the load is cancelled either way
                    fun proceedSslError(handler: SslErrorHandler, di: DialogInterface, i: Int){
                        handler.cancel()
                    }
                    fun cancelSslError(handler: SslErrorHandler, di: DialogInterface, i: Int){
                        handler.cancel()
                    }
                    // Each callback captures the handler, so the load stays pending until a button
                    // is pressed.
                    val dialog = AlertDialogFragment.Companion.createWithLayout(
                        R.layout.dialog_alert_cancel,
                        getString(R.string.ssl_error),
                        { di,i -> proceedSslError(handler,di,i)},
                        {di,i -> cancelSslError(handler,di,i)}
                    )

                    // The forced non-null requires the fragment to still be attached when the
                    // error arrives.
                    dialog.show(
                        fragmentManager!!, AlertDialogFragment.Companion.getTag()
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureWebView()
        // This runs after configureWebView, so the first page events reach the new client.
        loadUrl()
    }
}
