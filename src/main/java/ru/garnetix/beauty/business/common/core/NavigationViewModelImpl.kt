/*
 * View-model navigation contract: read arguments, change or re-change fragments by id, update
 * badges and handle other item selections.
 */
package ru.garnetix.beauty.business.common.core

import android.os.Bundle

interface NavigationViewModelImpl {

    fun readArgs(args: Bundle)

    fun readStartArgs(startArgs: Bundle?)

    fun changeFragment(id: Int)

    fun reChangeFragment(id: Int)

    fun onUpdateBadge()

    fun onSelectOtherItem(itemCode: Int)
}
