/*
 * Screen callbacks the SMS settings view model calls after loading or saving.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.settings

import ru.garnetix.beauty.business.common.core.BaseView

interface SmsSettingsView : BaseView {

    fun dismissFragment()
    fun setupSettings()

}
