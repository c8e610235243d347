/*
 * Draws a scrollable grid with one row per worker and one column per date, where each cell is that
 * worker's Schedule for that date, and keeps a checked selection over cells, row headers and
 * column headers. setViewData must run before any drawing or touch; it fills workerIDs and resets
 * the header flags. updateRects gives each Schedule its vertical bounds from its worker's row
 * index, and onDrawTable adds the scroll and header offsets when painting. onSingleTouch picks the
 * corner, a row header, a column header or a cell, toggles the matching Schedule flags, resyncs
 * the header flags through checkForDay and checkForWorker, and notifies scheduleClickListener.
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
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.TableClickListener;
import ru.garnetix.beauty.business.model.JournalDay;
import ru.garnetix.beauty.business.model.Schedule;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.AmPmUtils;
import ru.garnetix.beauty.business.utils.DateUtil;

public class ScheduleView extends TableView {
    /**
     * workerIDs is parallel to workers: index i holds workers.get(i).getID() and maps a row index
     * to a model key.
     */
    private ArrayList<Worker> workers;
    private ArrayList<Integer> workerIDs = new ArrayList<>();
    private ArrayList<Long> dates = new ArrayList<>();
    private ArrayList<JournalDay> dayModels = new ArrayList<>();
    /**
     * Keyed by date, then by worker ID. Lookups dereference the result directly, so every date in
     * dates needs a Schedule for every worker ID.
     */
    private HashMap<Long, HashMap<Integer, Schedule>> model;
    private TableClickListener scheduleClickListener;
    /**
     * datesChecked is parallel to dates and workersChecked to workers; setViewData rebuilds both
     * at matching sizes.
     */
    private List<Boolean> datesChecked = new ArrayList<>();
    private List<Boolean> workersChecked = new ArrayList<>();
    /**
     * Field initializers run after the TableView constructor, so the rowHeadsWidth passed here is
     * the value set there.
     */
    private Bitmap calendarIcon = createBitmap(rowHeadsWidth, R.drawable.ic_select_all);

    public ScheduleView(Context context) {
        this(context,  null);
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rows are workers and columns are dates. Both counts throw before setViewData has stored the
     * lists; isInit reports whether it has.
     */
    public int getYCount() {
        return workers.size();
    }

    public int getXCount() {
        return dates.size();
    }

    @Override
    public boolean isEventModelNull() {
        return model == null;
    }

    /**
     * Stores row-relative bounds: a worker at index 2 with itemHeight 60 gets top 120 and bottom
     * 180. A worker ID missing from workerIDs gets index -1 and therefore top -itemHeight.
     */
    public void updateRects() {
        for(Long date : model.keySet()) {
            HashMap<Integer, Schedule> schedules = model.get(date);
            for (Integer id : schedules.keySet()) {
                Schedule schedule = schedules.get(id);
                schedule.top = workerIDs.indexOf(id) * itemHeight;
                schedule.bottom = schedule.top + itemHeight;
            }
        }
    }

    @Override
    public void onDrawCorner(Canvas canvas) {
        // Centers the icon vertically in the header row: with colHeadsHeight 80 and an icon 48
        // high, it is drawn at y 16.
        canvas.drawBitmap(calendarIcon, 0, (colHeadsHeight - calendarIcon.getHeight()) / 2, palette.getDividerPaint());
    }

    @Override
    public void onDrawColumn(Canvas canvas, int dayID, float drawTop) {
        // Returns early on the index one past the last date, which would otherwise overrun
        // dayModels.
        if (dayID == getXCount()) {
            return;
        }
        // drawTop is this column's left x. The divider is skipped while that edge is inside the
        // row-header column.
        if (drawTop > rowHeadsWidth)
            canvas.drawLine(drawTop, 0, drawTop, maxHeight, palette.getDividerPaint());
        drawDay(canvas, drawTop, dayModels.get(dayID), dayID);
    }

    @Override
    public void onDrawRow(Canvas canvas, int workerID, float drawTop) {
        Worker worker = workers.get(workerID);
        // A checked worker gets a highlight in its header cell, shifted vertically by the scroll
        // offset point.y.
        if (workersChecked.get(workerID)) {
            canvas.drawRect(0, workerID * itemHeight + colHeadsHeight + point.y, itemWidth, (workerID + 1) * itemHeight + colHeadsHeight + point.y, palette.getCheckedPaint());
        }

        // Without a small image the worker is shown as a colored circle with the short name.
        if (worker.getImage().getSmall() == null)
            drawName(canvas, worker, workerID);
        else
            drawImage(canvas, worker, workerID);

        canvas.drawLine(0, drawTop + itemHeight, getWidth(), drawTop + itemHeight, palette.getDividerPaint());
    }

    @Override
    public void onDrawTable(Canvas canvas, float drawLeft, float drawTop, float visibleRight, float visibleBottom) {

        //отрисовка расписания
        for (int col = scrolledXItems; col < scrolledXItems + visibleColumns + 1; col++) {
            if (col == getXCount()) break;
            for (Integer id : workerIDs) {
                Schedule schedule = model.get(dates.get(col)).get(id);

                float top = schedule.top + point.y + colHeadsHeight;
                // Only cells below the visible area are skipped. Cells above it are still drawn,
                // with their top clamped to colHeadsHeight so they never cover the header row.
                if (top > visibleBottom) continue;

                float fixedTop = top < colHeadsHeight ? colHeadsHeight : top;
                float bottom = schedule.bottom + point.y + colHeadsHeight;

                // Each cell is rowHeadsWidth wide, and its left edge is clamped so it does not
                // paint over the row headers.
                float right = rowHeadsWidth + drawLeft;
                float fixedLeft = drawLeft < rowHeadsWidth ? rowHeadsWidth : drawLeft;

                // Arguments go in (y, x) order: drawSchedule uses its first parameter as the
                // vertical base and its second as the horizontal one.
                drawSchedule(top, drawLeft, canvas, schedule, new RectF(fixedLeft, fixedTop, right, bottom));

                if (schedule.hasEntries()) {
                    // Same (y, x) order: the badge is centered at x = drawLeft + 42dp, y = top +
                    // 6dp, with radius 3dp.
                    drawEntryBadge(canvas, top, drawLeft);
                }
            }
            drawLeft += itemWidth;
        }
    }

    /**
     * Отрисовывает дату в календаре
     */
    private void drawDay(Canvas canvas, float drawLeft, JournalDay currentDay, int dayID) {
        // A checked day gets a highlight. With rowHeadsWidth 100, itemWidth 100, dayID 2 and
        // point.x -150, it spans x 150 to 250.
        Boolean next = datesChecked.get(dayID);
        if (next) {
            canvas.drawRect(rowHeadsWidth + dayID * itemWidth - Math.abs(point.x), 0,
                    rowHeadsWidth + (dayID + 1) * itemWidth - Math.abs(point.x), itemHeight, palette.getCheckedPaint());
        }

        // Text offsets are in dp and are scaled to pixels by density.
        int offsetX = (int) (density * 13);
        int offsetY = (int) (density * 25);
        int offsetDayNameX = (int) (density * 34);
        int offsetDayNameY = (int) (density * 25);
        int offsetMonthX = (int) (density * 25);
        int offsetMonthY = (int) (density * 38);
        // Paint priority for the day number is checked, then today, then normal.
        canvas.drawText(currentDay.getDayNumber() + "", offsetX + drawLeft, offsetY, next
                ? palette.getDayNumberCheckedPaint()
                : currentDay.isNow() ? palette.getDayNowPaint()
                : palette.getDayNumberPaint());
        canvas.drawText(DateUtil.getDayName(currentDay.getDayOfWeek()), offsetDayNameX + drawLeft, offsetDayNameY, next ? palette.getDayNameCheckedPaint() : palette.getDayNamePaint(currentDay));
        canvas.drawText(DateUtil.getMonthName(currentDay.getMonth()), drawLeft + offsetMonthX, offsetMonthY, next ? palette.getCheckedMonthPaint() : palette.getMonthPaint());
    }

    private void drawName(Canvas canvas, Worker worker, int rowID) {
        // Circle centered in the row header with a radius of 35% of itemHeight, at y =
        // colHeadsHeight/2 + itemHeight*(rowID+1) + point.y.
        canvas.drawCircle(rowHeadsWidth / 2, colHeadsHeight / 2 + itemHeight + itemHeight * rowID + point.y, 0.35f * itemHeight, palette.getWorkerCirclePaint(worker.getID()));
        canvas.drawText(worker.getShortName(), itemHeight / 2, (itemHeight / 2 + colHeadsHeight + point.y) + rowID * itemHeight + (4.8f * density), palette.getWorkerImageTextPaint());
    }

    private void drawImage(Canvas canvas, Worker worker, int rowID) {
        // Bitmap side is 70% of itemHeight, centered horizontally in the row-header column.
        int sizeBitmap = (int) (0.7f * itemHeight);
        int left = rowHeadsWidth / 2 - sizeBitmap / 2;
        int top = (int) (rowID * colHeadsHeight + point.y + itemHeight + (colHeadsHeight - sizeBitmap) / 2);
        // Until the bitmap exists, nothing is drawn for this row, and a new IconLoader is started
        // on every draw pass that finds it missing.
        if (worker.getSmallBitmap() == null) {
            final IconLoader loader = new IconLoader(worker);
            loader.execute();
        } else
            canvas.drawBitmap(worker.getSmallBitmap(), left, top, null);
    }

    private void drawEntryBadge(Canvas canvas, float drawLeft, float drawTop) {
        canvas.drawCircle(drawTop + Beauty.getDensity() * 42, drawLeft + Beauty.getDensity() * 6, Beauty.getDensity() * 3, palette.getEntryPaint());
    }

    /**
     * Sets the horizontal scroll so that dayID+1 columns lie left of the row headers, clamped so
     * the last screenful is full. Example: screen width 1080 and rowHeadsWidth 180 give daySize
     * 900/180 = 5; with 30 dates and dayID 27 > 25, point.x becomes 180 - itemWidth*25.
     */
    public void scrollTo(int dayID) {
        int nextDayID = dayID + 1;
        if (model == null) return;
        int calendarWidth = Beauty.getWidth() - rowHeadsWidth;
        int daySize = calendarWidth / rowHeadsWidth;

        if (dayID > model.size() - daySize) {
            point.x = rowHeadsWidth - itemWidth * (model.size() - daySize);
        } else point.x = rowHeadsWidth - itemWidth * nextDayID;

        invalidate();
    }

    private void drawSchedule(float drawLeft, float top, Canvas canvas, Schedule schedule, RectF rectF) {
        // Empty schedules get only a background fill and no start or end text.
        if (schedule.isEmpty())
            canvas.drawRect(rectF, getDisabled(schedule));
        else {
            int offsetTextTopX = (int) (density * 25);
            int offsetTextTopY = (int) (density * 18);
            int offsetTextBottomX = (int) (density * 25);
            int offsetTextBottomY = (int) (density * 40);
            canvas.drawRect(rectF, getBackgroundPaint(schedule));
            // Start and end strings are drawn as stored in 24-hour mode, otherwise converted with
            // AmPmUtils.
            if (Beauty.is24HourFormat()) {
                canvas.drawText(schedule.getStart(), offsetTextTopX + top, offsetTextTopY + drawLeft, getTextPaint(schedule));
                canvas.drawText(schedule.getEnd(), top + offsetTextBottomX, drawLeft + offsetTextBottomY, getTextPaint(schedule));
            } else {
                canvas.drawText(AmPmUtils.convertFromString(schedule.getStart()), offsetTextTopX + top, offsetTextTopY + drawLeft, getTextPaint(schedule));
                canvas.drawText(AmPmUtils.convertFromString(schedule.getEnd()), top + offsetTextBottomX, drawLeft + offsetTextBottomY, getTextPaint(schedule));
            }
        }
    }

    /**
     * A cell whose changeState is null shows checked or default paint; once it has a changeState,
     * the success or failure paint wins over the checked state.
     */
    private Paint getDisabled(Schedule schedule) {
        //если клетка не трогалась нигде
        if (schedule.getChangeState() == null) {
            return schedule.isChecked() ? palette.getCheckedPaint() : palette.getDisabledPaint();
        }
        return schedule.isSuccess() ? palette.getSuccessBgPaint() : palette.getFailureBgPaint();
    }

    /**
     * Follows the same precedence as getDisabled, but for text paints.
     */
    private Paint getTextPaint(Schedule schedule) {
        //если клетка не трогалась нигде
        if (schedule.getChangeState() == null) {
            return schedule.isChecked() ? palette.getCheckedScedulePaint() : palette.getSchedulePaint();
        }
        return schedule.isSuccess() ? palette.getSuccessPaint() : palette.getFailurePaint();
    }

    /**
     * Follows the same precedence for the background of non-empty cells.
     */
    private Paint getBackgroundPaint(Schedule schedule) {
        //если клетка не трогалась нигде
        if (schedule.getChangeState() == null) {
            return schedule.isChecked() ? palette.getCheckedPaint() : palette.getEmptyPaint();
        }
        return schedule.isSuccess() ? palette.getSuccessBgPaint() : palette.getFailureBgPaint();
    }

    /**
     * Keeps the caller's lists and map themselves, not copies. Header flags are reset to false,
     * but the checked flags inside the Schedule objects are left as they are.
     */
    public void setViewData(ArrayList<Worker> workers, ArrayList<Long> dates, ArrayList<JournalDay> dayModels, HashMap<Long, HashMap<Integer, Schedule>> model) {
        this.workers = workers;
        workerIDs = new ArrayList<>();
        this.dayModels = dayModels;
        this.model = model;
        this.dates = dates;
        for (Worker worker : workers)
            workerIDs.add(worker.getID());
        workersChecked = new ArrayList<>();
        for (int i = 0; i < this.workers.size(); i++) workersChecked.add(false);
        datesChecked = new ArrayList<>();
        for (int i = 0; i < this.dates.size(); i++) datesChecked.add(false);
    }

    public boolean isInit() {
        return workers != null;
    }

    public void setScheduleClickListener(TableClickListener scheduleClickListener) {
        this.scheduleClickListener = scheduleClickListener;
    }

    /**
     * Clears every selection flag and redraws without notifying scheduleClickListener.
     */
    public void clearChoose() {
        //снимаем чекеды с итемов
        for (Long date : model.keySet())
            for (Integer id : model.get(date).keySet())
                if (model.get(date).get(id).isChecked())
                    model.get(date).get(id).setItemChecked(false);

        //снимаем чекеды с сотрудников
        for (int i = 0; i < workers.size(); i++) {
            if (workersChecked.get(i)) {
                workersChecked.set(i, false);
            }
        }

        //снимаем чекеды с дней
        for (int i = 0; i < dates.size(); i++) {
            if (datesChecked.get(i)) {
                datesChecked.set(i, false);
            }
        }
        invalidate();
    }

    /**
     * A worker header counts as checked only if that worker's cell is checked on every date; the
     * flag is updated and the result returned. The first unchecked date decides false.
     */
    private boolean checkForWorker(int workerId) {
        for (Long date : model.keySet()) {
            //если хотя бы один элемент с таким айди не чекед, то надо разчеделить
            if (!model.get(date).get(workerId).isChecked()) {
                if (workerIDs.indexOf(workerId) != -1) workersChecked.set(workerIDs.indexOf(workerId), false);
                return false;
            }
        }
        workersChecked.set(workerIDs.indexOf(workerId), true);
        return true;
    }

    /**
     * A day header counts as checked only if every worker's cell on that date is checked.
     */
    private boolean checkForDay(Long date) {
        HashMap<Integer, Schedule> schedules = model.get(date);
        for (Integer workerId : schedules.keySet()) {
            if (!schedules.get(workerId).isChecked()) {
                datesChecked.set(dates.indexOf(date), false);
                return false;
            }
        }
        datesChecked.set(dates.indexOf(date), true);
        return true;
    }

    /**
     * Returns true as soon as any cell is checked.
     */
    protected boolean isSmthChecked() {
        for (Long date : model.keySet())
            for (Integer id : model.get(date).keySet())
                if (model.get(date).get(id).isChecked())
                    return true;
        return false;
    }

    @Override
    public void onSingleTouch(MotionEvent event) {
        float x = event.getX(), y = event.getY();

        // Touches below the drawn content are ignored.
        if (y > maxHeight) return;

        // The order of tests picks the corner first, then the row-header column, then the header
        // row. A touch exactly on x == rowHeadsWidth or y == colHeadsHeight outside the corner
        // matches no branch and only redraws.
        if (x < rowHeadsWidth && y < colHeadsHeight)
            selectAll();
        else if (x < rowHeadsWidth)
            workerClick(y);
        else if (y < colHeadsHeight)
            dayClick(x);
        else if (x > rowHeadsWidth && y > colHeadsHeight)
            itemClick(x, y);

        invalidate();
    }

    private void selectAll() {
        //если кликнуть, то будет тупо обратное от того что изначально было
        boolean tobe = !isSmthChecked();

        for (Long date : model.keySet())
            for (Integer id : model.get(date).keySet())
                model.get(date).get(id).setItemChecked(tobe);

        for (int i = 0; i < datesChecked.size(); i++)
            datesChecked.set(i, tobe);

        for (int i = 0; i < workersChecked.size(); i++)
            workersChecked.set(i, tobe);

        // scheduleClickListener must be set before touches arrive, or this throws.
        scheduleClickListener.onSelectAll();
    }

    private void workerClick(float y) {
        // Row index from scroll offset and touch y. With point.y -200, rowHeadsWidth 180,
        // colHeadsHeight 100 and y 300, the index is (200 - 180 + 300)/100 = 3.2, truncated to 3.
        int clickedWorkerID = (int) ((Math.abs(point.y) - rowHeadsWidth + y) / colHeadsHeight);
        boolean toSet = !workersChecked.get(clickedWorkerID);
        workersChecked.set(clickedWorkerID, toSet);
        //проставили в мапе значения
        for (Long date : model.keySet()) {
            int workerID = workerIDs.get(clickedWorkerID);
            model.get(date).get(workerID).setItemChecked(toSet);
            // After this worker's cell changes on a date, that date's header flag is recomputed.
            checkForDay(date);
        }
        scheduleClickListener.onWorkerClick(clickedWorkerID, workerIDs.get(clickedWorkerID));
    }

    private void dayClick(float x) {
        // Column index from the horizontal scroll offset and touch x, truncated toward zero.
        int clickedDayID = (int) ((Math.abs(point.x) - rowHeadsWidth + x) / colHeadsHeight);
        boolean dayToSet = !datesChecked.get(clickedDayID);
        datesChecked.set(clickedDayID, dayToSet);

        Long date = dates.get(clickedDayID);
        HashMap<Integer, Schedule> day = model.get(date);
        for (Integer id : day.keySet()) {
            model.get(dates.get(clickedDayID)).get(id).setItemChecked(dayToSet);
            day.get(id).setItemChecked(dayToSet);
            // Each worker's header flag is recomputed, since this day's cells changed for all of
            // them.
            checkForWorker(id);
        }

        scheduleClickListener.onDayClick(clickedDayID, dates.get(clickedDayID));
    }

    private void itemClick(float x, float y) {
        // The column index uses rowHeadsWidth as the column width; the row index subtracts the
        // header height before dividing.
        int clickedDay = (int) ((Math.abs(point.x) - rowHeadsWidth + x) / rowHeadsWidth);
        int clickedWorker = (int) ((Math.abs(point.y) - colHeadsHeight + y) / colHeadsHeight);

        Integer workerID = workerIDs.get(clickedWorker);
        // Taps right of the last date column are ignored.
        if(dates.isEmpty()) return;
        if(clickedDay >= dates.size()) return;
        Long date = dates.get(clickedDay);

        Schedule item = model.get(date).get(workerID);
        boolean itemToSet = !item.isChecked();
        item.setItemChecked(itemToSet);

        model.get(dates.get(clickedDay)).get(workerID).setItemChecked(itemToSet);

        // The day and worker header flags are both resynced after a single cell toggles.
        checkForDay(date);
        checkForWorker(workerID);

        // The listener receives the row index, column index, date key and worker ID.
        scheduleClickListener.onItemClick(clickedWorker, clickedDay, date, workerID);

    }

}
