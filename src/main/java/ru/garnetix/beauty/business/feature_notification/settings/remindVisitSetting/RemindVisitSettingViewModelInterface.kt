/*
 * Lets a fragment pass its arguments bundle to the view model before init runs.
 */
package ru.garnetix.beauty.business.feature_notification.settings.remindVisitSetting

import android.os.Bundle

interface RemindVisitSettingViewModelInterface {

    fun readArguments(arguments: Bundle?)
}
