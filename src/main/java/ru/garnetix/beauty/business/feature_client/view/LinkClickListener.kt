/*
 * Callback contract that hands implementers the LinkUi item that was clicked.
 */
package ru.garnetix.beauty.business.feature_client.view

import ru.garnetix.beauty.business.common.entity.LinkUi

interface LinkClickListener {
    fun onLinkClickedItem(item: LinkUi)
}
