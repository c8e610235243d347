/*
 * Screen actions ProfileFragment implements: password, user and delete dialogs, photo picker,
 * week-start screen.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.settings

import ru.garnetix.beauty.business.common.core.BaseView

interface ProfileView : BaseView {
    fun showPasswordDialog()
    fun showUserDialog()
    fun openWeekStartSettings()
    fun showLogo()
    fun showDeleteDialog()
}
