package com.melnetro.myenel.common.utils;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /**
     * A new list of the items the predicate keeps, in their order. A null list gives an empty one.
     */
    public static <T> List<T> filter(List<T> items, Predicate<T> predicate) {
        return CollectionUtils.filter(items, predicate);
    }
}
