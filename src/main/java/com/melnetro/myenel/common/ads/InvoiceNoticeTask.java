/*
 * Calls the electronic invoice list service and, when an invoice has both CFE and FSMS delivery
 * off, downloads a notice text to show. fetch stores the call outcome in a NoticeResult field.
 * After that, onPostExecute passes through deliverResult, which calls the parent's onPostExecute
 * and then picks onSuccess or onFailure. Only a successful call with a non-empty notice counts as
 * success. So a failed call, an account with no such invoice, or an empty download all reach
 * onFailure.
 */
package com.melnetro.myenel.common.ads;

import com.melnetro.myenel.common.service.ServiceOperation;
import com.melnetro.myenel.common.service.ServiceResult;
import com.melnetro.myenel.common.service.SoapInvoker;
import com.melnetro.myenel.common.service.requests.EmptyRequest;
import com.melnetro.myenel.common.service.responses.ElectronicInvoice;
import com.melnetro.myenel.common.service.responses.ElectronicInvoiceResponse;
import com.melnetro.myenel.common.service.responses.Fault;

import ui.TextFetchTask;

import app.biometric2.ServiceSession;

import java.util.List;

public abstract class InvoiceNoticeTask extends TextFetchTask {

    /**
     * Session handed to each SoapInvoker built in fetch.
     */
    private ServiceSession serviceClient;
    
    /**
     * Written by fetch and read by deliverResult, so fetch must run first or deliverResult
     * dereferences null.
     */
    private NoticeResult result;

    public InvoiceNoticeTask(ServiceSession client) {
        serviceClient = client;
    }

    /**
     * Carries either the call's data or its fault, plus content, which is set only when the notice
     * text was downloaded.
     */
    public static class NoticeResult extends ServiceResult {
        public String content;

        protected NoticeResult() {
            super();
        }

        static NoticeResult of(ServiceResult result) {
            return fromResponse(result);
        }

        private static NoticeResult fromResponse(ServiceResult result) {
            NoticeResult o = new NoticeResult();
            // Copies data on success and the fault otherwise, never both.
            if (result.isSuccess()) {
                o.setData(result.getData());
            } else {
                o.setFault(result.getFault());
            }
            return o;
        }

        // Only successful when a notice text was actually loaded.
        @Override
        public boolean isSuccess() {
            return super.isSuccess() && (content != null) && !content.isEmpty();
        }
    }

    /**
     * The uris argument is ignored. The outcome goes through the result field, not the return
     * value.
     */
    @Override
    protected String fetch(String... uris) {
        ServiceOperation operation = ServiceOperation.ElectronicInvoiceList;
        SoapInvoker service = new SoapInvoker(serviceClient, operation, new EmptyRequest(), ElectronicInvoiceResponse.class);
        ServiceResult result = service.execute();
        NoticeResult o = NoticeResult.of(result);
        this.result = o;
        if (result.isSuccess()) {
            // This cast holds because the invoker was given ElectronicInvoiceResponse.class.
            ElectronicInvoiceResponse invoiceResponse = (ElectronicInvoiceResponse) result.getData();
            // Example: invoices flagged (CFE on, FSMS off) and (both off) trigger the download on
            // the second one.
            if (hasDisabledInvoice(invoiceResponse.getElectronicInvoices())) {
                // The notice URL can be overridden with the myppc.notice.url system property.
                String content = super.fetch(System.getProperty("myppc.notice.url", "https://www.provider.example/wp-content/uploads/informare.json"));
                o.content = content;
            }
        }
        return null;
    }
    
    // True when some invoice has neither CFE nor FSMS delivery enabled.
    private boolean hasDisabledInvoice(List<ElectronicInvoice> invoices) {
        for (ElectronicInvoice invoice: invoices) {
            if (!invoice.CFE_enabled && !invoice.FSMS_enabled) return true;
        }
        // An empty list returns false, so no notice is fetched and the result is not a success.
        return false;
    }

    public abstract void onSuccess(NoticeResult result);

    public abstract void onFailure(Fault result);

    /**
     * Content is only forwarded to the parent. Dispatch depends solely on the stored result.
     */
    protected void deliverResult(String content) {
        super.onPostExecute(content);
        if (result.isSuccess()) {
            onSuccess(result);
        } else {
            onFailure(result.getFault());
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The params are copied into a String[]: execute() called without arguments passes an
        // Object[], which a plain cast would reject.
        return fetch(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object s) {
        // fetch returns null, so s is null here, and the cast still succeeds.
        deliverResult((String) s);
    }
}
