/*
 * Parses the HTML in compact mode, with single line breaks between blocks, and shows it as the
 * text.
 */
package ru.garnetix.beauty.business.common.base

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

/**
 * A text view that shows HTML with working links.
 */
class HtmlTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setHtml(html: String) {
        text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Without this movement method the links would show but not react to taps.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
