/*
 * Declares the actions a user settings view model handles: argument reading, profile edits, theme
 * and link clicks, dialogs, logout and account deletion. Extending FileUploadingCallback makes
 * every implementation also an upload callback.
 */
package ru.garnetix.beauty.business.feature_drawer.profile

import android.os.Bundle
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback

interface UserVMInterface : FileUploadingCallback {
    fun readArguments(arguments: Bundle?)
    fun changeLanguage()
    fun changeUser(email: String?, name: String?)
    fun help()
    fun reminderEmail()
    fun onSocialClicked()
    fun onPolicyClicked()
    fun onSwitchClicked(isChecked: Boolean)
    fun onLightThemeClicked()
    fun onDarkThemeClicked()
    fun showPasswordDialog()
    fun saveName(name: String)
    fun clearAttentionDialog()
    fun saveEmail(email: String)
    fun logout()
    fun onDeleteAccountClicked()
    fun onUpdateCodeReceived()
}
