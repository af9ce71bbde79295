/*
 * Holds a styleable attribute array and indexes into it. Each index constant is a position in that
 * array, so sizeToFit reads element 2.
 */
package app.res.styleable;

/**
 * Styleable declarations for AutofitTextView.
 */

public final class AutofitTextViewStyleable {

    public static final int[] AutofitTextView = { 2130969419, 2130969539, 2130969624 };

    public static final int AutofitTextView_minTextSize = 0;
    public static final int AutofitTextView_precision = 1;
    public static final int AutofitTextView_sizeToFit = 2;

    private AutofitTextViewStyleable() {
    }
}
