/*
 * Background service that downloads one invoice PDF from a URL into the app's external Downloads
 * folder and reports progress through notifications. start packs the invoice id and URL into an
 * Intent. onHandleIntent names the file factura_<id>.pdf, shows a downloading notice and streams
 * the URL into the file. It then shows a completion notice, or an error if the file or the
 * download fails. The notification helpers come from PdfDownloadService and are keyed by invoice
 * id.
 */
package com.melnetro.myenel.payments.invoices

import android.content.Context
import android.content.Intent
import android.os.Environment
import com.melnetro.myenel.payments.PdfDownloadService
import java.io.File
import java.net.URL
import kotlin.io.copyTo
import kotlin.io.use

class DownloadInvoiceXService : PdfDownloadService("DownloadInvoiceXService") {

    companion object Launcher {
        fun start(context: Context, invoiceId: String, url: String) {
            Intent(context, DownloadInvoiceXService::class.java).apply {
                putExtra("id_invoice", invoiceId)
                putExtra("url_invoice", url)
                context.startService(this)
            }
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            // Both extras must be present; start always sets them, and a missing one throws here,
            // outside the try block.
            val invoiceId = intent.getStringExtra("id_invoice")!!
            val title = "factura_$invoiceId"
            val invoiceUrl = intent.getStringExtra("url_invoice")!!
            createInvoiceFile(title)?.let {
                showDownloading(title, invoiceId)
                try {
                    downloadTo(invoiceUrl, it)
                    cancelNotification(invoiceId)
                    showDownloadComplete(it, invoiceId)
                } catch (ex: Exception) {
                    showError(invoiceId)
                }
            } ?: showError(invoiceId)
        }
    }

    private fun createInvoiceFile(title: String): File? {
        val path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (path != null) {
            if (!path.exists()) {
                if (!path.mkdir()) {
                    return null
                }
            }
        }

        return File(path, "$title.pdf").apply {
            if (!exists()) {
            }
        }
    }

    private fun downloadTo(pdfUrl: String, output: File) {
        val url = URL(pdfUrl)
        // use closes both streams even when copyTo throws, and that exception reaches the catch in
        // onHandleIntent, which shows an error.
        url.openStream().use { input ->
            output.outputStream().use { output ->
                input.copyTo(output)
            }
        }
    }
}
