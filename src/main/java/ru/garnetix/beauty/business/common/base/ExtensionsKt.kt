/*
 * Top-level helpers compiled into the ExtensionsKt class: navigation lookup, URI query editing,
 * weekday numbering, stream reading, cost formatting, color parsing, float sums and phone parsing.
 * None of them keeps state. Weekday numbering reads GlobalScope.startDayOfWeek, and phone parsing
 * reads PhoneFormat and the countries saved in Preferences.
 */
@file:JvmName("ExtensionsKt")

package ru.garnetix.beauty.business.common.base

import android.net.Uri

import androidx.compose.ui.graphics.Color

import java.io.InputStream
import java.math.RoundingMode
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.util.Calendar

import kotlin.io.use
import kotlin.text.Charsets

import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.NavigationImpl
import ru.garnetix.beauty.business.common.entity.PhoneUi
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.phoneformat.PhoneFormat

fun BaseActivity.findNavigation(): NavigationImpl {
    // The cast throws if the lookup returns anything other than a NavigationImpl, null included.
    return findFragmentByClass(NavigationImpl::class.java) as NavigationImpl
}

/**
 * Rebuilds the query without key, keeping the other names in order. A repeated parameter keeps
 * only its first value, because getQueryParameter returns the first one.
 */
fun Uri.removeUriParameter(key: String): Uri {
    val params = this.queryParameterNames
    val newUri = this.buildUpon().clearQuery()
    params.forEach {
        if (it != key) {
            newUri.appendQueryParameter(it, this.getQueryParameter(it))
        }
    }
    return newUri.build()
}

/**
 * Converts Calendar's 1..7 numbering, which starts at Sunday, to the app's week. With a Sunday
 * start the value is returned unchanged; otherwise Monday becomes 1 and Sunday 7, so Wednesday
 * goes from 4 to 3.
 */
fun Calendar.mondaySundayTrick(): Int {
    val day = this.get(Calendar.DAY_OF_WEEK)

    return if (GlobalScope.startDayOfWeek == Calendar.SUNDAY) {
        day
    } else {
        if (day == 1) 7 else day - 1
    }
}

fun InputStream.readTextAndClose(charset: Charset = Charsets.UTF_8): String {
    return this.bufferedReader(charset).use { it.readText() }
}


/**
 * "1234.5" becomes "1,234.50", with grouping and decimal symbols taken from the default locale.
 * Text that toFloat cannot parse throws NumberFormatException.
 */
fun String.toDecimalCostString(): String {
    val formatter = DecimalFormat("#,##0.00")
    formatter.roundingMode = RoundingMode.HALF_UP
    return formatter.format(toFloat())
}

/**
 * parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for anything
 * else.
 */
val String.color: Color
    get() = Color(android.graphics.Color.parseColor(this))

inline fun <T> Iterable<T>.sumOfFloat(selector: (T) -> Float): Float {
    var sum = 0F
    for (element in this) {
        sum += selector(element)
    }
    return sum
}

/**
 * Splits a phone string into a calling code and a local number. A "+77" or "77" prefix always
 * gives "+77". Otherwise the code comes from PhoneFormat's lookup on the digits and may be null.
 */
fun String.toPhoneUi(): PhoneUi {
    val formatted = FormatUtils.normalizeOldFormat(this)
    val countryCode = if (formatted.startsWith("+77") || formatted.startsWith("77")) "+77"
        else PhoneFormat.getInstance().findCallingCodeInfo(FormatUtils.getDigits(formatted))?.callingCode?.let {
            "+$it"
        }
    val countries = PhoneFormat.getInstance().findCallingCodeInfo(FormatUtils.getDigits(formatted))?.countries ?: arrayListOf()
    // Drops as many leading digits as the code has: a "+7" code removes one digit, and a null code
    // removes none.
    val number = FormatUtils.getDigits(formatted).subSequence(countryCode?.replace("+","")?.length ?: 0, FormatUtils.getDigits(formatted).length).toString()

    val countryObj = try {
        Preferences.getInstance().getCountries().first{ it.code == countryCode }
    }catch (ex: Exception){
        null
    }

    return PhoneUi(
        code = countryCode,
        number = number,
        mask = countryObj?.mask,
        countries = countries
    )
}
