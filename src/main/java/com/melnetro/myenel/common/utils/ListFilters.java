package com.melnetro.myenel.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * ListUtils.filter for the untyped Predicate2.
 */
public final class ListFilters {
    private ListFilters() {
    }

    public static <T> List<T> filter(List<T> items, Predicate2 predicate) {
        List<T> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (T item : items) {
            if (predicate.apply(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
