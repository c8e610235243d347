/*
 * Holds the scheme selection screen's state: the search text, the category chips with counts and
 * the schemes to show, all empty by default.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_select.mvi

import ru.garnetix.beauty.business.common.entity.CategoryCountedUi
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SchemeUi

data class SchemeSelectState(
    val searchQuery: String = "",
    val chipList: List<CategoryCountedUi> = emptyList(),
    val schemesList: List<SchemeUi> = emptyList()
)
