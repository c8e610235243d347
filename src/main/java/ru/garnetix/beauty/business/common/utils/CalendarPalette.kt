/*
 * Builds, once per instance, the Paint objects and a measured text box that a calendar view draws
 * with. Kotlin runs property initializers and init blocks in declaration order. The font therefore
 * loads first, each text paint copies it, and textLayout is measured last with the finished
 * schedule paint. Colours come from the passed context, while text sizes are converted through the
 * application context's display metrics. Reassigning typefaceNormal later does not change paints
 * already built.
 */
package ru.garnetix.beauty.business.common.utils

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr

class CalendarPalette(context: Context) {
    /**
     * Must stay before the paints, which read it in their initializers.
     */
    var typefaceNormal: Typeface? = null

    /**
     * ResourcesCompat.getFont loads the font synchronously, so constructing a palette waits for
     * it.
     */
    init {
        typefaceNormal = ResourcesCompat.getFont(context, R.font.beauty_regular)
    }

    /**
     * These run top to bottom. A text paint declared above the init block would copy a null
     * typeface.
     */
    val entryPaint = initEntryPaint(context)
    val dayPaint = initDayPaint(context)
    val schedulePaint = initSchedulePaint(context)
    val checkedSchedulePaint = initScheduleCheckedTextPaint(context)
    val dividerPaint = initDividerPaint(context)
    val whiteTextColor = initWhiteTextColorPaint(context)
    val nonWorkingTextColorPaint = initNowWorkingTextPaint(context)
    val failurePaint = initFailurePaint(context)
    val successPaint = initSuccessPaint(context)
    val failureBgPaint = initFailureBgPaint(context)
    val successBgPaint = initSuccessBgPaint(context)
    val failureDayPaint = initFailureDayPaint(context)
    val successDayPaint = initSuccessDayPaint(context)
    /**
     * Must stay after schedulePaint, whose size and typeface it measures. Declared earlier, it
     * would read a paint not yet built.
     */
    val textLayout = initTextSize()

    private fun initTextSize(): Rect {
        val textLayout = Rect()
        // Bounds of a sample time string at the 11 sp schedule size, a fixed reference size for
        // time labels. The Rect is measured from the baseline, so its top is negative.
        schedulePaint.getTextBounds("18:00", 0, 5, textLayout)
        return textLayout
    }

    /**
     * Day-number paints share 16 sp centred text and differ only in colour. Centre alignment makes
     * the x passed to drawText the middle of the text.
     */
    private fun initSuccessDayPaint(context: Context): Paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = applyDimension(16).toFloat()
                textAlign = Paint.Align.CENTER
                typeface = typefaceNormal
                color = context.getClr(R.color.blue)
            }

    private fun initFailureDayPaint(context: Context): Paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = applyDimension(16).toFloat()
                textAlign = Paint.Align.CENTER
                typeface = typefaceNormal
                color = context.getClr(R.color.red)
            }

    /**
     * Colour-only fill paints for cell backgrounds, with no text settings.
     */
    private fun initFailureBgPaint(context: Context): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = context.getClr(R.color.calendar_failure_bg)
            }

    private fun initSuccessBgPaint(context: Context): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = context.getClr(R.color.calendar_success_bg)
            }

    /**
     * 11 sp left-aligned text, the same as schedulePaint, so textLayout's measurement also fits
     * these labels.
     */
    private fun initFailurePaint(context: Context): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textAlign = Paint.Align.LEFT
                val textSize: Int = applyDimension(11)
                typeface = typefaceNormal
                setTextSize(textSize.toFloat())
                color = context.getClr(R.color.red)
            }

    private fun initSuccessPaint(context: Context): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textAlign = Paint.Align.LEFT
                val textSize: Int = applyDimension(11)
                typeface = typefaceNormal
                setTextSize(textSize.toFloat())
                color = context.getClr(R.color.blue)
            }

    private fun initNowWorkingTextPaint(context: Context): Paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = applyDimension(16).toFloat()
                textAlign = Paint.Align.CENTER
                typeface = typefaceNormal
                color = context.getClr(R.color.gray_5)
            }

    private fun initWhiteTextColorPaint(context: Context): Paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = applyDimension(16).toFloat()
                textAlign = Paint.Align.CENTER
                typeface = typefaceNormal
                color = context.getClr(R.color.white_or_black)
            }

    private fun initSchedulePaint(context: Context): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textAlign = Paint.Align.LEFT
                val textSize: Int = applyDimension(11)
                typeface = typefaceNormal
                setTextSize(textSize.toFloat())
                color = context.getClr(R.color.blue)
            }

    private fun initEntryPaint(context: Context): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = context.getClr(R.color.yellow)
            }

    private fun initDayPaint(context: Context): Paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = applyDimension(16).toFloat()
                textAlign = Paint.Align.CENTER
                typeface = typefaceNormal
                color = context.getClr(R.color.black_or_white)
            }

    /**
     * Same size and alignment as schedulePaint but with the contrasting colour, for schedule text
     * on a checked cell.
     */
    private fun initScheduleCheckedTextPaint(context: Context): Paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                textAlign = Paint.Align.LEFT
                color = context.getClr(R.color.white_or_black)
                typeface = typefaceNormal
                textSize = applyDimension(11).toFloat()
            }

    private fun initDividerPaint(context: Context): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                typeface = typefaceNormal
                style = Paint.Style.FILL_AND_STROKE
                // Scales with screen density: density 2 gives a 1.5 px stroke.
                strokeWidth = (App.density * 0.75).toFloat()
                color = context.getClr(R.color.color_separator)
            }

    /**
     * Converts sp to px with the application's display metrics, which include the user's font
     * scale, then truncates. 16 sp at scaled density 3 gives 48. 11 sp at 2.625 gives 28.875, kept
     * as 28.
     */
    private fun applyDimension(textSize: Int): Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, textSize.toFloat(), App.appContext.resources?.displayMetrics
    ).toInt()
}
