package ia;

/**
 * Told when the user starts panning the map (TouchableWrapper).
 */
public interface OnMapPanListener {
    void onMapPan();
}
