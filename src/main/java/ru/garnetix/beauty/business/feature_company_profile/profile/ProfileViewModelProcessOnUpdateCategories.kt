/*
 * Builds a suspend reducer that replaces the company's category list in the profile state.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.common.entity.category.CategoryUi
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState

internal fun ProfileViewModel.processOnUpdateCategories(categoryList: List<CategoryUi>?): suspend (ProfileState) -> ProfileState = { state ->
    state.copy(company = state.company.copy(categories = categoryList.orEmpty()))
}
