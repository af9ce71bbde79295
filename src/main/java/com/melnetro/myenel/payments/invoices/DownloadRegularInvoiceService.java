/*
 * Downloads one invoice PDF in the background. start packs the invoice and FileNet ids into an
 * intent, and onHandleIntent reads them back, shows a progress notification, fetches the document
 * through a SOAP call, and then either saves it as a PDF or reports the failure. Notification
 * handling and saving come from PdfDownloadService, and every notification is keyed by the invoice
 * id.
 */
package com.melnetro.myenel.payments.invoices;

import android.content.Context;
import android.content.Intent;

import com.melnetro.myenel.common.service.ServiceOperation;
import com.melnetro.myenel.common.service.ServiceResult;
import com.melnetro.myenel.common.service.SoapInvoker;
import com.melnetro.myenel.common.service.requests.InvoiceRequest;
import com.melnetro.myenel.common.service.responses.InvoiceResponse;
import com.melnetro.myenel.payments.PdfDownloadService;

import java.io.File;

public final class DownloadRegularInvoiceService extends PdfDownloadService {

    public static final String SERVICE_NAME = "DownloadRegularInvoiceService";

    /**
     * The extra keys written here must match the ones read in onHandleIntent exactly, including
     * if_filenet.
     */
    public static void start(Context context, String invoiceId, String fileNetId) {
        Intent intent = new Intent(context, DownloadRegularInvoiceService.class);
        intent.putExtra("id_invoice", invoiceId);
        intent.putExtra("if_filenet", fileNetId);
        context.startService(intent);
    }

    public DownloadRegularInvoiceService() {
        super(SERVICE_NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if(intent == null) return;

        InvoiceRequest request = new InvoiceRequest();
        request.idInvoice = intent.getStringExtra("id_invoice");
        request.idFilenet = intent.getStringExtra("if_filenet");

        String filename = "Factura " + request.idInvoice;
        showDownloading(filename, request.idInvoice);

        ServiceResult response = new SoapInvoker(client, ServiceOperation.Invoice, request, InvoiceResponse.class).execute();

        // The progress notification is removed before either outcome is shown, so the result
        // replaces it under the same invoice id.
        cancelNotification(request.idInvoice);

        if(response.isSuccess()) {
            InvoiceResponse responseBody = (InvoiceResponse) response.getData();
            // A null file means the call succeeded but saving failed, which gets the generic error
            // rather than the server error below.
            File file = savePdf(filename, responseBody.invoice);
            if(file != null) showDownloadComplete(file, request.idInvoice);
            else {
                showError(request.idInvoice);
            }
        } else {
            showServerError(request.idInvoice);
        }
    }
}
