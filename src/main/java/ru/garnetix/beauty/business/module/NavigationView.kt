/*
 * Contract through which the navigation view model drives the screen: selecting, reselecting and
 * highlighting bottom tabs, opening the first-time fragment, refreshing the badge and forwarding
 * activity results.
 */
package ru.garnetix.beauty.business.module

import android.content.Intent
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Worker

interface NavigationView : BaseView{

    fun showSelectedTab(selectedItemId: Int)

    fun openFirstTimeFragment(wasPromo: Boolean)

    /**
     * alreadySelected is true when the id equals the page that was current before this selection.
     */
    fun selectFragment(selectedItemId: Int, alreadySelected: Boolean)

    fun reSelectFragment(selectedItemId: Int)

    fun selectOtherItem(itemCode: Int)

    fun sendToLocatedFragments(
        requestCode: Int, resultCode: Int, data: Intent?,
    )

    fun setupBadge()

    fun setupView(workers: List<Worker>)
}
