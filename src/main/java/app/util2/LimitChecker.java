/*
 * Holds a fixed limit; isGreaterThan(5) on limit 5 is false, since only strictly larger numbers
 * pass.
 */
package app.util2;

public final class LimitChecker {
    private final int limit;

    public LimitChecker(int limit) {
        this.limit = limit;
    }

    public final boolean isGreaterThan(int number) {
        return limit < number;
    }
}
