/*
 * Declares what each journal display mode must support: refreshing the current-time label,
 * reacting to filters, dates and scrolling, and exposing its period and navigation adapter.
 */
package ru.garnetix.beauty.business.feature_journal

import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.period.MainPeriod

interface JournalMode {
    fun updateNowText()
    fun filterApllied()
    fun backToday()
    fun selectDate(date: String)
    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
    val selectedPeriod: MainPeriod
    val navAdapter: RecyclerView.Adapter<BaseViewHolder>
}
