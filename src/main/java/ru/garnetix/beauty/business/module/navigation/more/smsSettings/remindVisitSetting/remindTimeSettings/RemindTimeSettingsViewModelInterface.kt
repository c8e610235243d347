/*
 * Declares the view-model calls the fragment makes: argument hand-off and switch changes.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.remindVisitSetting.remindTimeSettings

import android.os.Bundle

interface RemindTimeSettingsViewModelInterface {

    fun readArguments(arguments: Bundle?)

    fun onSettingClicked(isChecked: Boolean)
}
