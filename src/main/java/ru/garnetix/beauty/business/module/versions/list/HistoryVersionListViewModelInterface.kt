/*
 * Marks the view model as the adapter's HistoryVersionCallback for handling clicks.
 */
package ru.garnetix.beauty.business.module.versions.list

import ru.garnetix.beauty.business.module.versions.list.adapter.HistoryVersionCallback

interface HistoryVersionListViewModelInterface : HistoryVersionCallback
