package units;

import androidx.compose.ui.unit.DpKt;

/**
 * Dp values for the Java side of the Compose theme (a Dp is a float on the JVM).
 */
public final class Dimensions {
    private Dimensions() {
    }

    public static float dp(int value) {
        return DpKt.getDp(value);
    }
}
