/*
 * Draws one worker's week as a scrollable grid and maps taps back to entries or free five-minute
 * slots. Each key of model is a column, each hour from calculateHours is a row, and events holds
 * the blocks drawn in each day's column. Call setModel, setEvents, setWorker and calculateHours
 * before drawing, and give events a list for every model day. updateRects stores each event's top
 * and bottom as scaled minutes from start. onDrawTable turns those into on-screen rectF values,
 * and the touch handlers then read those rectFs. Column order is model's key iteration order, and
 * the header, table and touch code all rely on it.
 */
package ru.garnetix.beauty.business.view.tables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.listener.WeekCallback;
import ru.garnetix.beauty.business.model.JournalDay;
import ru.garnetix.beauty.business.model.JournalEvent;
import ru.garnetix.beauty.business.model.Time;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.model.WorkerJournal;
import ru.garnetix.beauty.business.utils.AmPmUtils;
import ru.garnetix.beauty.business.utils.DateUtil;

public class WeekView extends TableView {

    /**
     * Margins in pixels, scaled by screen density; at density 2 they are 6 and 4.
     */
    public static final int EVENT_HOR_MARGIN = (int) (Beauty.getDensity() * 3);
    public static final int EVENT_VERT_MARGIN = (int) (Beauty.getDensity() * 2);
    /**
     * eventRadius and textMargin are raw pixels and are not scaled by density.
     */
    private final int eventRadius = 3;
    private final int textMargin = 3;

    private ArrayList<String> hours;
    private ArrayList<String> halfHours;
    private HashMap<JournalDay, WorkerJournal> model;
    private HashMap<JournalDay, ArrayList<JournalEvent>> events;
    private Worker worker;
    private Time start;
    /**
     * Holds four floats per visible row (x0, y0, x1, y1) for the solid hour lines passed to
     * drawLines.
     */
    private float[] hourLines;
    private final Path eventPath = new Path();
    private final Path hourPath = new Path();
    private WeekCallback callback;
    /**
     * Read once when the view is built, so a later change of the system clock format is not picked
     * up here.
     */
    private boolean is24HourFormat = Beauty.is24HourFormat();

