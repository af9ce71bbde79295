package com.melnetro.myenel.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates the way the screens show them: dd.MM.yyyy. A null date gives "".
 */
public final class DateFormatter {
    private static final String PATTERN = "dd.MM.yyyy";

    private DateFormatter() {
    }

    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return format(date);
    }
}
