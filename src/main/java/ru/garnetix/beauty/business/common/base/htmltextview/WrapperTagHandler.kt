package ru.garnetix.beauty.business.common.base.htmltextview

import android.text.Editable
import org.xml.sax.Attributes

/**
 * Supports custom tags in HTML.
 */
interface WrapperTagHandler {

    /**
     * Called each time the parser encounters a tag.
     *
     * @param opening      whether the tag is opening or closing
     * @param tag          the name of the tag
     * @param output       the Editable to which to append the text
     */
    fun handleTag(opening: Boolean, tag: String, output: Editable, attributes: Attributes): Boolean
}
