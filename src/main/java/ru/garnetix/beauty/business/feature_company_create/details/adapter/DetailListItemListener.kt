/*
 * Callback a group's nested option list uses to report a tapped option and its resulting
 * selection.
 */
package ru.garnetix.beauty.business.feature_company_create.details.adapter

import ru.garnetix.beauty.business.common.entity.DetailListItem

interface DetailListItemListener {
    fun onDetailListItemClicked(detailListItem: DetailListItem, listItemId: String, isSelected: Boolean)
}
