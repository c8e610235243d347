/*
 * Declares what a color-picker screen must render and move: the hue square, the bar and square
 * selectors, color previews and a start/end gradient on a button, plus edit-text focus handling on
 * top of BaseView.
 */
package ru.garnetix.beauty.business.feature_colorpicker

import android.widget.EditText

import ru.garnetix.beauty.business.common.core.BaseView

interface ColorPickerView: BaseView {

    fun updateHueSquare()
    fun moveSelectors()
    fun updateView()
    fun setColorViews(color: String)
    fun setGradientToButton(startColor: String, endColor: String)
    fun initColorSelectors()
    fun moveBarSelector()
    fun moveSquareSelector()
    fun clearEditTextFocus()
    fun startEditColorValue(editText: EditText?)
}
