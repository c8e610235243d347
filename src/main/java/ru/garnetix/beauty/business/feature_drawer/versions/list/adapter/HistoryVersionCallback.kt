/*
 * Receives the version entry whose update button was tapped in the list.
 */
package ru.garnetix.beauty.business.feature_drawer.versions.list.adapter

import ru.garnetix.beauty.business.common.entity.HistoryVersion

interface HistoryVersionCallback {
    fun onUpdateClicked(historyVersion: HistoryVersion)
}
