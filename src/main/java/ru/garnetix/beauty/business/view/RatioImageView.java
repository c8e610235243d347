/*
 * An image view whose height follows its measured width in a fixed ratio read from attributes. It
 * forces that height through its layout params and measures again at exactly that height.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ru.garnetix.beauty.business.R;

public class RatioImageView extends AppCompatImageView {
    private int heightRatio;
    private int widthRatio;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Defaults make the height 16/9 of the width, so the image is taller than it is wide.
        heightRatio = a.getInt(0, 16);
        widthRatio = a.getInt(1, 9);
        a.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        // Multiplication runs first: width 1080 with ratios 9 and 16 gives 17280 / 9 = 1920,
        // while width 100 gives 1600 / 9 = 177.
        int h = w * heightRatio / widthRatio;
        // Needs layout params to be present, and a widthRatio of zero would throw
        // ArithmeticException.
        getLayoutParams().height = h;
        // Measuring again with an exact spec makes the computed height final.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }
}
