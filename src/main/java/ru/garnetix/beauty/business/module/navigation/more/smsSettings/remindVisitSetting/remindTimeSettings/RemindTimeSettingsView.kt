/*
 * Marker view contract for the reminder-time screen, adding nothing to BaseView.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.remindVisitSetting.remindTimeSettings

import ru.garnetix.beauty.business.common.core.BaseView

interface RemindTimeSettingsView : BaseView
