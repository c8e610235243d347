/*
 * Declares the single password-change action a password view model exposes.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.settings.password

interface PasswordViewModelInterface {
    fun changePassword()
}
