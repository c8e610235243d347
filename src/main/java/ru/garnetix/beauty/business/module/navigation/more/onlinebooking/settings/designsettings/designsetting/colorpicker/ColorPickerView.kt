/*
 * Declares the color picker screen's operations on top of BaseView: moving the square and bar
 * selectors, redrawing the hue square, showing a color string, editing input, and applying a
 * gradient.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker

import android.widget.EditText
import ru.garnetix.beauty.business.common.core.BaseView

interface ColorPickerView: BaseView {

    fun clearEditTextFocus()

    fun initColorSelectors()

    fun updateHueSquare()

    fun moveSelectors()

    fun moveSquareSelector()

    fun moveBarSelector()

    fun updateView()

    fun setColorViews(color: String)

    fun startEditColorValue(editText: EditText)

    fun setGradientToButton(startColor: String, endColor: String)
}
