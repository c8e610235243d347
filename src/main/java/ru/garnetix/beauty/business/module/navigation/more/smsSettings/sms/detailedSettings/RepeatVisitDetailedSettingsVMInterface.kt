/*
 * Declares what the fragment asks of its view model: loading details by optional query and
 * category, and saving edited details.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.sms.detailedSettings

import ru.garnetix.beauty.business.common.entity.RepeatVisitDetail

interface RepeatVisitDetailedSettingsVMInterface {

    fun getRecordConfigDetail(query:String?,categoryId:Int?)

    fun saveRecordConfigDetail(services: List<RepeatVisitDetail>)

}
