/*
 * Formats amounts as currency text through one shared NumberFormat built for language ro and
 * AppConfig.countryCode. Every variant post-processes that same output.
 */
package com.melnetro.myenel.common.utils;

import java.text.NumberFormat;
import java.util.Locale;

public final class CurrencyFormatter {

    /**
     * The suffix is a non-breaking space followed by RON. If the formatter places the symbol
     * differently, formatAmountWithoutCurrency removes nothing.
     */
    private static final String currencySuffix = Character.toString('\u00A0') + "RON";
    private static NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("ro", AppConfig.countryCode));

    public static String formatAmountWithoutCurrency(double amount) {
        return numberFormat.format(amount).replace(currencySuffix, "");
    }

    public static String formatAmountInLei(double amount) {
        return numberFormat.format(amount).replace("RON", "lei");
    }

    public static String formatAmount(Double amount) {
        // A null amount gives the literal 0.0, which is not currency-formatted like the other
        // results.
        return amount == null ? "0.0" : numberFormat.format(amount);
    }

    /**
     * formatAmount for a plain number, as the payment list calls it.
     */
    public static String format(double amount) {
        return formatAmount(amount);
    }
}
