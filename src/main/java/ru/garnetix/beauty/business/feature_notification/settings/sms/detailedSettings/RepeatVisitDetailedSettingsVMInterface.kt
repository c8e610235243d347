/*
 * Contract for loading repeat-visit service details by search text and optional category, and for
 * saving an edited list of them.
 */
package ru.garnetix.beauty.business.feature_notification.settings.sms.detailedSettings

import ru.garnetix.beauty.business.common.entity.RepeatVisitDetail

interface RepeatVisitDetailedSettingsVMInterface {
    fun saveRecordConfigDetail(services: List<RepeatVisitDetail>)
    fun getRecordConfigDetail(query: String, categoryId: Int?)
}
