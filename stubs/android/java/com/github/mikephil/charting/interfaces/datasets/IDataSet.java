// Stand-in for MPAndroidChart's IDataSet (library not served by Maven Central).
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    void calcMinMax();

    String getLabel();

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    int getColor(int index);

    boolean isDrawValuesEnabled();

    boolean isHighlightEnabled();

    int getValueTextColor();

    void setValueTextColor(int color);

    Typeface getValueTypeface();

    void setValueTypeface(Typeface tf);

    ValueFormatter getValueFormatter();

    void setValueFormatter(ValueFormatter f);
}
