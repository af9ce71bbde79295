/*
 * Watches touches passing through to the map without consuming any, and calls the pan listener
 * when a drag starts. ACTION_DOWN records the start point and arms the gesture. ACTION_MOVE fires
 * the listener the first time either axis moves past the slop, then disarms it. ACTION_UP disarms
 * it.
 */
package com.melnetro.myenel.points.map.mapviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ia.OnMapPanListener;

/**
 * Wraps the map to detect when the user starts dragging it; the pan listener is notified
 * once per gesture, after the touch has moved beyond the slop distance.
 */
public class TouchableWrapper extends FrameLayout {

    /**
     * This is compared against raw event coordinates, so it is 10 pixels, not dp.
     */
    private final float touchSlop = 10;
    private float downY;
    private float downX;
    private boolean dragging;
    /**
     * Reset to true on every ACTION_DOWN, so setting it to false from outside only silences the
     * rest of the current gesture.
     */
    public boolean panEnabled;

    /**
     * The no-op default lets dispatchTouchEvent call the listener without a null check, so the
     * setter must not be given null.
     */
    private OnMapPanListener panListener = () -> doNothing();

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                dragging = true;
                panEnabled = true;
                break;

            case MotionEvent.ACTION_MOVE:
                // && binds tighter than ||, so this reads as (dragging and dy past slop) or
                // (dragging and dx past slop). For example, down at (100,100) and a move to
                // (105,112) gives dy 12, which fires.
                if (dragging && Math.abs(downY - event.getY()) > touchSlop || dragging && Math.abs(downX - event.getX()) > touchSlop) {
                    dragging = false;

                    if (panEnabled) panListener.onMapPan();
                }
                break;

            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        // Every event is still passed on, so the map handles it normally.
        return super.dispatchTouchEvent(event);
    }

    public TouchableWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnMapPanListener(OnMapPanListener panListener) {
        this.panListener = panListener;
    }

    public TouchableWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static void doNothing() {}
}
