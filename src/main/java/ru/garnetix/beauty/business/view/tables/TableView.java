/*
 * Draws a scrollable grid on a Canvas, with a header row along the top and a header column down
 * the left. Subclasses supply the content of cells, headers and the corner through the onDraw
 * callbacks, and the row and column counts through getXCount and getYCount. Touch events go to a
 * gesture detector whose listener records scroll deltas and locks the scroll axis. Each onDraw
 * remeasures when needed, clamps the shared offset point, derives the first visible row and
 * column, and paints the body before the headers. Flings run through one Scroller consumed in
 * computeScroll, and a second scroller snaps point.x to a whole column.
 */
package ru.garnetix.beauty.business.view.tables;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SingleTouchCallback;
import ru.garnetix.beauty.business.model.JournalPalette;
import ru.garnetix.beauty.business.model.TablePalette;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;

/**
 * point holds the content offset, which setupScrollLimits keeps at zero or below, so scrolling
 * right or down makes point.x or point.y more negative.
 */
public abstract class TableView extends View implements SingleTouchCallback, TableCallback {

    protected final TablePalette palette = new TablePalette();
    protected final JournalPalette palette1 = new JournalPalette();
    protected final GestureListener gestureListener;

    /**
     * Full content size including the header strips, recomputed in measureViewSize; both bound the
     * scroll range.
     */
    protected int maxHeight, maxWidth;
    protected int overallColumnCount;
    /**
     * Index of the first column or row in view, derived from point on each draw.
     */
    protected int scrolledXItems;
    protected int scrolledYItems;
    protected int itemHeight;
    /**
     * visibleRows includes two extra rows and, in width mode, visibleColumns includes one extra,
     * so cells cut by the edges are still drawn.
     */
    protected int visibleRows;
    protected int visibleColumns;
    protected float itemWidth;
    protected int colHeadsHeight;
    protected int rowHeadsWidth;
    protected Scroller scroller;
    protected Scroller stickyScroller;
    protected PointF point;
    protected Direction currentScrollDirection = Direction.NONE;
    protected Direction currentFlingDirection = Direction.NONE;
    /**
     * Pending deltas from onScroll, applied and reset to zero by setupScrollLimits on the next
     * draw.
     */
    protected float distanceY = 0f, distanceX = 0f;
    protected boolean scrollEnd = false;
    protected final float density = Beauty.getDensity();
    /**
     * Set by notifyDataSetChanged so the next measureViewSize recomputes sizes; cleared once it
     * has.
     */
    protected boolean refreshFlag = false;
    private GestureDetectorCompat detector;
    /**
     * Screen height left below the status bar and both toolbars, set only by the attribute
     * constructor; it caps the height used to count visibleRows.
     */
    private float viewHeight;
    /**
     * When true, a set number of columns share the width; otherwise each column has a set width
     * and the count follows from it.
     */
    private boolean fixedColumns;
    private boolean showHeaderRow = true;

    /**
     * Reads no attributes, so item sizes, header sizes and viewHeight keep their zero defaults
     * here.
     */
    public TableView(Context context) {
        super(context);
        this.gestureListener = new GestureListener();
        this.point = new PointF(0f, 0f);
        scroller = new Scroller(context);
        stickyScroller = new Scroller(context);
        detector = new GestureDetectorCompat(context, gestureListener);
    }

    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (point == null) this.point = new PointF(0f, 0f);
        scroller = new Scroller(context);
        stickyScroller = new Scroller(context);
        gestureListener = new GestureListener();
        detector = new GestureDetectorCompat(context, gestureListener);

