package com.melnetro.myenel.common.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats quantities with at most two decimals and a comma as the decimal separator
 * (for example 1234.5 gives "1234,5").
 */
public final class DecimalFormatter {
    private DecimalFormatter() {
    }

    public static String format(double value) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(new Locale("ro", "RO")));
        return format.format(value);
    }
}
