/*
 * Declares the save action that the dialog's button calls on the view model.
 */
package ru.garnetix.beauty.business.module.profile.settings.info

interface UserViewModelInterface {
	fun changeUser()
}
