/*
 * Declares what the settings screen must do on request: show dialogs, open screens and links,
 * switch the theme and log out.
 */
package ru.garnetix.beauty.business.feature_drawer.profile

import ru.garnetix.beauty.business.common.core.BaseView

interface UserView : BaseView {

    fun showDeleteDialog()

    fun showPasswordDialog()

    fun openSocial()

    fun openLanguages()

    fun openHelp()

    fun openPolicy()

    fun setDarkTheme()
    fun setLightTheme()

    fun setSystemTheme()
    fun logout()
}
