/*
 * Navigation host contract: switch fragments by code, open the journal, push results, replace
 * fragments, start workers and expose a view model.
 */
package ru.garnetix.beauty.business.common.core

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

interface NavigationImpl {

    fun changeFragment(code: Int)

    fun openJournal(args: Bundle)

    fun push(scheduleCode: Int, resultOk: Int, data: Intent)

    fun replaceFragment(fragment: Fragment)

    fun startWorkers()

    val viewModel: BaseViewModel<*>
}
