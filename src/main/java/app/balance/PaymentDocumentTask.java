/*
 * Submits a payment off the main thread in two steps. First it sends one SOAP request per document
 * of each claim group, recording that document's selection. Then it sends a request that creates
 * the payment document for the payment id. The first failed call stops the sequence, and the
 * outcome of the last call made is kept in the result field. After the background work ends, that
 * field alone decides whether the subclass's onSuccess or onFailure runs on the main thread.
 */
package app.balance;

import invoices.ClaimsLoadState;

import android.os.AsyncTask;

import com.melnetro.myenel.common.service.ServiceOperation;
import com.melnetro.myenel.common.service.ServiceResult;
import com.melnetro.myenel.common.service.SoapInvoker;
import com.melnetro.myenel.common.service.requests.CreatePaymentDocumentRequest;
import com.melnetro.myenel.common.service.requests.OnlinePaymentsDocumentRequest;
import com.melnetro.myenel.common.service.responses.CreatePaymentDocumentResponse;
import com.melnetro.myenel.common.service.responses.DocumentCL;
import com.melnetro.myenel.common.service.responses.Fault;

import java.util.List;

import app.biometric2.ServiceSession;

/**
 * Subclasses supply the two callbacks; every request the task sends uses the same ServiceSession.
 */
public abstract class PaymentDocumentTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Wraps a service outcome; paymentDocumentId stays 0 unless the create call succeeds and
     * submitPayment copies the id in.
     */
    public static class PaymentResult extends ServiceResult {
        public long paymentDocumentId;

        /**
         * Copies either the data or the fault from the source, so the copy reports the same
         * success state.
         */
        public static PaymentResult fromResult(ServiceResult result) {
            PaymentResult payment = new PaymentResult();
            if (result.isSuccess()) {
                payment.setData(result.getResult());
            } else {
                payment.setFault(result.getFault());
            }
            return payment;
        }
    }

    private ServiceSession service;
    private int paymentId;
    private List documents;
    private PaymentResult result;

    public PaymentDocumentTask(ServiceSession service, int paymentId, List documents) {
        this.service = service;
        this.paymentId = paymentId;
        this.documents = documents;
    }

    private ServiceResult requestOnlineDocument(DocumentCL document) {
        OnlinePaymentsDocumentRequest req = new OnlinePaymentsDocumentRequest();
        req.documentId = document.documentId;
        req.select = document.selected;
        // Void.class is the response type because only the success or fault of this call is used.
        ServiceResult result = new SoapInvoker(service, ServiceOperation.OnlinePaymentsDocument, req, Void.class).execute();
        return result;
    }

    private ServiceResult createPaymentDocument(long paymentId) {
        CreatePaymentDocumentRequest createPaymentDocumentRequest = new CreatePaymentDocumentRequest(paymentId);
        ServiceResult response = new SoapInvoker(service, ServiceOperation.CreatePaymentDocument, createPaymentDocumentRequest, CreatePaymentDocumentResponse.class).execute();
        return response;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return submitPayment(voids);
    }

    protected Boolean submitPayment(Void... voids) {
        // Returns before any request is sent and leaves result null, so deliverResult reports
        // failure with a new empty Fault.
        if (documents == null || documents.size() == 0) {
            return false;
        }

        // Each element of documents is a ClaimsLoadState holding DocumentCL items; one failed
        // request ends the task at once, so the requests already sent stay sent and the payment
        // document is never created.
        for (ClaimsLoadState claim : (List<ClaimsLoadState>) documents)
            for (DocumentCL doc : (List<DocumentCL>) claim.getDocuments()) {
                ServiceResult result = requestOnlineDocument(doc);
                this.result = PaymentResult.fromResult(result);
                if (!this.result.isSuccess()) {
                    return false;
                }
            }

        // The int payment id is widened to long for the request.
        ServiceResult response = createPaymentDocument(paymentId);
        this.result = PaymentResult.fromResult(response);
        if (response.isSuccess()){
            this.result.paymentDocumentId = ((CreatePaymentDocumentResponse)response.getResult()).idPaymentDocument;
        }

        return response.isSuccess();
    }

    protected void deliverResult(Boolean success) {
        super.onPostExecute(success);

        // The stored result, not the success argument, picks the callback; a null result, from an
        // empty document list, goes to onFailure.
        if (result != null && result.isSuccess()) {
            onSuccess(result);
        } else {
            onFailure(result != null ? result.getFault() : new Fault());
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // AsyncTask calls this on the main thread, so both callbacks run there.
        deliverResult(success);
    }

    public abstract void onSuccess(PaymentResult paymentNumber);

    public abstract void onFailure(Fault fault);
}
