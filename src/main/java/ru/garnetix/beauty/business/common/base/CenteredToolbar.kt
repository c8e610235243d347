/*
 * Toolbar that shows its title in its own centered, single-line TextView instead of the built-in
 * title. Every title setter and getter, and the color and typeface setters, go through
 * centeredTitleTextView(), which creates the view and adds it to the toolbar on first use, so each
 * later call reuses that same child.
 */
package ru.garnetix.beauty.business.common.base

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import ru.garnetix.beauty.business.common.R

class CenteredToolbar : Toolbar {

    private var centeredTitleTextView: TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun setTitle(resId: Int) = title(resources.getString(resId))

    override fun setTitle(title: CharSequence) = title(title)

    /**
     * Reading the title also creates the view if it does not exist yet, and returns an empty
     * string before any title is set.
     */
    override fun getTitle(): CharSequence = centeredTitleTextView().text.toString()

    fun setTextColor(color: Int) = centeredTitleTextView().setTextColor((color))

    fun setTypeface(typeface: Typeface?) = centeredTitleTextView().setTypeface(typeface)

    private fun centeredTitleTextView(): TextView {
        if (centeredTitleTextView == null) {
            centeredTitleTextView = TextView(context).apply {
                setSingleLine()
                setBackgroundColor(Color.TRANSPARENT)
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER
                typeface = ResourcesCompat.getFont(context, R.font.beauty_medium)
                setTextAppearance(context, R.style.Theme_ActionBar_TitleTextStyle)
                // Toolbar.LayoutParams with center gravity is what places the view in the middle
                // of the toolbar rather than at its start.
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).also {
                    it.gravity = Gravity.CENTER
                }
            }
            addView(centeredTitleTextView)
        }
        return centeredTitleTextView!!
    }

    private fun title(title: CharSequence) = centeredTitleTextView().setText(title)
}
