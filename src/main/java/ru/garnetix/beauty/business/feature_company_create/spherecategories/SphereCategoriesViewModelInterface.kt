/*
 * Combines the category list listener with the continue action, so the fragment has one object to
 * hand to both.
 */
package ru.garnetix.beauty.business.feature_company_create.spherecategories

import ru.garnetix.beauty.business.feature_company_create.spherecategories.adapter.SphereCategoriesListener

interface SphereCategoriesViewModelInterface : SphereCategoriesListener {
    fun onContinueClicked()
}
