// Stand-in for MPAndroidChart 3.0.x's PieDataSet (com.github.PhilJay:MPAndroidChart, not served by any registry).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a pie, coloured by the colour list in turn, with their value texts and lines.
 */
public class PieDataSet implements IPieDataSet {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private final List<PieEntry> values;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean valueLineVariableLength = true;
    private float valueLinePart1OffsetPercentage = 75f;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;
    private int valueTextColor = 0xFF000000;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private float selectionShift = 18f;
    private float sliceSpace;
    private boolean drawValues = true;

    public PieDataSet(List<PieEntry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** Value lines here always have the same length, whichever is set. */
    public void setValueLineVariableLength(boolean valueLineVariableLength) {
        this.valueLineVariableLength = valueLineVariableLength;
    }

    public void setValueLinePart1OffsetPercentage(float valueLinePart1OffsetPercentage) {
        this.valueLinePart1OffsetPercentage = valueLinePart1OffsetPercentage;
    }

    public void setValueLinePart1Length(float valueLinePart1Length) {
        this.valueLinePart1Length = valueLinePart1Length;
    }

    public void setValueLinePart2Length(float valueLinePart2Length) {
        this.valueLinePart2Length = valueLinePart2Length;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    /** Where entry labels go; entries here carry none. */
    public void setXValuePosition(ValuePosition xValuePosition) {
        this.xValuePosition = xValuePosition;
    }

    public void setYValuePosition(ValuePosition yValuePosition) {
        this.yValuePosition = yValuePosition;
    }

    /**
     * Stored as given, where the library's version converts the value from dp to pixels, so the
     * default 18 is never scaled here.
     */
    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    /**
     * Stored as given, with no clamp and no dp-to-pixel conversion; the library clamps to 0 to 20
     * dp before converting, so 30 stays 30 here.
     */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    @Override
    public PieEntry getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return YAxis.AxisDependency.LEFT;
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    @Override
    public float getSelectionShift() {
        return selectionShift;
    }

    @Override
    public float getSliceSpace() {
        return sliceSpace;
    }

    @Override
    public float getValueLinePart1OffsetPercentage() {
        return valueLinePart1OffsetPercentage;
    }

    @Override
    public float getValueLinePart1Length() {
        return valueLinePart1Length;
    }

    @Override
    public float getValueLinePart2Length() {
        return valueLinePart2Length;
    }
}
