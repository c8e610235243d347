/*
 * Single action: save the edited name and email.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.settings.info

interface UserViewModelInterface {
    fun changeUser()
}
