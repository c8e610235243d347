/*
 * Pairs a DayCharge with public rectangle and size fields that drawing code fills in and reads.
 */
package ru.garnetix.beauty.business.model;

import android.graphics.RectF;

public class IntensityItem {

    public DayCharge dayCharge;

    public IntensityItem(DayCharge dayCharge) {
        this.dayCharge = dayCharge;
    }

    public RectF rectF;
    public float top, bottom, height, width;

}
