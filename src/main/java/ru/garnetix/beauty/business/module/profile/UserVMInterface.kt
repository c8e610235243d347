/*
 * Events the account screen forwards to its view model: a click on each control, arguments at
 * creation, and an update result. UserFragment calls every one of them.
 */
package ru.garnetix.beauty.business.module.profile

import android.os.Bundle

/**
 * Интерфейс при взаимодействии View -> VM
 */
interface UserVMInterface {

    fun onSwitchClicked(isChecked: Boolean)
    fun onPolicyClicked()
    fun onProfileClicked()
    fun onSocialClicked()
    fun logout()
    fun readArguments(arguments: Bundle?)
    fun onUpdateCodeReceived()
    fun changeLanguage()
    fun help()
    fun onLightThemeClicked()
    fun onDarkThemeClicked()
}
