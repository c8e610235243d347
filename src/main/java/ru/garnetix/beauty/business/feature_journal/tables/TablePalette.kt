/*
 * Builds one fixed set of Android Paint and TextPaint objects for the journal's table views to
 * draw with. It takes fonts, colors and a theme attribute from the given context. The colors and
 * the two typefaces are read into private fields first. Each public paint is then made by its own
 * private init function, which sets anti-aliasing, alignment, an sp-based text size and a color.
 * Two lookup methods choose a paint at draw time: one recolors a single shared worker-circle paint
 * by id, and the other picks the day-name paint from the weekday.
 */
package ru.garnetix.beauty.business.feature_journal.tables

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.TypedValue

import androidx.core.content.res.ResourcesCompat

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.entity.journal.JournalDay
import ru.garnetix.beauty.business.common.utils.ColorUtils

class TablePalette(context: Context) {

    /**
     * Kotlin runs property initializers in declaration order, so the typefaces and colors must
     * stay above the paint properties. An init function that ran before them would read null or 0
     * instead of the real values.
     */
    private val typefaceNormal: Typeface? = ResourcesCompat.getFont(context, R.font.beauty_regular)
    /**
     * Derives a bold face from the regular font. If getFont returns null, Typeface.create falls
     * back to the default family in bold.
     */
    private val typefaceBold: Typeface? = Typeface.create(typefaceNormal, Typeface.BOLD)

    private val dayNumberColor = Extensions.getClr(context, R.color.color_text)
    private val dayNameColor = Extensions.getClr(context, R.color.gray_2)

    private val checkedTextColor = Extensions.getClr(context, R.color.white)
    private val hourSeparatorColor = context.getColor(R.color.gray_6)
    private val disabledColor = Extensions.getClr(context, R.color.gray_7)
    /**
     * Comes from the context's theme attribute, not from a color resource, so the accent follows
     * whatever theme the context carries.
     */
    private val accentColor = Extensions.getAttr(context, R.attr.checkedColor)

    /**
     * Each paint is built once and reused by every draw. The properties are public vars and Paint
     * is mutable, so a change made by any caller is seen by all later draws.
     */
    var checkedSchedulePaint: TextPaint = initEventTextPaint()

    var workerImageTextPaint: Paint = initWorkerImageTextPaint(context)

    var dayNumberCheckedPaint: Paint = initDayNumberCheckedPaint()
    var dayNumberPaint: Paint = initDayNumberPaint()
    var dayNamePaint: Paint = initDayNamePaint()
    var monthPaint: TextPaint = initMonthPaint()
    var disabledPaint: Paint = initDisabledPaint()
    var dividerPaint: Paint = initHourSeparatorPaint()
    /**
     * Today's day number uses the accent color with the bold face at 16 sp.
     */
    var dayNowPaint: Paint = initAccentPaint()
    var checkedMonthPaint: TextPaint = initMonthCheckedPaint()
    var workerCirclePaint: Paint = initWorkerCirclePaint(context)
    var dayNameCheckedPaint: Paint = initDayNameCheckedPaint()
    var dayNameWeekendPaint: Paint = initDayNumberWeekendPaint(context)
    var checkedPaint: Paint = initCheckedPaint(context)
    var schedulePaint: Paint = initSchedulePaint(context)
    var emptyPaint: Paint = initEmptyPaint(context)
    var intensityPaint: Paint = initIntensityPaint(context)
    var countPaint: Paint = initCirclePaint(context)
    var countTextPaint: TextPaint = initCountTextPaint(context)
    var entryPaint: Paint = initEntryPaint(context)
    var failurePaint: TextPaint = initFailurePaint(context)
    var successPaint: TextPaint = initSuccessPaint(context)
    var failureBgPaint: Paint = initFailureBgPaint(context)
    var successBgPaint: Paint = initSuccessBgPaint(context)

