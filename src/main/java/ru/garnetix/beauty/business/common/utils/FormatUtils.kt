package ru.garnetix.beauty.business.common.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern

import com.google.android.material.textfield.TextInputLayout

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

import ru.garnetix.beauty.business.common.utils.phoneformat.PhoneFormat

/**
 * Text formatting of phones, names, money and percents for display and for requests.
 */
object FormatUtils {

    @JvmField
    val EMAIL_ADDRESS_PATTERN: Pattern = Pattern.compile(
        "[a-zA-Z0-9+._%\\-]{1,256}" +
            "@" +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
            "(" +
            "\\." +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
            ")+"
    )

    // An optional "+" and 10 to 15 digits, with spaces, dashes and brackets between them.
    @JvmField
    val PHONE_PATTERN: Pattern = Pattern.compile("^\\+?[0-9]([\\s\\-()]*[0-9]){9,14}$")

    // Money: spaces between thousands, a comma before at most two decimals.
    private val moneySymbols = DecimalFormatSymbols(Locale.US).apply {
        groupingSeparator = ' '
        decimalSeparator = ','
    }

    private fun moneyFormat() = DecimalFormat("#,##0.##", moneySymbols)

    /** Only the digits of the text; null gives "". */
    @JvmStatic
    fun getDigits(text: String?): String = text?.filter { it.isDigit() } ?: ""

    /** A stored phone for display: "+7 900 123-45-67" for 11-digit numbers, otherwise "+" and the digits. */
    @JvmStatic
    fun getUIPhone(phone: String?): String {
        val digits = getDigits(normalizeOldFormat(phone ?: ""))
        if (digits.isEmpty()) return phone ?: ""
        if (digits.length == 11) {
            return "+${digits[0]} ${digits.substring(1, 4)} ${digits.substring(4, 7)}-${digits.substring(7, 9)}-${digits.substring(9)}"
        }
        return "+$digits"
    }

    /** Puts the digits of number into the 'X' places of mask; the rest of the mask is kept as is. */
    @JvmStatic
    fun getMaskPhone(number: String?, mask: String?): String {
        val digits = getDigits(number)
        if (mask.isNullOrEmpty()) return digits
        val result = StringBuilder()
        var index = 0
        for (c in mask) {
            if (index >= digits.length) break
            if (c == 'X') result.append(digits[index++]) else result.append(c)
        }
        // Digits beyond the mask are appended, so nothing typed is lost.
        if (index < digits.length) result.append(digits.substring(index))
        return result.toString()
    }

    /** The calling code (digits only) that the phone starts with, "" when none is known. */
    @JvmStatic
    fun getCodePhone(phone: String?): String =
        PhoneFormat.getInstance().findCallingCodeInfo(getDigits(phone))?.callingCode ?: ""

    /** Old numbers stored as "8XXXXXXXXXX" become "7XXXXXXXXXX"; anything else is returned trimmed. */
    @JvmStatic
    fun normalizeOldFormat(phone: String): String {
        val trimmed = phone.trim()
        val digits = getDigits(trimmed)
        return if (digits.length == 11 && digits.startsWith("8") && !trimmed.startsWith("+")) "7" + digits.substring(1) else trimmed
    }

    @JvmStatic
    fun testPhone(phone: String?): Boolean = phone != null && PHONE_PATTERN.matcher(phone).matches()

    @JvmStatic
    fun testEmailString(email: String?): Boolean = email != null && EMAIL_ADDRESS_PATTERN.matcher(email).matches()

    /**
     * Checks the email typed into field; a wrong one gets the field's error text, a right one
     * clears it.
     */
    @JvmStatic
    fun testEmail(field: TextInputLayout): Boolean {
        val valid = testEmailString(field.editText?.text?.toString()?.trim())
        field.error = if (valid) null else App.getStr(R.string.error_incorrect_email_input)
        return valid
    }

    /** "start - end" */
    @JvmStatic
    fun periodDates(start: String, end: String): String = "$start - $end"

    /** Initials: the first letters of the first count words, upper-cased. */
    @JvmStatic
    fun getShortName(name: String?, count: Int): String =
        (name ?: "").trim().split(Regex("\\s+"))
            .filter { it.isNotEmpty() }
            .take(count)
            .joinToString("") { it.substring(0, 1) }
            .uppercase()

    @JvmStatic
    fun toLowerCase(text: String?): String = (text ?: "").lowercase()

    /** "(text)" */
    @JvmStatic
    fun parentelesWrap(text: String?): String = "(${text ?: ""})"

    /** "label, time", as "Yesterday, 12:30". */
    @JvmStatic
    fun dialogDate(label: String, time: String): String = "$label, $time"

    @JvmStatic
    fun format(format: String, vararg args: Any?): String = String.format(format, *args)

    /** A money amount for display, as "1 234,5". */
    @JvmStatic
    fun getMoneyValue(value: Number?): String = moneyFormat().format(value?.toDouble() ?: 0.0)

    @JvmStatic
    fun getMoneyValue(value: String?): String =
        getMoneyValue(value?.replace(",", ".")?.filter { it.isDigit() || it == '.' || it == '-' }?.toDoubleOrNull() ?: 0.0)

    /**
     * Money typed or computed as text: digits and one decimal separator (a comma), at most two
     * decimals.
     */
    @JvmStatic
    fun toMoneyValue(text: String?): String {
        val clean = filterToNumbersAndDot(text).replace('.', ',')
        val comma = clean.indexOf(',')
        if (comma < 0) return clean
        val fraction = clean.substring(comma + 1).replace(",", "").take(2)
        return clean.substring(0, comma) + "," + fraction
    }

    /** Digits with the decimal separators (dot or comma) kept. */
    @JvmStatic
    fun filterToNumbersAndDot(text: String?): String =
        (text ?: "").filter { it.isDigit() || it == '.' || it == ',' }

    /** "10.50" gives "10.5" and "10.00" gives "10". */
    @JvmStatic
    fun trimTrailingZeros(value: String?): String {
        val text = value ?: return ""
        val separator = text.indexOfAny(charArrayOf('.', ','))
        if (separator < 0) return text
        return text.trimEnd('0').trimEnd('.', ',')
    }

    @JvmStatic
    fun trimTrailingZeros(value: Number?): String = trimTrailingZeros(value?.toString())

    /** The number rounded half-up to two decimals, as "12.50". */
    @JvmStatic
    fun leave2Decimals(value: String?): String {
        val number = value?.replace(",", ".")?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return number.setScale(2, RoundingMode.HALF_UP).toPlainString()
    }

    @JvmStatic
    fun leave2Decimals(value: Number?): String = leave2Decimals(value?.toString())

    /** A whole percent from 0 to 100 out of the text. */
    @JvmStatic
    fun toIntPercentString(text: String?): String {
        val whole = filterToNumbersAndDot(text).substringBefore('.').substringBefore(',')
        if (whole.isEmpty()) return ""
        val number = whole.toBigInteger()
        return if (number > 100.toBigInteger()) "100" else number.toString()
    }

    /** A cost for a request or a field: "1500" or "1500.5". */
    @JvmStatic
    fun getCost(cost: Float?): String = trimTrailingZeros(BigDecimal((cost ?: 0f).toString()).toPlainString())

    /** A cost with a comma as decimal separator, as "1500,0". */
    @JvmStatic
    fun getCostWithComma(cost: Number?): String = (cost ?: 0.0).toString().replace('.', ',')
}
