/*
 * Draws one day's appointment journal as a scrollable table built on TableView, with one column
 * per worker and one row per hour. Each worker's events are painted as coloured blocks, and taps
 * are reported through a JournalCallback. Callers supply the worker-ID-to-events map and the
 * worker list with setData, the day string with setDate, and the hour range with setStartEndHours.
 * setDate must come first, because calculateHours parses that date, and hours must exist before
 * the table asks getYCount. updateRects turns event times into offsets, onDrawTable turns those
 * into screen rectangles stored on each event, and the touch handlers hit-test against those
 * stored rectangles.
 */
package ru.garnetix.beauty.business.view.tables;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.JournalCallback;
import ru.garnetix.beauty.business.model.JournalEvent;
import ru.garnetix.beauty.business.model.Time;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.AmPmUtils;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;

public class JournalView extends TableView {


    /**
     * Margins in pixels around each event block, scaled by screen density once when the class
     * loads and truncated to whole pixels.
     */
    public static final int EVENT_HOR_MARGIN = (int) (3 * Beauty.getDensity());
    public static final int EVENT_VERT_MARGIN = (int) (2 * Beauty.getDensity());

    /**
     * Events keyed by worker ID. Workers with no key simply get an empty column.
     */
    private HashMap<Integer, ArrayList<JournalEvent>> model;
    private ArrayList<Worker> workers;
    private JournalCallback callback;
    private String date;
    private ArrayList<String> hours, halfHours;
    /**
     * Flat buffer for Canvas.drawLines holding the solid line at the top of each visible hour row.
     */
    private float[] hourLines;
    private int textMargin = 3;
    /**
     * Given in density-independent units here, then converted to pixels in the constructor.
     */
    private float workerIconMargin = 7.2f;
    private int eventRadius = 3;
    /**
     * Scratch path shared by the rounded-strip helper, which resets it after every draw so
     * outlines never accumulate.
     */
    private final Path eventPath = new Path();
    private final Path hourPath = new Path();
    private Bitmap holidayIcon, breakIcon, commentIcon, showActiveIcon, showAllIcon;
    /**
     * Time of the first table row. Every event offset in updateRects is measured in minutes from
     * it.
     */
    private Time startDate;

    private boolean is24HourFormat;


    public JournalView(Context context) {
        this(context, null);
    }


