package ru.garnetix.beauty.business.common.base.dialog

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets only digits into the field, so it holds a whole number.
 */
class IntFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val part = source.subSequence(start, end)
        return if (part.all { it.isDigit() }) null else part.filter { it.isDigit() }
    }
}
