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
     * On (the default), an expired session (HTTP 401) gets a new token from the kept credentials
     * and the call is made again, as SoapRequests recovers (TokenRecoveryFunction); where that
     * fails, MainActivity shows its session-expired dialog instead of handing on the fault. The
     * login turns it off for its own token request.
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
        ServiceResult<T> result = new SoapInvoker<>(session, operation, request, (Class<T>) responseClass).execute();
        if (handleAuthErrors && isSessionExpired(result.getFault())
                && SoapRequests.INSTANCE.fetchToken(session).toSingleDefault(true).onErrorReturnItem(false).blockingGet()) {
            result = new SoapInvoker<>(session, operation, request, (Class<T>) responseClass).execute();
        }
        return result;
    }

    private static boolean isSessionExpired(Fault fault) {
        return fault != null && fault.getException() instanceof HttpStatusException
                && ((HttpStatusException) fault.getException()).getStatusCode() == 401;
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
            if (handleAuthErrors && activity instanceof MainActivity && isSessionExpired(fault)) {
                ((MainActivity) activity).showSessionExpiredDialog();
                return;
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
