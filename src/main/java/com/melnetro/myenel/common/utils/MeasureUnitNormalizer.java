package com.melnetro.myenel.common.utils;

/**
 * Shows the server's measure units in their usual spelling: "KWH" gives "kWh", "M3"/"MC" give
 * "m³". Other units come back trimmed; null gives "".
 */
public final class MeasureUnitNormalizer {
    private MeasureUnitNormalizer() {
    }

    public static String normalize(String unit) {
        if (unit == null) {
            return "";
        }
        String trimmed = unit.trim();
        switch (trimmed.toUpperCase()) {
            case "KWH":
                return "kWh";
            case "MWH":
                return "MWh";
            case "M3":
            case "MC":
                return "m³";
            default:
                return trimmed;
        }
    }
}
