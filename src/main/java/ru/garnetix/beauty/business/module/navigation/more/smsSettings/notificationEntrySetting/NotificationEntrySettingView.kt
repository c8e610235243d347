/*
 * Marker view contract with no members beyond those of BaseView.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.notificationEntrySetting

import ru.garnetix.beauty.business.common.core.BaseView

interface NotificationEntrySettingView : BaseView
