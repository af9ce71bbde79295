/*
 * Checks in the background whether a consumption location is in its interval and, when it is not,
 * fetches the explanatory message. doInBackground passes its first parameter, the location id, to
 * checkConsumptionLocation. That method makes one or two service calls and builds the outcome in
 * the result field rather than returning it, so the String result is always null. onPostExecute
 * then hands that field to onFault or onSuccess, which subclasses implement.
 */
package com.melnetro.myenel.index.send;

import android.os.AsyncTask;

import com.melnetro.myenel.common.service.ServiceOperation;
import com.melnetro.myenel.common.service.ServiceResult;
import com.melnetro.myenel.common.service.SoapInvoker;
import com.melnetro.myenel.common.service.requests.IsConsumptionLocationInIntervalRequest;
import com.melnetro.myenel.common.service.requests.MessageIsConsumptionLocationInIntervalRequest;
import com.melnetro.myenel.common.service.responses.Fault;
import com.melnetro.myenel.common.service.responses.IsConsumptionLocationInIntervalResponse;
import com.melnetro.myenel.common.service.responses.MessageIsConsumptionLocationInIntervalResponse;

import app.biometric2.ServiceSession;

public abstract class ConsumptionLocationCheckTask extends AsyncTask<String, Object, String> {

    private final ServiceSession client;
    /**
     * Written on the background thread by checkConsumptionLocation and read in handleResult once
     * the task finishes.
     */
    private CheckResult result;


    public ConsumptionLocationCheckTask(ServiceSession session) {
        client = session;
    }

    protected String checkConsumptionLocation(String... params) {
        IsConsumptionLocationInIntervalRequest request = new IsConsumptionLocationInIntervalRequest();
        request.idConsumptionLocation = params[0];
        SoapInvoker invoker = new SoapInvoker<IsConsumptionLocationInIntervalResponse>(client, ServiceOperation.IsConsumptionLocationInInterval,
                request, IsConsumptionLocationInIntervalResponse.class);
        ServiceResult<IsConsumptionLocationInIntervalResponse> result1 = invoker.execute();
        // The wrapper copies the first call's data or fault, so a failed first call ends here with
        // that fault and no second call.
        result = CheckResult.resultOf(result1);
        if (result1.isSuccessful()) {
            // A successful call with no response body leaves inInterval false and message null,
            // and no message call is made.
            if (result1.getResult() != null) {
                result.inInterval = result1.getResult().isInInterval;
                if (result.inInterval) return null;
                else {
                    MessageIsConsumptionLocationInIntervalRequest messageResult = new MessageIsConsumptionLocationInIntervalRequest();
                    messageResult.idConsumptionLocation = params[0];
                    SoapInvoker inter = new SoapInvoker<MessageIsConsumptionLocationInIntervalResponse>(client, ServiceOperation
                            .MessageIsConsumptionLocationInInterval, messageResult, MessageIsConsumptionLocationInIntervalResponse.class);
                    ServiceResult<MessageIsConsumptionLocationInIntervalResponse> mResult = inter.execute();
                    // A failed message call records its fault on the result, over the first call's
                    // data, so handleResult can report it.
                    if (!mResult.isSuccessful()) {
                        this.result.setFault(mResult.getFault());
                        return null;
                    } else {
                        // An empty message response leaves message null.
                        if (mResult.getResult() != null) result.message = mResult.getResult().message;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected String doInBackground(String[] objects) {
        return checkConsumptionLocation(objects);
    }

    /**
     * Runs on the main thread through onPostExecute and routes by the stored result, not by its
     * argument, which is always null.
     */
    protected void handleResult(String result) {
        super.onPostExecute(result);
        if (!this.result.isSuccessful()) {
            onFault(this.result.getFault());
        } else {
            onSuccess(this.result);
        }
    }

    @Override
    protected void onPostExecute(String s) {
        handleResult(s);
    }

    protected static class CheckResult extends ServiceResult {
        public String message;
        public boolean inInterval;

        static CheckResult resultOf(ServiceResult result) {
                return buildFrom(result);
        }

        /**
         * Copies either the data or the fault of the given result, never both; the in-interval
         * flag and the message start as false and null and are filled in afterwards.
         */
        @SuppressWarnings({"unchecked, rawtype"})
        private static CheckResult buildFrom(ServiceResult result) {
            CheckResult returnResult = new CheckResult();
            if (result.isSuccessful()) {
                returnResult.setData(result.getResult());
            } else {
                returnResult.setFault(result.getFault());
            }
            return returnResult;
        }
    }

    public abstract void onFault(Fault fault);

    public abstract void onSuccess(CheckResult result);
}
