// Stand-in for MPAndroidChart 3.0.x's PieChart (com.github.PhilJay:MPAndroidChart, not served by
// any registry); it folds Chart and PieRadarChartBase into one View.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.IHighlighter;
import com.github.mikephil.charting.highlight.PieHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Pie chart: slices clockwise from the rotation angle, each as large as its share of the total,
 * in its data set's colours, with an optional hole, value texts from the data's formatter, and a
 * tap highlighting the slice under it (moved out by the selection shift).
 */
public class PieChart extends View {
    protected PieData mData;
    protected IHighlighter mHighlighter;
    protected Highlight[] mIndicesToHighlight;
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean usePercentValues;
    private float dragDecelerationFrictionCoef = 0.9f;
    private float[] extraOffsets = new float[4];
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private int entryLabelColor = Color.WHITE;
    private boolean drawEntryLabels = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        init();
    }

    protected void init() {
        mHighlighter = new PieHighlighter(this);
    }

    public void setData(PieData data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    /**
     * This stub never draws the description, unlike MPAndroidChart, which draws an enabled
     * description's text in a corner of the chart.
     */
    public Description getDescription() {
        return description;
    }

    /**
     * This stub never draws the legend, unlike MPAndroidChart, which draws an enabled legend
     * beside the chart.
     */
    public Legend getLegend() {
        return legend;
    }

    /** Values go to the formatter as percentages of the total. */
    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    /** The pie here never turns by touch, so the friction is only kept. */
    public void setDragDecelerationFrictionCoef(float dragDecelerationFrictionCoef) {
        this.dragDecelerationFrictionCoef = dragDecelerationFrictionCoef;
    }

    /** Space in dp kept free around the pie. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    public void setDrawHoleEnabled(boolean drawHole) {
        this.drawHole = drawHole;
    }

    public void setHoleColor(int holeColor) {
        this.holeColor = holeColor;
    }

    public void setTransparentCircleColor(int transparentCircleColor) {
        this.transparentCircleColor = transparentCircleColor;
    }

    public void setTransparentCircleAlpha(int transparentCircleAlpha) {
        this.transparentCircleAlpha = transparentCircleAlpha;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float holeRadius) {
        this.holeRadius = holeRadius;
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float transparentCircleRadius) {
        this.transparentCircleRadius = transparentCircleRadius;
    }

    /** No centre text is set here, so none is drawn. */
    public void setDrawCenterText(boolean drawCenterText) {
        this.drawCenterText = drawCenterText;
    }

    /** Entries here carry no labels, so no entry label is drawn. */
    public void setEntryLabelColor(int entryLabelColor) {
        this.entryLabelColor = entryLabelColor;
    }

    public void setDrawEntryLabels(boolean drawEntryLabels) {
        this.drawEntryLabels = drawEntryLabels;
    }

    /** Degrees clockwise from 3 o'clock where the first slice starts; 270 is the top. */
    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    /** The pie here never turns by touch, whichever is set. */
    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    public void setHighlightPerTapEnabled(boolean highlightPerTapEnabled) {
        this.highlightPerTapEnabled = highlightPerTapEnabled;
    }

    /** null or empty clears every highlight. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    private RectF pieArea() {
        float left = extraOffsets[0] * density, top = extraOffsets[1] * density;
        float right = getWidth() - extraOffsets[2] * density, bottom = getHeight() - extraOffsets[3] * density;
        mViewPortHandler.getContentRect().set(left, top, right, bottom);
        return mViewPortHandler.getContentRect();
    }

    private boolean valuesOutside() {
        return mData != null && mData.getDataSet().isDrawValuesEnabled()
                && mData.getDataSet().getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
    }

    public float getRadius() {
        RectF area = pieArea();
        float radius = Math.min(area.width(), area.height()) / 2;
        return valuesOutside() ? fitValueTexts(radius * 0.6f, area.centerX(), area.centerY()) : radius;
    }

    /** The radius, at most r, at which every value text drawn outside its slice stays in the view. */
    private float fitValueTexts(float r, float cx, float cy) {
        IPieDataSet set = mData.getDataSet();
        float reach = 1 + set.getValueLinePart1Length(), part2 = set.getValueLinePart2Length();
        paint.setTextSize(mData.getValueTextSize() * density);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lift = paint.getTextSize() / 3;
        float[] sweeps = sweeps();
        float angle = rotationAngle;
        for (int i = 0; i < sweeps.length; i++) {
            double mid = Math.toRadians(angle + sweeps[i] / 2);
            angle += sweeps[i];
            String text = sweeps[i] == 0 ? null : valueText(set, i);
            if (text == null || text.isEmpty()) continue;
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            // the text runs from the end of the line out to the side, 4 px off it
            float side = (cos >= 0 ? getWidth() - cx : cx) - 4 - paint.measureText(text);
            r = Math.min(r, side / (Math.abs(cos) * reach + part2));
            // its baseline is lift below the line's end; ascent is negative
            float room = sin >= 0 ? getHeight() - cy - lift - metrics.descent : cy + lift + metrics.ascent;
            if (sin != 0) r = Math.min(r, room / (Math.abs(sin) * reach));
        }
        return Math.max(r, 0);
    }

    private String valueText(IPieDataSet set, int i) {
        float y = set.getEntryForIndex(i).getY();
        float value = usePercentValues ? y / total() * 100f : y;
        return mData.getValueFormatter() != null
                ? mData.getValueFormatter().getFormattedValue(value, set.getEntryForIndex(i), 0, mViewPortHandler)
                : String.format(java.util.Locale.US, usePercentValues ? "%.1f %%" : "%.1f", value);
    }

    public float distanceToCenter(float x, float y) {
        RectF area = pieArea();
        return (float) Math.hypot(x - area.centerX(), y - area.centerY());
    }

    /** Degrees clockwise from 3 o'clock, 0 to 360. */
    public float getAngleForPoint(float x, float y) {
        RectF area = pieArea();
        float angle = (float) Math.toDegrees(Math.atan2(y - area.centerY(), x - area.centerX()));
        return (angle + 360f) % 360f;
    }

    /** Index of the slice drawn at angle, or -1. */
    public int getIndexForAngle(float angle) {
        float[] sweeps = sweeps();
        float a = ((angle - rotationAngle) % 360f + 360f) % 360f;
        for (int i = 0; i < sweeps.length; i++) {
            if (a < sweeps[i]) return i;
            a -= sweeps[i];
        }
        return -1;
    }

    private float total() {
        float total = 0;
        IPieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getY());
        return total;
    }

    private float[] sweeps() {
        IPieDataSet set = mData.getDataSet();
        float[] sweeps = new float[set.getEntryCount()];
        float total = total();
        for (int i = 0; i < sweeps.length && total > 0; i++) {
            sweeps[i] = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
        }
        return sweeps;
    }

    private boolean isHighlighted(int index) {
        if (mIndicesToHighlight == null) return false;
        for (Highlight h : mIndicesToHighlight) {
            if (h != null && (int) h.getX() == index) return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSet().getEntryCount() == 0 || total() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        IPieDataSet set = mData.getDataSet();
        RectF area = pieArea();
        float cx = area.centerX(), cy = area.centerY(), r = getRadius();
        float[] sweeps = sweeps();
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < sweeps.length; i++) {
            double mid = Math.toRadians(angle + sweeps[i] / 2);
            // Only the highlighted slice moves out along its middle angle by the selection shift,
            // keeping its radius, unlike MPAndroidChart, which draws a highlighted slice in place
            // with its outer radius grown by that shift.
            float shift = isHighlighted(i) ? set.getSelectionShift() * density : 0;
            float dx = (float) Math.cos(mid) * shift, dy = (float) Math.sin(mid) * shift;
            paint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(cx - r + dx, cy - r + dy, cx + r + dx, cy + r + dy), angle, sweeps[i], true, paint);
            angle += sweeps[i];
        }
        // Slice space is painted as lines in the hole colour over the slice edges, unlike
        // MPAndroidChart, which leaves real gaps between slices that show whatever lies behind the
        // chart.
        if (set.getSliceSpace() > 0 && sweeps.length > 1) {
            paint.setColor(holeColor);
            paint.setStrokeWidth(set.getSliceSpace() * density);
            angle = rotationAngle;
            for (float sweep : sweeps) {
                double a = Math.toRadians(angle);
                canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * r, cy + (float) Math.sin(a) * r, paint);
                angle += sweep;
            }
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        if (set.isDrawValuesEnabled()) drawValues(canvas, set, cx, cy, r, sweeps);
    }

    private void drawValues(Canvas canvas, IPieDataSet set, float cx, float cy, float r, float[] sweeps) {
        boolean outside = valuesOutside();
        paint.setTextSize(mData.getValueTextSize() * density);
        paint.setStrokeWidth(density);
        float angle = rotationAngle;
        for (int i = 0; i < sweeps.length; i++) {
            String text = valueText(set, i);
            double mid = Math.toRadians(angle + sweeps[i] / 2);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            angle += sweeps[i];
            if (sweeps[i] == 0 || text == null || text.isEmpty()) continue;
            paint.setColor(set.getValueTextColor());
            if (outside) {
                float r1 = r * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = r * (1 + set.getValueLinePart1Length());
                float x2 = cx + cos * r2, y2 = cy + sin * r2;
                float x3 = x2 + (cos >= 0 ? 1 : -1) * r * set.getValueLinePart2Length();
                canvas.drawLine(cx + cos * r1, cy + sin * r1, x2, y2, paint);
                canvas.drawLine(x2, y2, x3, y2, paint);
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x3 + (cos >= 0 ? 4 : -4), y2 + paint.getTextSize() / 3, paint);
            } else {
                float rt = drawHole ? r * (1 + holeRadius / 100f) / 2 : r * 0.6f;
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + cos * rt, cy + sin * rt, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTapEnabled || mData == null || mHighlighter == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = mHighlighter.getHighlight(event.getX(), event.getY());
            highlightValues(h == null || isHighlighted((int) h.getX()) ? null : new Highlight[]{h});
        }
        return true;
    }
}
