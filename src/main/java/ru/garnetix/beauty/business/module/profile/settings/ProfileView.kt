/*
 * Actions ProfileViewModel asks its screen to perform: dialogs, week-start screen and avatar
 * picker.
 */
package ru.garnetix.beauty.business.module.profile.settings

import ru.garnetix.beauty.business.common.core.BaseView

interface ProfileView : BaseView {
    fun showPasswordDialog()
    fun openWeekStartSettings()
    fun showLogo()
    fun showDeleteDialog()
    fun showUserDialog()
}
