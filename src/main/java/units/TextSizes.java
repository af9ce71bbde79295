package units;

import androidx.compose.ui.unit.TextUnitKt;

/**
 * Sp values for the Java side of the Compose theme (a TextUnit is a packed long on the JVM).
 */
public final class TextSizes {
    private TextSizes() {
    }

    public static long sp(int value) {
        return TextUnitKt.getSp(value);
    }
}
