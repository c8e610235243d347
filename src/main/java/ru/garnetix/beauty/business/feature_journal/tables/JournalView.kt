/*
 * Draws a day journal as a scrollable table with one column per worker and one row per hour, and
 * turns taps on it into callbacks. Callers set the date first, then the start and end hours, which
 * build the row labels and the minute origin, then the data. updateRects must run before drawing,
 * because it sizes the grid-line buffer and gives each event its minute offsets and text layouts.
 * onDrawTable turns those minutes into pixels and stores each drawn event's rectangle in
 * event.rectF, which the touch handlers later hit-test. Free slots for a tapped hour are found by
 * asking every event of the worker whether it contains each five-minute time.
 */
package ru.garnetix.beauty.business.feature_journal.tables

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.journal.JournalEvent
import ru.garnetix.beauty.business.common.entity.journal.Time
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.common.utils.BitmapUtil
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope

/**
 * Uses layout state inherited from TableView (point, itemWidth, itemHeight, colHeadsHeight,
 * rowHeadsWidth, visibleRows, scrolledXItems, maxHeight) together with the draw and touch
 * overrides below.
 */
class JournalView(context: Context, attrs: AttributeSet) : TableView(context, attrs) {

    /**
     * Events per worker, keyed by worker id. A null map means no data: onDrawTable then draws only
     * the grid, and taps on free time are ignored.
     */
    private var model: HashMap<Int, ArrayList<JournalEvent>>? = null
    /**
     * Day string passed to DateUtil.getMillis when hours are calculated, and handed to the click
     * callbacks. setDate must be called before setStartEndHours.
     */
    private var date: String? = null
    /**
     * Minute origin for every event's top and bottom. It must be set through setStartEndHours
     * before updateRects runs with a non-null model.
     */
    private var startDate: Time? = null
    /**
     * Pixels kept at an event's left edge for the status strip; text is indented by the same
     * amount.
     */
    private val textMargin = 8

    /**
     * Column i shows workers[i], and that worker's id selects the column's events in model.
     */
    private var workers: ArrayList<Worker>? = null
    /**
     * Scaled by density and truncated in init. drawNameCircle shrinks the avatar radius by 1.4
     * times this value.
     */
    private var workerIconMargin = 7.2f
    /**
     * Corner radius of event rectangles, in dp until init scales it to whole pixels.
     */
    private var eventRadius = 3

    // this array should have length = visible rows*4, it contains X and Y coordinates of both points in line
    // in fact, this is set of lines
    private var hourLines: FloatArray? = null

    // this is set of hours on the left part
    private var hours: ArrayList<String>? = null
    private var halfHours: ArrayList<String>? = null
    /**
     * Receives worker, entry, free-time and eye clicks. While it is null, onSingleTouch ignores
     * every tap.
     */
    private var callback: JournalCallback? = null

    /**
     * Reused for the left-rounded strip and reset after each draw, so segments do not pile up
     * across events.
     */
    private val eventPath = Path()
    /**
     * Collects the dotted half-hour lines of one frame; drawGrid resets it after drawing.
     */
    private val hourPath = Path()

    /**
     * Read once at construction. It decides whether row labels and free-slot labels use AM/PM
     * form.
     */
    private val is24HourFormat = GlobalScope.is24HourFormat()

    init {
        // scale sizes to screen density and align item height to a multiple of 12
        workerIconMargin = (workerIconMargin * App.density).toInt().toFloat()
        eventRadius = (eventRadius * App.density).toInt()
        // Example: 100 px becomes 100 / 12 * 12 + 12 = 108, and an exact 96 also becomes 108. The
        // result is always the next multiple of 12 above the floored value.
        itemHeight = itemHeight / 12 * 12 + 12
    }

    /**
     * Property initializers run in declaration order after the init block above, so these icons
     * are sized from the adjusted itemHeight, e.g. 108 / 7 = 15 px. drawIcons uses
     * iconComment.width as the slot width for every icon.
     */
    private val iconClientPaid = createBitmap(itemHeight / 7, R.drawable.ic_appoinment_paid) // Оплачена
    private val iconPrepayment = createBitmap(itemHeight / 7, R.drawable.ic_appointment_prepay) // Предоплачена
    private val iconConfirmed = createBitmap(itemHeight / 7, R.drawable.ic_appointment_partly) // Частично оплачена

    private val iconClientRed = createBitmap(itemHeight / 7, R.drawable.ic_appointment_client_red)

    private val iconClientGreen = createBitmap(itemHeight / 7, R.drawable.ic_appointment_client_green) // Приход

