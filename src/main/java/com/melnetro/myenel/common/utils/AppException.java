/*
 * Declares a checked exception that carries no message or cause of its own.
 */
package com.melnetro.myenel.common.utils;

public final class AppException extends Exception {

    public AppException() {
    }

}
