/*
 * Actions the view model asks its screen to perform: opening linked pages, logging out, and
 * applying one of three theme modes.
 */
package ru.garnetix.beauty.business.module.profile

import ru.garnetix.beauty.business.common.core.BaseView

/**
 * Интерфейс при взаимодействии VM -> Router(Fragment)
 */
interface UserView : BaseView {

    fun openSocial()
    fun openLanguages()
    fun openProfile()
    fun logout()
    fun openPolicy()
    fun openHelp()
    fun setLightTheme()
    fun setDarkTheme()
    fun setSystemTheme()
}
