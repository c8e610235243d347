/*
 * Draws a month journal as a grid with one row per worker and one column per date, and turns taps
 * into listener callbacks. setViewData stores workers, dates, day headers and per-date, per-worker
 * DayCharge data. updateRects must then run to build the model of positioned IntensityItems; until
 * it does, isEventModelNull reports true. The TableView drawing hooks read that model and shift
 * everything by the scroll offset in point. Touch handling maps coordinates back to row and column
 * indexes and, through workerIDs and dates, to the IDs passed to the TableClickListener.
 */
package ru.garnetix.beauty.business.view.tables;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.TableClickListener;
import ru.garnetix.beauty.business.model.DayCharge;
import ru.garnetix.beauty.business.model.IntensityItem;
import ru.garnetix.beauty.business.model.JournalDay;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.DateUtil;

public class MonthJournalView extends TableView {

    private TableClickListener scheduleClickListener;
    /**
     * Row order: a worker's index here is its row, and updateRects uses indexOf on it to place
     * each item vertically.
     */
    private ArrayList<Integer> workerIDs = new ArrayList<>();
    private ArrayList<Long> dates = new ArrayList<>();
    /**
     * Keyed by date, then worker ID; null until updateRects runs.
     */
    private HashMap<Long, HashMap<Integer, IntensityItem>> model;
    private HashMap<Long, HashMap<Integer, DayCharge>> receivedData;
    private ArrayList<Worker> workers;
    private ArrayList<JournalDay> dayModels = new ArrayList<>();
    /**
     * Field initializers run after the superclass constructor returns, so this reads whatever
     * itemHeight that constructor left set.
     */
    private Bitmap workerDayIcon = createBitmap(itemHeight, R.drawable.icon_master_day);

    public MonthJournalView(Context context) {
        this(context, null);
    }

    public MonthJournalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthJournalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override public int getYCount() {
        return this.workers.size();
    }

    @Override public int getXCount() {
        return this.dates.size();
    }

    @Override public boolean isEventModelNull() {
        return this.model == null;
    }

    /**
     * Rebuilds the whole model from receivedData, keeping key order through LinkedHashMap. Only
     * vertical extents are fixed here; horizontal placement happens at draw time in onDrawTable.
     * For example, with itemHeight 60 a worker at row index 2 gets top 120 and bottom 180. A
     * worker ID missing from workerIDs gets index -1 and so top -60.
     */
    @Override public void updateRects() {

        model = new LinkedHashMap<>();

        for (Long d : receivedData.keySet()) {
            model.put(d, new LinkedHashMap<>());
            Map intensities = receivedData.get(d);
            for (Integer i : (Set<Integer>) intensities.keySet()) {
                IntensityItem item = new IntensityItem((DayCharge) intensities.get(i));
                item.top = itemHeight * workerIDs.indexOf(i);
                item.bottom = item.top + itemHeight;
                item.height = itemHeight;
                item.width = itemWidth;
                model.get(d).put(i, item);
            }
        }
    }

    @Override public void onDrawCorner(Canvas canvas) {

        // Сетка
        canvas.drawRect(0, 0.0F, rowHeadsWidth, colHeadsHeight, palette.getEmptyPaint());

        // Иконка
        canvas.drawBitmap(workerDayIcon, 0.0F, (rowHeadsWidth - workerDayIcon.getHeight()) / 2, palette.getDividerPaint());
    }

    @Override public void onDrawRow(Canvas canvas, int position, float topInsetY) {

        // Верх строки считается от заголовков и прокрутки, а не от переданного значения
        float rowTop = colHeadsHeight + point.y + itemHeight * position;

        Worker worker = workers.get(position);

        // Рисуем круг с иннициалами ИЛИ без фотки картинку его
        if (worker.getImage().getSmall() == null) {
            drawName(canvas, worker, position);
        } else {
            drawImage(canvas, worker, position);
        }

        // Линия разделительная
        canvas.drawLine(0.0F, rowTop + itemHeight, getWidth(), rowTop + itemHeight, palette.getDividerPaint());
    }

    @Override public void onDrawColumn(Canvas canvas, int position, float left) {
        // A position equal to the column count has no JournalDay, so it is skipped before
        // dayModels is read.
        if (position == getXCount()) {
            return;
        }

        // No divider is drawn while the column sits at or left of the row-head strip.
        if (left > (float) this.rowHeadsWidth) {
            canvas.drawLine(left, 0.0F, left, (float) this.maxHeight, palette.getDividerPaint());
        }

        drawDay(canvas, left, dayModels.get(position));
    }

