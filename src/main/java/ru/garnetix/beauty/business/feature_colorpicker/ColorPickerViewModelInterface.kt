/*
 * Declares the color picker's model side. It holds the current color as separate hue, saturation
 * and value, and converts between color strings, int colors and HSV arrays. It takes updates
 * either from typed text or from selector moves, and its start state comes from a Bundle.
 */
package ru.garnetix.beauty.business.feature_colorpicker

import android.os.Bundle

interface ColorPickerViewModelInterface {
    fun getColorHue(): Float
    fun setColorHue(value: Float)
    fun getColorSaturation(): Float
    fun setColorSaturation(value: Float)
    fun getColorValue(): Float
    fun setColorValue(value: Float)
    fun getColorFromString(textColor: String): Int
    fun getColorDecimal(color: String?): Int
    fun getColorHexString(color: Int): String?
    fun getColorHsv(color: String?): FloatArray
    fun getValidateColorString(textColor: String): String
    fun updateColorFromEditText(input: String)
    fun updateColorFromMove()
    fun updateFocusGradientEditText(isStartGradient: Boolean)
    fun initData()

    fun setStartArgs(args: Bundle)
}