    private val iconNotification = createBitmap(itemHeight / 7, R.drawable.ic_appointment_notification) // Оповещение

    private val iconComment = createBitmap(itemHeight / 7, R.drawable.ic_appointment_comment) // Комментарий

    private val iconNewCustomer = createBitmap(itemHeight / 7, R.drawable.ic_appointment_new_customer, true) // Новый клиент

    /**
     * Corner icon for show-active mode; showAllIcon is drawn otherwise.
     */
    private var showActiveIcon = BitmapUtil.getBitmapFromVectorDrawable(context, R.drawable.icon_eye_active)
    private var showAllIcon = BitmapUtil.getBitmapFromVectorDrawable(context, R.drawable.icon_eye)
    /**
     * Its size leaves 15 px above and below it inside the column header when no worker is present.
     */
    private var holidayIcon = createBitmap(colHeadsHeight - 30, R.drawable.icon_nomasters)
    /**
     * Half an item high; drawEvent centres it horizontally in break events.
     */
    private var breakIcon = createBitmap(itemHeight / 2, R.drawable.icon_break)

    /**
     * One row per hour label, so the row count follows the last calculateHours call.
     */
    override val yCount: Int get() {
        return hours?.size ?: 0
    }

    /**
     * One column per worker; zero until setData supplies a list.
     */
    override val xCount: Int get() {
        return workers?.size ?: 0
    }

    override val isEventModelNull: Boolean get() {
        return model == null
    }

    /**
     * Resizes the grid-line buffer when visibleRows changes and, when a model exists, recomputes
     * each event's minute offsets, text width and layouts. startDate must already be set.
     */
    override fun updateRects() {
        if (hourLines == null || hourLines!!.size != visibleRows * 4) {
            // Allocated again whenever the visible row count changes. Each line takes four
            // floats (x0, y0, x1, y1), as Canvas.drawLines expects.
            hourLines = FloatArray(visibleRows * 4)
        }
        if (!isEventModelNull) {
            for (index in model!!.keys) {
                val events = model!![index]
                if (events != null) {
                    for (event in events) {
                        // Minutes from startDate. An event starting 45 minutes after it gets top
                        // 45; one starting before it gets a negative value, which onDrawTable
                        // clamps to the header edge.
                        event.top = minutesDifference(event.startTime, startDate!!).toFloat()
                        event.bottom = minutesDifference(event.endTime, startDate!!).toFloat()
                        // we need separate margin and place for indicator
                        event.width = (itemWidth - JournalEvent.EVENT_HOR_MARGIN * 2 - textMargin).toInt()
                        // The last argument grows with the entry's icon count: one margin, plus
                        // one margin and one icon width per icon. For example, margin 4, icon 15
                        // and three icons give 4 + 12 + 45 = 61.
                        event.setupTextForDay(
                            journalPalette.getBoldPaint(event.marker),
                            journalPalette.getTextPaint(event.marker),
                            (JournalEvent.EVENT_HOR_MARGIN + JournalEvent.EVENT_HOR_MARGIN * (event.entry?.eventCounts() ?: 0)) + iconComment.width * (event.entry?.eventCounts() ?: 0)
                        )
                    }
                }
            }
        }
    }

    /**
     * With no workers, the normal header is replaced by the holiday icon and a message, and the
     * whole table area is painted as free time.
     */
    override fun drawColumnHeaderArea(canvas: Canvas) {
        if (workers == null || workers!!.isEmpty()){
            // Equal to the holiday icon size. The icon sits at rowHeadsWidth + 15 and the text at
            // rowHeadsWidth + offset + 30, which leaves a 15 px gap after the icon.
            val offset = colHeadsHeight - 30

            canvas.drawBitmap(holidayIcon, (rowHeadsWidth + 15).toFloat(), 15f, journalPalette.separatorPaint())
            canvas.drawText(App.getStr(R.string.nobody_is_workering_today), (rowHeadsWidth+ offset + 30).toFloat(), colHeadsHeight / 2f + 10, journalPalette.rowHeaderPaint())
            // Row hour labels are drawn explicitly in this branch.
            drawRowHeaderArea(canvas)

            canvas.drawRect(rowHeadsWidth.toFloat(), colHeadsHeight.toFloat(), width.toFloat(), height.toFloat(), journalPalette.freeTimePaint)
        } else {
            super.drawColumnHeaderArea(canvas)
        }
    }

    /**
     * The icon is chosen from the show-active preference on every redraw, so the corner follows
     * the setting.
     */
    override fun onDrawCorner(canvas: Canvas) {
        canvas.drawBitmap(if (Preferences.getInstance().isShowActive()) showActiveIcon else showAllIcon, 0F, colHeadsHeight / 5f, journalPalette.separatorPaint())
    }

