package com.melnetro.myenel.common.service;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.melnetro.myenel.common.service.requests.IRequestParameters;
import com.melnetro.myenel.common.service.responses.Fault;
import com.melnetro.myenel.main.MainActivity;

import app.biometric2.ServiceSession;

/**
 * Runs one SOAP operation with SoapInvoker off the main thread and delivers the outcome on the
 * main thread. Subclasses override the callback spelling they use: on success onSuccess,
 * handleSuccess, onResult, onResponse and handleResult all receive the parsed response (null for
 * Void); on a fault onFault, onFailure, onError and handleFault all receive the Fault.
 */
public class ServiceRequestTask<T> extends AsyncTask<Void, Void, ServiceResult<T>> {

    private final FragmentActivity activity;
    private final ServiceSession session;
    private final ServiceOperation operation;
    private final IRequestParameters request;
    private final Class<?> responseClass;

    /**
     * On (the default), a fault for an expired session (HTTP 401) also shows MainActivity's
     * session-expired dialog; the login turns it off for its own token request.
     */
    public boolean handleAuthErrors = true;

    public ServiceRequestTask(FragmentActivity activity, ServiceSession session, ServiceOperation operation,
                              IRequestParameters request, Class<?> responseClass) {
        this.activity = activity;
        this.session = session;
        this.operation = operation;
        this.request = request;
        this.responseClass = responseClass;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected ServiceResult<T> doInBackground(Void... voids) {
        return new SoapInvoker<>(session, operation, request, (Class<T>) responseClass).execute();
    }

    @Override
    protected void onPostExecute(ServiceResult<T> result) {
        if (result.isSuccess()) {
            T data = result.getData();
            onSuccess(data);
            handleSuccess(data);
            onResult(data);
            onResponse(data);
            handleResult(data);
        } else {
            Fault fault = result.getFault();
            if (handleAuthErrors && activity instanceof MainActivity && fault != null
                    && fault.getException() instanceof HttpStatusException
                    && ((HttpStatusException) fault.getException()).getStatusCode() == 401) {
                ((MainActivity) activity).showSessionExpiredDialog();
            }
            onFault(fault);
            onFailure(fault);
            onError(fault);
            handleFault(fault);
        }
    }

    public void onSuccess(T result) {
    }

    public void handleSuccess(T result) {
    }

    public void onResult(T result) {
    }

    public void onResponse(T result) {
    }

    public void handleResult(T result) {
    }

    public void onFault(Fault fault) {
    }

    public void onFailure(Fault fault) {
    }

    public void onError(Fault fault) {
    }

    public void handleFault(Fault fault) {
    }
}
