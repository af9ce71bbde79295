/*
 * Shows a PDF that DownloadPdfService downloads from the url argument. On view creation the
 * fragment hides the progress wheel and passes itself to
 * PdfFragmentPermissionsDispatcher.downloadPdfWithPermissionCheck, and downloadPdf starts the
 * service with the url. While the fragment is resumed, a local broadcast receiver turns the
 * service's start, error and complete actions into progress-wheel changes. On completion it also
 * opens the downloaded file in the PDF view. The receiver is registered in onResume and
 * unregistered in onPause, so broadcasts sent while paused are not seen.
 */
package app.consents.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsEvent
import app.binding.PdfBinding
import app.events.ScreenName
import app.ui.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.account.consents.DownloadPdfService
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.main.getMainActivity
import com.squareup.otto.Bus
import javax.inject.Inject
import ro.ppcenergy.myppc.R

class PdfFragment : BaseFragment(R.layout.fragment_pdf) {
    @Inject
    internal lateinit var eventBus: Bus

    private val binding: PdfBinding by viewBinding(PdfBinding::bind)

    /**
     * Each action maps to one state: start shows the wheel, error hides it, and complete hides it
     * and loads the file named by the filePath extra. A missing extra passes an empty path, and
     * other actions are ignored.
     */
    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_START" == action) {
                binding.progressWheel.root.visibility = View.VISIBLE
            } else if ("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_ERROR" == action) {
                binding.progressWheel.root.visibility = View.GONE
            } else if ("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_COMPLETE" == action) {
                binding.progressWheel.root.visibility = View.GONE
                binding.pdfView.fromFile(intent.getStringExtra("filePath") ?: "")
                    .show()
            }
        }
    }

    /**
     * Null when the fragment has no arguments or no url entry; downloadPdf passes that value to
     * the service unchanged.
     */
    private val pdfUrl: String?
        get() {
            val arguments = arguments
            return arguments?.getString("url")
        }

    fun downloadPdf() {
        DownloadPdfService.start(activity, pdfUrl)
    }

    /**
     * Both toast methods only show a short message, and neither starts the download again.
     */
    fun showPermissionDenied() {
        Toast.makeText(activity, R.string.permission_write_external_storage_denied, Toast.LENGTH_SHORT).show()
    }

    fun showPermissionNeverAskAgain() {
        Toast.makeText(activity, R.string.permission_write_external_storage_never_ask_again, Toast.LENGTH_SHORT).show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent().inject(this)
    }

    override fun onPause() {
        // Unregistering happens before super.onPause, mirroring onResume, which registers before
        // super.onResume.
        activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(downloadReceiver) }
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so PdfFragmentPermissionsDispatcher can act on the permission answer.
        PdfFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onResume() {
        // Without a MainActivity the method returns here, before the receiver is registered.
        val mainActivity: MainActivity = getMainActivity() ?: return

        // The filter lists the same three actions the receiver checks, so no other local broadcast
        // reaches it.
        with(IntentFilter()) {
            addAction("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_START")
            addAction("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_ERROR")
            addAction("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_COMPLETE")
            LocalBroadcastManager.getInstance(mainActivity).registerReceiver(downloadReceiver, this)
        }

        super.onResume()
        val defaultTitle = getString(R.string.terms_and_conditions)
        // Example: newInstance(url, null) stores no title key, so getString yields the empty
        // default and the screen shows the terms and conditions title. An empty title string
        // behaves the same way.
        val argTitle = arguments?.getString("title", "")
        val title = if (argTitle.isNullOrEmpty()) defaultTitle else argTitle
        mainActivity.apply {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleText(true, title)
            applyHeaderStyle()
        }
        // Logged on every resume, so returning to this screen logs the event again.
        analytics.logEvent(AnalyticsEvent(ScreenName.TERMS.value))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progressWheel.root.visibility = View.GONE
        PdfFragmentPermissionsDispatcher.downloadPdfWithPermissionCheck(this)
    }

    companion object PdfFragmentFactory {
        val TAG = PdfFragment::class.java.simpleName
        /**
         * The url is always stored; the title is stored only when it is non-null.
         */
        fun newInstance(url: String, title: String?): PdfFragment {
            return PdfFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                    title?.let { putString("title", it) }
                }
            }
        }

    }
}
