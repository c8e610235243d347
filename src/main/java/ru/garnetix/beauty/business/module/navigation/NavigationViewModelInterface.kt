/*
 * Actions the navigation screen forwards to its view model: page changes, badge updates, reading
 * arguments, and opening an entry.
 */
package ru.garnetix.beauty.business.module.navigation

import android.os.Bundle

interface NavigationViewModelInterface {
    fun changeFragment(id: Int)
    fun reChangeFragment(id: Int)
    fun onUpdateBadge()
    fun readStartArgs(startArgs: Bundle?)
    fun readArgs(args:Bundle)
    fun onSelectOtherItem(itemCode: Int)
    fun openEntry(args: Bundle)
}
