// Stand-in for MPAndroidChart's LineData (com.github.PhilJay:MPAndroidChart, not served): the x labels and
// the lines drawn over them.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the x labels and data sets. The y max and min come only from sets that have entries, and
 * are 0 when none has any.
 */
public class LineData {

    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals != null ? new ArrayList<>(xVals) : new ArrayList<>();
        this.dataSets = dataSets != null ? new ArrayList<>(dataSets) : new ArrayList<>();
    }

    public List<String> getXVals() {
        return xVals;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public float getYMax() {
        float max = 0f;
        boolean any = false;
        for (LineDataSet set : dataSets) {
            if (set.getEntryCount() == 0) continue;
            max = any ? Math.max(max, set.getYMax()) : set.getYMax();
            any = true;
        }
        return max;
    }

    public float getYMin() {
        float min = 0f;
        boolean any = false;
        for (LineDataSet set : dataSets) {
            if (set.getEntryCount() == 0) continue;
            min = any ? Math.min(min, set.getYMin()) : set.getYMin();
            any = true;
        }
        return min;
    }
}
