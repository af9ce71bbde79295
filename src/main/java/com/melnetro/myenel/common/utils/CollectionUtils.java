package com.melnetro.myenel.common.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The number of items; a null collection counts 0. */
    public static int size(Collection<?> items) {
        return items == null ? 0 : items.size();
    }

    /** A new list of the items the predicate keeps; a null list gives an empty one. */
    public static <T> List<T> filter(Collection<T> items, Predicate<T> predicate) {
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

    /** The first item the predicate keeps, or null. */
    public static <T> T find(Collection<T> items, Predicate<T> predicate) {
        if (items == null) {
            return null;
        }
        for (T item : items) {
            if (predicate.apply(item)) {
                return item;
            }
        }
        return null;
    }

    /** The single item of a one-item list, or null when the list holds none or several. */
    public static <T> T onlyElement(List<T> items) {
        return size(items) == 1 ? items.get(0) : null;
    }

    /** The first item, or null for an empty or null list. */
    public static <T> T firstElement(List<T> items) {
        return size(items) > 0 ? items.get(0) : null;
    }
}
