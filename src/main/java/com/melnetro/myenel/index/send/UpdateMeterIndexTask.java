/*
 * Sends each meter reading of a batch to the server in turn and reports one overall outcome.
 * doInBackground uses only the first batch and stops at the first reading that fails or is not
 * accepted. It stores either that fault or a success marker in result, and onPostExecute then
 * passes it to onFault or onSuccess. Readings sent before a failure are not undone.
 */
package com.melnetro.myenel.index.send;

import android.os.AsyncTask;

import com.melnetro.myenel.common.service.ServiceOperation;
import com.melnetro.myenel.common.service.ServiceResult;
import com.melnetro.myenel.common.service.SoapInvoker;
import com.melnetro.myenel.common.service.requests.IRequestParameters;
import com.melnetro.myenel.common.service.requests.UpdateMeterIndexToSapRequest;
import com.melnetro.myenel.common.service.responses.ConsumptionPoint;
import com.melnetro.myenel.common.service.responses.Fault;
import com.melnetro.myenel.common.service.responses.UpdateMeterIndexToSapResponse;

import java.util.List;

import app.biometric2.ServiceSession;

public abstract class UpdateMeterIndexTask extends AsyncTask<IndexUpdateBatch, Void, Void> {

    private ServiceSession client;

    /**
     * Set only by setFault or setSuccess at the end of doInBackground, and read in handleResult.
     */
    private ServiceResult<UpdateIndexParams> result;

    public UpdateMeterIndexTask(ServiceSession client) {
        this.client = client;
    }

    private void setFault(ServiceResult result) {
        this.result = new ServiceResult<>();
        // A refused index (indexIsUpdated false) carries no fault of its own, so a plain one stands in.
        this.result.setFault(result.getFault() != null ? result.getFault() : new Fault());
    }

    private void setSuccess() {
        this.result = new ServiceResult<>();
        this.result.setData(new UpdateIndexParams(true));
    }

    /**
     * Builds the request from the location id and from the reading's meter size, series and new
     * index, and returns the call's result directly.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private ServiceResult<UpdateMeterIndexToSapResponse> updateIndex(ConsumptionPoint cPoint, MeterReading mReading) {
        UpdateMeterIndexToSapRequest request = new UpdateMeterIndexToSapRequest();
        request.idConsumptionLocation = cPoint.realmGet$idConsumptionLocation();
        request.measuredSize = mReading.getMeter().measuredSize;
        request.series = mReading.getMeter().series;
        request.newIndex = mReading.getNewIndex();
        SoapInvoker invoker = new SoapInvoker(client, ServiceOperation.UpdateMeterIndexToSap, request, UpdateMeterIndexToSapResponse.class);
        return invoker.execute();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Void doInBackground(IndexUpdateBatch... params) {
        List<MeterReading> readings = params[0].getReadings();
        ConsumptionPoint cPont = params[0].getConsumptionPoint();
        for (MeterReading mr : readings) {
            ServiceResult<UpdateMeterIndexToSapResponse> result = updateIndex(cPont, mr);
            // indexIsUpdated is read only after a successful call; an empty batch skips the loop
            // and counts as success.
            if (!result.isSuccessful() || !result.getResult().indexIsUpdated) {
                setFault(result);
                return null;
            }
        }
        setSuccess();
        return null;
    }

    /**
     * Runs on the main thread through onPostExecute.
     */
    protected void handleResult(Void result) {
        if (this.result.isSuccessful()) {
            onSuccess(this.result.getResult());
        } else {
            onFault(this.result.getFault());
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        handleResult(aVoid);
    }

    public abstract void onFault(Fault f);

    public abstract void onSuccess(UpdateIndexParams l);

    /**
     * Success marker handed to onSuccess; its private constructor means only this task creates
     * one.
     */
    public static class UpdateIndexParams implements IRequestParameters{
        private boolean success;

        private UpdateIndexParams(boolean isSuccess){
            success = isSuccess;
        }
    }
}
