package com.melnetro.myenel.common.utils;

import java.util.List;

/**
 * CollectionUtils.filter for the untyped Predicate2.
 */
public final class ListFilters {
    private ListFilters() {
    }

    public static <T> List<T> filter(List<T> items, Predicate2 predicate) {
        return CollectionUtils.filter(items, predicate::apply);
    }
}
