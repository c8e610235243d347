/*
 * Marker view contract for the reminder screen, adding nothing to BaseView.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.remindVisitSetting

import ru.garnetix.beauty.business.common.core.BaseView

interface RemindVisitSettingView : BaseView
