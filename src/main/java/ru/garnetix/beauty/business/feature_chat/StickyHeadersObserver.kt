/*
 * Adapter observer that tells the sticky headers decoration to invalidate its headers on a general
 * data change; item-range notifications do not trigger it.
 */
package ru.garnetix.beauty.business.feature_chat

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration

internal class StickyHeadersObserver(private val headersDecor: StickyRecyclerHeadersDecoration) :
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        headersDecor.invalidateHeaders()
    }
}
