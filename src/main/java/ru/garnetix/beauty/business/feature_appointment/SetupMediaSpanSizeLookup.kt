/*
 * Tells a GridLayoutManager how many spans each item of the given media list occupies, looked up
 * by adapter position.
 */
package ru.garnetix.beauty.business.feature_appointment

import androidx.recyclerview.widget.GridLayoutManager

import ru.garnetix.beauty.business.common.entity.entry.Media
import ru.garnetix.beauty.business.common.entity.entry.MediaInfo

class SetupMediaSpanSizeLookup(private val mediaListWithButtons: List<Media>) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // MediaInfo entries take 4 spans and every other item takes 1; the position must be a
        // valid index into the list passed in.
        return if (mediaListWithButtons[position] is MediaInfo) 4 else 1
    }
}
