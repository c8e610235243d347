/*
 * Navigation screen contract driven by its view model: tab and fragment selection, a first-run
 * fragment, badge refresh, opening a loaded entry with the worker list, and passing a request
 * code, result and Intent on to fragments.
 */
package ru.garnetix.beauty.business.module.navigation

import android.content.Intent

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Worker

interface NavigationView : BaseView {
    fun selectOtherItem(pos: Int)
    fun setupView(workers: List<Worker>)
    fun showSelectedTab(selectedItemId: Int)
    fun openFirstTimeFragment(wasPromo: Boolean)
    fun selectFragment(pos: Int, alreadySelected: Boolean)
    fun reSelectFragment(pos: Int)
    fun setupBadge()
    fun startEntry(entry: Entry, workers: ArrayList<Worker>)
    fun sendToLocatedFragments(scheduleCode: Int, resultOk: Int, data: Intent)
}
