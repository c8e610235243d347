/*
 * Sends each salary schemes intent to its matching process handler on the view model, passing
 * along whatever payload that intent carries. No work happens here beyond choosing the branch, and
 * routeIntent returns only once that handler call has returned.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main

import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesIntent

internal suspend fun SalarySchemesViewModel.routeIntent(intent: SalarySchemesIntent) {
    // Branches only unwrap fields: InitParams passes just its workerId, and OpenAutoAccuralConfig
    // and UpdateConfig both carry a config but go to separate handlers, processOpenConfig and
    // processNewConfig.
    when (intent) {
        is SalarySchemesIntent.OnFilterClick -> processOnFilterClick()
        is SalarySchemesIntent.OnInfoClick -> processOnInfoClick()
        is SalarySchemesIntent.OnAddClick -> processOnAddClick()
        is SalarySchemesIntent.InitParams -> processInitParams(intent.workerId)
        is SalarySchemesIntent.OnCategoryClick -> processOnCategoryClick(intent.chip)
        is SalarySchemesIntent.OnCloseTooltip -> processOnCloseTooltip()
        is SalarySchemesIntent.OnGoToWikiClick -> processOnGoToWikiClick()
        is SalarySchemesIntent.UpdateCategories -> processUpdateCategories(intent.categories)
        is SalarySchemesIntent.OnFilterSelect -> processOnFilterSelect(intent.filter)
        is SalarySchemesIntent.OnFilterClose -> processOnFilterClose()
        is SalarySchemesIntent.OnSchemeClick -> processOnSchemeClick(intent.scheme)
        is SalarySchemesIntent.OnCopyClick -> processOnCopyClick(intent.scheme)
        is SalarySchemesIntent.OnDeleteClick -> processOnDeleteClick(intent.scheme)
        is SalarySchemesIntent.OnSchemeSaved -> processOnSchemeSaved()
        is SalarySchemesIntent.LoadAccuralState -> processLoadAccuralState()
        is SalarySchemesIntent.OpenAutoAccuralConfig -> processOpenConfig(intent.config)
        is SalarySchemesIntent.UpdateConfig -> processNewConfig(intent.config)
    }
}
