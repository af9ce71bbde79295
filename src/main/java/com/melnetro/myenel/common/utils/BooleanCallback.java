/*
 * Callback interface that receives a single boolean result through accept.
 */
package com.melnetro.myenel.common.utils;

public interface BooleanCallback {
    void accept(boolean value);
}
