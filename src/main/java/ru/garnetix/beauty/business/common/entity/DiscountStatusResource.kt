/*
 * Holds Android resource ids for one discount status and resolves them through App lookups on
 * every getter call. The private ids are visible only as resolved images, colors and strings.
 * btnText and btnColor stay public raw ids. createBackground turns btnColor into a rounded button
 * background with a pressed state.
 */
package ru.garnetix.beauty.business.common.entity

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

class DiscountStatusResource(
    private val badge: Int,
    private val backgroundColor: Int,
    private val internalText: Int,
    private val externalText: Int,
    private val label: Int,
    private val message: Int,
    val btnText: Int,
    val btnColor: Int,
) {

    fun getBadge() = App.getImage(badge)

    fun getBackgroundColor() = App.getClr(backgroundColor)

    fun getInternalText() = App.getClr(internalText)

    fun getExternalText() = App.getClr(externalText)

    fun getLabel() = App.getStr(label)

    /**
     * A StateListDrawable uses the first entry whose states match. The empty state set matches
     * everything, so the pressed entry must be added first. Alpha 90 of 255 dims the pressed
     * color.
     */
    fun createBackground() = StateListDrawable().apply {
        addState(
            intArrayOf(android.R.attr.state_pressed),
            GradientDrawable().apply {
                alpha = 90
                cornerRadius = App.getDimen(R.dimen.card_corner_radius_12dp).toFloat()
                setColor(App.getClr(btnColor))
            }
        )

        addState(
            intArrayOf(),
            GradientDrawable().apply {
                cornerRadius = App.getDimen(R.dimen.card_corner_radius_12dp).toFloat()
                setColor(App.getClr(btnColor))
            }
        )
    }


    /**
     * An id of 0 yields an empty string without any resource lookup.
     */
    fun getMessage(): String = if (message == 0) "" else App.getStr(message)
}
