/*
 * Keeps color lists indexed by marker number (entry, reservation, text and highlight), loaded
 * through App.getClr when the companion is first touched, so App must be ready by then. It also
 * builds oval or rounded-rectangle GradientDrawables filled from entryColors. Seeded pickers feed
 * a base value into java.util.Random, so the same base always yields the same one of the first six
 * entry colors. The time-seeded and unseeded paths vary from call to call. Group color arrays come
 * from resources and stay null when App.appContext is null.
 */
package ru.garnetix.beauty.business.common.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

import java.util.Random

import kotlin.jvm.JvmStatic

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

class ColorUtils private constructor() {
    companion object {
        /**
         * Seven colors at indexes 0 to 6, so getEntryColor with any other index throws
         * IndexOutOfBoundsException.
         */
        val entryColors = arrayListOf(
                App.getClr(R.color.marker_0),
                App.getClr(R.color.marker_1),
                App.getClr(R.color.marker_2),
                App.getClr(R.color.marker_3),
                App.getClr(R.color.marker_4),
                App.getClr(R.color.marker_5),
                App.getClr(R.color.marker_6)
        )

        /**
         * Eight entries: the seven entry colors plus gray_5 at index 7, so reservation markers
         * accept indexes 0 to 7.
         */
        val reservationColors = arrayListOf(
                App.getClr(R.color.marker_0),
                App.getClr(R.color.marker_1),
                App.getClr(R.color.marker_2) ,
                App.getClr(R.color.marker_3),
                App.getClr(R.color.marker_4),
                App.getClr(R.color.marker_5),
                App.getClr(R.color.marker_6),
                App.getClr(R.color.gray_5))
        @JvmStatic
        fun getTextColor(marker: Int) = textColors[marker]
        @JvmStatic
        fun getEntryColor(marker: Int) = entryColors[marker]
        @JvmStatic
        fun getReservationColor(marker: Int) = reservationColors[marker]
        @JvmStatic
        fun getHighlightColor(marker: Int) = highlightedColors[marker]

        // Picks one of the first six entry colors, seeded by the given value
        private fun getRandomMarkerID(base: Long) = Random(base).nextInt(6)

        /**
         * Same pick as getRandomMarkerID after widening to Long, so base 5 here and seed 5L there
         * give the same color.
         */
        @JvmStatic fun getColor(base: Int): Int {
            val randomSource = Random(base.toLong())
            val maxColors = 6
            return entryColors[randomSource.nextInt(maxColors)]
        }

        /**
         * Returns the first index holding this exact color value, or -1 when entryColors does not
         * contain it.
         */
        fun getPosition(value: Int) = entryColors.indexOf(value)

        @JvmStatic
        fun createRandomBackground(): Drawable {
            return GradientDrawable().apply {
                // Seeded with the current time in milliseconds, so two calls within the same
                // millisecond get the same color.
                setColor(entryColors[getRandomMarkerID(System.currentTimeMillis())])
                shape = GradientDrawable.OVAL
            }
        }

        @JvmStatic
        fun createRoundBackground(colorInt: Int): Drawable {
            return GradientDrawable().apply {
                // colorInt is passed to App.getClr as a resource id, not used as a raw color
                // value.
                setColor(App.getClr(colorInt))
                shape = GradientDrawable.OVAL
            }
        }

        fun createFixedBackground(base: Int): Drawable {
            return GradientDrawable().apply {
                setColor(entryColors[getRandomMarkerID(base.toLong())])
                shape = GradientDrawable.OVAL
            }
        }

        @JvmStatic
        fun createFixedBackground(base: Long): Drawable {
            return GradientDrawable().apply {
                setColor(entryColors[getRandomMarkerID(base)])
                shape = GradientDrawable.OVAL
            }
        }

        /**
         * Unseeded and shared by every call, so createRandomID returns any value from 0 to
         * Integer.MAX_VALUE minus 1.
         */
        private val idRandom = Random()

        @JvmStatic
        fun createRandomID() = idRandom.nextInt(Integer.MAX_VALUE)
        fun getSizeEntryColors() = entryColors.size

        @JvmStatic
        fun createRoundedBackground(base: Long): Drawable {
            return GradientDrawable().apply {
                setColor(entryColors[getRandomMarkerID(base)])
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 2* App.density
            }
        }

        /**
         * Stays null whenever App.appContext is null when the companion initializes.
         */
        var groupColors = App.appContext?.resources?.getIntArray(R.array.colors)
        /**
         * Drops the first two hex digits, the alpha byte of an opaque color: 0xFF112233 becomes
         * "ff112233" and then "112233", with no leading #.
         */
        var groupColorsValues = groupColors?.map { val s = Integer.toHexString(it); s.substring(2); }?.toTypedArray()
        var highlightedGroupColors = App.appContext?.resources?.getIntArray(R.array.highlight_colors)


        val textColors = arrayListOf(
                App.getClr(R.color.marker_text_0),
                App.getClr(R.color.marker_text_1),
                App.getClr(R.color.marker_text_2),
                App.getClr(R.color.marker_text_3),
                App.getClr(R.color.marker_text_4),
                App.getClr(R.color.marker_text_5),
                App.getClr(R.color.marker_text_6),
                App.getClr(R.color.black)
        )

        private val highlightedColors = arrayListOf(
                App.getClr(R.color.marker_highlighted_0),
                App.getClr(R.color.marker_highlighted_1),
                App.getClr(R.color.marker_highlighted_2),
                App.getClr(R.color.marker_highlighted_3),
                App.getClr(R.color.marker_highlighted_4),
                App.getClr(R.color.marker_highlighted_5),
                App.getClr(R.color.marker_highlighted_6),
                App.getClr(R.color.gray_4)
        )
    }
    /**
     * Runs only when an instance is built, which the private constructor limits to this class. It
     * reloads the arrays and gives groupColorsValues a leading #, for example "#112233".
     */
    init {
        groupColors = App.appContext?.resources?.getIntArray(R.array.colors)
        groupColorsValues = groupColors?.map { val s = Integer.toHexString(it); "#"+s.substring(2); }?.toTypedArray()
        highlightedGroupColors = App.appContext?.resources?.getIntArray(R.array.highlight_colors)
    }
}
