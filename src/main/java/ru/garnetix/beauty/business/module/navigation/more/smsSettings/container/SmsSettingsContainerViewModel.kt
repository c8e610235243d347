/*
 * The container's ViewModel, typed to SmsSettingsContainerView; its init does nothing.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.container

import ru.garnetix.beauty.business.common.core.BaseViewModel

class SmsSettingsContainerViewModel : BaseViewModel<SmsSettingsContainerView>() {

    override fun init() {}
}
