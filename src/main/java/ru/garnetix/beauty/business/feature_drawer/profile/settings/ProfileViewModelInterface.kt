/*
 * Profile screen click actions, plus onFilesLoaded inherited from FileLoader.FilesLoadingListener
 * for uploaded files.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.settings

import ru.garnetix.beauty.business.common.data.network.FileLoader

interface ProfileViewModelInterface: FileLoader.FilesLoadingListener {
    fun changePassword()
    fun onStartOfWeekClicked()
    fun onLogoClicked()

    fun onDeleteAccountClicked()

    fun onProfileClicked()
}
