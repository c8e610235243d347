/*
 * Callback that receives the LinkUi of a clicked link row.
 */
package ru.garnetix.beauty.business.legacy.adapter.profile

import ru.garnetix.beauty.business.common.entity.LinkUi

interface LinkClickListener {
    fun onLinkClickedItem(item: LinkUi)
}
