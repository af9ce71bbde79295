// Stand-in for MPAndroidChart's XLabels (com.github.PhilJay:MPAndroidChart, not served): where the x labels
// are drawn and whether some are skipped when they would crowd.
package com.github.mikephil.charting.utils;

public class XLabels {

    public enum XLabelPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XLabelPosition position = XLabelPosition.TOP;
    private boolean adjustXLabels = true;

    public void setPosition(XLabelPosition position) {
        this.position = position;
    }

    public XLabelPosition getPosition() {
        return position;
    }

    public void setAdjustXLabels(boolean enabled) {
        adjustXLabels = enabled;
    }

    public boolean isAdjustXLabelsEnabled() {
        return adjustXLabels;
    }
}
