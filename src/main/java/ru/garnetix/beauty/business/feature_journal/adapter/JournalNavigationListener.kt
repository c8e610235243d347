/*
 * Callback for a clicked journal navigation item, passing the view, month string and date.
 */
package ru.garnetix.beauty.business.feature_journal.adapter

import android.view.View

interface JournalNavigationListener {
    fun onNavItemClicked(view: View?, selectedMonth: String, date: Long)
}
