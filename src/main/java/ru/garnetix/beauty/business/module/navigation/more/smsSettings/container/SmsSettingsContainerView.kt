/*
 * Extends BaseView without adding any members of its own.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.container

import ru.garnetix.beauty.business.common.core.BaseView

interface SmsSettingsContainerView : BaseView {

}
