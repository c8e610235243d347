package ru.garnetix.beauty.business.common.utils

import android.util.Patterns
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern
import ru.garnetix.beauty.business.common.base.toPhoneUi
import ru.garnetix.beauty.business.common.utils.phoneformat.PhoneFormat

/**
 * Text helpers for phones, money, names and dates as the screens show and send them.
 */
object FormatUtils {

    @JvmField
    val EMAIL_ADDRESS_PATTERN: Pattern = Patterns.EMAIL_ADDRESS

    /**
     * An international number: an optional "+" and 10 to 15 digits.
     */
    @JvmField
    val PHONE_PATTERN: Pattern = Pattern.compile("^\\+?\\d{10,15}$")

    /**
     * Only the digits, e.g. "+7 (900) 12-34" gives "79001234"; null gives "".
     */
    @JvmStatic
    fun getDigits(text: String?): String = text?.filter { it.isDigit() } ?: ""

    /**
     * An eleven-digit number in the old domestic form "8 900 ..." becomes "+7900..."; a number
     * that came with "+" keeps it; any other number is left as its digits.
     */
    @JvmStatic
    fun normalizeOldFormat(phone: String?): String {
        val digits = getDigits(phone)
        return when {
            digits.length == 11 && digits.startsWith("8") -> "+7" + digits.substring(1)
            phone?.trim()?.startsWith("+") == true -> "+$digits"
            else -> digits
        }
    }

    /**
     * The number as shown: its calling code and the rest in the country's mask, e.g.
     * "+7 900 123-45-67". An empty number gives "".
     */
    @JvmStatic
    fun getUIPhone(phone: String?): String {
        if (getDigits(phone).isEmpty()) return ""
        val ui = phone!!.toPhoneUi()
        return if (ui.code == null) "+" + getDigits(phone) else ui.fullPhone.trim()
    }

    /**
     * Lays the digits of the number into the mask's 'X' slots; the other mask characters are
     * copied, and digits beyond the mask are appended. An empty mask leaves the number as is.
     */
    @JvmStatic
    fun getMaskPhone(number: String?, mask: String?): String {
        val digits = getDigits(number)
        if (mask.isNullOrEmpty()) return number ?: ""
        val result = StringBuilder()
        var index = 0
        for (char in mask) {
            if (index >= digits.length) break
            if (char == 'X') {
                result.append(digits[index++])
            } else {
                result.append(char)
            }
        }
        if (index < digits.length) result.append(digits.substring(index))
        return result.toString()
    }

    /**
     * The calling code of the number without "+", or null when none is known.
     */
    @JvmStatic
    fun getCodePhone(phone: String?): String? =
        PhoneFormat.getInstance().findCallingCodeInfo(getDigits(normalizeOldFormat(phone)))?.callingCode

    @JvmStatic
    fun testPhone(phone: String?): Boolean = PHONE_PATTERN.matcher(normalizeOldFormat(phone)).matches()

    @JvmStatic
    fun testEmailString(email: String?): Boolean = email != null && EMAIL_ADDRESS_PATTERN.matcher(email).matches()

    @JvmStatic
    fun testEmail(email: String?): Boolean = testEmailString(email)

    /**
     * Initials of up to count words of the name, upper case, e.g. "anna smirnova" gives "AS".
     */
    @JvmStatic
    fun getShortName(name: String?, count: Int): String =
        name?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }?.take(count)
            ?.joinToString("") { it.take(1).uppercase() } ?: ""

    @JvmStatic
    fun toLowerCase(text: String?): String = text?.lowercase() ?: ""

    /**
     * "(text)".
     */
    @JvmStatic
    fun parentelesWrap(text: String?): String = "($text)"

    @JvmStatic
    fun periodDates(start: String?, end: String?): String = "$start - $end"

    @JvmStatic
    fun format(first: Any?, second: Any?): String = "$first $second"

    @JvmStatic
    fun dialogDate(day: String?, time: String?): String = "$day, $time"

    /**
     * The amount rounded to whole units, e.g. 179.91 gives "180"; null or text that is no number
     * gives "0".
     */
    @JvmStatic
    fun getMoneyValue(value: String?): String = getMoneyValue(parse(value))

    @JvmStatic
    fun getMoneyValue(value: Number?): String =
        BigDecimal((value ?: 0).toDouble()).setScale(0, RoundingMode.HALF_UP).toPlainString()

    /**
     * The amount with at most two decimals and no trailing zeros, with a dot, e.g. "12,50" gives
     * "12.5".
     */
    @JvmStatic
    fun toMoneyValue(value: String?): String = trimTrailingZeros(leave2Decimals(value))

    @JvmStatic
    fun toMoneyValue(value: Number?): String = toMoneyValue(value?.toString())

    /**
     * At most two decimals, rounded half up, e.g. "3.14159" gives "3.14".
     */
    @JvmStatic
    fun leave2Decimals(value: String?): String =
        BigDecimal(parse(value)).setScale(2, RoundingMode.HALF_UP).toPlainString()

    /**
     * "2.50" gives "2.5", "100.0" gives "100"; text that is no number comes back as it is.
     */
    @JvmStatic
    fun trimTrailingZeros(value: String?): String {
        val text = value?.trim()?.replace(",", ".") ?: return "0"
        val number = text.toBigDecimalOrNull() ?: return text
        return if (number.signum() == 0) "0" else number.stripTrailingZeros().toPlainString()
    }

    @JvmStatic
    fun trimTrailingZeros(value: Number?): String = trimTrailingZeros(value?.toString())

    /**
     * A cost typed by the user made ready to send: a dot as decimal separator and no spaces.
     */
    @JvmStatic
    fun getCost(value: String?): String = trimTrailingZeros(value?.replace(" ", "")?.replace("\u00a0", ""))

    @JvmStatic
    fun getCost(value: Number?): String = trimTrailingZeros(value)

    /**
     * The cost with a comma as decimal separator, e.g. 0.0 gives "0,0".
     */
    @JvmStatic
    fun getCostWithComma(value: Number?): String = (value ?: 0.0).toString().replace(".", ",")

    /**
     * Whole percent from typed text: the digits before any separator, at most 100.
     */
    @JvmStatic
    fun toIntPercentString(value: String?): String {
        val whole = getDigits(value?.split('.', ',')?.firstOrNull())
        if (whole.isEmpty()) return ""
        return minOf(whole.trimStart('0').ifEmpty { "0" }.toBigInteger(), 100.toBigInteger()).toString()
    }

    /**
     * Keeps digits and the separators "." and ",".
     */
    @JvmStatic
    fun filterToNumbersAndDot(value: String?): String = value?.filter { it.isDigit() || it == '.' || it == ',' } ?: ""

    private fun parse(value: String?): Double =
        value?.replace(",", ".")?.replace(" ", "")?.toDoubleOrNull() ?: 0.0

}
