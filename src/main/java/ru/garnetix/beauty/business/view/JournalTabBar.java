/*
 * Horizontal RecyclerView used as a tab strip. It scrolls the selected tab into view, paints a
 * coloured indicator under it and paints a full-width base line. initScroll, scrollToTab and
 * setSelectedPosition store selectedPosition, which onDraw uses to find the item view to
 * underline.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

public class JournalTabBar extends RecyclerView {

    private static final int TITLE_OFFSET_DIPS = 24;

    private int selectedPosition;
    private int itemWidth;

    private Paint bottomBorderPaint;
    /**
     * The indicator is 48dp tall, drawn up from the bottom edge; the base line is 0 high, so it
     * paints nothing.
     */
    private int indicatorHeight = (int) (Beauty.getDensity() * 48);
    private int bottomBorderHeight = (int) (Beauty.getDensity() * 0);
    private Paint indicatorPaint;

    private LinearLayoutManager layoutManager;

    private int titleOffset;

    public JournalTabBar(Context context) {
        this(context, null);
    }

    public JournalTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JournalTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // scrollToTab treats each tab as sub_toolbar_height wide when it computes a scroll offset.
        itemWidth = (int) context.getResources().getDimension(R.dimen.sub_toolbar_height);

        titleOffset = (int) (Beauty.getDensity() * TITLE_OFFSET_DIPS);

        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(Beauty.getClr(R.color.selected_color));
        indicatorPaint = new Paint();
        indicatorPaint.setColor(Beauty.getClr(R.color.selected_color));
    }

    /**
     * Places the tab titleOffset (24dp) from the start edge and selects it.
     */
    public void initScroll(int position) {
        layoutManager.scrollToPositionWithOffset(position,  titleOffset);
        this.selectedPosition = position;
        invalidate();
    }

    public void scrollToTab(int position, float positionOffset) {

        if (position == -1) {
            return;
        }

        RecyclerView.Adapter adapter = getAdapter();
        int childCount = adapter.getItemCount();

        // Returns without changing selection or scroll for an empty adapter, an out-of-range
        // index, or tab 0 with no positive offset. The adapter must be set, since it is used
        // without a null check.
        if (childCount == 0 || position < 0 || position >= childCount || (position <= 0 && positionOffset <= 0)) {
            return;
        }

        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();

        // -1 means no item is fully visible, and the call returns before selecting anything.
        if (firstPosition == -1 || lastPosition == -1) {
            return;
        }

        // A tab that is already fully visible is only selected, with no scroll.
        selectedPosition = position;

        // При достаточном количестве вкладок
        if (position < firstPosition || position > lastPosition) {
            if (position < firstPosition) {
                layoutManager.scrollToPositionWithOffset(position,
                        titleOffset);
            }
            if (position > lastPosition) {
                // Example: with tabs 2 to 5 fully visible and itemWidth 48px, the offset is 144px,
                // so the new tab lands where tab 5 stood.
                int offset = (lastPosition - firstPosition) * itemWidth;
                layoutManager.scrollToPositionWithOffset(position,
                        offset);
            }
        }

        // При спрятанных вкладках
        if (position < firstPosition && position > lastPosition){
            scrollFromInvisibleArea(position, firstPosition, lastPosition);
        }

        // Schedules a redraw on the next animation frame so the indicator follows the new
        // selection.
        ViewCompat.postInvalidateOnAnimation(JournalTabBar.this);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        invalidate();
    }


    /**
     * Uses +titleOffset when the tab is nearer firstPosition, otherwise -titleOffset. For example,
     * position 3 with first 5 and last 8 gives distances 2 and 5, so +titleOffset.
     */
    private void scrollFromInvisibleArea(int position, int firstPosition, int lastPosition){
        int dif_1 = Math.abs(position - lastPosition);
        int dif_2 = Math.abs(position - firstPosition);

        int offset = (dif_2 < dif_1) ? titleOffset : -titleOffset;

        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int height = getHeight();

        // Draw indicator line
        final int count = getLayoutManager().getChildCount();
        // Thick colored underline below the current selection
        View currentTitle = layoutManager.findViewByPosition(selectedPosition);
        // findViewByPosition returns null when the selected tab is not laid out, so no indicator
        // is drawn while that tab is scrolled away.
        if (count > 0 && currentTitle != null) {
            final int left = currentTitle.getLeft();
            final int right = currentTitle.getRight();
            canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
        }

        // Draw base line
        canvas.drawRect(0, height - bottomBorderHeight, getWidth(), height, bottomBorderPaint);
    }




}
