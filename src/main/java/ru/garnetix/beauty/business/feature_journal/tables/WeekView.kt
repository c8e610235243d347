/*
 * Draws one worker's journal as a week grid, with one column per day, one row per hour with a
 * dotted half-hour line, and event blocks whose fill, icons and client/phone text depend on
 * status. The host supplies data through setModel, setEvents, setWorker and calculateHours;
 * calculateHours also sets the start time that updateRects needs to turn each event's times into
 * minute offsets. onDrawTable scales those offsets to pixels, stores the result as each event's
 * rectF and draws it. Taps reuse the stored rects to find an event; a tap on free space reports
 * that hour's unbooked five-minute slots. Columns follow the model map's key order everywhere:
 * headers, event drawing and tap lookup.
 */
package ru.garnetix.beauty.business.feature_journal.tables

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.MotionEvent

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.WorkerJournal
import ru.garnetix.beauty.business.common.entity.journal.JournalDay
import ru.garnetix.beauty.business.common.entity.journal.JournalEvent
import ru.garnetix.beauty.business.common.entity.journal.Time
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope

/**
 * Grid geometry and scrolling (itemWidth, itemHeight, point, visibleRows, header sizes) come from
 * TableView; this class fills in the journal-specific drawing and touch handling.
 */
class WeekView : TableView {
    private var callback: WeekCallback? = null
    /**
     * Only the keys are read here; they define the day columns and their order, and xCount is the
     * key count.
     */
    private var model: HashMap<JournalDay, WorkerJournal?>? = null
    /**
     * Events per day, looked up with the same keys as model; updateRects writes their minute-based
     * top, bottom and width, and onDrawTable writes their on-screen rectF.
     */
    private var events: HashMap<JournalDay, ArrayList<JournalEvent>>? = null
    /**
     * Hour labels, one per grid row; halfHours is built alongside with the same length, and yCount
     * is this list's size (0 before calculateHours).
     */
    private var hours: ArrayList<String>? = null
    private var halfHours: ArrayList<String>? = null
    /**
     * Base time for every event offset; updateRects dereferences it with !!, so calculateHours
     * must have run with a non-null start before events are laid out.
     */
    private var start: Time? = null
    private var worker: Worker? = null
    /**
     * Four floats per visible row (startX, startY, stopX, stopY), passed whole to
     * Canvas.drawLines.
     */
    private var hourLines: FloatArray? = null
    /**
     * Corner radius in pixels, shared by both rounded-rectangle helpers.
     */
    private val rad = 3
    private val margin = 3
    /**
     * Both paths are reused across draws and reset right after drawing, so each draw starts from
     * an empty path.
     */
    private val eventPath: Path = Path()
    private val hourPath: Path = Path()
    private val is24HourFormat: Boolean
    private val iconClientPaid: Bitmap
    private val iconConfirmed: Bitmap
    private val iconClientRed: Bitmap
    private val iconClientGreen: Bitmap
    private val iconNotification: Bitmap
    private val iconComment: Bitmap
    private val iconNewCustomer: Bitmap

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        is24HourFormat = GlobalScope.is24HourFormat()
        journalPalette.setEventTextSize(8)
        // Integer division rounds the row height down to a multiple of 12 before adding 10; for
        // example 100 becomes 96 + 10 = 106, and each icon below is then 106 / 7 = 15 pixels.
        itemHeight = itemHeight / 12 * 12 + 10
        iconClientPaid = createBitmap(itemHeight / 7, R.drawable.ic_appoinment_paid)
        iconConfirmed = createBitmap(itemHeight / 7, R.drawable.ic_appointment_partly)
        iconClientRed = createBitmap(itemHeight / 7, R.drawable.ic_appointment_client_red)
        iconClientGreen = createBitmap(itemHeight / 7, R.drawable.ic_appointment_client_green)
        iconNotification = createBitmap(itemHeight / 7, R.drawable.ic_appointment_notification)
        iconComment = createBitmap(itemHeight / 7, R.drawable.ic_appointment_comment)
        iconNewCustomer = createBitmap(itemHeight / 7, R.drawable.ic_appointment_new_customer, true)
    }

    override val yCount: Int
        get() = hours?.let { hours ->
            hours.size
        } ?: 0
    override val xCount: Int
        get() = model?.let { model ->
            model.size
        } ?: 0

    override val isEventModelNull: Boolean
        get() = model == null

    override fun updateRects() {
        if (hourLines == null || hourLines!!.size != visibleRows * 4) {
            // This array is allocated whenever the visible row count changes, with four floats
            // per visible row. drawGrid stops filling it once an index passes its size.
            hourLines = FloatArray(visibleRows * 4)
        }
        events?.let {
            for (day in it.keys) {
                events?.get(day)?.forEach {
                    // Offsets are in minutes from start, pulled in by one minute at each end; with
                    // start 9:00 and an event from 10:00 to 10:30, top is 61 and bottom is 89.
                    it.top = (minutesDifference(it.startTime, start!!) + 1).toFloat()
                    it.bottom = (minutesDifference(it.endTime, start!!) - 1).toFloat()
                    // Width leaves room for the horizontal margin on both sides plus margin;
                    // drawIcons right-aligns icons against this width.
                    it.width = (itemWidth - JournalEvent.EVENT_HOR_MARGIN * 2 - margin).toInt()
                    it.setupTextForWeek(
                        journalPalette.getBoldPaint(it.getMarker()),
                        journalPalette.getTextPaint(it.getMarker())
                    )
                }
            }
        }
    }

    override fun onDrawCorner(canvas: Canvas) {
        drawWorker(canvas)
    }

    override fun onDrawColumn(canvas: Canvas, column: Int, startX: Float) {
        if (column < 0) {
            return
        }
        // A column past the last key gives null here, so nothing is drawn for it.
        val day = model?.keys?.toTypedArray()?.getOrNull(column)
        val dayNumberX = (13 * density).toInt()
        val dayNumberY = (25f * density).toInt()
        val dayNameX = (34 * density).toInt()
        val dayNameY = (25f * density).toInt()
        val monthX = (25f * density).toInt()
        val monthY = (38 * density).toInt()

        day?.let {
            canvas.drawText(
                it.dayNumber.toString(), startX + dayNumberX, dayNumberY.toFloat(),
                if (it.isNow()) palette.dayNowPaint else palette.dayNumberPaint
            )
            canvas.drawText(
                DateUtil.getDayName(day.dayOfWeek), startX + dayNameX, dayNameY.toFloat(),
                palette.getDayNamePaint(it)
            )
            canvas.drawText(
                DateUtil.getMonthName(day.month), startX + monthX, monthY.toFloat(),
                palette.monthPaint
            )
            // The day separator stops at maxHeight when the view is taller than the table.
            canvas.drawLine(
                startX,
                0f,
                startX,
                (if (height < maxHeight) height else maxHeight).toFloat(),
                journalPalette.separatorPaint()
            )
        }
    }

    private fun drawWorker(canvas: Canvas) {
        when {
            // With no small image, the worker is shown as a coloured circle with the short name.
            worker?.image?.small == null -> drawName(canvas)
            else -> drawImage(canvas)
        }
    }

    private fun drawName(canvas: Canvas) {
        worker?.let {
            canvas.drawCircle(
                colHeadsHeight / 2f,
                colHeadsHeight / 2f,
                colHeadsHeight * .35f,
                palette.getWorkerCirclePaint(it.id)
            )
            canvas.drawText(
                it.shortName,
                colHeadsHeight / 2f,
                colHeadsHeight / 2f + density * 4.8f,
                palette.workerImageTextPaint
            )
        }
    }

    private fun drawImage(canvas: Canvas) {
        worker?.let {
            val smallSize = colHeadsHeight * .7f
            val startH = colHeadsHeight / 2f - smallSize / 2f
            val startV = ((colHeadsHeight - smallSize) / 2f).toInt()
            // If the bitmap is not there yet, this pass only calls loadIcon and draws nothing; the
            // image shows up on a later pass once smallBitmap is set.
            if (it.smallBitmap == null) {
                loadIcon(it)
            } else {
                canvas.drawBitmap(
                    it.smallBitmap!!, startH, startV.toFloat(),
                    null
                )
            }
        }
    }

    override fun onDrawTable(canvas: Canvas, start: Float, end: Float, top: Float, bottom: Float) {
        var x = start
        drawGrid(canvas)
        val height = App.getDimen(R.dimen.entry_journal_height).toFloat()
        // Event minute offsets are multiplied by density and then by this ratio of row height to
        // the entry_journal_height dimension, so that events stay in step with the grid rows.
        val scale = itemHeight.toFloat() / height
        model?.let {
            for (day in it.keys) {
                events?.get(day)?.forEach { event ->
                    var rectTop = (if (event.isEmpty) event.top else event.top + 1).toFloat() * density
                    // Adding point.y, the vertical scroll offset that drawGrid also uses, moves
                    // events together with the rows.
                    rectTop = rectTop * scale + point.y + colHeadsHeight
                    // Unclamped top is used for the event contents
                    val origTop = rectTop
                    var rectBottom =
                        (if (event.isEmpty) event.bottom else event.bottom - 1).toFloat() * density
                    rectBottom = rectBottom * scale + point.y + colHeadsHeight
                    // The top is clamped so a block never covers the column headers, while origTop
                    // keeps the true position for icons and text.
                    rectTop = if (rectTop < colHeadsHeight) colHeadsHeight.toFloat() else rectTop
                    // An empty RectF has top and bottom at 0, so checkForEntry can never match an
                    // event that was skipped here.
                    if (rectTop > bottom) {
                        event.rectF = RectF()
                        return@forEach
                    }
                    // Events entirely above or below the visible band are skipped and get an
                    // empty rectF.
                    if (rectBottom < top || origTop > bottom) {
                        event.rectF = RectF()
                        return@forEach
                    }
                    // x begins at the table's start and moves right by one itemWidth per day.
                    var rectLeft: Float =
                        if (event.isEmpty) x else x + JournalEvent.EVENT_HOR_MARGIN
                    // Unclamped left is used for the event contents
                    val origLeft = rectLeft
                    rectLeft = if (rectLeft < rowHeadsWidth) rowHeadsWidth.toFloat() else rectLeft
                    val rectRight =
                        if (event.isEmpty) rectLeft + itemWidth else rectLeft + itemWidth -
                                JournalEvent.EVENT_HOR_MARGIN * 2

                    event.rectF = RectF(rectLeft, rectTop, rectRight, rectBottom)
                    // Icons and text are placed from the unclamped origin, so they scroll with the
                    // event even when its rectangle is clamped.
                    drawEvent(origTop, origLeft, event, canvas)
                }
                // x advances for every day, including days with no events, so columns stay aligned
                // with the headers.
                x += itemWidth
            }
        }
        canvas.drawLine(
            0f,
            maxHeight.toFloat(),
            width.toFloat(),
            maxHeight.toFloat(),
            journalPalette.separatorPaint()
        )
    }

    private fun drawGrid(canvas: Canvas) {
        for (j in 0 until visibleRows) {
            // Rows are placed from the first scrolled-in row index plus j, offset by the scroll
            // and header height, matching the y formula for events.
            val startY = colHeadsHeight + point.y + itemHeight * (scrolledYItems + j)
            // Dotted half-hour line in the middle of the row
            hourPath.moveTo(rowHeadsWidth.toFloat(), itemHeight / 2f + startY)
            hourPath.lineTo(width.toFloat(), itemHeight / 2f + startY)
            // Each hour line takes four values: startX, startY, stopX, stopY
            if (j * 4 >= hourLines!!.size) break
            hourLines!![j * 4] = rowHeadsWidth.toFloat()
            if (j * 4 + 1 >= hourLines!!.size) break
            hourLines!![j * 4 + 1] = startY
            if (j * 4 + 2 >= hourLines!!.size) break
            hourLines!![j * 4 + 2] = width.toFloat()
            if (j * 4 + 3 >= hourLines!!.size) break
            hourLines!![j * 4 + 3] = startY
        }
        canvas.drawLines(hourLines!!, journalPalette.separatorPaint())
        canvas.drawPath(hourPath, journalPalette.dottedPaint)
        // The reset keeps the half-hour segments from piling up across frames.
        hourPath.reset()
    }

    override fun onDrawRow(canvas: Canvas, row: Int, startY: Float) {
        val horOffset = rowHeadsWidth / 2f
        val vertOffset = 14
        if (row < (hours?.size
                ?: 0) && row >= 0
        ) {
            // Row 0 gets no hour label, only its half-hour label; the offsets 14 and 12 are raw
            // pixels, not scaled by density.
            if (row > 0) {
                canvas.drawText(
                    hours!![row], horOffset,
                    (startY + vertOffset), journalPalette.rowHeaderPaint()
                )
            }
            canvas.drawText(
                halfHours!![row],
                horOffset,
                (startY + itemHeight / 2f + 12),
                journalPalette.subRowHeaderPaint
            )
        }
    }

    private fun drawEvent(top: Float, start: Float, event: JournalEvent, canvas: Canvas) {
        val status = event.getStatus()
        // Statuses 6 and 2 draw the marker-coloured block plus a strip on its left, made with the
        // online or new-entry paint; status 3 takes the entry's marker when there is one.
        when {
            // Status 5 is drawn the same way as free time
            event.isEmpty || status == 5 -> {
                canvas.drawRect(event.rectF, journalPalette.freeTimePaint)
            }
            status == 6 -> {
                drawRoundRect(canvas, event.rectF, journalPalette.getPaintForMarker(event.getMarker()))
                drawRoundRect(
                    event.rectF.left, event.rectF.top, start + margin,
                    event.rectF.bottom, journalPalette.onlinePaint, canvas
                )
            }
            status == 2 -> {
                drawRoundRect(canvas, event.rectF, journalPalette.getPaintForMarker(event.getMarker()))
                drawRoundRect(
                    event.rectF.left, event.rectF.top, start + margin,
                    event.rectF.bottom, journalPalette.newEntryPaint, canvas
                )
            }
            status == 3 -> {
                drawRoundRect(
                    canvas, event.rectF,
                    journalPalette.getPaintForMarker(
                        event.entry?.marker ?: event.getMarker()
                    )
                )
            }
            else -> drawRoundRect(canvas, event.rectF, journalPalette.getPaintForMarker(event.getMarker()))
        }
        drawIcons(event, start, top, canvas)
    }

    private fun drawEventText(
        event: JournalEvent, canvas: Canvas,
        originalStart: Float, startT: Float, status: Int
    ) {
        // Empty events and statuses 5 and 3 get no text.
        if (status == 5 || event.isEmpty
            || status == 3
        ) {
            return
        }
        val client = event.client
        var height = 0
        if (client != null) {
            // The phone line is drawn below the client line, shifted down by the client layout's
            // height.
            drawText(client, canvas, originalStart + margin, startT, 0)
            height = client.height
        }
        val phone = event.phone
        if (phone != null) {
            drawText(phone, canvas, originalStart + margin, startT, height)
        }
    }

    private fun drawText(text: StaticLayout, canvas: Canvas, x: Float, y: Float, height: Int) {
        canvas.run {
            // Restoring in finally means the translation cannot leak into later drawing even if
            // draw throws.
            val saveCount = save()
            translate(x, y + height)
            try {
                text.draw(this)
            } finally {
                restoreToCount(saveCount)
            }
        }
    }

    private fun drawIcons(event: JournalEvent, originalStart: Float, startT: Float, canvas: Canvas) {
        // Events without an entry get neither icons nor text, because drawEventText is only
        // reached from here.
        event.entry ?: return
        var iconExists = false
        var startTemp = startT
        var countIcons = 0

        // Entries under 15 minutes skip every icon, but their text is still drawn from the event's
        // top.
        if (!event.entry!!.lessThan15Minutes()) {
            if (event.entry!!.isComment) {
                // Icons are right-aligned from originalStart + event.width. With width 150,
                // originalStart 200, icons 15 pixels wide and eventCounts 3, the comment icon
                // lands at 350 - 6 - 45 + 7 = 306, minus EVENT_HOR_MARGIN.
                canvas.drawBitmap(
                    iconComment,
                    ((event.width + originalStart - 6 - iconComment.width * event.entry!!.eventCounts() +
                            iconComment.width / 2) - JournalEvent.EVENT_HOR_MARGIN).toInt().toFloat(),
                    3 + startT,
                    null
                )
                countIcons++
                iconExists = true
            }
            if (event.entry!!.isThreeIcons) {
                // The notification icon takes the second slot from the right, two icon widths in.
                canvas.drawBitmap(
                    iconNotification,
                    ((event.width + originalStart - 4 - iconComment.width * 2 +
                            iconComment.width / 2) - JournalEvent.EVENT_HOR_MARGIN).toInt().toFloat(),
                    3 + startT,
                    null
                )
                iconExists = true
                countIcons++
            }
            // The status icon takes the rightmost slot; secondIcon picks at most one.
            if (event.entry!!.isTwoIcons || event.entry!!.isOneIcon) {
                val icon = secondIcon(event.entry!!)
                icon?.let {
                    canvas.drawBitmap(
                        icon,
                        ((event.width + originalStart - 4 - iconComment.width / 2) -
                                JournalEvent.EVENT_HOR_MARGIN).toInt().toFloat(),
                        3 + startT,
                        null
                    )
                    iconExists = true
                    countIcons++
                }
            }
            if (event.entry!!.customerFistVisit) {
                // The new-customer icon sits left of the icons already drawn; with two of them at
                // 15 pixels, it starts 30 plus its own width from the right edge.
                val xs = if (countIcons == 0) iconNewCustomer.width
                else iconComment.width * countIcons + iconNewCustomer.width
                canvas.drawBitmap(
                    iconNewCustomer,
                    ((event.width + originalStart - xs).toInt()).toFloat(),
                    3 + startT,
                    null
                )
            }
            // Text moves down by one icon height only if a comment, notification or status icon
            // was drawn; the new-customer icon alone does not move it.
            if (iconExists) {
                startTemp += iconComment.height
            }
        }
        drawEventText(event, canvas, originalStart, startTemp, event.getStatus())
    }

    private fun secondIcon(entry: Entry): Bitmap? {
        // Checks run in order, so a paid entry shows the paid icon even when it is also confirmed
        // or arrived.
        return when {
            entry.isPaid -> iconClientPaid
            entry.isConfirmed == true -> iconConfirmed
            entry.isSkip -> iconClientRed
            entry.isArrived -> iconClientGreen
            entry.isNotification -> iconNotification
            else -> null
        }
    }

    private fun drawRoundRect(canvas: Canvas, rectF: RectF, paint: Paint) {
        canvas.drawRoundRect(rectF, rad.toFloat(), rad.toFloat(), paint)
    }

    /**
     * The path has square right corners and left corners rounded with radius rad.
     */
    private fun drawRoundRect(
        left: Float,
        top: Float,
        end: Float,
        bot: Float,
        paint: Paint,
        canvas: Canvas
    ) {
        eventPath.moveTo(left, top)
        eventPath.lineTo(end, top)
        eventPath.lineTo(end, bot)
        eventPath.lineTo(left + rad, bot)
        eventPath.quadTo(left, bot, left, bot - rad)
        eventPath.lineTo(left, top + rad)
        eventPath.quadTo(left, top, left + rad, top)
        canvas.drawPath(eventPath, paint)
        eventPath.reset()
    }

    private fun minutesDifference(time: Time, time1: Time): Int {
        // The result is positive when time is later than time1, and in minutes.
        return time.getFullTimeInMinutes() - time1.getFullTimeInMinutes()
    }

    fun setModel(model: HashMap<JournalDay, WorkerJournal?>?) {
        this.model = model
    }

    /**
     * One label per hour from start.hour up to, but not including, end.hour; minutes are ignored.
     * A null time counts as hour 0, and end at or before start gives no rows.
     */
    fun calculateHours(start: Time?, end: Time?) {
        this.start = start
        hours = ArrayList()
        halfHours = ArrayList()
        val leftBorder = start?.hour ?: 0
        val rightBorder = end?.hour ?: 0
        for (i in 0 until rightBorder - leftBorder) {
            val currentHour = leftBorder + i
            // Hours past midnight wrap, so start 22 and end 26 give 22:00, 23:00, 0:00 and 1:00.
            val tmp = currentHour / 24
            hours?.add("${currentHour - tmp * 24}:00")
            halfHours?.add("${currentHour - tmp * 24}:30")
        }

        if (!is24HourFormat) {
            hours = AmPmUtils.convertFromArrayString(hours, isMinutes = false, isMarker = true)
            halfHours = AmPmUtils.convertFromArrayString(halfHours, isMinutes = true, isMarker = false)
        }
    }

    fun setEvents(events: HashMap<JournalDay, ArrayList<JournalEvent>>?) {
        this.events = events
    }

    fun setWorker(worker: Worker?) {
        this.worker = worker
    }

    fun setCallback(callback: WeekCallback?) {
        this.callback = callback
    }

    override fun onSingleTouch(event: MotionEvent) {
        callback ?: return
        if (event.x > rowHeadsWidth && event.y > colHeadsHeight) {
            model ?: return
            // Taps below the table's bottom edge are ignored.
            if (event.y > maxHeight) return
            val num = detectPositionClick(event)
            model?.keys?.let {
                // A column index past the last day is ignored.
                if (num < it.size) {
                    val day = it.toTypedArray()[num]
                    val entry = checkForEntry(day, event.y)
                    when {
                        entry != null -> callback?.onEntryClicked(entry)
                        else -> {
                            // Free-time selection is only offered when no event is hit and the
                            // checked project allows editing the journal and this worker's
                            // entries; a missing worker counts as id 0.
                            val checkedProject: Project = Repository.getInstance().checkedProject
                            if (checkedProject.canAddEditJournal() &&
                                checkedProject.canAddEditJournalWorker(worker?.id ?: 0)
                            ) {
                                detectFreeTimeClick(event, day)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun detectFreeTimeClick(event: MotionEvent, day: JournalDay) {
        // The row index comes from tap y plus the scrolled distance, minus the header. With header
        // 50, point.y -200, itemHeight 106 and a tap at y 300, (300 + 200 - 50) / 106 gives row 4.
        val numTime =
            (((event.y + Math.abs(point.y.toDouble()) - colHeadsHeight) / itemHeight)).toInt()
        var hour = hours?.getOrNull(numTime)?.replace(":00", "") ?: ""
        var ampmString = ""
        // A label with a space is split: the first token is the hour, and the next one or two
        // tokens become ampmString.
        if (hour.contains(" ")) {
            val arr = hour.split(Regex(" ")).dropLastWhile { it.isEmpty() }.toTypedArray()
            hour = arr[0]
            ampmString = if (arr.size > 2) arr[1] + " " + arr[2] else arr[1]
        }
        val s = StringBuilder()
        // Single-digit hours are zero-padded, so 9 becomes 09.
        if (hour.toInt() < 10) {
            s.append(0).append(hour)
        } else {
            s.append(hour)
        }
        val arrTmp = ArrayList<String>()
        // Twelve candidate times at minutes 0, 5, ..., 55 of the tapped hour; a candidate is kept
        // only if no event that day contains it, and the marker is appended in 12-hour mode.
        for (i in 0..11) {
            val minute = DateUtil.normalizeValue(i * 5)
            val value = "$s:$minute"
            if (!hourContainsMinutes(value, day)) arrTmp.add("$value${if (is24HourFormat) "" else " $ampmString"}")
        }
        callback?.onFreeTimeClicked(DateUtil.createDate(day.date), arrTmp)
    }

    private fun checkForEntry(day: JournalDay, eventY: Float): JournalEvent? {
        // The rects used here are the ones from the last onDrawTable, and only y is compared
        // because the day was already chosen from the column; the first event spanning the tap
        // wins.
        return events?.get(day)?.find {
            val rectF = it.rectF
            rectF != null && eventY > rectF.top && eventY < rectF.bottom
        }
    }

    private fun hourContainsMinutes(time: String, day: JournalDay): Boolean {
        return events?.get(day)?.any { it.containsTime(time) } ?: false
    }

    private fun detectPositionClick(event: MotionEvent): Int {
        // The column comes from the tap x plus the horizontal scroll distance, minus the row
        // header width, divided by the column width.
        return (((Math.abs(point.x.toDouble()) - rowHeadsWidth + event.x) / itemWidth)).toInt()
    }
}
