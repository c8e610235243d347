/*
 * View side of the lost-clients screen: receives each loaded page together with the server's more
 * flag.
 */
package ru.garnetix.beauty.business.fragment.returnAbility.lostClients

import ru.garnetix.beauty.business.data.model.LostClient
import ru.garnetix.beauty.business.ui.base.MvpView

interface LostClientsMvpView : MvpView {


    fun addLoadedClients(lostClients: MutableList<LostClient>?, more: Boolean?)

}
