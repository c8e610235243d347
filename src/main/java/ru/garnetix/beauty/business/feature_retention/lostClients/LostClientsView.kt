/*
 * Callback that receives each loaded page of lost clients, with a flag telling whether more pages
 * exist.
 */
package ru.garnetix.beauty.business.feature_retention.lostClients

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.LostClient

interface LostClientsView : BaseView {
    fun addLoadedClients(lostClients: List<LostClient>?, more: Boolean?)
}
