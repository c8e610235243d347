/*
 * Image view whose height follows its measured width by a height-to-width ratio set in XML, 16 to
 * 9 by default, so it is taller than wide unless set otherwise. onMeasure measures once to get the
 * width, then measures again with the derived height as an exact size.
 */
package ru.garnetix.beauty.business.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import ru.garnetix.beauty.business.common.R;

public class RatioImageView extends AppCompatImageView {
    private int heightRatio;
    private int widthRatio;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        heightRatio = styledAttrs.getInt(R.styleable.RatioImageView_height_ratio, 16);
        widthRatio = styledAttrs.getInt(R.styleable.RatioImageView_width_ratio, 9);
        styledAttrs.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Multiplies before dividing, so only the final result is rounded down: width 1080 gives
        // 1920, width 100 gives 177. A width_ratio of 0 throws.
        int newMeasureHeight = getMeasuredWidth() * heightRatio / widthRatio;
        // Writing the height into the layout params keeps later parent layouts at the same height;
        // this needs the view to have layout params.
        getLayoutParams().height = newMeasureHeight;
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(newMeasureHeight, View.MeasureSpec.EXACTLY));
    }
}
