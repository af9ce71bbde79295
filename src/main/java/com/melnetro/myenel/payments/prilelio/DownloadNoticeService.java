/*
 * Downloads one notice PDF in the background, the same way the regular invoice service does. start
 * passes the notice and FileNet ids as intent extras, and onHandleIntent fetches the document with
 * the GetNoticePdf SOAP operation, then saves it or reports a failure. Every notification for one
 * download is keyed by the notice id, so progress, completion and errors replace one another.
 */
package com.melnetro.myenel.payments.prilelio;

import android.content.Context;
import android.content.Intent;

import com.melnetro.myenel.common.service.ServiceOperation;
import com.melnetro.myenel.common.service.ServiceResult;
import com.melnetro.myenel.common.service.SoapInvoker;
import com.melnetro.myenel.common.service.requests.GetNoticePdfRequest;
import com.melnetro.myenel.common.service.responses.GetNoticePdfResponse;
import com.melnetro.myenel.payments.PdfDownloadService;

import java.io.File;

public final class DownloadNoticeService extends PdfDownloadService {

    public static final String SERVICE_NAME = "DownloadNoticeService";

    /**
     * These extra keys must match the ones read back in onHandleIntent.
     */
    public static void start(Context context, String noticeId, String fileNetId) {
        Intent intent = new Intent(context, DownloadNoticeService.class);
        intent.putExtra("id_notice", noticeId);
        intent.putExtra("id_filenet", fileNetId);
        context.startService(intent);
    }

    public DownloadNoticeService() {
        super(SERVICE_NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if(intent == null) return;

        GetNoticePdfRequest request = new GetNoticePdfRequest();

        request.propdec_id = intent.getStringExtra("id_notice");
        request.idFilenet = intent.getStringExtra("id_filenet");

        // The file name is built from the id; for example, notice id 123 is passed to savePdf as
        // preaviz_123.
        String filename = "preaviz_" + request.propdec_id;
        showDownloading(filename, request.propdec_id);

        ServiceResult response = new SoapInvoker(client, ServiceOperation.GetNoticePdf, request, GetNoticePdfResponse.class).execute();

        // The progress notification is removed on both paths before the outcome is shown.
        cancelNotification(request.propdec_id);

        if(response.isSuccess()) {
            GetNoticePdfResponse responseBody = (GetNoticePdfResponse) response.getData();
            File file = savePdf(filename, responseBody.pdf_report);
            // A null file means the response arrived but could not be saved, which is reported
            // with the generic error rather than the server one.
            if(file != null) showDownloadComplete(file, request.propdec_id);
            else {
                showError(request.propdec_id);
            }
        } else {
            showServerError(request.propdec_id);
        }
    }
}
