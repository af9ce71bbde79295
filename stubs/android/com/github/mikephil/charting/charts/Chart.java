// Stand-in for MPAndroidChart's Chart (com.github.PhilJay:MPAndroidChart, not served): a plain View that
// keeps the data and settings it is given; subclasses draw them.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.utils.Legend;

/**
 * Holds the chart's data, texts, drawing flags and legend for a subclass's onDraw to read. setData
 * and each animateX step invalidate the view, and animateX moves phaseX from 0 to 1 over the given
 * time.
 */
public abstract class Chart<T> extends View {

    protected T mData;
    protected String description = "Description";
    protected String noDataText = "No chart data available.";
    protected String noDataTextDescription;
    protected boolean drawYValues = true;
    protected boolean drawLegend = true;
    protected boolean touchEnabled = true;
    protected final Legend legend = new Legend();
    /** How much of the x range is drawn: 1 when no animation is running. */
    protected float phaseX = 1f;
    private int lastAnimationMillis;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public boolean isEmpty() {
        return mData == null;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public String getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public String getNoDataTextDescription() {
        return noDataTextDescription;
    }

    public void setDrawYValues(boolean enabled) {
        drawYValues = enabled;
    }

    public void setDrawLegend(boolean enabled) {
        drawLegend = enabled;
    }

    public boolean isDrawLegendEnabled() {
        return drawLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Reveals the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        lastAnimationMillis = durationMillis;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public int getLastAnimationMillis() {
        return lastAnimationMillis;
    }
}
