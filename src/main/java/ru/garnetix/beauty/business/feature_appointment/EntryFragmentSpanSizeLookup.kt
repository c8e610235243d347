/*
 * Tells a GridLayoutManager each media item's column width, judged only by the item's type.
 */
package ru.garnetix.beauty.business.feature_appointment

import androidx.recyclerview.widget.GridLayoutManager
import ru.garnetix.beauty.business.common.entity.entry.Media
import ru.garnetix.beauty.business.common.entity.entry.MediaInfo

/**
 * The list must match the adapter's items position for position, or lookups misalign.
 */
class EntryFragmentSpanSizeLookup(
    private val mediaListWithButtons: List<Media>,
) : GridLayoutManager.SpanSizeLookup() {

    // MediaInfo items span 4 columns, every other item spans one
    override fun getSpanSize(position: Int): Int = if (mediaListWithButtons[position] is MediaInfo) 4
    else 1
}
