/*
 * Holds one string resource identifier as an inlined compile-time constant.
 */
package app.res.strings;

/**
 * String IDs.
 */

public final class StringIds {
    public static final int androidx_startup = 2131951669;

    private StringIds() {
    }
}
