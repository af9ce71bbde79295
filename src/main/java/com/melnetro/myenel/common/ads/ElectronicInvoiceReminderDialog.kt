/*
 * Shows a dialog whose WebView renders the HTML passed in the "html_page" argument, with a cancel
 * button that dismisses it and an activate button that dismisses it and then calls
 * Navigator.openElectronicInvoice. A companion flag shared by all instances stops show() from
 * opening a second copy while one is up, and onDismiss clears it. shouldShowReminder only reads
 * ServiceSession values to decide whether the reminder is due. Tapped links are not loaded inside
 * the WebView: URLs containing "pdf" go to a PDF intent and other valid URLs to an ACTION_VIEW
 * intent.
 */
package com.melnetro.myenel.common.ads

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.common.utils.DimenUtils
import com.melnetro.myenel.debug.onClick
import app.binding.ActivationBinding as DialogElectronicInvoiceReminderBinding
import dialogs.LayoutDialogFragment
import java.util.Date
import app.navigation.Navigator
import ro.ppcenergy.myppc.R
import app.biometric2.ServiceSession

class ElectronicInvoiceReminderDialog : LayoutDialogFragment(R.layout.dialog_electronic_invoice_reminder) {
    private val binding by viewBinding(DialogElectronicInvoiceReminderBinding::bind)

    companion object {
        private val TAG = ElectronicInvoiceReminderDialog::class.java.simpleName
        // Shared by every instance of this dialog. It is set after super.show succeeds and cleared
        // in onDismiss.
        private var reminderShown = false

        fun isShown() = reminderShown
        // Due only when reminders are enabled, at least 14 days (14*24*60*60*1000 = 1,209,600,000
        // ms) have passed since the stored last-shown time, and fewer than 5 shows are counted.
        // Nothing stored is updated here.
        fun shouldShowReminder(storage: ServiceSession): Boolean {
            return storage.isReminderEnabled() &&
                    (Date().time - storage.getReminderLastShownTime() >= 14 * 24 * 60 * 60 * 1000L) &&
                    storage.getReminderShownCount() < 5
        }
    }

    override fun onResume() {
        // Sets the window height to half the screen height on every resume; for example, 1920 px
        // gives 960.
        dialog?.window?.attributes = dialog?.window?.attributes?.apply {
            height = (DimenUtils.screenHeight(context) * 0.5).toInt()
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the argument the WebView gets an empty document, and the null base URL leaves
        // relative links unresolved.
        val string = arguments?.getString("html_page") ?: ""
        binding.webView.loadDataWithBaseURL(null, string, "text/html", "UTF-8", null)
        binding.btnCancel.onClick { cancel() }
        binding.btnActivate.onClick { activate() }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Returns silently while any instance is flagged as showing, so this method puts at most
        // one reminder on screen.
        if (isShown()) return

        super.show(manager, tag)
        reminderShown = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The flag is cleared before super.onDismiss, so a later show() call is allowed again.
        reminderShown = false
        super.onDismiss(dialog)
    }

    override fun setupListeners() {
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The isVisible check keeps page events that arrive while the dialog is hidden
                // from touching the progress wheel.
                if (isVisible) binding.progressWheel.root.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (isVisible) binding.progressWheel.root.visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url
                // Returns true when an intent was started, so the WebView does not load the URL
                // itself.
                return url?.let {
                    when {
                        // "pdf" is matched anywhere in the URL and is tested first, so a valid
                        // https link whose text contains pdf opens as a PDF, not in a browser.
                        // Links that are neither fall through to false, and the WebView loads them
                        // itself.
                        it.toString().contains("pdf") -> { openPdf(it); true }
                        URLUtil.isValidUrl(it.toString()) -> { openInApp(it); true }
                        else -> false
                    }
                } ?: false
            }

            // This is the deprecated String overload of the same callback, and it uses the same
            // routing.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return url?.let {
                    val uri = Uri.parse(it)
                    when {
                        it.contains("pdf") -> { openPdf(uri); true }
                        URLUtil.isValidUrl(it) -> { openInApp(uri); true }
                        else -> false
                    }
                } ?: false
            }

            private fun openInApp(uri: Uri) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                startActivity(intent)
            }

            // Falls back to the Google Docs viewer when no PDF app can handle the link
            private fun openPdf(uri: Uri) {
                val intent = Intent(Intent.ACTION_VIEW)
                try {
                    intent.setDataAndType(uri, "application/pdf")
                    // Any exception thrown here, for example when no app handles application/pdf,
                    // sends the same link to the viewer URL below.
                    startActivity(intent)
                } catch (e: Exception) {
                    intent.setDataAndType(Uri.parse("https://docs.google.com/gview?embedded=true&url=$uri"), "text/html")
                    startActivity(intent)
                }
            }
        }
    }

    private fun activate() {
        // Dismissing first clears the shown flag before the electronic invoice screen is opened
        // from the host activity.
        dismiss()
        Navigator.openElectronicInvoice(activity)
    }

    private fun cancel() {
        dismiss()
    }
}
