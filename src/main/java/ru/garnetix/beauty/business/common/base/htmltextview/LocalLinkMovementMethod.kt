/*
 * Handles taps on links in a TextView. Each down or up touch is mapped to a character offset
 * through the view's layout. A press on a ClickableSpan selects the span's text, and a release on
 * one calls its onClick. A touch away from any link clears the selection and is passed to Touch
 * for scrolling.
 */
package ru.garnetix.beauty.business.common.base.htmltextview

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class LocalLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN -> {
                val x = event.x.toInt()
                val y = event.y.toInt()

                // Moves the point from view coordinates into layout coordinates: x=50 with left
                // padding 16 and scrollX 0 gives 34.
                var tempX = x
                var tempY = y
                tempX -= widget.totalPaddingLeft
                tempY -= widget.totalPaddingTop
                tempX += widget.scrollX
                tempY += widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(tempY)
                val off = layout.getOffsetForHorizontal(line, tempX.toFloat())
                // Gets the spans that touch this offset; only the first one found is used below.
                val links = buffer.getSpans(off, off, ClickableSpan::class.java)

                if (links.isNotEmpty()) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        links[0].onClick(widget)

                    } else if (event.action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]))
                    }
                    return true
                } else {
                    Selection.removeSelection(buffer)
                    Touch.onTouchEvent(widget, buffer, event)
                    // Returns false even after Touch has handled the event.
                    return false
                }
            }
        }
        return Touch.onTouchEvent(widget, buffer, event)
    }

    companion object {

        /**
         * Created on the first read of instance and reused after that.
         */
        var sInstance: LocalLinkMovementMethod? = null

        @JvmStatic
        val instance: LocalLinkMovementMethod?
            get() {
                if (sInstance == null)
                    sInstance = LocalLinkMovementMethod()

                return sInstance
            }
    }

}
