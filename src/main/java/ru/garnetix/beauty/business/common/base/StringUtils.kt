/*
 * A shared money formatter that always prints two fraction digits with a dot separator and no
 * grouping, so 1234.5 becomes "1234.50".
 */
@file:JvmName("StringUtilsKt")

package ru.garnetix.beauty.business.common.base

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import ru.garnetix.beauty.business.common.utils.GlobalScope

val valuteFormatter: DecimalFormat =
    DecimalFormatSymbols(GlobalScope.locale).run {
        decimalSeparator = '.'
        DecimalFormat("#.##", this).also {
            it.maximumFractionDigits = 2
            it.minimumFractionDigits = 2
        }
    }
