package ru.garnetix.beauty.business.common.base.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Shows chart values (review counts) as whole numbers.
 */
public class CustomValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf(Math.round(value));
    }
}
