/*
 * Gives each grid cell its column span, based on the type of the media item at that position.
 */
package ru.garnetix.beauty.business.module.entry

import androidx.recyclerview.widget.GridLayoutManager
import ru.garnetix.beauty.business.common.entity.entry.Media
import ru.garnetix.beauty.business.common.entity.entry.MediaInfo

/**
 * The list is indexed by adapter position, so it must match the adapter's items and order.
 */
class MediaSpanSizeLookup(
    private val mediaListWithButtons: List<Media>,
) : GridLayoutManager.SpanSizeLookup() {

    // MediaInfo items take four spans, all other media one
    override fun getSpanSize(position: Int): Int {
        return if (mediaListWithButtons[position] is MediaInfo) 4 else 1
    }
}