    /**
     * Draws one worker's header: a photo or an initials circle, the name below it, and a vertical
     * separator at the column's left edge.
     */
    override fun onDrawColumn(canvas: Canvas, index: Int, startPixel: Float) {
        // Indices outside the worker list draw nothing.
        val worker = workers?.getOrNull(index)?:return
        // Workers without a small image get a coloured circle with their short name.
        if (worker.image?.small == null) {
            drawNameCircle(canvas, worker, startPixel)
        } else {
            drawWorkerIcon(canvas, worker, startPixel)
        }
        drawName(canvas, worker, startPixel)
        // drawing separator line
        canvas.drawLine(startPixel, 0F, startPixel, Math.min(height.toDouble(), maxHeight.toDouble()).toFloat(), journalPalette.separatorPaint())
    }

    /**
     * Draws the full-hour label near the row's top (skipped for row 0) and the half-hour label at
     * mid-row.
     */
    override fun onDrawRow(canvas: Canvas, index: Int, startPixel: Float) {
        if (hours == null || index >= hours!!.size || index < 0){
            return
        }
        if (index > 0) {
            canvas.drawText(hours!![index], rowHeadsWidth / 2f, (startPixel + 12 + 2), journalPalette.rowHeaderPaint())
        }

        var secondHour = ""
        if (halfHours != null) {
            // halfHours is built alongside hours with the same size, so the index checked against
            // hours above is valid here too.
            secondHour = halfHours!![index]
        }
        canvas.drawText(secondHour, rowHeadsWidth / 2f, startPixel + itemHeight / 2f + 10 + 2, journalPalette.subRowHeaderPaint)
    }

    /**
     * Draws the worker's bitmap centred in the column, 12 px from the top. Until the bitmap
     * exists, loadIcon is called and no photo is drawn on that frame.
     */
    private fun drawWorkerIcon(canvas: Canvas, worker: Worker, startPixel: Float) {
        val bitmapIcon = worker.smallBitmap
        if (bitmapIcon != null) {
            canvas.drawBitmap(bitmapIcon, startPixel + ((itemWidth / 2) - (bitmapIcon.width / 2)), 12f, null)
        } else {
            loadIcon(worker)
        }
    }

    /**
     * The circle is centred in the column, 12 px above the header midline, and coloured by worker
     * id.
     */
    private fun drawNameCircle(canvas: Canvas, worker: Worker, startPixel: Float) {
        canvas.drawCircle(startPixel + itemWidth / 2.toFloat(), colHeadsHeight / 2F - 12, colHeadsHeight / 2F - workerIconMargin * 1.4f, palette.getWorkerCirclePaint(worker.id))
        canvas.drawText(worker.shortName, startPixel + itemWidth / 2f, colHeadsHeight / 2f, palette.workerImageTextPaint)
    }

    // set username in column header
    private fun drawName(canvas: Canvas, worker: Worker, startPixel: Float) {
        val username: String = worker.username ?: ""
        // Width is measured with a default TextPaint, not with the dayNamePaint used for drawing,
        // so the fit test uses the default text size.
        val textSize = TextPaint().measureText(username)
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
        // Example: itemWidth 200 and 4 dp = 8 px give a limit of 100 - 16 = 84 px; wider names are
        // cut.
        if (textSize < itemWidth / 2 - px * 2) {
            canvas.drawText(
                username,
                startPixel + itemWidth / 2f,
                colHeadsHeight - workerIconMargin / 2f + 4f,
                palette.dayNamePaint
            )
        } else {
            // Keeps at most 13 characters and always appends "...", even when the name is shorter
            // than that.
            val substring = username.substring(0, Math.min(username.length.toDouble(), 13.0).toInt())
            canvas.drawText(
                "$substring...",
                startPixel + itemWidth / 2f,
                colHeadsHeight - workerIconMargin / 2f + 4f,
                palette.dayNamePaint
            )
        }
    }