    @Override public void onDrawTable(Canvas canvas, float x, float topInset, float leftInset, float bottomInset) {
        int posX;
        // Draws the scrolled-to columns plus one extra for a partly visible column, and stops at
        // overallColumnCount.
        for (posX = this.scrolledXItems; posX < this.scrolledXItems + this.visibleColumns + 1; ++posX) {
            if (posX >= this.overallColumnCount) {
                return;
            }

            for (Integer posY : this.workerIDs) {
                IntensityItem item = this.model.get(this.dates.get(posX)).get(posY);
                float top = (float) item.top + this.point.y + (float) this.colHeadsHeight;
                // Items whose top, after scroll and header offsets, lies below bottomInset are
                // neither given a rect nor drawn.
                if (!(top > bottomInset)) {
                    // Верх прямоугольника не заходит под заголовки дней
                    float rectTop = top;
                    if (top < (float) this.colHeadsHeight) {
                        rectTop = (float) this.colHeadsHeight;
                    }

                    float bottom = (float) item.bottom + this.point.y + (float) this.itemHeight;
                    float right = x + (float) this.itemWidth;
                    float left = x;
                    // Keeps the rect's left edge no further left than itemWidth.
                    if (x < (float) this.itemWidth) {
                        left = (float) this.itemWidth;
                    }

                    // drawIntensity fills this rect for disabled cells, so it has to be assigned
                    // before that call.
                    item.rectF = new RectF(left, rectTop, right, bottom);
                    this.drawIntensity(top, x, canvas, item);
                }
            }

            x += (float) this.itemWidth;
        }

    }

    /**
     * Text offsets are in density-scaled pixels, so the layout keeps its proportions across screen
     * densities.
     */
    private void drawDay(Canvas canvas, float left, JournalDay day) {

        final int textYShift = (int) (density * 25);
        final int dayNumberLeft = (int) (density * 15);
        final int dayNameLeft = (int) (density * 34);
        final int monthNameLeft = (int) (density * 25);
        final int monthYShift = (int) (density * 38);

        // Рисовать число в белом круге или просто так
        Paint textPaint = palette.getDayNumberPaint();
        if (day.isNow()) {
            textPaint = palette.getDayNowPaint();
        }
        canvas.drawText("" + day.getDayNumber(), dayNumberLeft + left, textYShift, textPaint);

        // Рисовать день недели
        textPaint = palette.getDayNamePaint(day);
        canvas.drawText(DateUtil.getDayName(day.getDayOfWeek()), dayNameLeft + left, textYShift, textPaint);

        // Рисовать имя месяца
        textPaint = palette.getMonthPaint();
        canvas.drawText(DateUtil.getMonthName(day.getMonth()), monthNameLeft + left, monthYShift, textPaint);
    }

    private void drawName(Canvas canvas, Worker worker, int position) {

        final int cx = this.rowHeadsWidth / 2;
        // Centers the initials circle within the row, offset by the column headers and the
        // vertical scroll.
        final float cy = (this.rowHeadsWidth / 2) + colHeadsHeight + itemHeight * position + point.y;

        // Рисуем кружок
        canvas.drawCircle((float) cx, cy, this.rowHeadsWidth * 0.35F, this.palette.getWorkerCirclePaint(worker.getID()));

        // Рисуем имя сотрудника
        canvas.drawText(worker.getShortName(), (float) (rowHeadsWidth / 2), (float) (this.itemHeight / 2) + (float) this.itemHeight + this.point.y + (float) (position * this.itemHeight) + this.density * 4.8F, this.palette.getWorkerImageTextPaint());
    }

    /**
     * The photo is 70% of itemHeight and centered in the row; with itemHeight 100 it is 70 px with
     * a 15 px margin. If no bitmap is loaded yet, an IconLoader is started and nothing is drawn on
     * this pass.
     */
    private void drawImage(Canvas canvas, Worker worker, int position) {
        float rectSize = itemHeight * 0.7F;
        float cX = rowHeadsWidth / 2 - rectSize / 2;
        int cY = (int) ((float) itemHeight * (float) position + point.y + itemHeight + (itemHeight - rectSize) / 2);
        if (worker.getSmallBitmap() == null) {
            (new IconLoader(worker)).execute();
        } else {
            canvas.drawBitmap(worker.getSmallBitmap(), cX, cY, null);
        }
    }

