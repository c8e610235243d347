/*
 * Declares the color picker's model: hue, saturation and value held as mutable fields, conversions
 * between color strings, ints, hex and HSV arrays, and updates driven by text input or selector
 * moves.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker

import android.os.Bundle

interface ColorPickerViewModelInterface {

    fun setStartArgs(args: Bundle)

    fun getColorHsv(color: String): FloatArray

    fun getColorFromString(textColor: String): Int

    fun getColorHexString(color: Int): String

    fun getColorDecimal(color: String): Int

    var colorSaturation: Float

    var colorValue: Float

    var colorHue: Float

    fun getValidateColorString(textColor: String): String

    fun initData()

    fun updateColorFromEditText(input: String)

    fun updateFocusGradientEditText(isStartGradient: Boolean)

    fun updateColorFromMove()

}