    /**
     * Draws the grid, then the events of the worker columns from scrolledXItems through
     * scrolledXItems + visibleColumns inclusive, which covers one extra partly visible column.
     */
    override fun onDrawTable(canvas: Canvas, startPixel: Float, endPixel: Float, startPixelHeight: Float, endPixelHeight: Float) {
        var startPixelX = startPixel
        drawGrid(canvas)
        if (isEventModelNull) {
            return
        }
        val entryHeight = App.getDimen(R.dimen.entry_journal_height)
        // k rescales minutes from the entry_journal_height dimension to the current item height.
        // The pixel top is point.y + density * minutes * k + colHeadsHeight, e.g. 30 minutes,
        // density 2, k 1.5, point.y -100 and header 120 give 110.
        val k = itemHeight.toFloat() / entryHeight
        var i = scrolledXItems
        val until = i + visibleColumns
        // Only true when visibleColumns is negative; nothing is drawn then.
        if (i > until) {
            return
        }
        do {
            if (i >= xCount) {
                return
            }
            // Events are looked up by the worker's id, not by column index. A worker with no key
            // in model gets an empty column.
            val events: List<JournalEvent>? = model!![workers?.get(i)?.id]
            if (events != null) {
                for (event in events) {
                    // Booked events lose a minute at top and bottom, so adjacent events keep a
                    // visible gap; free-time events keep their exact bounds.
                    val top = if (event.isEmpty()) event.top.toFloat() else (event.top + 1).toFloat()
                    val topConst = point.y + density * top * k + colHeadsHeight
                    // The rectangle is clamped so it never covers the header, but drawEvent still
                    // gets the unclamped topConst as the origin for icons and text.
                    val topPosition = if (topConst < colHeadsHeight) colHeadsHeight.toFloat() else topConst
                    val bottom = if (event.isEmpty()) event.bottom.toFloat() else (event.bottom - 1).toFloat()
                    val bottomPosition = point.y + density * bottom * k + colHeadsHeight
                    // Events lying entirely above startPixelHeight or entirely below
                    // endPixelHeight are skipped and keep their previous rectF.
                    if (!(bottomPosition < startPixelHeight) && !(topConst > endPixelHeight)) {
                        val left = if (event.isEmpty()) startPixelX else startPixelX + JournalEvent.EVENT_HOR_MARGIN
                        val right = if (event.isEmpty()) left + itemWidth else left + itemWidth - JournalEvent.EVENT_HOR_MARGIN * 2
                        // Likewise, the rectangle never extends over the row header column.
                        val rectLeft = if (left < rowHeadsWidth) rowHeadsWidth.toFloat() else left
                        // checkForEntry hit-tests this rectangle later, so taps only match events
                        // that were drawn in some frame.
                        event.rectF = RectF(rectLeft, topPosition, right, bottomPosition)
                        drawEvent(topConst, left, event, canvas)
                    }
                }
            }
            val newStartPixel = startPixelX + itemWidth
            // Checked after drawing, so the column at until is drawn as well.
            if (i == until) {
                return
            }
            i++
            startPixelX = newStartPixel
        } while (true)
    }

    // todo: make separate waterfall within same cell, now any next bad-cell covers another, we can check
    // this situation and based on how many bad cells in same place decrease their width

    private fun drawGrid(canvas: Canvas) {
        // Each row gets a solid line at its top, stored in hourLines for drawLines, and a dotted
        // line at its middle, added to hourPath.
        val rows = visibleRows
        for (i in 0 until rows) {
            // Rows are placed from scrolledYItems and shifted by point.y, the same offset
            // onDrawTable applies to events.
            val startY = (colHeadsHeight + point.y + itemHeight * (scrolledYItems + i))
            hourPath.moveTo(rowHeadsWidth.toFloat(), startY + itemHeight / 2f)
            hourPath.lineTo(width.toFloat(), startY + itemHeight / 2f)

            // Stops filling when visibleRows is larger than the buffer sized by the last
            // updateRects, so the writes below stay in range.
            if (hourLines!!.size <= i * 4) {
                break
            }
            hourLines!![i * 4] = rowHeadsWidth.toFloat()
            hourLines!![i * 4 + 1] = startY
            hourLines!![i * 4 + 2] = width.toFloat()
            hourLines!![i * 4 + 3] = startY
        }
        // drawing of current hour set of lines
        canvas.drawLines(hourLines!!, journalPalette.separatorPaint())
        // The path is reset after drawing because the same object is refilled on the next frame.
        canvas.drawPath(hourPath, journalPalette.dottedPaint)
        hourPath.reset()
    }

