/*
 * Base screen that fetches a page's HTML through a ContentLoadTask and renders the returned string
 * in the layout's WebView. onViewCreated sets the WebView encoding, cache mode and client, hides
 * the progress wheel and then calls loadContent. loadContent checks connectivity first; without a
 * network it shows a dialog whose retry re-enters loadContent, otherwise it starts the task with
 * getUrl. The task shows the wheel before running and hides it once the content is rendered, and
 * every view update is skipped while the fragment is not visible.
 */
package app.jaldalio

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import app.binding.WebViewBinding
import app.ui.BaseFragment
import app.ui.ContentLoadTask

import by.kirich1409.viewbindingdelegate.viewBinding

import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils

import ro.ppcenergy.myppc.R

/**
 * Web screen that downloads its page with [ContentLoadTask] and shows the result in its [WebView].
 */
abstract class ContentWebFragment : BaseFragment(R.layout.fragment_web) {

    private val binding by viewBinding(WebViewBinding::bind)


    /**
     * The url to extract the content from
     * @return The complete url of the target page.
     */
    abstract fun getUrl(): String

    fun loadContent() {
        val url = getUrl()

        // A local function, so the dialog's retry button can rerun the whole check-and-load
        // sequence.
        fun onRetryClicked(di: DialogInterface, i: Int){
            loadContent()
        }

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(
                activity,
                R.style.DialogTheme_Alert_Payments
            ){ di,i -> onRetryClicked(di,i)}
            // No task is started here, and loading resumes only through the retry button.
            return
        }

        object : ContentLoadTask() {

            private fun showContent(content:String?){
                // The task's base handling runs before the view is touched, since this override
                // replaces it.
                super.onPostExecute(content)
                if (isVisible){
                    // A null result is replaced by this fixed text, so the WebView always receives
                    // a string.
                    val notNullContent = content ?: "Eroare"

                    // The string is rendered as HTML with no base URL and no history URL.
                    binding.webView.loadDataWithBaseURL(null, notNullContent, "text/html", "UTF-8", null)
                    binding.progressWheel.root.visibility = View.GONE
                }
            }

            override fun onPostExecute(result: String?) {
                showContent(result)
            }

            override fun onPreExecute() {
                super.onPreExecute()
                // The visibility guard keeps a task that starts after the screen was left from
                // touching its views.
                if (isVisible) {
                    binding.progressWheel.root.visibility = View.VISIBLE
                }
            }
        }.execute(url)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.settings.apply {
            defaultTextEncodingName = "UTF-8";
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        binding.progressWheel.root.visibility = View.GONE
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
        }

        // This runs after the client and settings are in place, so they already apply to the first
        // load.
        loadContent()
    }
}
