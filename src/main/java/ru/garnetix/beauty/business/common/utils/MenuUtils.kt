/*
 * Adds MenuItem extensions that color a title by wrapping its text in an HTML font tag and parsing
 * it back into a Spanned. Building the title from its plain text replaces any styling it had
 * before.
 */
package ru.garnetix.beauty.business.common.utils

import android.graphics.Color
import android.text.Html
import android.text.Spanned
import android.view.MenuItem
import androidx.annotation.ColorRes

import ru.garnetix.beauty.business.common.App

fun MenuItem.setTitleColorBlack() {
    // Drops the alpha digits. For example, Color.BLACK gives ff000000, which becomes FF000000 and
    // then 000000.
    val hexColor = Integer.toHexString(Color.BLACK).uppercase(GlobalScope.locale).substring(2)
    title = parseAsHtml("<font color='#${hexColor}'>${title}</font>")
}

fun MenuItem.setTitleColor(@ColorRes colorId: Int) {
    val hexColor = Integer.toHexString(App.getClr(colorId)).uppercase(GlobalScope.locale).substring(2)
    title = parseAsHtml("<font color='#${hexColor}'>${title}</font>")
}

fun MenuItem.setTitleColor() {
    // The color follows the app theme, white on dark and black otherwise.
    val color = if (GlobalScope.isDarkAppThemeOn()) Color.WHITE else Color.BLACK
    val hexColor = Integer.toHexString(color).uppercase(GlobalScope.locale).substring(2)
    title = parseAsHtml("<font color='#${hexColor}'>${title}</font>")
}

fun MenuItem.setTitleColorDisabled() {
    title = parseAsHtml("<font color='#8E8E93'>${title}</font>")
}

private fun parseAsHtml(html: String): Spanned {
    return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}
