/*
 * Callback for a journal navigation tap, with the view, an optional month label and a Long date.
 */
package ru.garnetix.beauty.business.legacy.listener

import android.view.View

interface JournalNavigationListener {

    fun onNavItemClicked(view: View?, selectedMonth: String?, date: Long)

}
