/*
 * Filters a typed list with an UntypedPredicate: the method reference adapts its apply for
 * CollectionUtils.filter, so each item is passed as a plain Object.
 */
package com.melnetro.myenel.common.utils;

import java.util.List;

/**
 * CollectionUtils.filter for an UntypedPredicate.
 */
public final class ListFilters {
    private ListFilters() {
    }

    public static <T> List<T> filter(List<T> items, UntypedPredicate predicate) {
        return CollectionUtils.filter(items, predicate::apply);
    }
}
