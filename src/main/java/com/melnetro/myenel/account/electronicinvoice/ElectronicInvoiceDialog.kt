/*
 * Shows an agreement dialog whose message highlights the terms text, and reports the user's choice
 * through a Listener. Accepting first dismisses the dialog and then waits for a network
 * connection, with a retry dialog in between. Declining dismisses it and reports at once. A
 * storage permission request runs when the view is created. Local broadcasts from
 * DownloadPdfService control a progress wheel and load the downloaded PDF into the view. The
 * receiver is registered in onResume and removed in onPause, so those updates reach the dialog
 * only while it is resumed.
 */
package com.melnetro.myenel.account.electronicinvoice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import by.kirich1409.viewbindingdelegate.viewBinding
import dialogs.LayoutDialogFragment
import com.melnetro.myenel.account.consents.DownloadPdfService
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.debug.onClick
import app.binding.PdfDialogBinding as DialogElectronicInvoiceAgreementBinding
import ro.ppcenergy.myppc.R

class ElectronicInvoiceDialog : LayoutDialogFragment(R.layout.dialog_electronic_invoice_agreement) {

    /**
     * onAccept fires only once a network is available, and onDecline fires right after dismissal.
     */
    interface Listener {
        fun onAccept()

        fun onDecline()
    }

    private val binding by viewBinding(DialogElectronicInvoiceAgreementBinding::bind)
    /**
     * The listener lives only in this field and not in arguments, so a recreated dialog has none
     * until setListener is called again.
     */
    private var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it is in place before the dialog window is built.
        setStyle(R.style.DialogSlideAnim, R.style.DialogTheme_Big)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            btnAccept.onClick { acceptTerms() }
            btnDecline.onClick { declineTerms() }
            // The app name is used only when the dialog has no arguments bundle at all.
            tvTitle.text = getString(arguments?.getInt(ARG_TITLE_ID) ?: R.string.app_name)
            val termsStr = getString(R.string.terms_and_conditions)
            // The message resource is a format string that receives the terms text as its
            // argument.
            val messageStr = getString(arguments?.getInt(ARG_MESSAGE_ID) ?: -1, termsStr)
            val spannableTerms = SpannableStringBuilder(messageStr)
            val accentColor = resources.getColor(R.color.account)
            val symIndex = messageStr.indexOf(termsStr)
            val symLength = messageStr.length
            spannableTerms.setSpan(ForegroundColorSpan(accentColor), symIndex, symLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannableTerms.setSpan(
                ColoredLinkSpan(accentColor),
                symIndex,
                symLength,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // Without LinkMovementMethod the ClickableSpan would receive no touches.
            tvMessage.movementMethod = LinkMovementMethod.getInstance()
            tvMessage.setText(spannableTerms, TextView.BufferType.SPANNABLE)
            // The progress wheel stays hidden until a download-start broadcast arrives.
            progressWheel.root.visibility = View.GONE
            StoragePermissionHelper.requestStoragePermission(this@ElectronicInvoiceDialog)
        }
    }

    // Without a connection, offers a retry dialog that runs the acceptance again.
    private fun acceptTerms() {
        // The dialog is dismissed before the network check, so a retry repeats the check with the
        // activity captured here while the dialog is already closed. The listener is still held,
        // so onAccept can still be delivered.
        val host = activity
        dismiss()
        fun tryAccept() {
            if (!NetworkUtils.isNetworkAvailable(host))
                DialogUtils.showNoInternetDialog(
                    host,
                    R.style.DialogTheme_Alert_Account
                ) { _, _ -> tryAccept() }
            else
                listener?.onAccept()
        }
        tryAccept()
    }

    private fun declineTerms() {
        // The dialog closes before the listener is told, the same order as on accept.
        dismiss()
        listener?.onDecline()
    }

    fun downloadTermsPdf() {
        // The download address is built from a system property, or its built-in default, followed
        // by the terms path.
        DownloadPdfService.start(activity, System.getProperty("myppc.portal.url", "https://portal.example") + "/tc")
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun showStorageDeniedToast() {
        Toast.makeText(activity, R.string.permission_write_external_storage_denied, Toast.LENGTH_SHORT).show()
    }

    fun showStorageNeverAskAgainToast() {
        Toast.makeText(activity, R.string.permission_write_external_storage_never_ask_again, Toast.LENGTH_SHORT).show()
    }

    override fun onPause() {
        // Unregistering pairs with the registration in onResume, so no broadcast touches the
        // binding while the dialog is paused.
        activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(downloadReceiver) }
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded to the helper together with this dialog, so it can
        // react to a grant or a denial.
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onResume() {
        activity?.let { c ->
            val filter = IntentFilter().apply {
                // These three action strings must match the cases in downloadReceiver exactly, or
                // the broadcasts will not be handled.
                addAction("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_START")
                addAction("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_ERROR")
                addAction("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_COMPLETE")
            }
            LocalBroadcastManager.getInstance(c).registerReceiver(downloadReceiver, filter)
        }
        super.onResume()
    }

    /**
     * The receiver uses binding, which is valid only while the view exists; the resume-to-pause
     * window keeps its use inside that span.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_START" ->
                    binding.progressWheel.root.visibility = View.VISIBLE
                "com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_ERROR" ->
                    binding.progressWheel.root.visibility = View.GONE
                "com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_COMPLETE" -> {
                    binding.progressWheel.root.visibility = View.GONE
                    // If the filePath extra is missing, an empty path is passed to the PDF view.
                    binding.pdfView.fromFile(intent.getStringExtra("filePath").orEmpty()).show()
                }
            }
        }
    }

    private class ColoredLinkSpan(private val color: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            // The span only styles the text; clicks do nothing.
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // The colour and underline are applied when the span is drawn, so the terms text looks
            // like a link.
            ds.color = color
            ds.isUnderlineText = true
        }
    }

    companion object {
        /**
         * The simple class name gives callers a fixed tag for showing or finding this dialog.
         */
        val TAG: String = ElectronicInvoiceDialog::class.java.simpleName
        private const val ARG_TITLE_ID = "titleId"
        private const val ARG_MESSAGE_ID = "messageId"

        /**
         * Both resource ids go into arguments, so they survive when the fragment is recreated.
         */
        fun newInstance(@StringRes titleId: Int, @StringRes messageId: Int): ElectronicInvoiceDialog {
            val args = Bundle().apply {
                putInt(ARG_TITLE_ID, titleId)
                putInt(ARG_MESSAGE_ID, messageId)
            }
            return ElectronicInvoiceDialog().apply {
                arguments = args
            }
        }
    }
}
