package com.melnetro.myenel.common.utils;

/**
 * Untyped predicate, so implementations must cast the argument themselves.
 */
public interface Predicate2 {
    public boolean apply(Object o);
}
