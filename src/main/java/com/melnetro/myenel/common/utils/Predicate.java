package com.melnetro.myenel.common.utils;

/**
 * Typed predicate: true keeps the item.
 */
public interface Predicate<T> {
    boolean apply(T item);
}