        // For example, values of 1920, 60, 112 and 96 leave 1652 for the table.
        viewHeight = Beauty.getHeight() - Beauty.getStatusBarHeight()
                - Beauty.getDimen(R.dimen.toolbar_height)
                - Beauty.getDimen(R.dimen.sub_toolbar_height);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TableView);

        // In fixed mode the column count defaults to 3; otherwise the item width is read instead
        // and defaults to 0.
        fixedColumns = a.getBoolean(1, false);
        if (fixedColumns) {
            visibleColumns = a.getInteger(5, 3);
        } else {
            // Truncated to whole pixels although itemWidth is a float.
            itemWidth = (int) a.getDimension(3, 0);
        }
        itemHeight = (int) a.getDimension(2, 0);
        colHeadsHeight = (int) a.getDimension(0, 0);
        rowHeadsWidth = (int) a.getDimension(4, 0);

        // Returns the TypedArray to its pool; it must not be read after this.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Order matters: sizes come first so the limits use the current maxWidth and maxHeight,
        // and the scroll indexes are derived from the already clamped point.
        measureViewSize();

        // Clamp the scroll offset to the table bounds
        setupScrollLimits();

        setupScrollParameters();

        drawTable(canvas);

        // Headers and corner are painted after the body so cells sliding under them are covered.
        if (showHeaderRow) drawColumnHeaderArea(canvas);

        drawRowHeaderArea(canvas);

        if (showHeaderRow) drawCornerArea(canvas);

    }

    /**
     * Drawn last, over the spot where both header strips overlap.
     */
    private void drawCornerArea(Canvas canvas) {
        canvas.drawRect(0, 0, rowHeadsWidth, colHeadsHeight, palette.getEmptyPaint());
        canvas.drawLine(0, colHeadsHeight, rowHeadsWidth, colHeadsHeight, palette1.separatorPaint());
        onDrawCorner(canvas);
    }

    protected void drawColumnHeaderArea(Canvas canvas) {

        // With itemWidth 100 and point.x -250, scrolledXItems is 2 and x is rowHeadsWidth - 50, so
        // column 2 starts half hidden under the row headers.
        float x = point.x + itemWidth * scrolledXItems + rowHeadsWidth;

        canvas.drawRect(0, 0, getWidth(), colHeadsHeight, palette1.backgroundPaint());

        // Loops one past visibleColumns so a column entering at the right edge is drawn; indexes
        // at or past getXCount are skipped.
        int i = scrolledXItems, j = visibleColumns + scrolledXItems + 1;

        for (; i < j; i++) {
            if (i < getXCount()) {
                onDrawColumn(canvas, i, x);
                x += itemWidth;
            }
        }

        canvas.drawLine(0, colHeadsHeight, getWidth(), colHeadsHeight, palette1.separatorPaint());
    }

    protected void drawRowHeaderArea(Canvas canvas) {
        int i = scrolledYItems;
        int j = scrolledYItems + visibleRows;

        // Caps the range to the real row count, so the check inside the loop never skips.
        if (getYCount() < j) j = getYCount();

        canvas.drawRect(0, colHeadsHeight, rowHeadsWidth, getHeight(), palette1.backgroundPaint());

        for (; i < j; i++) {
            // Unlike columns, y comes from the absolute index i, placing row i at its content
            // position shifted by point.y.
            float y = colHeadsHeight + point.y + itemHeight * i;

            if (i < getYCount()) {
                onDrawRow(canvas, i, y);
            }
        }

        // The bottom line sits at maxHeight, the end of the content, not the bottom of the view.
        canvas.drawLine(0, maxHeight, rowHeadsWidth, maxHeight, palette1.separatorPaint());
        canvas.drawLine(rowHeadsWidth, 0, rowHeadsWidth, maxHeight, palette1.separatorPaint());
    }

    protected void drawTable(Canvas canvas) {
        // right is one view width past left, so the window can reach past the last column; bottom
        // is cut at maxHeight.
        float left = point.x + itemWidth * scrolledXItems + rowHeadsWidth;
        float top = point.y + itemHeight * scrolledYItems + colHeadsHeight;
        float right = left + getWidth();
        float bottom = top + visibleRows * itemHeight;

        bottom = bottom > maxHeight ? maxHeight : bottom;
        onDrawTable(canvas, left, right, top, bottom);
    }

    protected void measureViewSize() {
        // Runs only when isEventModelNull reports true or a refresh is pending; otherwise sizes
        // from the previous pass are reused.
        if (isEventModelNull()|| refreshFlag) {
            overallColumnCount = getXCount();
            if (fixedColumns) {
                // All operands are int, so width 1000, rowHeadsWidth 120 and 3 columns give 880 /
                // 3 = 293, dropping the remainder.
                itemWidth = (getWidth() - rowHeadsWidth) / visibleColumns;
            } else {
                // For example, 960 px after the row headers with itemWidth 250 gives 3 + 1 = 4
                // columns.
                visibleColumns = (int) ((getWidth() - rowHeadsWidth) / itemWidth) + 1;
            }
            maxHeight = itemHeight * getYCount() + colHeadsHeight;
            maxWidth = (int) (itemWidth * overallColumnCount + rowHeadsWidth);
            float h = viewHeight > maxHeight ? maxHeight : viewHeight;
            // For example, h 1000, colHeadsHeight 100 and itemHeight 80 give 900 / 80 = 11 in int
            // division, plus 2, so 13 rows.
            visibleRows = (int) (Math.floor((int) (h - colHeadsHeight) / itemHeight) + 2);

            // Called once every size is set, so it sees the new values.
            updateRects();

            refreshFlag = false;
        }
    }

    private void setupScrollParameters() {
        // Negated ceiling because point.x is zero or below: point.x -399 with itemWidth 100 gives
        // -ceil(-3.99) = 3.
        scrolledXItems = (int) -Math.ceil(point.x / itemWidth);

        // Kept between zero and the last start that still fills the view, and never below zero
        // when there are fewer columns than visibleColumns.
        if (scrolledXItems < 0) {
            scrolledXItems = 0;
        }
        else if (scrolledXItems > overallColumnCount - visibleColumns) {
            scrolledXItems = Math.max(0, overallColumnCount - visibleColumns);
        }

        // The same rule for rows: point.y -160 with itemHeight 80 gives 2.
        scrolledYItems = (int) -Math.ceil(point.y / itemHeight);
    }

    /**
     * The axis with the larger first delta wins, and ties go vertical. The scroll lock lasts until
     * ACTION_UP; the fling direction is not reset there, so the next fling uses that axis.
     */
    protected void defineDirection(float distanceX, float distanceY) {
        if (currentScrollDirection == Direction.NONE) {
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                currentScrollDirection = Direction.HORIZONTAL;
                currentFlingDirection = Direction.HORIZONTAL;
            } else {
                currentFlingDirection = Direction.VERTICAL;
                currentScrollDirection = Direction.VERTICAL;
            }
        }
    }

    /**
     * Also true while idle, since NONE counts as vertical.
     */
    public boolean isVerticalScroll() {
        return (currentScrollDirection != Direction.HORIZONTAL);
    }

    /**
     * Applies the pending delta on the locked axis only, clamped between zero and the negative
     * overflow; maxHeight 2000 in a 1500 view allows point.y from -500 to 0.
     */
    protected void setupScrollLimits() {
        // Limit scrollable vertical area
        if (currentScrollDirection == Direction.VERTICAL) {
            if (point.y - distanceY > 0) {
                point.y = 0;
            } else if (point.y - distanceY < -(maxHeight - getHeight())) {
                point.y = -(maxHeight - getHeight());
            } else {
                point.y = point.y - distanceY;
            }
            distanceY = 0f;
        }

        if (currentScrollDirection == Direction.HORIZONTAL) {
            if (point.x - distanceX > 0) {
                point.x = 0;
            } else if (point.x - distanceX < -(maxWidth - getWidth())) {
                point.x = -(maxWidth - getWidth());
            } else {
                point.x = point.x - distanceX;
            }
            distanceX = 0f;
        }

        // When the content is shorter than the view, the vertical offset is pinned to zero
        // whatever the steps above did.
        if (maxHeight < getHeight()) {
            point.y = 0;
        }
    }

    /**
     * Flings within the same range the clamp allows, from -(maxWidth - width) to 0, with y fixed
     * at 0.
     */
    protected void horizontalFling(float velocityX) {
        int startX = (int) point.x;
        scroller.fling(startX, 0, (int) velocityX, 0, -(maxWidth - getWidth()), 0, 0, 0);
    }

    /**
     * @return true if table scroll is end
     */
    public boolean isScrollEnd() {
        return scrollEnd;
    }

    /**
     * onFling calls this only when content is taller than the view, so minY is negative.
     */
    protected void verticalFling(float velocityY) {
        int startY = (int) point.y;
        int minY = -(maxHeight - getHeight());
        scroller.fling(0, startY, 0, (int) velocityY, 0, 0, minY, 0);
    }

    /**
     * Stops both the fling and the sticky scroll.
     */
    protected void finishScroll() {
        scroller.forceFinished(true);
        stickyScroller.forceFinished(true);
    }

    /**
     * Decodes the resource and scales it to a square with sides of imageSize.
     */
    protected Bitmap createBitmap(int imageSize, int resId) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), resId);
        return BeautyUtils.resize(icon, imageSize, imageSize);
    }

    /**
     * Replaces the offset object itself, so the caller's PointF becomes the state that drawing and
     * scrolling mutate.
     */
    public void setPoint(PointF point) {
        this.point = point;
    }

    public void setEndScrolling() {
        // Clears the scrollEnd flag that detectViewLimit sets.
        scrollEnd = false;
    }

    /**
     * Returns the live offset; changes made to it move the table on the next draw.
     */
    public PointF getPoint() {
        return point;
    }

    @Override
    public void computeScroll() {

        super.computeScroll();

        // While a fling runs, each pass copies its position into point on the fling's axis and
        // requests another frame.
        if (scroller.computeScrollOffset()) {

            // Matches a horizontal fling that has reached its final x after moving; it stops that
            // fling and snaps to a column instead of copying the position.
            if (Math.abs(scroller.getFinalX() - scroller.getCurrX()) == 0 && Math.abs(scroller.getFinalX() - scroller.getStartX()) != 0) {
                scroller.forceFinished(true);

                // Sticky row (column) after scroll
                int remainder = Math.round(point.x / itemWidth);
                // For example, point.x -430 with itemWidth 100 rounds to -4, leaving finishX -30;
                // scrolling by +30 lands at -400.
                int finishX = (int) (point.x - remainder * itemWidth);

                stickyScroller.startScroll((int) point.x, 0, -finishX, 0);

                ViewCompat.postInvalidateOnAnimation(TableView.this);
            } else {
                if (currentFlingDirection == Direction.VERTICAL) {
                    point.y = scroller.getCurrY();
                } else {
                    point.x = scroller.getCurrX();
                }
                ViewCompat.postInvalidateOnAnimation(TableView.this);
            }

        }

        // Once started, the snap drives point.x each frame until it finishes.
        if (stickyScroller.computeScrollOffset()) {
            point.x = stickyScroller.getCurrX();
            ViewCompat.postInvalidateOnAnimation(TableView.this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Handled before the detector sees the event. Only a horizontal drag snaps, and resetting
        // the direction lets the next gesture pick its axis.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (currentScrollDirection == Direction.HORIZONTAL) {
                // Snap to the nearest column
                float val = point.x / itemWidth;
                int i = Math.round(val);

                // point.x -460 with itemWidth 100 rounds to -5, so finishX is 40 and the table
                // moves left to -500.
                int finishX = (int) (point.x - i * itemWidth);

                stickyScroller.startScroll((int) point.x, 0, -finishX, 0);

                ViewCompat.postInvalidateOnAnimation(TableView.this);
            }
            currentScrollDirection = Direction.NONE;

        }
        // onDown returns true, so the detector keeps receiving the rest of the gesture.
        return detector.onTouchEvent(event);
    }

    /**
     * In fixed mode the new count sets itemWidth on the next draw; in width mode measureViewSize
     * overwrites this value.
     */
    public void setVisibleColumns(int visibleColumns) {
        this.visibleColumns = visibleColumns;
        notifyDataSetChanged();
    }

    public void setShowHeaderRow(boolean showHeaderRow) {
        this.showHeaderRow = showHeaderRow;
        // Rows then start at the top; showing the header row again leaves colHeadsHeight at zero.
        if (!showHeaderRow) colHeadsHeight = 0;
    }

    /**
     * Marks sizes stale; the remeasure happens inside the next onDraw.
     */
    public void notifyDataSetChanged() {
        refreshFlag = true;
        invalidate();
    }

    /**
     * Reports the vertical scroll distance as a positive number in place of the view's position.
     */
    @Override
    public float getY() {
        return Math.abs(point.y);
    }

    /**
     * Loads a worker's small image off the main thread, scales it to a 48 dp square and stores it
     * on the worker.
     */
    class IconLoader extends AsyncTask<Void, Void, Void> {

        private final Worker worker;
        private final String src;
        private final ImageSize size;
        private Bitmap bitmap;

        IconLoader(Worker worker) {
            int imageSize = (int) (48 * Beauty.getDensity());
            this.worker = worker;
            size = new ImageSize(imageSize, imageSize);
            src = worker.getImage().getSmall();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // loadImageSync blocks, which is why it runs here; a null result leaves bitmap null
            // and skips the update.
            Bitmap loaded = ImageLoader.getInstance().loadImageSync(src);
            if (loaded != null) bitmap = Bitmap.createScaledBitmap(loaded, size.getWidth(), size.getHeight(), true);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, where the worker is updated before the redraw.
            if (bitmap != null) {
                worker.setBigBitmap(bitmap);
                postInvalidate();
            }
        }

    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            onSingleTouch(event);
            return super.onSingleTapConfirmed(event);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch halts any running fling or snap, so the finger takes over at the current
            // offset.
            finishScroll();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            finishScroll();

            if (currentFlingDirection == Direction.HORIZONTAL) {
                horizontalFling(velocityX);
                ViewCompat.postInvalidateOnAnimation(TableView.this);
            } else if (maxHeight > getHeight()) {
                verticalFling(velocityY);
                ViewCompat.postInvalidateOnAnimation(TableView.this);
            }

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Only the first scroll event of a gesture picks the axis.
            defineDirection(distanceX, distanceY);

            if (currentScrollDirection == Direction.HORIZONTAL) {
                detectViewLimit(distanceX);
                invalidate();
            } else {
                if (maxHeight > getHeight()) {
                    // Stores the delta instead of moving point; the invalidated draw applies and
                    // clamps it.
                    TableView.this.distanceY = distanceY;
                    invalidate();
                }
            }

            return true;
        }

        /**
         * With three columns or fewer, no delta is stored and scrollEnd is set. Otherwise
         * scrollEnd is true when dragging past either end, such as point.x 0 with a negative
         * distanceX.
         */
        private void detectViewLimit(float distanceX) {
            if (overallColumnCount > 3) {
                TableView.this.distanceX = distanceX;
                int maxScrollPosition = -(maxWidth - getWidth());
                scrollEnd = (point.x == maxScrollPosition && (distanceX > 0)) || (point.x == 0f && (distanceX < 0));
            } else {
                scrollEnd = true;
            }
        }
    }

    protected enum Direction {
        NONE,
        HORIZONTAL, VERTICAL
    }

}
