package com.melnetro.myenel.common.service;

import com.melnetro.myenel.common.service.responses.Fault;

/**
 * The outcome of a SOAP call: the parsed response (null for Void operations) or the fault.
 */
public class ServiceResult<T> {

    private T data;

    private Fault fault;

    public ServiceResult() {
    }

    public T getData() {
        return data;
    }

    public T getResult() {
        return data;
    }

    public T getResponse() {
        return data;
    }

    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        this.data = (T) data;
    }

    public Fault getFault() {
        return fault;
    }

    public Fault getError() {
        return fault;
    }

    public void setFault(Fault fault) {
        this.fault = fault;
    }

    /**
     * True when no fault was set.
     */
    public boolean isSuccess() {
        return fault == null;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }
}
