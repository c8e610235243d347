/*
 * Formats prices, creates PKCE code verifiers and S256 challenges, random strings and Base64 text,
 * parses URL queries, counts substrings and converts Android Spanned text to a Compose
 * AnnotatedString. priceToString formats through priceWithoutDecimal first and switches to
 * priceWithDecimal when a decimal point remains. The shared formatter reads the locale once, when
 * the object initializes, while the price methods read it on every call.
 */
package ru.garnetix.beauty.business.common.utils

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.Base64

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

import java.net.URI
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

import ru.garnetix.beauty.business.common.preferences.Preferences

object StringUtils {
    const val URL_TAG = "url"

    /**
     * Keeps the locale Preferences held at object initialization; '.##' prints up to two fraction
     * digits and drops trailing zeros.
     */
    private val formatter: DecimalFormat = DecimalFormat(
        "###,###,###.##",
        DecimalFormatSymbols(Preferences.getInstance().appLocale)
    )

    fun getDecimalFormat(price: Float): String {
        return formatter.format(price)
    }

    fun priceWithDecimal(price: Double?): String {
        if (price == null) return ""
        val symbols: DecimalFormatSymbols =
            DecimalFormatSymbols(Preferences.getInstance().appLocale)
        // Fixed separators replace the locale's own: a dot for decimals and a space between
        // thousands, whatever the locale.
        symbols.decimalSeparator = '.'
        symbols.groupingSeparator = ' '

        // '##0.00' keeps at least one integer digit and exactly two fraction digits: 0.5 gives
        // 0.50, and 1234.5 gives 1 234.50.
        val formatter = DecimalFormat("###,###,##0.00", symbols)
        return formatter.format(price)
    }

    fun priceWithoutDecimal(price: Double?): String {
        if (price == null) return ""
        val symbols: DecimalFormatSymbols =
            DecimalFormatSymbols(Preferences.getInstance().appLocale)
        symbols.decimalSeparator = '.'
        symbols.groupingSeparator = ' '

        // Fraction digits are optional here: 1500.0 gives 1 500, 12.5 gives 12.5, and 12.001
        // rounds to 12.
        val formatter: DecimalFormat = DecimalFormat("###,###,##0.##", symbols)
        return formatter.format(price)
    }

    /**
     * 12.5 keeps a dot when formatted without forced decimals, so 12.50 is returned; 1500.0 has no
     * dot, so 1 500 is returned.
     */
    @JvmStatic
    fun priceToString(price: Double?): String = when {
        price == null -> ""
        priceWithoutDecimal(price).indexOf(".") > 0 -> priceWithDecimal(price)
        else -> priceWithoutDecimal(price)
    }

    /**
     * 32 random bytes in unpadded URL-safe Base64 give 43 characters, within the 43 to 128 that
     * PKCE allows for a verifier.
     */
    fun generateCodeVerifier(): String {
        val sr = SecureRandom()
        val code = ByteArray(32)
        sr.nextBytes(code)
        return Base64.encodeToString(code, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    /**
     * Each character is drawn independently from 64 symbols with Kotlin's default Random; a length
     * of zero or less gives an empty string.
     */
    fun generateRandomString(length: Int): String {
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9') + listOf('-', '_')
        return (1..length)
            .map { chars.random() }
            .joinToString("")
    }

    /**
     * A URL without a query gives an empty map; text that is not a valid URI makes the URI
     * constructor throw URISyntaxException.
     */
    fun String.getQueryMapFromUrl(): Map<String, List<String>> {
        val uri = URI(this)
        val query = uri.query ?: return emptyMap()

        // Limit 2 keeps any later '=' inside the value, so x=a=b maps x to a=b.
        return query.split("&")
            .map { it.split("=", limit = 2) }
            .groupBy({ URLDecoder.decode(it[0], StandardCharsets.UTF_8.name()) }) {
                if (it.size > 1) URLDecoder.decode(it[1], StandardCharsets.UTF_8.name()) else ""
            }
            .mapValues { it.value.filterNotNull() } // Фильтруем null значения
    }

    /**
     * SHA-256 of the US-ASCII bytes as unpadded URL-safe Base64, always 43 characters; this is the
     * S256 challenge for a generateCodeVerifier result.
     */
    fun String.generateCodeChallengeS256(): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hashed = digest.digest(this.toByteArray(charset = Charsets.US_ASCII))
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(hashed)
    }

    /**
     * Encodes rather than hashes: decoding the standard padded Base64 result returns the original
     * UTF-8 text.
     */
    fun String.hashStringBase64(): String {
        return java.util.Base64.getEncoder().encodeToString(this.toByteArray(StandardCharsets.UTF_8))
    }

    /**
     * The search resumes after each match, so matches never overlap: "aaa" with "aa" gives 1, and
     * an empty str gives 0.
     */
    fun countOccurrences(str: String, searchStr: String): Int {
        var count = 0
        var startIndex = 0

        while (startIndex < str.length) {
            val index = str.indexOf(searchStr, startIndex)
            if (index < 0) {
                break
            }
            count++
            startIndex = index + searchStr.length
        }

        return count
    }

    /**
     * Copies the text and restyles span ranges for bold, italic, underline, colour and links;
     * other span types and other StyleSpan styles are ignored.
     */
    fun Spanned.toAnnotateString(
        baseSpanStyle: SpanStyle?,
        linkColor: Color
    ): AnnotatedString {
        return buildAnnotatedString {
            append(this@toAnnotateString.toString())
            baseSpanStyle?.let {
                addStyle(baseSpanStyle, 0, this.length)
            }
            // Any::class.java returns spans of every type, and the when below filters them.
            this@toAnnotateString.getSpans(0, this@toAnnotateString.length, Any::class.java)
                .forEach {
                    val spanStart = this@toAnnotateString.getSpanStart(it)
                    val spanEnd = this@toAnnotateString.getSpanEnd(it)
                    when (it) {
                        is StyleSpan -> when (it.style) {
                            Typeface.BOLD -> addStyle(
                                SpanStyle(fontWeight = FontWeight.Bold),
                                spanStart,
                                spanEnd,
                            )
                            Typeface.ITALIC -> addStyle(
                                SpanStyle(fontStyle = FontStyle.Italic),
                                spanStart,
                                spanEnd,
                            )
                            Typeface.BOLD_ITALIC -> addStyle(
                                SpanStyle(
                                    fontWeight = FontWeight.Bold,
                                    fontStyle = FontStyle.Italic
                                ),
                                spanStart,
                                spanEnd,
                            )
                        }
                        is UnderlineSpan -> addStyle(
                            SpanStyle(textDecoration = TextDecoration.Underline),
                            spanStart,
                            spanEnd,
                        )
                        is ForegroundColorSpan -> addStyle(
                            SpanStyle(color = Color(it.foregroundColor)),
                            spanStart,
                            spanEnd,
                        )
                        is URLSpan -> {
                            addStyle(
                                SpanStyle(
                                    color = linkColor,
                                    textDecoration = TextDecoration.Underline
                                ),
                                spanStart,
                                spanEnd
                            )
                            // Lets a click handler find the URL with getStringAnnotations(URL_TAG,
                            // ...) at the tapped offset.
                            addStringAnnotation(
                                tag = URL_TAG,
                                annotation = it.url,
                                start = spanStart,
                                end = spanEnd
                            )
                        }
                    }
                }
        }
    }
}
