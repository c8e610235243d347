/*
 * Declares one callback that receives an HTML tag's opening or closing state, its name, the
 * Editable output and its attributes, and returns a Boolean.
 */
package ru.garnetix.beauty.business.feature_drawer.htmltextview

import android.text.Editable

import org.xml.sax.Attributes

internal interface WrapperTagHandler {
    fun handleTag(opening: Boolean, tag: String, output: Editable, attributes: Attributes): Boolean
}