    /**
     * Fills the event according to its status, then draws icons and text from the unclamped origin
     * (origLeft, origTop).
     */
    private fun drawEvent(origTop: Float, origLeft: Float, event: JournalEvent, canvas: Canvas) {
        val status = event.status

        // Draw fill part of event
        if (event.isEmpty()) {
            // Free-time slots get a plain fill without rounded corners.
            canvas.drawRect(event.rectF, journalPalette.freeTimePaint)
        } else if (status == 5) {
            // Status 5 draws the break icon at the event's top, centred on the assumption that the
            // icon is itemHeight / 2 wide, then the free-time fill. drawEventText draws no text
            // for this status.
            canvas.drawBitmap(breakIcon, (origLeft + (itemWidth.toFloat() - itemHeight / 2f) / 2), origTop, journalPalette.separatorPaint())
            canvas.drawRect(event.rectF, journalPalette.freeTimePaint)
        } else if (status == 6) {
            // Statuses 6 and 2 draw a marker-coloured body plus a left strip textMargin wide in
            // onlinePaint or newEntryPaint. The strip is rounded only on its left corners.
            drawRoundRect(canvas, event.rectF, journalPalette.getPaintForMarker(event.marker))
            drawRoundRect(event.rectF.left, event.rectF.top, origLeft + textMargin, event.rectF.bottom, journalPalette.onlinePaint, canvas)
        } else if (status == 2) {
            drawRoundRect(canvas, event.rectF, journalPalette.getPaintForMarker(event.marker))
            drawRoundRect(event.rectF.left, event.rectF.top, origLeft + textMargin, event.rectF.bottom, journalPalette.newEntryPaint, canvas)
        } else if (status == 3) {
            // Status 3 prefers the entry's marker over the event's own.
            val markerId = event.entry?.marker ?: event.marker
            drawRoundRect(canvas, event.rectF, journalPalette.getPaintForMarker(markerId))
        } else {
            drawRoundRect(canvas, event.rectF, journalPalette.getPaintForMarker(event.marker))
        }

        //icons
        drawIcons(event, origLeft, origTop, canvas)
        drawEventText(event, canvas, origLeft, origTop, status)
    }


    /**
     * Places icons right-aligned along the event's top. offset counts the icons placed so far, so
     * the new-customer icon lands to their left.
     */
    private fun drawIcons(event: JournalEvent, origLeft: Float, origTop: Float, canvas: Canvas){
        val entry = event.entry ?: return
        var offset = 0

        if (entry.isComment) {
            // Example: eventCounts 3 and a 14 px icon give 42 - 7 = 35. The comment icon then sits
            // 35 px plus four margins left of origLeft + event.width.
            val iconsWidth = iconComment.width * entry.eventCounts() - iconComment.width / 2
            val leftIcon = (origLeft + event.width -
                    JournalEvent.EVENT_HOR_MARGIN -
                    iconsWidth -
                    JournalEvent.EVENT_HOR_MARGIN * entry.eventCounts()).toInt()
            canvas.drawBitmap(iconComment, leftIcon.toFloat(), origTop + JournalEvent.EVENT_HOR_MARGIN, null)
            offset = 1
        }

        if (entry.isThreeIcons) {
            offset++
            val iconsWidth = iconComment.width * 2 - iconComment.width / 2
            // Same formula as the comment icon with a fixed count of two. With three icons, the
            // notification icon sits one slot right of the comment icon.
            val leftIcon = (origLeft + event.width  -
                    JournalEvent.EVENT_HOR_MARGIN  -
                    iconsWidth -
                    JournalEvent.EVENT_HOR_MARGIN * 2).toInt()
            canvas.drawBitmap(iconNotification, leftIcon.toFloat(), origTop + JournalEvent.EVENT_HOR_MARGIN, null)
        }

        if (entry.isTwoIcons || entry.isOneIcon) {
            // The slot is counted even when secondIcon returns null.
            offset++
            val bitmap: Bitmap? = secondIcon(entry)
            if (bitmap != null) {
                // Rightmost slot: half an icon width plus two margins in from origLeft +
                // event.width.
                canvas.drawBitmap(bitmap, (origLeft + event.width - JournalEvent.EVENT_HOR_MARGIN - iconComment.width / 2 - JournalEvent.EVENT_HOR_MARGIN).toInt().toFloat(), origTop + JournalEvent.EVENT_HOR_MARGIN, null)
            }
        }

        if (entry.customerFistVisit) {
            // With no other icons it sits flush right. Otherwise it moves one iconComment.width
            // further left per counted icon.
            val offsetVal = if (offset == 0) iconNewCustomer.width else iconComment.width * offset + iconNewCustomer.width
            canvas.drawBitmap(iconNewCustomer, (origLeft + event.width - offsetVal - JournalEvent.EVENT_HOR_MARGIN).toInt().toFloat(), origTop + JournalEvent.EVENT_HOR_MARGIN, null)
        }


    }