    public JournalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public JournalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.is24HourFormat = Beauty.is24HourFormat();
        // The product is truncated to an int before it is stored back into the float field; at
        // density 2 the value 14.4 becomes 14.
        workerIconMargin = (int) (workerIconMargin * Beauty.getDensity());
        eventRadius = (int) (eventRadius * Beauty.getDensity());
    }


    @Override
    public int getYCount() {
        // hours is only assigned in calculateHours, so setStartEndHours must have run before the
        // table queries row counts.
        return hours.size();
    }


    @Override
    public int getXCount() {
        return workers.size();
    }


    @Override
    public boolean isEventModelNull() {
        return model == null;
    }


    @Override
    public void updateRects() {
        if (hourLines == null || hourLines.length != visibleRows * 4) {
            // The array is allocated again whenever visibleRows changes, with four floats per
            // line (x0, y0, x1, y1) as Canvas.drawLines expects.
            hourLines = new float[visibleRows * 4];
        }
        // Each event gets a vertical offset of 1.1 units per minute from startDate, which
        // onDrawTable later multiplies by density. Example with startDate 9:00 and density 2: an
        // event from 10:30 to 11:00 gives top 99 and bottom 132, and its height is 33*2 minus 2*4
        // margin, so 58 px.
        for (Integer workerID : model.keySet()) {
            ArrayList<JournalEvent> eventsForWorker = model.get(workerID);
            for (JournalEvent event : eventsForWorker) {
                event.top = minutesDifference(event.getStartTime(), startDate) * 1.1f;
                event.bottom = minutesDifference(event.getEndTime(), startDate) * 1.1f;
                event.height = (event.bottom - event.top) * Beauty.getDensity() - (EVENT_VERT_MARGIN * 2);
                event.width = (int) (itemWidth - EVENT_HOR_MARGIN * 2);
                int marker = event.getMarker();
                // The event's marker picks the bold and regular paints that its text layouts are
                // built with.
                event.setupTextForDay(palette1.getBoldPaint(marker), palette1.getTextPaint(marker));
            }
        }
    }


    @Override
    protected void drawColumnHeaderArea(Canvas canvasHeader) {
        // With no workers the header shows the empty-day icon and message, and a free-time fill
        // covers the whole body instead of columns.
        if (workers.isEmpty()) {
            // Same side length as the icon bitmap, used to place the message text just right of
            // the icon.
            int size = (int) colHeadsHeight - textMargin * 10;
            if (holidayIcon == null) {
                holidayIcon = createBitmap((int) colHeadsHeight - textMargin * 10, R.drawable.icon_nomasters);
            }
            canvasHeader.drawBitmap(holidayIcon, rowHeadsWidth + textMargin * 5, textMargin * 5, palette1.separatorPaint());
            canvasHeader.drawText(Beauty.getStr(R.string.nobody_is_workering_today), rowHeadsWidth + size + textMargin * 10, colHeadsHeight / 2.0f + 10.0f, palette1.rowHeaderPaint());
            drawRowHeaderArea(canvasHeader);
            canvasHeader.drawRect(rowHeadsWidth, colHeadsHeight, getWidth(), getHeight(), palette1.getFreeTimePaint());
        } else {
            super.drawColumnHeaderArea(canvasHeader);
        }
    }


    @Override
    public void onDrawCorner(Canvas canvasTopLeft) {
        if (showAllIcon == null) {
            showAllIcon = createBitmap(rowHeadsWidth, R.drawable.icon_eye);
        }
        if (showActiveIcon == null) {
            showActiveIcon = createBitmap(rowHeadsWidth, R.drawable.icon_eye_active);
        }
        // The corner icon reflects the current show-active preference; tapping this corner is
        // handled by detectEyeClicked.
        canvasTopLeft.drawBitmap(Preferences.getInstance().isShowActive() ? showActiveIcon : showAllIcon, 0, 0, palette1.separatorPaint());
    }


    @Override
    public void onDrawColumn(Canvas canvasRow, int x, float decodeX) {
        Worker worker = workers.get(x);
        // A worker without a small image gets a coloured circle with their short name instead of a
        // photo.
        if (worker.getImage().getSmall() == null) {
            drawNameCircle(canvasRow, worker, decodeX);
        } else {
            drawWorkerIcon(canvasRow, worker, decodeX);
        }
        drawName(canvasRow, worker, decodeX);
        // Vertical separator on the column's left edge, cut off at whichever is smaller, the view
        // height or maxHeight.
        canvasRow.drawLine(decodeX, 0, decodeX, (getHeight() < maxHeight ? getHeight() : maxHeight), palette1.separatorPaint());
    }


    @Override
    public void onDrawRow(Canvas canvasColumn, int y, float decodeY) {
        // The full-hour label is skipped for the first row, and the half-hour label is drawn
        // halfway down every row.
        if (y < hours.size() && y >= 0) {
            if (y > 0) {
                canvasColumn.drawText(hours.get(y), rowHeadsWidth / 2.0f, decodeY + 7 * 2, palette1.rowHeaderPaint());
            }
            canvasColumn.drawText(halfHours.get(y), rowHeadsWidth / 2.0f, decodeY + (itemHeight / 2.0f) + 6 * 2, palette1.getSubRowHeaderPaint());
        }
    }


    private void drawWorkerIcon(Canvas canvasRow, Worker worker, float decodeX) {
        float bitmapSide = colHeadsHeight * 0.7f;
        float offset = (itemWidth / 2) - (bitmapSide / 2);
        // While the bitmap is missing, an IconLoader task is started for the worker and nothing is
        // drawn in this pass.
        if (worker.getSmallBitmap() == null) {
            new TableView.IconLoader(worker).execute();
        } else {
            canvasRow.drawBitmap(worker.getSmallBitmap(), decodeX + offset, workerIconMargin, palette1.separatorPaint());
        }
    }


    private void drawNameCircle(Canvas canvasRow, Worker worker, float decodeX) {
        canvasRow.drawCircle((itemWidth / 2) + decodeX, (colHeadsHeight / 2.0f) - 4 * 2, (colHeadsHeight / 2.0f) - workerIconMargin * 1.4f, palette.getWorkerCirclePaint(worker.getID()));
        canvasRow.drawText(worker.getShortName(), decodeX + itemWidth / 2, colHeadsHeight / 2.0f, palette.getWorkerImageTextPaint());
    }


    private void drawName(Canvas canvasRow, Worker worker, float decodeX) {
        String fullName = worker.getUsername();
        String firstName = fullName.split(" ")[0];
        TextPaint paint = new TextPaint();
        // Widths are measured with a fresh default TextPaint, not the paint used to draw, against
        // half the column width less 15 px. The full name is used if it fits, and otherwise its
        // first space-separated word.
        if (paint.measureText(fullName) < ((itemWidth / 2) - 5 * 3)) {
            canvasRow.drawText(fullName, decodeX + itemWidth / 2, colHeadsHeight - workerIconMargin / 2 + 2, palette.getDayNamePaint());
        } else if (paint.measureText(firstName) < ((itemWidth / 2) - 5 * 3)) {
            canvasRow.drawText(firstName, decodeX + itemWidth / 2, colHeadsHeight - workerIconMargin / 2 + 2, palette.getDayNamePaint());
        } else {
            canvasRow.drawText(firstName.trim().split(" ")[0], decodeX + itemWidth / 2, colHeadsHeight - workerIconMargin / 2 + 2, palette.getDayNamePaint());
        }
    }


    @Override
    public void onDrawTable(Canvas canvasColumn, float x, float y, float startY, float bottom) {
        float deltaX1, deltaX2;
        drawGrid(canvasColumn);
        // The inclusive bound covers one extra column so that a partly scrolled-in column is drawn
        // too. The loop stops at the last worker.
        for (int j = scrolledXItems; j <= scrolledXItems + visibleColumns; j++) {
            if (j >= getXCount()) {
                return;
            }
            if (model.get(workers.get(j).getID()) == null) {
                // x still advances for columns without events, so later columns stay aligned.
                x += itemWidth;
                continue;
            }
            for (JournalEvent event : model.get(workers.get(j).getID())) {
                // Screen y of the event top: its scaled offset, plus the scroll offset point.y,
                // plus the header height, plus the margin.
                float deltaY1 = event.top * density + point.y + colHeadsHeight + EVENT_VERT_MARGIN;
                deltaX1 = x + EVENT_HOR_MARGIN;
                // The drawn rectangle is clamped so it never reaches above the column header,
                // while deltaY1 keeps the unclamped position for text and icons.
                float rectTop = deltaY1 < colHeadsHeight ? colHeadsHeight : deltaY1;
                float deltaY2 = event.bottom * density + point.y + colHeadsHeight - EVENT_VERT_MARGIN;
                // Skip events outside the visible vertical range
                if (deltaY2 < startY || deltaY1 > bottom) {
                    continue;
                }
                deltaX2 = deltaX1 + itemWidth - EVENT_HOR_MARGIN * 2;

                // Likewise clamped so it never extends under the row-header column.
                float rectLeft = deltaX1 < rowHeadsWidth ? rowHeadsWidth : deltaX1;
                // The rectangle is stored on the event because checkForEntry and
                // hourContainsMinutes hit-test taps against it. Events skipped above keep whatever
                // rectangle they last received.
                event.rectF = new RectF(rectLeft, rectTop, deltaX2, deltaY2);
                drawEvent(deltaY1, deltaX1, event, canvasColumn);
            }
            x += itemWidth;
        }
    }


    private void drawGrid(Canvas canv) {
        // Each visible row adds a solid line at its top to hourLines and a dotted half-hour line
        // to hourPath.
        for (int i = 0; i < visibleRows; i++) {
            // Example: with header 100, point.y -50, itemHeight 120, scrolledYItems 2 and i 0, the
            // solid line lies at y 290 and the dotted line at 350.
            float startLine = colHeadsHeight + point.y + (itemHeight * (scrolledYItems + i));
            hourPath.moveTo(rowHeadsWidth, itemHeight / 2.0f + startLine);
            hourPath.lineTo(getWidth(), itemHeight / 2.0f + startLine);
            // If visibleRows grew since updateRects last sized the buffer, filling stops here. The
            // dotted segment for this row has already been added.
            if (hourLines.length <= i * 4) {
                break;
            }
            hourLines[i * 4] = rowHeadsWidth;
            hourLines[i * 4 + 1] = startLine;
            hourLines[i * 4 + 2] = getWidth();
            hourLines[i * 4 + 3] = startLine;
        }
        canv.drawLines(hourLines, palette1.separatorPaint());
        canv.drawPath(hourPath, palette1.getDottedPaint());
        // Clearing the path here keeps the next frame from redrawing old segments.
        hourPath.reset();
    }


    private void drawEvent(float y, float x, JournalEvent event, Canvas canv) {
        // The status value chooses the look. Status 4 is a free-time fill, and 5 is a centred
        // break icon over that fill. Statuses 6 and 2 get the marker colour plus a left strip in
        // the online or new-entry paint. Status 3 uses the reserve paint, and any other value gets
        // only the marker colour.
        int status = event.getStatus();
        if (status == 4) {
            canv.drawRect(event.rectF, palette1.getFreeTimePaint());
        } else if (status == 5) {
            if (breakIcon == null) {
                breakIcon = createBitmap(itemHeight / 2, R.drawable.icon_break);
            }
            // Centres the icon, whose side is half a row, horizontally in the column, with its top
            // at the event's unclamped top.
            canv.drawBitmap(breakIcon, (itemWidth - itemHeight / 2f) / 2 + x, y, palette1.separatorPaint());
            canv.drawRect(event.rectF, palette1.getFreeTimePaint());
        } else if (status == 6) {
            drawRoundRect(canv, event.rectF, palette1.getPaintForMarker(event.getMarker()));
            // The strip runs from the rectangle's left edge to x plus textMargin and is drawn with
            // only its left corners rounded.
            drawRoundRect(event.rectF.left, event.rectF.top, x + textMargin, event.rectF.bottom, palette1.getOnlinePaint(), canv);
        } else if (status == 2) {
            drawRoundRect(canv, event.rectF, palette1.getPaintForMarker(event.getMarker()));
            drawRoundRect(event.rectF.left, event.rectF.top, x + textMargin, event.rectF.bottom, palette1.getNewEntryPaint(), canv);
        } else if (status == 3) {
            drawRoundRect(canv, event.rectF, palette1.getReservePaint());
        } else {
            drawRoundRect(canv, event.rectF, palette1.getPaintForMarker(event.getMarker()));
        }

        drawCommentIcon(event, x, y, canv);

        drawEventText(event, canv, x, y, status);
    }


    private void drawCommentIcon(JournalEvent event, float x, float y, Canvas canv) {
        // The icon appears only when the event has an entry whose comment is non-null and not
        // empty.
        if (event.getEntry() == null) {
            return;
        }
        if (event.getEntry().getComment() == null) {
            return;
        }
        if (!event.getEntry().getComment().equals("")) {
            if (commentIcon == null) {
                commentIcon = createBitmap(itemHeight / 5, R.drawable.ic_comment);
            }
            // Places the icon near the right edge of the block, inset by textMargin and both
            // horizontal margins, and shifted left by half the icon width.
            int left = (int) (x + event.width - textMargin - (EVENT_HOR_MARGIN * 2) - commentIcon.getWidth() / 2);
            canv.drawBitmap(commentIcon, left, y, null);
        }
    }


    private void drawRoundRect(Canvas canv, RectF rect, Paint paint) {
        canv.drawRoundRect(rect, eventRadius, eventRadius, paint);
    }


    private void drawRoundRect(float startX, float startY, float endX, float endY, Paint paint, Canvas canvas) {
        // The outline has square right corners and left corners rounded by quadratic curves of
        // eventRadius. It starts at the top-left edge and runs clockwise.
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


    private void drawEventText(JournalEvent event, Canvas canv, float x, float y, int status) {
        // Blocks for status 4 and 5 carry no text. Status 3 shows only the time and the comment,
        // and the other statuses stack time, client, phone, service and comment. Each layout
        // starts below the heights of those already drawn.
        if (status != 5 && status != 4) {
            int currentY = 0;
            StaticLayout laCurrent;
            StaticLayout time = event.hourText;
            StaticLayout comment = event.comment;

            if (event.hourText != null) {
                laCurrent = time;
                drawText(laCurrent, canv, x + textMargin, y, currentY);
                currentY += laCurrent.getHeight();
            }
            if (status != 3) {
                if (event.client != null) {
                    laCurrent = event.client;
                    drawText(laCurrent, canv, x + textMargin, y, currentY);
                    currentY += laCurrent.getHeight();
                }
                if (event.phone != null) {
                    laCurrent = event.phone;
                    drawText(laCurrent, canv, x + textMargin, y, currentY);
                    currentY += laCurrent.getHeight();
                }
                if (event.service != null) {
                    laCurrent = event.service;
                    drawText(laCurrent, canv, x + textMargin, y, currentY);
                    currentY += laCurrent.getHeight();
                }
            }
            if (comment != null) {
                laCurrent = comment;
                drawText(laCurrent, canv, x + textMargin, y, currentY);
            }
        }
    }


    private void drawText(StaticLayout la, Canvas canv, float x, float y, int curr) {
        // A StaticLayout always draws at the canvas origin, so the canvas is moved to the target
        // point and restored afterwards.
        canv.save();
        canv.translate(x, y + curr);
        la.draw(canv);
        canv.restore();
    }


    private int minutesDifference(Time date1, Time date2) {
        // The result is negative when date1 comes before date2, which places such events above the
        // first row.
        return date1.getFullTimeInMinutes() - date2.getFullTimeInMinutes();
    }


//DATA


    public void setData(HashMap<Integer, ArrayList<JournalEvent>> model, ArrayList<Worker> workers) {
        this.model = model;
        this.workers = workers;
    }


    public void setDate(String date) {
        this.date = date;
    }


    public void setCallback(JournalCallback callback) {
        this.callback = callback;
    }


    public void setStartEndHours(Time startTime, Time endTime) {
        // When both bounds are null, the table defaults to 9:00 to 20:00 on the day parsed from
        // date. If only one bound is null, the pair is passed on unchanged.
        if (startTime == null && endTime == null) {
            long millis = DateUtil.getMillis(date);
            Calendar defStart = Calendar.getInstance();
            defStart.setTimeInMillis(millis);
            defStart.set(Calendar.HOUR_OF_DAY, 9);
            Calendar defEnd = Calendar.getInstance();
            defEnd.setTimeInMillis(millis);
            defEnd.set(Calendar.HOUR_OF_DAY, 20);
            calculateHours(new Time(defStart.getTimeInMillis()), new Time(defEnd.getTimeInMillis()));
        } else {
            calculateHours(startTime, endTime);
        }
    }


    private void calculateHours(final Time timeStart, final Time timeEnd) {
        startDate = timeStart;
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(DateUtil.getMillis(date));
        hours = new ArrayList<>();
        halfHours = new ArrayList<>();
        Calendar calendarStart = (Calendar) target.clone();
        calendarStart.setTimeInMillis(DateUtil.getMillis(date));
        // Both calendars start from the parsed day, then take the start or end hour and minute.
        // The day-of-month comparisons below pick among the midnight-crossing cases.
        calendarStart.set(Calendar.HOUR_OF_DAY, timeStart.getHour());
        calendarStart.set(Calendar.MINUTE, timeStart.getMinutes());
        Calendar calendarEnd = (Calendar) target.clone();
        calendarEnd.set(Calendar.HOUR_OF_DAY, timeEnd.getHour());
        calendarEnd.set(Calendar.MINUTE, timeEnd.getMinutes());
        int start = timeStart.getHour();
        // An end hour of 0 is treated as 24, so a range that ends at midnight closes the same day.
        // For example, 9 to 0 gives 15 rows.
        int end = timeEnd.getHour() == 0 ? 24 : timeEnd.getHour();
        // Number of hour rows, accounting for ranges that cross midnight
        int workerHours;
        if (calendarStart.get(Calendar.DATE) < target.get(Calendar.DATE) && calendarEnd.get(Calendar.DATE) > target.get(Calendar.DATE)) {
            workerHours = 24 - start;
            workerHours += 24;
            workerHours += end;
        } else if (calendarStart.get(Calendar.DATE) < target.get(Calendar.DATE)) {
            workerHours = 24 - start;
            workerHours = workerHours - end;
        } else if (calendarEnd.get(Calendar.DATE) > target.get(Calendar.DATE) && end != 24) {
            workerHours = 24 - start;
            workerHours += end;
        } else {
            // In the plain case, 9 to 20 gives 11 rows, and 22 to 2 wraps to 24-22+2, so 4 rows.
            workerHours = end < start ? 24 - start + end : end - start;
        }
        for (int j = 0; j < workerHours; j++) {
            // Labels wrap past midnight by taking away whole days. With start 22 and j 3, currHour
            // is 25, start2 is 1, and the label is "1:00".
            int currHour = start + j;
            int start2 = currHour / 24;
            hours.add((currHour - start2 * 24) + ":00");
            halfHours.add((currHour - start2 * 24) + ":30");
        }
        // In 12-hour mode both label lists are replaced by AmPmUtils conversions, each called with
        // its own flag pair.
        if (!is24HourFormat) {
            hours = AmPmUtils.convertFromArrayString(hours, false, true);
            halfHours = AmPmUtils.convertFromArrayString(halfHours, true, false);
        }
    }


    @Override
    public void onSingleTouch(MotionEvent event) {
        // With no callback, taps are ignored, and the helpers below can rely on callback being
        // set.
        if (callback == null) {
            return;
        }
        // Taps right of the row-header column belong to a worker column, and taps on the left
        // column go to the eye icon check.
        if (event.getX() > rowHeadsWidth) {
            if (workers.isEmpty()) {
                return;
            }
            int clickPosition = detectPositionClick((int) event.getX());
            if (clickPosition < 0 || clickPosition >= workers.size()) {
                return;
            }
            int currWorkerID = workers.get(clickPosition).getID();
            // A tap in the header fires the worker callback. detectEntryClicked then returns early
            // for that y, so only one callback fires.
            detectWorkerClicked(event, currWorkerID);
            // Taps below maxHeight, the table's drawn extent, report nothing further.
            if (event.getY() > maxHeight) {
                return;
            }
            detectEntryClicked(currWorkerID, clickPosition, event);
        } else {
            detectEyeClicked(event);
        }
    }


    private void detectWorkerClicked(MotionEvent event, int currWorkerID) {
        if (event.getY() > 0 && event.getY() < colHeadsHeight) {
            callback.onWorkerClicked(BeautyUtils.findWorkerByID(currWorkerID, workers));
        }
    }


    private void detectEyeClicked(MotionEvent event) {
        // Only the corner cell above the hour labels reacts.
        if (event.getY() < colHeadsHeight) {
            callback.onShowAllClicked(date);
        }
    }


    private void detectEntryClicked(int currWorkerID, int clickPosition, MotionEvent event) {
        if (model == null) {
            return;
        }
        if (event.getY() < colHeadsHeight) {
            return;
        }
        // If the tap hits a stored event rectangle the entry is reported, otherwise the tapped
        // hour is offered as free time.
        JournalEvent event1 = checkForEntry(currWorkerID, event.getY());
        if (event1 != null) {
            callback.onEntryClicked(event1, BeautyUtils.findWorkerByID(currWorkerID, workers));
        } else {
            detectFreeTimeClick(event, clickPosition, currWorkerID);
        }
    }


    private void detectFreeTimeClick(final MotionEvent event, final int clickPosition, final int currWorkerID) {
        // Row index of the tap, using the size of the vertical scroll offset. Example: y 400,
        // point.y -240, header 100 and itemHeight 120 give (400+240-100)/120 = 4.5, truncated to
        // row 4.
        int currPosHour = (int) ((event.getY() + Math.abs(point.y) - colHeadsHeight) / itemHeight);

        ArrayList<String> resultTime = new ArrayList<>();
        String startTimeHour = hours.get(currPosHour);
        // The hour is read back from the row label. Its ":00" is removed, and any day-part suffix
        // after a space is split off and kept for the result strings.
        String hour = startTimeHour.replace(":00", "");
        String dayPart = "";
        boolean dataContainsDayPart = hour.contains(" ");
        if (dataContainsDayPart) {
            String parts[] = hour.split(" ");
            hour = parts[0];
            dayPart = parts[1];
        }
        StringBuilder timeBuilder = new StringBuilder();
        // Single-digit hours are zero-padded, so "9" becomes "09".
        if (Integer.parseInt(hour) < 10) {
            timeBuilder.append(0).append(hour);
        } else {
            timeBuilder.append(hour);
        }
        // The hour row is divided into twelve 5-minute slices. Each slice not covered by an event
        // adds a time such as "09:15", with the day part appended in 12-hour mode.
        float partHeight = itemHeight / 12f;
        int sum = (int) (colHeadsHeight + currPosHour * itemHeight);
        float absPoint = sum + point.y;
        for (int i = 0; i < 12; i++) {
            float d = absPoint + partHeight * i;
            if (!hourContainsMinutes(d, currWorkerID)) {
                if (is24HourFormat) {
                    resultTime.add(timeBuilder + ":" + DateUtil.normalizeValue(i * 5));
                } else {
                    resultTime.add(timeBuilder + ":" + DateUtil.normalizeValue(i * 5) + " " + dayPart);
                }
            }
        }
        callback.onFreeTimeClicked(workers.get(clickPosition), date, resultTime);
    }


    /**
     * Returns the first event in list order whose stored rectangle strictly contains y. Events
     * never drawn have no rectangle and cannot match.
     */
    private JournalEvent checkForEntry(int currWorkerID, float y) {
        ArrayList<JournalEvent> currList = model.get(currWorkerID);
        JournalEvent result = null;
        if (currList == null) {
            return null;
        }
        for (JournalEvent event : currList) {
            if (event.rectF != null && y > event.rectF.top && y < event.rectF.bottom) {
                result = event;
                break;
            }
        }
        return result;
    }


    private boolean hourContainsMinutes(float y, int currWorkerID) {
        // Probes a point 12 px below the slice top, so a slice counts as taken when that point
        // falls strictly inside an event rectangle.
        int startLater = (int) (12 + y);
        ArrayList<JournalEvent> events = model.get(currWorkerID);
        boolean maxResult = false;
        if (events == null) {
            return false;
        }
        for (JournalEvent event : events) {
            if (event.rectF != null && (startLater > event.rectF.top && startLater < event.rectF.bottom)) {
                maxResult = true;
                break;
            }
        }
        return maxResult;
    }


    private int detectPositionClick(int actualX) {
        // Column index from the tap x plus the size of the horizontal scroll offset. Example:
        // point.x -300, row headers 100, x 250 and itemWidth 200 give (300-100+250)/200 = 2.25, so
        // column 2.
        return (int) ((Math.abs(point.x) - rowHeadsWidth + actualX) / itemWidth);
    }


}
