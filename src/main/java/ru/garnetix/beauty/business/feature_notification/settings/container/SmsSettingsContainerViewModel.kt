/*
 * ViewModel for the container; init does nothing and no state is held.
 */
package ru.garnetix.beauty.business.feature_notification.settings.container

import ru.garnetix.beauty.business.common.core.BaseViewModel

class SmsSettingsContainerViewModel : BaseViewModel<SmsSettingsContainerView>() {

    override fun init() {

    }
}
