package com.melnetro.myenel.points.map.overlays;

/**
 * Thrown by LocationOverlay.showAt while the overlay container has not been laid out yet.
 */
public class LayoutNotReadyException extends RuntimeException {
}
