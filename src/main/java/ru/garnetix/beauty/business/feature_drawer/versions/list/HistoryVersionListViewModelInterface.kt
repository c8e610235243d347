package ru.garnetix.beauty.business.feature_drawer.versions.list

import ru.garnetix.beauty.business.feature_drawer.versions.list.adapter.HistoryVersionCallback

/**
 * Lets the view model serve as the adapter's HistoryVersionCallback.
 */
interface HistoryVersionListViewModelInterface: HistoryVersionCallback
