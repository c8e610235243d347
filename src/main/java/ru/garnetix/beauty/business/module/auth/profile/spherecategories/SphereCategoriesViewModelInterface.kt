/*
 * Combines the category click handling from SphereCategoriesListener with the continue-button
 * action.
 */
package ru.garnetix.beauty.business.module.auth.profile.spherecategories

import ru.garnetix.beauty.business.module.auth.profile.spherecategories.adapter.SphereCategoriesListener

interface SphereCategoriesViewModelInterface : SphereCategoriesListener {

    fun onContinueClicked()
}
