/*
 * Adds nothing to BaseView for the reminder time screen.
 */
package ru.garnetix.beauty.business.feature_notification.settings.remindVisitSetting.remindTimeSettings

import ru.garnetix.beauty.business.common.core.BaseView

interface RemindTimeSettingsView : BaseView{
}
