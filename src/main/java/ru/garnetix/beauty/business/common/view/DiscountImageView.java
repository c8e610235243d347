/*
 * Image view whose height is set from its measured width at a 7:16 ratio.
 */
package ru.garnetix.beauty.business.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DiscountImageView extends AppCompatImageView {

    public DiscountImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Remeasures with an exact height of width/16*7, using the width from the first pass;
        // dividing first truncates, so width 100 gives 6*7 = 42 rather than 43.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                getMeasuredWidth()/16*7, MeasureSpec.EXACTLY));
    }
}
