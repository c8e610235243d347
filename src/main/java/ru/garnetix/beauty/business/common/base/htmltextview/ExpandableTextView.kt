package ru.garnetix.beauty.business.common.base.htmltextview

import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows the first [collapsedLines] lines of a long text, ending in an ellipsis,
 * until it is expanded with [toggle]. [needMore] tells whether the text set with
 * [setOriginalText] is longer than that, so a "more" button is worth showing.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var collapsedLines = 3

    var needMore = false
        private set

    private var expanded = false

    init {
        ellipsize = TextUtils.TruncateAt.END
        maxLines = collapsedLines
    }

    fun setOriginalText(text: String) {
        expanded = false
        maxLines = collapsedLines
        setText(text)
        needMore = lineCountOf(text) > collapsedLines
    }

    /** Expands a collapsed text or collapses an expanded one. */
    fun toggle() {
        expanded = !expanded
        maxLines = if (expanded) Int.MAX_VALUE else collapsedLines
    }

    /** The lines [text] takes at this view's width (or the screen's, before layout). */
    private fun lineCountOf(text: CharSequence): Int {
        val available = (if (width > 0) width else resources.displayMetrics.widthPixels) -
            compoundPaddingLeft - compoundPaddingRight
        if (available <= 0) return 0
        val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, paint, available)
                .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                .build()
        } else {
            @Suppress("DEPRECATION")
            StaticLayout(text, paint, available, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false)
        }
        return layout.lineCount
    }
}
