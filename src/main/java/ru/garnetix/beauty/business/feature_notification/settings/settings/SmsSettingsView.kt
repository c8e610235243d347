/*
 * View callbacks invoked when settings are ready and after a successful save.
 */
package ru.garnetix.beauty.business.feature_notification.settings.settings

import ru.garnetix.beauty.business.common.core.BaseView

interface SmsSettingsView : BaseView {
    fun setupSettings()
    fun dismissFragment()
}
