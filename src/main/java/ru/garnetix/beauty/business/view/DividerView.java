/*
 * Draws one dashed line through the middle of the view, horizontal or vertical. Dash length, gap,
 * thickness, colour and orientation are read from XML attributes.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import ru.garnetix.beauty.business.R;

public class DividerView extends View {
    private int dashGap;
    private int dashLength;
    private int dashThickness;
    private int color;
    private int orientation;

    private Paint paint;


    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readArguments(context, attrs);
        setupPaint();
    }

    private void readArguments(Context context, AttributeSet attrs) {
        // Defaults when an attribute is absent: 5px dashes, 5px gaps, 3px thickness, opaque black,
        // orientation 0 (horizontal); any other orientation draws vertically. The TypedArray is
        // recycled in finally even if a read throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
        try {
            dashGap = typedArray.getDimensionPixelSize(R.styleable.DividerView_dashGap, 5);
            dashLength = typedArray.getDimensionPixelSize(R.styleable.DividerView_dashLength, 5);
            dashThickness = typedArray.getDimensionPixelSize(R.styleable.DividerView_dashThickness, 3);
            color = typedArray.getColor(R.styleable.DividerView_android_color, 0xFF000000);
            orientation = typedArray.getInt(R.styleable.DividerView_orientation, 0);
        } finally {
            typedArray.recycle();
        }
    }

    private void setupPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dashThickness);
        // The intervals alternate on and off lengths, and phase 0 makes the line start at the view
        // edge with a full dash.
        paint.setPathEffect(new DashPathEffect(new float[] { dashLength, dashGap }, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(orientation == 0) {
            // Horizontal
            float center = getHeight() * 0.5f;
            Path path = new Path();
            path.moveTo(0, center);
            path.lineTo(getWidth(), center);
            canvas.drawPath(path, paint);
        }
        else {
            // Vertical
            float center = getWidth() * 0.5f;
            Path path = new Path();
            path.moveTo(center, 0);
            path.lineTo(center, getHeight());
            canvas.drawPath(path, paint);
        }
    }


}
