/*
 * Declares the callback that tells the screen which option was clicked and its selection state.
 */
package ru.garnetix.beauty.business.module.auth.profile.details.adapter

import ru.garnetix.beauty.business.common.entity.DetailListItem

interface DetailListItemListener {
    fun onDetailListItemClicked(detailListItem: DetailListItem, listItemId: String, isSelected: Boolean)
}
