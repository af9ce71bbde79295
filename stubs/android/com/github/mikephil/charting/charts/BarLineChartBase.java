// Stand-in for MPAndroidChart's BarLineChartBase (com.github.PhilJay:MPAndroidChart, not served): the
// settings of a chart with axes, and plain drawing of lines over x labels (grid, border, labels, legend).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.XLabels;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the axis, grid, border and gesture settings of a line chart and draws its LineData in
 * onDraw. With no x labels it shows only the no-data text. Otherwise it draws a padded plot area
 * with an optional grey background, five horizontal grid lines labelled with rounded y values, and
 * one vertical line per x label. It then adds the chosen border sides and the x labels, thinned
 * when they would crowd. Last come each data set's line and circles up to phaseX, a legend row and
 * the description.
 */
public abstract class BarLineChartBase extends Chart<LineData> {

    public enum BorderPosition { LEFT, RIGHT, TOP, BOTTOM }

    protected boolean startAtZero = true;
    protected boolean drawBorder = true;
    protected final Set<BorderPosition> borderPositions = EnumSet.of(BorderPosition.BOTTOM);
    protected boolean drawVerticalGrid = true;
    protected boolean drawHorizontalGrid = true;
    protected boolean drawGridBackground = true;
    protected int gridColor = Color.GRAY;
    protected float gridWidth = 1f;
    /**
     * The drag, scale and pinch-zoom flags are only stored: this stub has no touch handling,
     * unlike MPAndroidChart, where they govern panning and zooming by gestures.
     */
    protected boolean dragEnabled = true;
    protected boolean scaleEnabled = true;
    protected boolean pinchZoom = false;
    protected final XLabels xLabels = new XLabels();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setStartAtZero(boolean enabled) {
        startAtZero = enabled;
    }

    public void setDrawBorder(boolean enabled) {
        drawBorder = enabled;
    }

    public void setBorderPositions(BorderPosition[] positions) {
        borderPositions.clear();
        borderPositions.addAll(Arrays.asList(positions));
    }

    public BorderPosition[] getBorderPositions() {
        return borderPositions.toArray(new BorderPosition[0]);
    }

    public void setDrawVerticalGrid(boolean enabled) {
        drawVerticalGrid = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setGridWidth(float width) {
        gridWidth = width;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public XLabels getXLabels() {
        return xLabels;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dp(10));
        float w = getWidth(), h = getHeight();
        if (mData == null || mData.getXValCount() == 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, w / 2f, h / 2f, textPaint);
            if (noDataTextDescription != null) {
                canvas.drawText(noDataTextDescription, w / 2f, h / 2f + textPaint.getTextSize() * 1.5f, textPaint);
            }
            return;
        }
        float pad = dp(12);
        float legendHeight = drawLegend ? dp(18) : 0f;
        float labelHeight = dp(14);
        float left = pad + dp(24), right = w - pad;
        float top = pad + (xLabels.getPosition() == XLabels.XLabelPosition.TOP ? labelHeight : 0f);
        float bottom = h - pad - legendHeight
                - (xLabels.getPosition() == XLabels.XLabelPosition.BOTTOM ? labelHeight : 0f);
        if (right <= left || bottom <= top) return;

        if (drawGridBackground) {
            gridPaint.setStyle(Paint.Style.FILL);
            gridPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, gridPaint);
        }

        float yMax = mData.getYMax();
        float yMin = startAtZero ? Math.min(0f, mData.getYMin()) : mData.getYMin();
        if (yMax <= yMin) yMax = yMin + 1f;
        int xCount = mData.getXValCount();
        float xStep = xCount > 1 ? (right - left) / (xCount - 1) : 0f;

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(dp(gridWidth));
        if (drawHorizontalGrid) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i <= 4; i++) {
                float y = bottom - (bottom - top) * i / 4f;
                canvas.drawLine(left, y, right, y, gridPaint);
                canvas.drawText(String.valueOf(Math.round(yMin + (yMax - yMin) * i / 4f)), left - dp(3), y, textPaint);
            }
        }
        if (drawVerticalGrid) {
            for (int i = 0; i < xCount; i++) {
                float x = left + xStep * i;
                canvas.drawLine(x, top, x, bottom, gridPaint);
            }
        }
        if (drawBorder) {
            if (borderPositions.contains(BorderPosition.LEFT)) canvas.drawLine(left, top, left, bottom, gridPaint);
            if (borderPositions.contains(BorderPosition.RIGHT)) canvas.drawLine(right, top, right, bottom, gridPaint);
            if (borderPositions.contains(BorderPosition.TOP)) canvas.drawLine(left, top, right, top, gridPaint);
            if (borderPositions.contains(BorderPosition.BOTTOM)) canvas.drawLine(left, bottom, right, bottom, gridPaint);
        }

        // X labels: every one, or (when adjusting) only as many as fit.
        textPaint.setTextAlign(Paint.Align.CENTER);
        List<String> xVals = mData.getXVals();
        int every = 1;
        if (xLabels.isAdjustXLabelsEnabled() && xCount > 1) {
            float widest = 0f;
            for (String s : xVals) widest = Math.max(widest, textPaint.measureText(s));
            while (xStep * every < widest + dp(4) && every < xCount) every++;
        }
        float labelY = xLabels.getPosition() == XLabels.XLabelPosition.TOP ? top - dp(3) : bottom + labelHeight - dp(3);
        for (int i = 0; i < xCount; i += every) {
            canvas.drawText(xVals.get(i), left + xStep * i, labelY, textPaint);
        }

        // The lines, revealed up to phaseX of the x range.
        float limit = left + (right - left) * phaseX;
        for (LineDataSet set : mData.getDataSets()) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(dp(set.getLineWidth()));
            float px = 0f, py = 0f;
            boolean first = true;
            for (Entry e : set.getYVals()) {
                float x = left + xStep * e.getXIndex();
                float y = bottom - (e.getVal() - yMin) / (yMax - yMin) * (bottom - top);
                if (x > limit) break;
                if (!first) canvas.drawLine(px, py, x, y, linePaint);
                px = x;
                py = y;
                first = false;
            }
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(set.getCircleColor());
            for (Entry e : set.getYVals()) {
                float x = left + xStep * e.getXIndex();
                if (x > limit) break;
                float y = bottom - (e.getVal() - yMin) / (yMax - yMin) * (bottom - top);
                canvas.drawCircle(x, y, dp(set.getCircleSize()) / 2f, linePaint);
                if (drawYValues) {
                    canvas.drawText(String.valueOf(e.getVal()), x, y - dp(4), textPaint);
                }
            }
        }

        if (drawLegend) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            Legend.LegendPosition pos = legend.getPosition();
            float x = pos == Legend.LegendPosition.BELOW_CHART_RIGHT ? right - dp(80) * mData.getDataSetCount() : left;
            float y = h - pad - dp(4);
            for (LineDataSet set : mData.getDataSets()) {
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(set.getColor());
                canvas.drawRect(x, y - dp(8), x + dp(8), y, linePaint);
                String label = set.getLabel() != null ? set.getLabel() : "";
                canvas.drawText(label, x + dp(11), y, textPaint);
                x += dp(19) + textPaint.measureText(label);
            }
        }

        if (description != null && !description.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, h - pad, textPaint);
        }
    }
}
