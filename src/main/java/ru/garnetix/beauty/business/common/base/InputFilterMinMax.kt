package ru.garnetix.beauty.business.common.base

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit only when the resulting text is a number from [min] to [max].
 */
class InputFilterMinMax(private val min: Float, private val max: Float) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.toString().substring(0, dstart) +
            source.subSequence(start, end) +
            dest.toString().substring(dend)
        if (result.isEmpty()) return null
        val value = result.replace(',', '.').toFloatOrNull() ?: return ""
        return if (value in min..max) null else ""
    }
}