    public WeekView(Context context) {
        super(context);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public int getYCount() {
        // hours is null until calculateHours has run.
        return hours.size();
    }

    @Override
    public int getXCount() {
        return model.size();
    }

    @Override
    public boolean isEventModelNull() {
        return model == null;
    }

    @Override
    public void updateRects() {
        // Reuses the array while visibleRows is unchanged and reallocates only when the row count
        // differs.
        if (hourLines == null || hourLines.length != visibleRows * 4) {
            hourLines = new float[visibleRows * 4];
        }
        for (JournalDay journalDay : events.keySet()) {
            ArrayList<JournalEvent> eventList = events.get(journalDay);
            for (JournalEvent event : eventList) {
                // Stored as minutes after start times 1.1, in density-independent units; with
                // start 9:00 and an event 90 minutes later, top is 99, and onDrawTable multiplies
                // it by density.
                event.top = minutesDifference(event.getStartTime(), start) * 1.1f;
                event.bottom = minutesDifference(event.getEndTime(), start) * 1.1f;
                // Height in pixels minus both vertical margins; a 30-minute block spans 33 units,
                // which at density 2 gives 66 minus 8, or 58.
                event.height = (event.bottom - event.top) * Beauty.getDensity() -
                        (EVENT_VERT_MARGIN * 2);
                event.width = (int) (itemWidth - (EVENT_HOR_MARGIN * 2));
                int markerId = event.getMarker();

                // Lays out the event's text with the bold paint for its marker.
                event.setupTextForWeek(palette1.getBoldPaint(markerId));

            }
        }
    }

    @Override
    public void onDrawCorner(Canvas canvas) {
        drawWorker(canvas);
    }

    @Override
    public void onDrawColumn(Canvas canvas, int index, float x) {

        // Columns map to model's key iteration order, the same order that onDrawTable and
        // onSingleTouch use.
        JournalDay day = (JournalDay) (model.keySet().toArray())[index];

        int dayMarginLeft = (int) (density * 13);

        int dayNumberY = (int) (density * 25);

        int dayNameMarginLeft = (int) (density * 34);
        int dayNameY = (int) (density * 25);

        int monthNameMarginLeft = (int) (density * 25);
        int monthY = (int) (density * 38);

        canvas.drawText(day.getDayNumber() + "", dayMarginLeft + x,
                dayNumberY, day.isNow() ? palette.getDayNowPaint() : palette.getDayNumberPaint());
        canvas.drawText(DateUtil.getDayName(day.getDayOfWeek()), dayNameMarginLeft + x,
                dayNameY, palette.getDayNamePaint(day));
        canvas.drawText(DateUtil.getMonthName(day.getMonth()),
                monthNameMarginLeft + x,
                monthY, palette.getMonthPaint());

        // The column separator stops at the view height or maxHeight, whichever is smaller.
        float h = getHeight() < maxHeight ? getHeight() : maxHeight;
        canvas.drawLine(x, 0, x, h, palette1.separatorPaint());
    }

    private void drawWorker(Canvas canvas) {
        // A worker with no small image gets a coloured circle with the short name; otherwise the
        // bitmap is drawn.
        if (worker.getImage().getSmall() == null) {
            drawName(canvas);
        } else {
            drawImage(canvas);
        }
    }

    private void drawName(Canvas canvas) {
        canvas.drawCircle(colHeadsHeight / 2f, colHeadsHeight / 2f,
                colHeadsHeight * 0.35f,
                palette.getWorkerCirclePaint(worker.getID()));
        canvas.drawText(worker.getShortName(), colHeadsHeight / 2f,
                colHeadsHeight / 2f + 4.8f * density, palette.getWorkerImageTextPaint());
    }

    private void drawImage(Canvas canvas) {
        float imageSize = colHeadsHeight * .7f;

        float imageMarginLeft = colHeadsHeight / 2f - imageSize / 2f;
        int imageMarginTop = (int) ((colHeadsHeight - imageSize) / 2);

        // Until the bitmap is loaded, this starts an IconLoader for the worker and draws nothing
        // in the corner for that frame.
        if (worker.getSmallBitmap() == null) {
            new IconLoader(worker).execute();
        } else {
            canvas.drawBitmap(worker.getSmallBitmap(), imageMarginLeft,
                    imageMarginTop, null);
        }
    }

    @Override
    public void onDrawTable(Canvas canvas, float drawStartX, float drawStartY,
                            float visibleRight, float visibleBottom) {
        drawGrid(canvas);
        // shiftX is the left edge of the current day column and advances by itemWidth per day; the
        // drawStartX parameter is reused as each event's left edge.
        float shiftX = drawStartX;
        for (JournalDay journalDay : model.keySet()) {
            ArrayList<JournalEvent> dayEvents = events.get(journalDay);
            for (JournalEvent event : dayEvents) {
                // Converts stored units to pixels and shifts by point.y, the vertical scroll
                // offset, then moves below the column headers.
                float drawStartYLocal = density * event.top + point.y;
                drawStartYLocal += colHeadsHeight + EVENT_VERT_MARGIN;
                // An event starting below the visible area gets an empty RectF, so its top and
                // bottom are 0 and no tap can match it.
                if (drawStartYLocal > visibleBottom) {
                    event.rectF = new RectF();
                    continue;
                }
                drawStartX = shiftX + EVENT_HOR_MARGIN;
                // The top is clamped to the header bottom so a block scrolled upward is not drawn
                // over the column headers.
                float y = drawStartYLocal < colHeadsHeight ? colHeadsHeight : drawStartYLocal;
                float bottomLocal = density * event.bottom + point.y
                        + colHeadsHeight - EVENT_VERT_MARGIN;

                // The left edge is clamped to rowHeadsWidth so horizontally scrolled blocks stay
                // off the row headers.
                event.rectF = new RectF(drawStartX < rowHeadsWidth ? rowHeadsWidth : drawStartX, y,
                        drawStartX + itemWidth - EVENT_HOR_MARGIN * 2,
                        bottomLocal);

                drawEvent(drawStartYLocal, drawStartX, event, canvas);
            }
            shiftX += itemWidth;
        }
        // Marks the bottom of the table at maxHeight.
        canvas.drawLine(0, maxHeight, getWidth(), maxHeight, palette1.separatorPaint());
    }

    private void drawGrid(Canvas canvas) {
        for (int i = 0; i < visibleRows; i++) {
            // Top of row i, offset by the rows scrolled past and by point.y.
            float startY = colHeadsHeight + point.y +
                    itemHeight * (i + scrolledYItems);

            // Half-hour lines build up in one dotted path that is drawn once and then reset after
            // the loop.
            hourPath.moveTo(rowHeadsWidth, startY + itemHeight / 2f);
            hourPath.lineTo(getWidth(), startY + itemHeight / 2f);

            // drawLines takes four floats per segment (x0, y0, x1, y1). hourLines is sized
            // from visibleRows in updateRects, so these checks stop writing if visibleRows has
            // since grown past that size.
            int firstLineOffset = i * 4;
            if (firstLineOffset >= hourLines.length) {
                break;
            }
            hourLines[firstLineOffset] = rowHeadsWidth;
            int secondLineOffset = firstLineOffset + 1;
            if (secondLineOffset >= hourLines.length) {
                break;
            }
            hourLines[secondLineOffset] = startY;
            int thirdLineOffset = firstLineOffset + 2;
            if (thirdLineOffset >= hourLines.length) {
                break;
            }
            hourLines[thirdLineOffset] = getWidth();
            int fourthLineOffset = firstLineOffset + 3;
            if (fourthLineOffset >= hourLines.length) {
                break;
            }
            hourLines[fourthLineOffset] = startY;
        }
        canvas.drawLines(hourLines, palette1.separatorPaint());
        canvas.drawPath(hourPath, palette1.getDottedPaint());
        hourPath.reset();
    }

    @Override
    public void onDrawRow(Canvas canvas, int index, float y) {

        if (index >= hours.size() || index < 0) {
            return;
        }
        // Row 0 gets no hour label, only its half-hour label at mid-row; the offsets 14 and 12 are
        // raw pixels.
        if (index > 0) {
            canvas.drawText(hours.get(index), rowHeadsWidth / 2f, y + 14, palette1.rowHeaderPaint());
        }
        canvas.drawText(halfHours.get(index), rowHeadsWidth / 2f,
                y + itemHeight / 2f + 12, palette1.getSubRowHeaderPaint());
    }

    private void drawEvent(float y, float x1, JournalEvent item, Canvas canvas) {
        int status = item.getStatus();
        // Statuses 4 and 5 draw a plain free-time rectangle. Statuses 6 and 2 draw the marker
        // block plus a coloured left strip. Status 3 uses the reserve paint, and any other status
        // draws the marker block alone.
        if (status == 4) {
            canvas.drawRect(item.rectF, palette1.getFreeTimePaint());
        } else if (status == 5) {
            canvas.drawRect(item.rectF, palette1.getFreeTimePaint());
        } else if (status == 6) {
            drawRoundRect(canvas, item.rectF, palette1.getPaintForMarker(item.getMarker()));
            // x1 equals rectF.left unless the left edge was clamped, so the strip is normally
            // textMargin (3 px) wide with a rounded left side.
            drawRoundRect(item.rectF.left, item.rectF.top,
                    x1 + textMargin, item.rectF.bottom,
                    palette1.getOnlinePaint(), canvas);
        } else if (status == 2) {
            drawRoundRect(canvas, item.rectF, palette1.getPaintForMarker(item.getMarker()));
            drawRoundRect(item.rectF.left, item.rectF.top,
                    x1 + textMargin, item.rectF.bottom,
                    palette1.getNewEntryPaint(), canvas);
        } else if (status == 3) {
            drawRoundRect(canvas, item.rectF, palette1.getReservePaint());
        } else {
            drawRoundRect(canvas, item.rectF, palette1.getPaintForMarker(item.getMarker()));
        }
        // Text starts at the unclamped event top, so it moves with the block as it scrolls under
        // the headers.
        drawEventText(item, canvas, x1, y, status);
    }

    private void drawEventText(JournalEvent event, Canvas canvas,
                               float drawStartX, float drawStartY, int status) {
        // free time and reserve blocks carry no client text
        if (status != 5
                && status != 4
                && status != 3
                && event.client != null) {
            drawText(event.client, canvas, drawStartX + textMargin, drawStartY, 0);
        }

    }

    /**
     * save and restore keep the translation from affecting later drawing on the canvas.
     */
    private void drawText(StaticLayout staticLayout, Canvas canvas, float x, float y, int startTime) {
        canvas.save();
        canvas.translate(x, y + startTime);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    protected void drawRoundRect(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawRoundRect(rect, eventRadius, eventRadius, paint);
    }

    /**
     * Traces a shape with square right corners and left corners rounded by quadratic curves of
     * eventRadius; resetting the path afterwards keeps the next call from adding to it.
     */
    protected void drawRoundRect(float startX, float startY,
                                 float endX, float endY, Paint paint, Canvas canvas) {
        eventPath.moveTo(startX, startY);
        eventPath.lineTo(endX, startY);
        eventPath.lineTo(endX, endY);
        eventPath.lineTo(startX + eventRadius, endY);
        eventPath.quadTo(startX, endY, startX, endY - eventRadius);
        eventPath.lineTo(startX, startY + eventRadius);
        eventPath.quadTo(startX, startY, startX + eventRadius, startY);
        canvas.drawPath(eventPath, paint);
        eventPath.reset();
    }

    /**
     * Positive when t1 is later; with t1 90 minutes after t2 the result is 90.
     */
    private int minutesDifference(Time t1, Time t2) {
        return t1.getFullTimeInMinutes() - t2.getFullTimeInMinutes();
    }

    public void setModel(HashMap<JournalDay, WorkerJournal> model) {
        this.model = model;
    }

    /**
     * Adds one row per whole hour from start's hour up to, but not including, end's hour; minutes
     * are ignored and an end hour at or before the start hour gives no rows.
     */
    public void calculateHours(Time start, Time end) {
        this.start = start;
        hours = new ArrayList<>();
        halfHours = new ArrayList<>();
        int startHour = start.getHour();
        int endHour = end.getHour();
        int totalHours = endHour - startHour;
        Boolean isAM = false;
        for (int i = 0; i < totalHours; i++) {
            int lastIndex = i + startHour;
            // Wraps hours past midnight: start 22 and end 26 give 22:00, 23:00, 0:00 and 1:00.
            int dayShift = lastIndex / 24;

            hours.add(((lastIndex - dayShift * 24)) + ":00");
            halfHours.add((lastIndex - dayShift * 24) + ":30");
        }
        if (!is24HourFormat) {
            hours = AmPmUtils.convertFromArrayString(this.hours, isAM, true);
            halfHours = AmPmUtils.convertFromArrayString(this.halfHours, true, isAM);
        }
    }

    public void setEvents(HashMap<JournalDay, ArrayList<JournalEvent>> events) {
        this.events = events;
    }

    public void setWorker(Worker worker) {
        this.worker = worker;
    }

    public void setCallback(WeekCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSingleTouch(MotionEvent e) {

        if (callback == null) {
            return;
        }
        // Taps on the row or column headers, or below maxHeight, are ignored.
        if (e.getX() <= rowHeadsWidth || e.getY() <= colHeadsHeight) {
            return;
        }
        if (model == null) {
            return;
        }
        if (e.getY() > maxHeight) {
            return;
        }
        int itemPosition = detectPositionClick(e);

        // The column index cannot be negative here, because x exceeds rowHeadsWidth, so only the
        // upper bound is checked.
        if (events == null || itemPosition >= model.keySet().toArray().length) {
            return;
        }
        // The tapped column is resolved by position in model's key iteration order, as drawn.
        JournalDay day = (JournalDay) model.keySet().toArray()[itemPosition];

        // Matches against the rectF values set by the last onDrawTable, so hit testing follows
        // what was drawn.
        JournalEvent selectedEvent = checkForEntry(day, e.getY());

        if (selectedEvent != null) {
            callback.onEntryClicked(selectedEvent);
        } else {
            detectFreeTimeClick(e, day);
        }

    }

    private void detectFreeTimeClick(MotionEvent e, JournalDay day) {
        // The row is the tap's y plus the scroll distance, below the header, divided by row
        // height; with itemHeight 100, colHeadsHeight 50, a scroll of 120 and y 180, the row is 2.
        int verticalItemPosition = (int) ((e.getY() + Math.abs(point.y) - colHeadsHeight) / itemHeight);

        String hour = hours.get(verticalItemPosition);

        String amPm = "";
        // Strips ":00" and any AM/PM suffix so the bare hour parses, then pads single digits,
        // turning 9 into "09".
        hour = hour.replace(":00", "");
        if (!is24HourFormat) {
            if (hour.contains("AM")) {
                hour = hour.replace(" AM", "");
                amPm = " AM";

            } else {
                hour = hour.replace(" PM", "");
                amPm = " PM";
            }
        }
        StringBuilder sb = new StringBuilder();
        int hourNumber = Integer.parseInt(hour);
        if (hourNumber < 10) {
            sb.append(0).append(hour);
        } else {
            sb.append(hour);
        }

        // Splits the hour row into twelve five-minute slices; with itemHeight 120 each slice is 10
        // px.
        float oneFiveItem = itemHeight / 12f;
        // Content coordinate of the row top; adding point.y below turns it into the screen
        // coordinates the rectF values use.
        int hourTopCoord = verticalItemPosition * itemHeight + colHeadsHeight;

        ArrayList<String> fiveMinuteItems = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            float top = point.y + hourTopCoord + i * oneFiveItem;
            // A slice is offered only when no drawn event covers its probe point, giving entries
            // like "09:05" or "09:05 PM".
            if (!hourContainsMinutes(top, day)) {
                if (is24HourFormat) {
                    fiveMinuteItems.add(sb + ":" + DateUtil.normalizeValue(i * 5));
                } else {
                    fiveMinuteItems.add(sb + ":" + DateUtil.normalizeValue(i * 5) + amPm);
                }
            }
        }
        callback.onFreeTimeClicked(DateUtil.createDate
                (day.getDate().longValue()), fiveMinuteItems);
    }

    private JournalEvent checkForEntry(JournalDay day, float y) {
        ArrayList<JournalEvent> journalEvents = events.get(day);
        for (JournalEvent item : journalEvents) {
            if (item.rectF != null) {
                // Bounds are strict, so a tap exactly on an edge misses, and the first matching
                // event in list order wins.
                if (y > item.rectF.top && y < item.rectF.bottom) {
                    return item;
                }
            }
        }
        return null;
    }

    private boolean hourContainsMinutes(float hourTopCoord, JournalDay day) {
        ArrayList<JournalEvent> journalEvents = events.get(day);
        // Probes 12 raw pixels below the slice top, not scaled by density.
        int top = (int) (hourTopCoord + 12);
        for (JournalEvent item : journalEvents) {
            if (item.rectF != null) {
                if (top > item.rectF.top && top < item.rectF.bottom) {
                    return true;
                }
            }
        }
        return false;
    }

    private int detectPositionClick(MotionEvent e) {
        float horizontalScrollOffset = Math.abs(point.x);
        // Adds the horizontal scroll distance to x, subtracts the row header width and divides by
        // column width; with a scroll of 300, rowHeadsWidth 60, x 100 and itemWidth 200 this gives
        // 1.7, truncated to 1.
        int horizontalItemPosition = (int) ((horizontalScrollOffset - rowHeadsWidth + e.getX()) / itemWidth);
        return horizontalItemPosition;
    }
}
