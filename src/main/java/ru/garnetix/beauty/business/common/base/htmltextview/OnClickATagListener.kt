package ru.garnetix.beauty.business.common.base.htmltextview

import android.view.View

/**
 * Gets the visible anchor text and its href, so either can drive the handling.
 */
interface OnClickATagListener {

    /**
     * Called when an a href tag is clicked
     *
     * @param widget The view that was clicked
     * @param spannedText The text in the anchor
     * @param href The href to processHtml
     */
    fun onClick(widget: View, spannedText: String, href: String): Boolean
}
