/*
 * Applies each emission of the design flow to the title screen. The second value of the pair picks
 * the mode, which sets the heading and chooses which title list from the design fills the adapter.
 */
package ru.garnetix.beauty.business.feature_online_booking.settings.designsettings.recordtitle

import kotlinx.coroutines.flow.FlowCollector
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.OnlineEntryDesign
import ru.garnetix.beauty.business.feature_online_booking.R

internal class TitlesCollector(private val fragment: RecordTitleFragment) :
        FlowCollector<Pair<OnlineEntryDesign?, Int?>> {

    override suspend fun emit(value: Pair<OnlineEntryDesign?, Int?>) {

        val (onlineEntryDesign, variantId) = value

        // Any variant id other than CHANGE_WORKERS_TITLE, including null, falls to the services
        // heading and list.
        fragment.binding?.tvTitle?.text = if (variantId != RecordTitleFragment.CHANGE_WORKERS_TITLE)
            App.getStr(R.string.services) else App.getStr(R.string.text_title_specialists)

        if (variantId != RecordTitleFragment.CHANGE_WORKERS_TITLE) {
            val titleList = onlineEntryDesign?.titles?.servicesList
            // A missing design or list leaves the adapter's current items unchanged.
            if (titleList != null) {
                val adapter = (fragment.binding?.rvTitles?.adapter as RecordTitleAdapter)
                adapter.setAll(titleList)
            }

        } else {
            val titleList = onlineEntryDesign?.titles?.workersList
            if (titleList != null) {
                val adapter = (fragment.binding?.rvTitles?.adapter as RecordTitleAdapter)
                adapter.setAll(titleList)
            }
        }
    }
}