    /**
     * Picks one status icon in priority order: prepayment, paid, confirmed, skipped, arrived,
     * notification. Returns null when none apply.
     */
    private fun secondIcon(entry: Entry): Bitmap? {

        if (entry.isPaid || entry.isPrepay) {
            if (entry.isPrepay) {
                return iconPrepayment
            }
            return iconClientPaid
        }
        // Compared with true, so a null value counts as not confirmed.
        if (entry.isConfirmed == true) {
            return iconConfirmed
        }

        if (entry.isSkip) {
            return iconClientRed
        }
        if (entry.isArrived) {
            return iconClientGreen
        }
        if (entry.isNotification) {
            return iconNotification
        }

        return null
    }

    /**
     * Full rounded rectangle using the density-scaled radius.
     */
    private fun drawRoundRect(canvas: Canvas, rectF: RectF, paint: Paint) {
        canvas.drawRoundRect(rectF, eventRadius.toFloat(), eventRadius.toFloat(), paint)
    }

    /**
     * Rounds the left corners with quadratic curves of eventRadius and leaves the right corners
     * square, so the strip joins the event body on its right.
     */
    private fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint, canvas: Canvas) {

        eventPath.moveTo(left, top)
        eventPath.lineTo(right, top)
        eventPath.lineTo(right, bottom)
        eventPath.lineTo(left + eventRadius, bottom)
        eventPath.quadTo(left, bottom, left, bottom - eventRadius)
        eventPath.lineTo(left, top + eventRadius)
        eventPath.quadTo(left, top, left + eventRadius, top)

        canvas.drawPath(eventPath, paint)
        eventPath.reset()
    }

    /**
     * Stacks layouts top to bottom from origTop, each shifted by the heights above it: hour, then
     * client, phone and service unless status is 3, then comment. For example, an hour of 20 px
     * and a client of 18 px put the phone at origTop + 38.
     */
    private fun drawEventText(event: JournalEvent, canvas: Canvas, origLeft: Float, origTop: Float, status: Int) {
        if (status == 5 || event.isEmpty()) {
            return
        }

        val hourHeight: Int
        val hourText: StaticLayout? = event.hourText

        val comment: StaticLayout? = event.comment

        val clientName: StaticLayout?
        val phone: StaticLayout?
        val serviceName: StaticLayout?

        var offset = 0
        if (hourText != null) {
            hourHeight = hourText.height
            drawText(hourText, canvas, origLeft + textMargin, origTop, 0)
            offset = hourHeight
        }
        if (status != 3) {
            clientName = event.client
            if (clientName != null) {
                drawText(clientName, canvas, origLeft + textMargin, origTop, offset)
                offset += clientName.height
            }

            phone = event.phone
            if (phone != null) {
                drawText(phone, canvas, origLeft + textMargin, origTop, offset)
                offset += phone.height
            }

            serviceName = event.service
            if (serviceName != null) {
                drawText(serviceName, canvas, origLeft + textMargin, origTop, offset)
                offset += serviceName.height
            }
        }

        if (comment != null) {
            drawText(comment, canvas, origLeft + textMargin, origTop, offset)
        }
    }

    /**
     * restoreToCount runs in finally, so the canvas matrix is restored even if drawing throws, and
     * later draws are not shifted.
     */
    private fun drawText(line: StaticLayout, canvas: Canvas, left: Float, top: Float, offset: Int) {
        val saveCount = canvas.save()
        canvas.translate(left, (top + offset))
        try {
            line.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * Positive when date1 is later than date2.
     */
    private fun minutesDifference(date1: Time, date2: Time): Int {
        return date1.getFullTimeInMinutes() - date2.getFullTimeInMinutes()
    }

    /**
     * Stores the given map and list as they are, without redrawing. updateRects must run before
     * the next draw so new events get offsets and layouts.
     */
    fun setData(data: HashMap<Int, ArrayList<JournalEvent>>?, workerList: ArrayList<Worker>?) {
        this.model = data
        this.workers = workerList
    }

    fun setDate(date: String?) {
        this.date = date
    }

    fun setCallback(callback: JournalCallback?) {
        this.callback = callback
    }

    /**
     * Falls back to 9:00 to 20:00 on the set date when either bound is missing. It reads date, so
     * setDate must come first.
     */
    fun setStartEndHours(start: Time?, end: Time?) {
        if (start != null && end != null) {
            calculateHours(start, end)
        } else {
            val dateAsMillis = DateUtil.getMillis(date)

            val startAsCalendar = Calendar.getInstance()
            startAsCalendar.timeInMillis = dateAsMillis
            startAsCalendar.set(Calendar.HOUR_OF_DAY, 9)

            val endAsCalendar = Calendar.getInstance()
            endAsCalendar.timeInMillis = dateAsMillis
            endAsCalendar.set(Calendar.HOUR_OF_DAY, 20)
            calculateHours(Time(startAsCalendar.timeInMillis, true), Time(endAsCalendar.timeInMillis, false))
        }
    }

    /**
     * Records start as the minute origin and builds one label pair per hour from start.hour;
     * labels always begin at the full hour. For example, start 9:00 and end 20:00 on one day give
     * 11 rows, 9:00 to 19:00.
     */
    private fun calculateHours(start: Time, end: Time) {
        startDate = start

        // TODO: use Date instead of calendars
        val currentCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = DateUtil.getMillis(date)
        hours = ArrayList()
        halfHours = ArrayList()

        val currentStart: Calendar = currentCalendar.clone() as Calendar
        currentStart.timeInMillis = DateUtil.getMillis(date)
        currentStart.set(Calendar.HOUR_OF_DAY, start.hour)
        currentStart.set(Calendar.MINUTE, start.minutes)

        val currentEnd: Calendar = currentCalendar.clone() as Calendar
        currentEnd.set(Calendar.HOUR_OF_DAY, end.hour)
        currentEnd.set(Calendar.MINUTE, end.minutes)

        val hoursDiff: Int
        val startHour = start.hour
        // An end hour of 0 counts as 24, the midnight that ends the day.
        val endHour = if (end.hour != 0) end.hour else 24
        val today = currentCalendar[Calendar.DAY_OF_MONTH]
        // The branches compare the day of month of the start and end calendars with that of date.
        if (currentStart[Calendar.DAY_OF_MONTH] < today && currentEnd[Calendar.DAY_OF_MONTH] > today) {
            hoursDiff = (24 - startHour) + 24 + endHour
        } else if (currentStart[Calendar.DAY_OF_MONTH] < today) {
            hoursDiff = 24 - startHour - endHour
        } else if (currentEnd[Calendar.DAY_OF_MONTH] > today && endHour != 24) {
            hoursDiff = 24 - startHour + endHour
        } else {
            // Example: start 22 and end 2 give 24 - 22 + 2 = 4 rows, labelled 22:00, 23:00, 0:00
            // and 1:00.
            hoursDiff = if (endHour < startHour) 24 - startHour + endHour else endHour - startHour
        }

        for (i in 0 until hoursDiff) {
            // Wraps past midnight: i + startHour = 25 gives finalHour 1 and h 1.
            val finalHour = (i + startHour) / 24
            val h = (i + startHour) - finalHour * 24
            hours?.add("$h:00")
            halfHours?.add("$h:30")
        }

        if (!is24HourFormat) {
            // In 12-hour mode the labels are replaced by AmPmUtils conversions;
            // detectFreeTimeClick parses these converted strings back.
            hours = AmPmUtils.convertFromArrayString(hours, false, true)
            halfHours = AmPmUtils.convertFromArrayString(halfHours, true, false)
        }
    }

    /**
     * Routes a tap: the row-header strip goes to the eye handler, a worker column's header to
     * onWorkerClicked, and the table body to an entry or free-time click.
     */
    override fun onSingleTouch(event: MotionEvent) {

        if (callback == null) {
            return
        }
        if (event.x <= rowHeadsWidth) {
            detectEyeClicked(event)
            return
        }
        if (workers == null || workers!!.isEmpty())
            return
        // Sections outside the worker list are dropped by the range check below.
        val section = detectPositionClick(event.x.toInt())
        if (section >= 0 && section < workers!!.size){
            val workerID = workers!![section].id
            detectWorkerClicked(event, workerID)
            if (event.y > maxHeight)// check if we clicked outside of column (without nobody is working)
                return
            // detectEntryClicked ignores taps in the header, so a header tap fires only
            // onWorkerClicked.
            detectEntryClicked(workerID, section, event)
        }
    }

    private fun detectWorkerClicked(event: MotionEvent, workerID: Int) {
        /**
         * Define click in worker header (fired as onWorkerClicked)
         */
        if (event.y > 0  && event.y < colHeadsHeight) {
            // Fires nothing if the id no longer matches a worker.
            callback?.onWorkerClicked(workers?.firstOrNull { it.id == workerID }?:return)
        }

    }

    private fun detectEyeClicked(event: MotionEvent) {
        /**
         * Define click icon inside header (eye/showAll)
         */
        if (event.y < colHeadsHeight) {
            // Skips the callback when no date has been set.
            callback?.onShowAllClicked(date?:return)
        }
    }

    private fun detectEntryClicked(workerID: Int, section: Int, event: MotionEvent) {
        /**
         * Define is event click or touchDown which should be interpreted as free time click
         */
        if (model == null || event.y < colHeadsHeight) {
            return
        }

        /*
         *Проверить есть ли запись в месте клика. Если да то запустить клик в записи
         */
        val clickedEv: JournalEvent? = checkForEntry(workerID, event.y)
        // Only events that got a rectangle in an earlier frame can match.
        if (clickedEv != null) {
            callback?.onEntryClicked(clickedEv, workers?.firstOrNull { it.id == workerID }?:return)
            return
        } else {
            // A free-time tap needs journal edit rights and edit rights for this worker in the
            // checked project.
            val project: Project = Repository.getInstance().checkedProject

            /*
             * Если у пользователя есть права на журнал и на сотрудника, по которому кликнули,
             * то обрабатываем клик по свободному времени
             */
            if (project.canAddEditJournal() && project.canAddEditJournalWorker(workerID)) {
                detectFreeTimeClick(event, section, workerID)
            }
        }
    }

    /**
     * Collect free 5-minute slots of clicked hour and pass them to callback
     *
     * @param event
     */
    private fun detectFreeTimeClick(event: MotionEvent, section: Int, workerID: Int) {
        // Row index from the tap: y 400, point.y -216, header 120 and itemHeight 108 give (400 +
        // 216 - 120) / 108 = 4.
        val clickedY = ((event.y + Math.abs(point.y) - colHeadsHeight) / itemHeight).toInt()
        if (clickedY >= (if (hours != null) hours?.size else 0) ?: 0) {
            return
        }
        // Labels are "h:00" or their 12-hour forms. Removing ":00" leaves the hour, and a space
        // separates any AM/PM part.
        val clickedHour = hours?.getOrNull(clickedY)?.replace(":00", "") ?:return
        val split = clickedHour.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val hour = if (clickedHour.contains(" ")) split[0] else clickedHour


        // Joins two tokens when the suffix itself contains a space.
        val delimiterAmPm = if (clickedHour.contains(" ")) {if (split.size > 2) split[1] + " " + split[2] else split[1]} else {""}
        // Converts the displayed hour back to a 24-hour value so it matches event times.
        val clickedHourRaw = AmPmUtils.convertFromAmPm("$hour:00${if (delimiterAmPm.isEmpty()) "" else " $delimiterAmPm"}").replace(":00","")
        val hoursArray: ArrayList<String> = ArrayList()
        // Checks twelve five-minute slots, minutes 0 to 55. A slot is offered only if no event of
        // this worker contains it.
        for (i in 0..11) {
            val minutes = i * 5
            val format = hour + ":" + DateUtil.normalizeValue(minutes)
            if (!hourContainsMinutes(workerID, "$clickedHourRaw:${DateUtil.normalizeValue(minutes)}")) {
                // Labels keep the displayed hour and, in 12-hour mode, get the AM/PM suffix.
                hoursArray.add(format + if (is24HourFormat) "" else " $delimiterAmPm")
            }
        }
        // Requires date to be set.
        callback?.onFreeTimeClicked(workers!![section], date!!, hoursArray)

    }

    /**
     * Check if we touched another event
     *
     * @param workerID
     * @param clickedY
     * @return
     */
    private fun checkForEntry(workerID: Int, clickedY: Float): JournalEvent? {
        // Tests only the vertical position, because the worker id already fixed the column. Bounds
        // are exclusive, and the first match in list order wins.
        val list = model?.get(workerID)
        if (list != null) {
            for (event in list) {
                if (event.rectF != null) {
                    // check is point in rect
                    if (clickedY > event.rectF.top && clickedY < event.rectF.bottom) {
                        return event
                    }
                }
            }
        }
        return null
    }

    /**
     * Hack for check if time already free. That means don't have another events with this time
     *
     * @param workerID
     * @param time
     * @return
     */
    private fun hourContainsMinutes(workerID: Int, time: String): Boolean {
        // Returns true as soon as any event of the worker reports that time.
        val list = model?.get(workerID)
        if (list != null) {
            for (event in list) {
                if (event.containsTime(time)) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * Define clicked worker by position
     *
     * @param clicked
     * @return
     */
    private fun detectPositionClick(clicked: Int): Int {
        // Example: point.x -300, rowHeadsWidth 100, tap x 250 and itemWidth 200 give (300 - 100 +
        // 250) / 200 = 2.
        return ((Math.abs(point.x) - rowHeadsWidth + clicked) / itemWidth).toInt()
    }



}
