/*
 * Click callbacks of the profile view model, plus FilesLoadingListener so FileLoader can be given
 * it.
 */
package ru.garnetix.beauty.business.module.profile.settings

import ru.garnetix.beauty.business.common.data.network.FileLoader

interface ProfileViewModelInterface : FileLoader.FilesLoadingListener {
    fun changePassword()
    fun onStartOfWeekClicked()
    fun onLogoClicked()
    fun onDeleteAccountClicked()
    fun onProfileClicked()
}
