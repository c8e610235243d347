/*
 * Draws a month grid of workers by days: a header column with each worker's image or short name, a
 * header row with day number, weekday and month, and cells showing each worker's load per day.
 * setViewData supplies the data, updateRects turns it into IntensityItem cells placed by worker
 * row, and the draw callbacks paint those cells shifted by the scroll offset in point. Taps are
 * mapped back to a header or cell and reported to the TableClickListener, which must be set before
 * any tap.
 */
package ru.garnetix.beauty.business.feature_journal.tables;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.DayCharge;
import ru.garnetix.beauty.business.common.entity.Worker;
import ru.garnetix.beauty.business.common.entity.journal.IntensityItem;
import ru.garnetix.beauty.business.common.entity.journal.JournalDay;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class MonthJournalView extends TableView {
    /**
     * Worker ids in the same order as workers, so an id's index is its row.
     */
    private ArrayList<Integer> workerIDs = new ArrayList<>();
    private ArrayList<Long> dates = new ArrayList<>();
    private ArrayList<JournalDay> dayModels = new ArrayList<>();
    private ArrayList<Worker> workers;
    /**
     * Cells keyed by date, then worker id; null until updateRects first runs, which
     * isEventModelNull reports.
     */
    private HashMap<Long, HashMap<Integer, IntensityItem>> model;
    private HashMap<Long, HashMap<Integer, DayCharge>> receivedData;
    private TableClickListener scheduleClickListener;

    /**
     * Field initializers run after the TableView constructor returns, so this uses the itemHeight
     * that constructor left.
     */
    private Bitmap workerDayIcon = createBitmap(itemHeight, R.drawable.icon_master_day);

    public MonthJournalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getYCount() {
        // workers stays null until setViewData, so the counts need that call first.
        return workers.size();
    }

    @Override
    public int getXCount() {
        return dates.size();
    }

    @Override
    public boolean isEventModelNull() {
        return model == null;
    }

    @Override
    public void updateRects() {
        model = new LinkedHashMap<>();

        for (Long date : receivedData.keySet()) {

            model.put(date, new LinkedHashMap<>());
            Map<Integer, DayCharge> monthLoaded = receivedData.get(date);

            for (Integer id : monthLoaded.keySet()) {

                IntensityItem skel = new IntensityItem(monthLoaded.get(id));
                // Row position comes from the worker's index: index 2 with itemHeight 60 gives top
                // 120 and bottom 180; an id missing from workerIDs gets index -1 and so top -60.
                skel.top = workerIDs.indexOf(id) * itemHeight;
                skel.bottom = skel.top + itemHeight;
                skel.height = itemHeight;
                skel.width = itemWidth;
                model.get(date).put(id, skel);
            }
        }
    }

    @Override
    public void onDrawCorner(Canvas canvas) {
        canvas.drawBitmap(workerDayIcon, 0, (rowHeadsWidth - workerDayIcon.getHeight()) / 2, palette.getDividerPaint());
    }

    @Override
    public void onDrawRow(Canvas canvas, int i, float curY) {

        // Top of row i after scrolling; the divider goes itemHeight below it, at the row's bottom
        // edge.
        float rowStart = colHeadsHeight + point.y + (itemHeight * i);

        Worker worker = workers.get(i);
        // Workers with no small image get a circle, painted per worker id, with their short name;
        // the others get their bitmap.
        if (worker.getImage().getSmall() == null) {
            drawName(canvas, worker, i);
        } else {
            drawImage(canvas, worker, i);
        }

        canvas.drawLine(0, rowStart + itemHeight, getWidth(), rowStart + itemHeight, palette.getDividerPaint());
    }

    @Override
    public void onDrawColumn(Canvas canvas, int i, float curX) {
        // An index equal to the column count has no day model, so the method returns before
        // dayModels.get would run past the end.
        if (i == getXCount()) {
            return;
        }

        if (curX > rowHeadsWidth) {
            canvas.drawLine(curX, 0, curX, maxHeight, palette.getDividerPaint());
        }

        drawDay(canvas, curX, dayModels.get(i));
    }

    @Override
    public void onDrawTable(Canvas canvas, float curX, float curY, float lastColRight, float lastRowBottom) {
        // Covers one column past the visible ones so a partly scrolled-in column is drawn:
        // scrolledXItems 5 and visibleColumns 7 give columns 5 to 12.
        int scrolledColLastInclusive = scrolledXItems + (visibleColumns + 1);

        for (int col = scrolledXItems; col < scrolledColLastInclusive; col++) {// заполняем сетку ячейками

            // return, not break, ends the whole method once the last existing column has been
            // drawn.
            if (col >= overallColumnCount) {
                return;
            }

            for (Integer workerId : workerIDs) {
                // A date with no entries has no inner map, so break skips every worker of that
                // column.
                if (model.get(dates.get(col)) == null) break;
                IntensityItem intensityItem = model.get(dates.get(col)).get(workerId);

                if (intensityItem == null) {
                    continue;
                }


                float cylindroTop = intensityItem.top + point.y;
                cylindroTop = cylindroTop + colHeadsHeight;
                if (cylindroTop > lastRowBottom) {
                    continue;
                }
                // Only the stored rectangle is clamped below the header row; the intensity bar
                // itself is drawn from the unclamped cylindroTop.
                float rectTop = cylindroTop < colHeadsHeight ? colHeadsHeight : cylindroTop;

                float bottom = intensityItem.bottom + point.y + itemHeight;
                float right = curX + itemWidth;
                float left = curX;
                if (curX < itemWidth) {
                    left = itemWidth;
                }

                // Stored on the item so drawIntensity can fill it for unavailable days.
                intensityItem.rectF = new RectF(left, rectTop, right, bottom);
                drawIntensity(cylindroTop, curX, canvas, intensityItem);//рисует всё наполнение таблицы

            }

            curX += itemWidth;
        }

    }

    private void drawDay(Canvas canvas, float curX, JournalDay dayModel) {
        // Offsets are in dp and scaled by density to pixels; the y values ignore point.y, so the
        // header row stays put when scrolling vertically.
        int numberX = (int)(15 * density);
        int numberY = (int)(25 * density);
        int dayNameMarginLeft = (int)(34 * density);
        int dayNameMarginTop = (int)(25 * density);
        int monthMarginLeft = (int)(25 * density);
        int monthMarginTop = (int)(38 * density);

        canvas.drawText("" + dayModel.getDayNumber(), curX + numberX, numberY, dayModel.isNow() ?
                palette.getDayNowPaint() : palette.getDayNumberPaint());

        canvas.drawText(DateUtil.getDayName(dayModel.getDayOfWeek()), curX + dayNameMarginLeft,
                dayNameMarginTop, palette.getDayNamePaint(dayModel));

        canvas.drawText(DateUtil.getMonthName(dayModel.getMonth()), curX + monthMarginLeft,
                monthMarginTop, palette.getMonthPaint());
    }

    private void drawName(Canvas canvas, Worker worker, int col) {
        canvas.drawCircle(rowHeadsWidth / 2, rowHeadsWidth / 2 + colHeadsHeight + (itemHeight * col) + point.y,
                rowHeadsWidth * 0.35f, palette.getWorkerCirclePaint(worker.getId()));

        canvas.drawText(worker.getShortName(), rowHeadsWidth / 2,
                itemHeight / 2 + itemHeight + point.y + (col * itemHeight)
                        + (4.8f * density), palette.getWorkerImageTextPaint());
    }

    private void drawImage(Canvas canvas, Worker worker, int col) {
        float size = itemHeight * 0.7f;
        float left = (rowHeadsWidth / 2) - (size / 2);
        // Centres an image of 70% of itemHeight within the row's header cell: with itemHeight 60
        // the image is 42 px and sits 9 px below the row's top.
        int top = (int) (col * itemHeight + point.y + itemHeight + ((float) (itemHeight - size) / 2));

        // While the worker's bitmap is null nothing is drawn for it and an IconLoader is started
        // for that worker.
        if (worker.getSmallBitmap() == null) {
            new IconLoader(worker).execute();
        } else {
            canvas.drawBitmap(worker.getSmallBitmap(), left, top, null);
        }
    }

    private void drawIntensity(float top, float curX, Canvas g, IntensityItem intensityItem) {
        float rightIntner = 4*density;
        int count = intensityItem.getDayCharge().getEntryCount();
        // Intensity is a percentage of the cell width: 50 with itemWidth 80 gives a 40 px bar, 4
        // dp tall along the cell's top edge.
        float intensityWidth = itemWidth * (intensityItem.getDayCharge().getIntensity() / 100f);

        if (count == -1) {//день недоступен - закрашиваем ячейку целиком
            g.drawRect(intensityItem.rectF, palette.getDisabledPaint());
        } else {
            g.drawRect(curX, top, curX + intensityWidth, top + rightIntner, palette.getIntensityPaint());
            // A count of 0 shows only the bar; a positive count adds a circle of radius itemHeight
            // / 3.8 with the number centred in the cell.
            if (count > 0) {
                g.drawCircle(curX + itemWidth / 2f, top + itemHeight / 2,
                        itemHeight / 3.8f, palette.getCountPaint());
                g.drawText(String.valueOf(count), curX + itemWidth / 2f,
                        top + itemHeight / 2 + (5*density), palette.getCountTextPaint());
            }
        }
    }

    public void scrollTo(int scrollItem) {
        int shift = 1;
        // Integer division using rowHeadsWidth as the cell width: a 1080 px screen and
        // rowHeadsWidth 120 give 8 cells.
        int widthInCells = (Beauty.getWidth() - rowHeadsWidth) / rowHeadsWidth;
        // Near the end the offset is clamped so the last columns fill the screen: with 30 columns
        // and 8 cells any scrollItem from 22 sets point.x to 120 - 22 * itemWidth, while
        // scrollItem 10 gives 120 - 11 * itemWidth.
        if (scrollItem >= getXCount() - widthInCells) {
            point.x = rowHeadsWidth - (itemWidth * (getXCount() - widthInCells));
        } else {
            point.x = rowHeadsWidth - (itemWidth * (scrollItem + shift));
        }
        invalidate();
    }

    public void setViewData(ArrayList<Worker> workers, ArrayList<Long> dates, ArrayList<JournalDay> dayModels,
                            HashMap<Long, HashMap<Integer, DayCharge>> receivedData) {
        this.workers = workers;
        // The given lists are kept by reference and workerIDs is rebuilt in worker order; model is
        // not rebuilt here, updateRects does that from receivedData.
        workerIDs = new ArrayList<>();
        this.dayModels = dayModels;
        this.receivedData = receivedData;
        this.dates = dates;

        for (Worker worker : workers) {
            workerIDs.add(worker.getId());
        }
    }

    public void setTableClickListener(TableClickListener scheduleClickListener) {
        this.scheduleClickListener = scheduleClickListener;
    }

    @Override
    public void onSingleTouch(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();

        // Taps below the table's content height are ignored.
        if (eventY > maxHeight) return;

        // Corner tap selects all, the header column reports a worker, the header row a day,
        // anything else a cell; a tap exactly on either header boundary outside the headers
        // matches no branch.
        if (eventX < rowHeadsWidth && eventY < colHeadsHeight) {
            scheduleClickListener.onSelectAll();
        }else if (eventX < rowHeadsWidth) {
            workerClick(eventY);
        } else if (eventY < colHeadsHeight) {
            dayClick(eventX);
        } else if (eventX > rowHeadsWidth && eventY > colHeadsHeight) {
            itemClick(eventX, eventY);
        }

        invalidate();
    }

    private void workerClick(float eventY) {
        // colHeadsHeight serves as the row height: with point.y -200, colHeadsHeight 100 and
        // eventY 350 the row is (200 - 100 + 350) / 100 = 4.5, truncated to 4.
        int row = (int) (((Math.abs(point.y) - colHeadsHeight) + eventY) / colHeadsHeight);

        scheduleClickListener.onWorkerClick(row, workerIDs.get(row));
    }

    private void dayClick(float eventX) {
        // Same mapping across, with rowHeadsWidth as the column width and the scroll taken from
        // point.x.
        int col = (int) (((Math.abs(point.x) - rowHeadsWidth) + eventX) / rowHeadsWidth);
        scheduleClickListener.onDayClick(col, dates.get(col));
    }

    private void itemClick(float eventX, float eventY) {
        int col = (int) (((Math.abs(point.x) - rowHeadsWidth) + eventX) / rowHeadsWidth);
        int row = (int) (((Math.abs(point.y) - colHeadsHeight) + eventY) / colHeadsHeight);
        Integer workerId = workerIDs.get(row);
        Long date = dates.get(col);

        scheduleClickListener.onItemClick(row, col, date, workerId);
    }
}
