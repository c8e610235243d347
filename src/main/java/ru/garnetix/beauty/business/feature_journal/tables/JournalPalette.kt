/*
 * Builds the Paint and TextPaint objects the journal table draws with, once per instance. The
 * constructor first loads typefaces and gray shades from resources, then configures each paint
 * from them. The per-marker lists are filled from the color arrays in ColorUtils. Sizes are given
 * in dp and turned into pixels through the application's display metrics.
 */
package ru.garnetix.beauty.business.feature_journal.tables

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.TypedValue

import androidx.core.content.res.ResourcesCompat

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.utils.ColorUtils

class JournalPalette(context: Context) {

    /**
     * Size in dp for entry text. The text paint lists read it only once, while init builds them,
     * so setEventTextSize changes no paint that has already been built.
     */
    private var eventTextSize: Int = 10

    var typefaceNormal: Typeface?
    var typefaceBold: Typeface?

    private val hourTextColor: Int
    private val halfHourTextColor: Int
    private val hourSeparatorColor: Int

    private var headerColumnTextPaint: Paint
    private var backgroundPaint: Paint
    private var hourSeparatorPaint: Paint
    var subRowHeaderPaint: Paint
    var freeTimePaint: Paint
    var onlinePaint: Paint
    var newEntryPaint: Paint
    var reservePaint: Paint
    var dottedPaint: Paint

    private var markerPaints: ArrayList<TextPaint>
    private var textPaints: ArrayList<TextPaint>
    private var boldTextPaints: ArrayList<TextPaint>

    /**
     * The typefaces and colors must be assigned before the init helpers run, because those helpers
     * read them. eventTextSize already holds 10 here, since its initializer runs before this
     * block.
     */
    init {
        typefaceNormal = ResourcesCompat.getFont(context, R.font.beauty_regular)
        // Derives the bold face from the loaded regular font, so both share one family.
        typefaceBold = Typeface.create(typefaceNormal, Typeface.BOLD)
        hourTextColor = Extensions.getClr(context, R.color.gray_3)
        halfHourTextColor = Extensions.getClr(context, R.color.gray_4)
        hourSeparatorColor = Extensions.getClr(context, R.color.gray_4)


        headerColumnTextPaint = initTimeTextPaint()
        backgroundPaint = initBackgroundPaint(context)
        hourSeparatorPaint = initHourSeparatorPaint()
        subRowHeaderPaint = initHalfHourPaint()
        freeTimePaint = initFreeTimePaint(context)
        onlinePaint = initOnlinePaint(context)
        newEntryPaint = initNewEntryPaint(context)
        reservePaint = initReservePaint(context)
        dottedPaint = initDottedPaint()

        markerPaints = initMarkersPaints()
        textPaints = initTextPaints()
        boldTextPaints = initBoldTextPaints()


    }

    /**
     * Makes one paint per entry of ColorUtils.textColors, in the same order, so the paint at index
     * i has color textColors[i] and the list is as long as that array.
     */
    private fun initTextPaints(): ArrayList<TextPaint> {
        val paints = ArrayList<TextPaint>()
        val colors = ColorUtils.textColors
        colors.forEachIndexed { index, _ ->
            TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                typeface = typefaceNormal
                textSize = applyDimension(eventTextSize).toFloat()
                textAlign = Paint.Align.LEFT
                color = colors[index]
            }.also { paints.add(it) }
        }
        return paints
    }

    /**
     * Same as initTextPaints, but with the bold typeface and fake bold both set, so the strokes
     * are thickened again on top of the bold face.
     */
    private fun initBoldTextPaints(): ArrayList<TextPaint> {
        val paints = ArrayList<TextPaint>()
        val colors = ColorUtils.textColors
        colors.forEachIndexed { index, _ ->
            TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                typeface = typefaceBold
                textSize = applyDimension(eventTextSize).toFloat()
                textAlign = Paint.Align.LEFT
                color = colors[index]
                isFakeBoldText = true
            }.also { paints.add(it) }
        }
        return paints
    }

    /**
     * Makes fill paints, one per ColorUtils.reservationColors entry by index. This list's length
     * follows that array and not textColors, so a marker in range for the text lists may not be in
     * range here.
     */
    private fun initMarkersPaints(): ArrayList<TextPaint> {
        val paints = ArrayList<TextPaint>()
        val colors = ColorUtils.reservationColors
        colors.forEachIndexed { index, _ ->
            TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
                color = colors[index]
            }.also { paints.add(it) }
        }
        return paints
    }

    /**
     * Like the two getters below, this uses marker directly as a list index, so a value outside 0
     * until the list size throws IndexOutOfBoundsException.
     */
    fun getBoldPaint(marker: Int): TextPaint {
        return boldTextPaints[marker]
    }

    fun getTextPaint(marker: Int): TextPaint {
        return textPaints[marker]
    }

    fun getPaintForMarker(marker: Int): Paint {
        return markerPaints[marker]
    }

    private fun initTimeTextPaint(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = applyDimension(14).toFloat()
            color = hourTextColor
            typeface = typefaceNormal
            isFakeBoldText = true
        }
    }

    private fun initHalfHourPaint(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = applyDimension(12).toFloat()
            color = halfHourTextColor
            typeface = typefaceNormal
        }
    }

    private fun initBackgroundPaint(context: Context): Paint {
        return Paint().apply {
            color = Extensions.getClr(context, R.color.color_card)
        }
    }

    private fun initFreeTimePaint(context: Context): Paint {
        return Paint().apply {
            // The bitmap is decoded once here and repeated on both axes. The 0.75 local scale
            // draws each tile at three quarters of its pixel size, so a 40 px tile repeats every
            // 30 px.
            val mBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.break_background)
            val mShader = BitmapShader(mBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            val matrix = Matrix()
            matrix.setScale(0.75f, 0.75f)
            mShader.setLocalMatrix(matrix)
            style = Paint.Style.FILL
            shader = mShader
        }
    }

    /**
     * Converts dp to whole pixels using the application context's metrics rather than the
     * constructor's context. The fraction is dropped: 10 dp at density 2.75 gives 27.5, which
     * becomes 27.
     */
    private fun applyDimension(textSize: Int): Int {
        val metrics = App.appContext?.resources?.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat(), metrics).toInt()
    }

    private fun initHourSeparatorPaint(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // With a stroke width of 1 px, this shares the gray_4 shade with the half-hour text
            // and the dotted paint.
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 1f
            color = hourSeparatorColor
        }
    }

    private fun initDottedPaint(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            // Dashes and gaps are 10 px each, starting at phase 0. With strokeWidth left at 0, the
            // line is drawn as a one-pixel hairline.
            pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
            color = hourSeparatorColor
        }
    }

    private fun initOnlinePaint(context: Context): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Extensions.getClr(context, R.color.red)
            strokeWidth = 1f
        }
    }

    private fun initNewEntryPaint(context: Context): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Extensions.getClr(context, R.color.orange)
            strokeWidth = 2f
        }
    }

    private fun initReservePaint(context: Context): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Extensions.getClr(context, R.color.gray_5)
            strokeWidth = 2f
        }
    }

    /**
     * These getters return the private paints themselves, not copies, so a caller that edits one
     * changes it for every other user.
     */
    fun rowHeaderPaint(): Paint {
        return headerColumnTextPaint
    }

    fun backgroundPaint(): Paint {
        return backgroundPaint
    }

    fun separatorPaint(): Paint {
        return hourSeparatorPaint
    }

    fun setEventTextSize(eventTextSize: Int) {
        this.eventTextSize = eventTextSize
    }
}
