/*
 * Lets the fragment hand its arguments to the view model before loading.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.remindVisitSetting

import android.os.Bundle

interface RemindVisitSettingViewModelInterface {
        fun readArguments(arguments: Bundle?)
}
