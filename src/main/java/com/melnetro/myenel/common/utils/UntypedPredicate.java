/*
 * Declares a test over an arbitrary Object; each implementation decides what true means.
 */
package com.melnetro.myenel.common.utils;

public interface UntypedPredicate {
    public boolean apply(Object o);
}