    /**
     * An entry count of -1 fills the whole cell with the disabled paint. Otherwise a bar 4 dp tall
     * is drawn, with its width scaled by intensity; itemWidth 100 and intensity 0.4 give a 40 px
     * bar. A positive count adds a centered badge showing the number.
     */
    private void drawIntensity(float top, float left, Canvas canvas, IntensityItem item) {
        int count = item.dayCharge.getEntryCount();
        float barWidth = (float) this.itemWidth * item.dayCharge.getIntensity();
        float barHeight = this.density * 4.0F;
        if (count == -1) {
            canvas.drawRect(item.rectF, this.palette.getDisabledPaint());
        } else {
            canvas.drawRect(left, top, left + barWidth, top + barHeight, this.palette.getIntensityPaint());
            if (count > 0) {
                canvas.drawCircle(left + (float) this.itemWidth / 2.0F, top + (float) (this.itemHeight / 2), (float) this.itemHeight / 3.8F, this.palette.getCountPaint());
                canvas.drawText(String.valueOf(count), left + (float) this.itemWidth / 2.0F, top + (float) (this.itemHeight / 2) + this.density * 5.0F, this.palette.getCountTextPaint());
            }
        }
    }

    /**
     * Sets point.x so that column position + 1 starts at the row-head edge, clamping near the end.
     * With 30 columns and visibleCount 5, position 27 is at least 25, so the offset uses 25
     * columns instead of 28.
     */
    public void scrollTo(int position) {
        int i1 = position + 1;
        // visibleCount is found by integer division of the screen width, minus the row heads, by
        // rowHeadsWidth.
        int visibleCount = (Beauty.getWidth() - rowHeadsWidth) / rowHeadsWidth;
        if (position >= this.getXCount() - visibleCount) {
            this.point.x = (float) (this.rowHeadsWidth - (this.getXCount() - visibleCount) * this.itemWidth);
        } else {
            this.point.x = (float) (this.rowHeadsWidth - i1 * this.itemWidth);
        }

        this.invalidate();
    }

    /**
     * Only stores the data and rebuilds workerIDs in the order of workers; the model is not
     * rebuilt here, so updateRects must run before drawing.
     */
    public void setViewData(ArrayList<Worker> workers, ArrayList<Long> dates, ArrayList<JournalDay> dayModels, HashMap<Long, HashMap<Integer, DayCharge>> receivedData) {
        this.workers = workers;
        this.workerIDs = new ArrayList<>();
        this.dayModels = dayModels;
        this.receivedData = receivedData;
        this.dates = dates;

        for (Worker worker : workers) {
            this.workerIDs.add(worker.getID());
        }

    }

    public void setTableClickListener(TableClickListener scheduleClickListener) {
        this.scheduleClickListener = scheduleClickListener;
    }

    @Override
    public void onSingleTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Click on nothing
        if (y > (float) this.maxHeight) {
            return;
        }

        // Order matters: the corner is tested first, so the row-head and column-head branches only
        // see taps outside the corner. A tap exactly on a header boundary matches none of the
        // branches.
        if (x < (float) this.rowHeadsWidth && y < (float) this.colHeadsHeight) {
            this.scheduleClickListener.onSelectAll();
        } else if (x < (float) this.rowHeadsWidth) {
            this.workerClick(y);
        } else if (y < (float) this.colHeadsHeight) {
            this.dayClick(x);
        } else if (x > (float) this.rowHeadsWidth && y > (float) this.colHeadsHeight) {
            this.itemClick(x, y);
        }

        this.invalidate();
    }

    private void workerClick(float y) {
        // Adds the absolute vertical scroll to the tap, removes the header height and divides by
        // colHeadsHeight to get a row index.
        int rowIndex = (int) ((Math.abs(this.point.y) - (float) this.colHeadsHeight + y) / (float) this.colHeadsHeight);
        this.scheduleClickListener.onWorkerClick(rowIndex, this.workerIDs.get(rowIndex));
    }

    private void dayClick(float x) {
        // With point.x -300, rowHeadsWidth 100 and a tap at x 150, this gives (300 - 100 + 150) /
        // 100 = 3.5, truncated to column 3.
        int columnIndex = (int) ((Math.abs(this.point.x) - (float) this.rowHeadsWidth + x) / (float) this.rowHeadsWidth);
        this.scheduleClickListener.onDayClick(columnIndex, this.dates.get(columnIndex));
    }

    private void itemClick(float x, float y) {
        int columnIndex = (int) ((Math.abs(this.point.x) - (float) this.rowHeadsWidth + x) / (float) this.rowHeadsWidth);
        int rowIndex = (int) ((Math.abs(this.point.y) - (float) this.colHeadsHeight + y) / (float) this.colHeadsHeight);
        // The indexes are turned into the worker ID and date at those positions, and the listener
        // gets both the indexes and the IDs.
        Integer workerId = this.workerIDs.get(rowIndex);
        Long date = this.dates.get(columnIndex);
        this.scheduleClickListener.onItemClick(rowIndex, columnIndex, date, workerId);
    }

}