    private fun initFailureBgPaint(context: Context): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Extensions.getClr(context, R.color.calendar_failure_bg)
        return paint
    }

    private fun initSuccessBgPaint(context: Context): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Extensions.getClr(context, R.color.calendar_success_bg)
        return paint
    }

    private fun initFailurePaint(context: Context): TextPaint {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = typefaceNormal
        // Text sizes are written in sp and turned into whole pixels by applyDimension, so they
        // follow the system font scale.
        paint.textSize = applyDimension(12).toFloat()
        paint.color = Extensions.getClr(context, R.color.red)
        return paint
    }

    private fun initSuccessPaint(context: Context): TextPaint {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = typefaceNormal
        paint.textSize = applyDimension(12).toFloat()
        paint.color = Extensions.getClr(context, R.color.green)
        return paint
    }

    private fun initCountTextPaint(context: Context): TextPaint {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
        paint.color = Extensions.getClr(context, R.color.blue)
        paint.textSize = applyDimension(14).toFloat()
        paint.typeface = typefaceNormal
        paint.textAlign = Paint.Align.CENTER
        return paint
    }

    private fun initEntryPaint(context: Context): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Extensions.getClr(context, R.color.yellow)
        return paint
    }

    /**
     * Draws a 2 px blue outline (STROKE), not a filled disc. The text size and centering set here
     * only matter if text is drawn with this same paint.
     */
    private fun initCirclePaint(context: Context): Paint {
        val paint = Paint()
        paint.color = Extensions.getClr(context, R.color.blue)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2F
        paint.textSize = applyDimension(12).toFloat()
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        return paint
    }

    private fun initIntensityPaint(context: Context): Paint {
        val paint = Paint()
        paint.color = Extensions.getClr(context, R.color.color_accent_transparent)
        // Fills with the transparent accent color, so shapes drawn with it let whatever is
        // underneath show through.
        paint.style = Paint.Style.FILL_AND_STROKE
        return paint
    }

    private fun initMonthPaint(): TextPaint {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
        paint.color = dayNumberColor
        paint.textSize = applyDimension(9).toFloat()
        paint.typeface = typefaceNormal
        paint.textAlign = Paint.Align.CENTER
        return paint
    }

    /**
     * No typeface is set here, so checked month labels use the platform default face, while the
     * unchecked month paint uses the regular font.
     */
    private fun initMonthCheckedPaint(): TextPaint {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
        paint.color = checkedTextColor
        paint.textSize = applyDimension(9).toFloat()
        paint.textAlign = Paint.Align.CENTER
        return paint
    }

    private fun initWorkerCirclePaint(context: Context): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.color = Extensions.getClr(context, R.color.gray_4)
        return paint
    }

    /**
     * Day numbers share 16 sp and centered alignment with the checked and accent paints. Swapping
     * among those three changes only color and weight, not size or position.
     */
    private fun initDayNumberPaint(): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = applyDimension(16).toFloat()
        paint.typeface = typefaceNormal
        paint.color = dayNumberColor
        return paint
    }

    private fun initAccentPaint(): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = accentColor
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = applyDimension(16).toFloat()
        paint.typeface = typefaceBold
        return paint
    }

    private fun initDayNumberCheckedPaint(): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = typefaceNormal
        paint.textSize = applyDimension(16).toFloat()
        paint.color = checkedTextColor
        return paint
    }

    private fun initEmptyPaint(context: Context): Paint {
        val paint = Paint()
        paint.color = context.getColor(R.color.white_or_black)
        return paint
    }

    /**
     * This paint is returned for weekend day names. It is 12 sp red, while the normal day-name
     * paint is 10 sp gray, so weekend names come out both larger and red.
     */
    private fun initDayNumberWeekendPaint(context: Context): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = typefaceNormal
        paint.textSize = applyDimension(12).toFloat()
        paint.color = Extensions.getClr(context, R.color.red)
        return paint
    }

    private fun initDayNamePaint(): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = dayNameColor
        paint.typeface = typefaceNormal
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = applyDimension(10).toFloat()
        return paint
    }

    private fun initDayNameCheckedPaint(): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = checkedTextColor
        paint.typeface = typefaceNormal
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = applyDimension(12).toFloat()
        return paint
    }

    private fun initWorkerImageTextPaint(context: Context): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Extensions.getClr(context, R.color.white)
        paint.typeface = typefaceBold
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = applyDimension(14).toFloat()
        return paint
    }

    private fun initSchedulePaint(context: Context): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = typefaceNormal
        paint.textSize = applyDimension(11).toFloat()
        paint.color = Extensions.getClr(context, R.color.blue)
        return paint
    }

    private fun initEventTextPaint(): TextPaint {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        paint.textAlign = Paint.Align.CENTER
        paint.color = checkedTextColor
        paint.typeface = typefaceNormal
        paint.textSize = applyDimension(11).toFloat()
        return paint
    }

    private fun initHourSeparatorPaint(): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL_AND_STROKE
        // The 2 px stroke width gives hour dividers their thickness when they are drawn as lines.
        paint.strokeWidth = 2F
        paint.color = hourSeparatorColor
        return paint
    }

    private fun initDisabledPaint(): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        paint.color = disabledColor
        return paint
    }

    private fun initCheckedPaint(context: Context): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        paint.color = Extensions.getClr(context, R.color.blue)
        return paint
    }

    /**
     * Sets the shared paint's color from ColorUtils for the given id and returns that same
     * instance. A caller must draw with it before the next call, because a later call for another
     * id recolors the paint that earlier callers still hold.
     */
    fun getWorkerCirclePaint(id: Int): Paint {
        workerCirclePaint.color = ColorUtils.getColor(id)
        return workerCirclePaint
    }

    // Days 7 and 1 of the week are drawn with the weekend paint
    fun getDayNamePaint(day: JournalDay): Paint =
        if (day.dayOfWeek == 7 || day.dayOfWeek == 1) dayNameWeekendPaint else dayNamePaint


    /**
     * Converts whole sp to pixels using display metrics from App.appContext, not the constructor's
     * context, and .toInt() drops the fraction. For example, with a scaled density of 2.625, 12 sp
     * gives 31.5 and becomes 31 px.
     */
    private fun applyDimension(textSize: Int): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            textSize.toFloat(),
            App.appContext?.resources?.displayMetrics
        ).toInt()
}
