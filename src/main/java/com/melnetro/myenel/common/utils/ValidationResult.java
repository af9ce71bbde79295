/*
 * Carries a validator's outcome: the checked value, whether it passed and a message. A new
 * instance starts invalid with a null message, and isSuccess reports the same flag as isValid.
 */
package com.melnetro.myenel.common.utils;

public class ValidationResult {
    private Object value;
    private String message;
    private boolean valid;

    public String getMessage() {
        return message;
    }

    public boolean isValid() {
        return valid;
    }

    /** isValid under the other name callers use. */
    public boolean isSuccess() {
        return valid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
