/*
 * Drives the screen for picking items for a default percent scheme. Each intent is handled in its
 * own coroutine, and every handler rewrites the single DefaultPercentAddState. That state holds
 * the full item list, the shown list, the category chips and the search query. The shown list only
 * holds items with neither percent nor money set, narrowed by the selected chip and the query.
 * InitValues fills the lists and chips. OnUpdateExceptions writes values into the full list and
 * leads to GoBackWithResult, which hands the full list back to the caller as a fragment result.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent_add

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.compose.chip.CategoryChipModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.DefaultPercentMode
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent_add.mvi.DefaultPercentAddIntent
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent_add.mvi.DefaultPercentAddState
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent_add.mvi.ExceptionsScreenMode

class DefaultPercentAddViewModel : BaseMVIViewModel<DefaultPercentAddState, DefaultPercentAddIntent>() {

    override fun getInitialState(): DefaultPercentAddState = DefaultPercentAddState()

    override fun processIntents(intent: DefaultPercentAddIntent) {
        // Every intent gets its own coroutine on Dispatchers.IO, so this method does not make one
        // handler wait for another.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is DefaultPercentAddIntent.OnResetClick -> processOnResetClick()
                is DefaultPercentAddIntent.GoBackWithResult -> processGoBackWithResult()
                is DefaultPercentAddIntent.InitValues -> processInitValues(
                    intent.allExceptions,
                    intent.defaultPercentMode,
                    intent.categoriesList
                )
                is DefaultPercentAddIntent.OnExceptionClick -> processOnExceptionClick(intent.exception)
                is DefaultPercentAddIntent.OnUpdateExceptions -> processOnUpdateExceptions(
                    intent.exceptionsList,
                    intent.percent,
                    intent.money
                )
                is DefaultPercentAddIntent.SelectAll -> processSelectAll()
                is DefaultPercentAddIntent.OnSearchQueryChanged -> processOnSearchQueryChanged(intent.query)
                is DefaultPercentAddIntent.OnChipClicked -> processOnChipClicked(intent.clickedFilter)
            }
        }
    }

    private suspend fun processOnChipClicked(clickedFilter: CategoryChipModel) {
        updateState {
            val chipListModel = chipList.map {
                if (it.categoryId == clickedFilter.categoryId)
                    // The new flag comes from the clicked model's isSelected, not the stored chip,
                    // and every other chip is cleared, so at most one chip is selected. Example:
                    // with A selected and B not, clicking A turns both off and the list goes back
                    // to all categories.
                    it.copy(isSelected = !clickedFilter.isSelected)
                else it.copy(isSelected = false)
            }

            // With no chip selected, every category is shown
            val categoriesName = if (chipListModel.any { it.isSelected })
                chipListModel.filter { it.isSelected }.map { it.categoryName }
            else chipListModel.map { it.categoryName }

            // Uses the same filters as shownOf, but with the freshly built chipListModel instead
            // of the stored chipList, which would still hold the old selection.
            copy(
                chipList = chipListModel,
                showedExceptions = allExceptionsList
                    .filter { it.percent == null && it.money == null }
                    .filter { it.group in categoriesName }
                    .filter { it.name.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) }
            )
        }
    }

    /**
     * The unassigned items of [list] in the selected category, or in any with none selected, whose
     * name contains [query], compared case-insensitively.
     */
    private fun DefaultPercentAddState.shownOf(list: List<SchemeSelectableExceptionUi>, query: String) = list
        .filter { it.percent == null && it.money == null }
        .filter { item -> chipList.none { it.isSelected } || chipList.any { it.isSelected && it.categoryName == item.group } }
        .filter { it.name.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) }

    /**
     * The list is rebuilt from the full list with [shownOf].
     */
    private suspend fun processOnSearchQueryChanged(query: String) {
        updateState {
            copy(
                showedExceptions = shownOf(allExceptionsList, query),
                query = query
            )
        }
    }

    private suspend fun processSelectAll() {
        // Does nothing while there is no state. Only the shown items are marked; allExceptionsList
        // keeps its own flags.
        if (state.value?.showedExceptions == null) return
        updateState {
            copy(showedExceptions = showedExceptions.map { it.copy(isSelected = true) })
        }
    }

    private fun processGoBackWithResult() {
        // An empty full list leaves without a result. Otherwise the whole list, assigned items
        // included, goes back as an ArrayList under the bundle key.
        if (state.value?.allExceptionsList?.isEmpty() == true) {
            view?.mviBack()
            return
        }
        view?.mviBack(
            "FRAGMENT_RESULT_EXCEPTIONS_LIST",
            Bundle().apply {
                putParcelableArrayList(
                    "BUNDLE_KEY_EXCEPTIONS_LIST",
                    state.value?.allExceptionsList?.let { ArrayList(it) }
                )
            }
        )
    }

    private suspend fun processOnUpdateExceptions(
        exceptionsList: List<SchemeSelectableExceptionUi>,
        percent: String?,
        money: String?
    ) {
        // GoBackWithResult is passed along with the update, so the screen closes carrying
        // allExceptionsList with the new values.
        updateStateAndExecuteIntent(
            {
                // Only the ids of the passed items matter; their other fields are not used.
                val exceptionsMap = exceptionsList.associateBy { it.id }
                val updatedExceptions = allExceptionsList.map {
                        if (it.id in exceptionsMap.keys)
                            // Every matched item gets the same pair of values, and a null or
                            // unparseable string becomes null. Example: percent "15" and money
                            // null give percent 15, so the item drops out of the shown list.
                            // Percent "x" with money null leaves both null, so the item stays
                            // shown.
                            it.copy(percent = percent?.toIntOrNull(), money = money?.toFloatOrNull())
                        else it
                    }
                // The shown list is rebuilt with the current query and chips so that it matches
                // the updated full list.
                copy(
                    allExceptionsList = updatedExceptions,
                    showedExceptions = shownOf(updatedExceptions, query))
            },
            DefaultPercentAddIntent.GoBackWithResult
        )
    }

    private suspend fun processOnExceptionClick(clickedException: SchemeSelectableExceptionUi) {
        val item = state.value
            ?.showedExceptions
            ?.firstOrNull { it.id == clickedException.id }
        // A click on an item that is not in the shown list is ignored.
        item?.let {
            // The replacement is the clicked model with isSelected flipped, so its fields come
            // from the caller, not from the stored item.
            updateState {
                copy(
                    showedExceptions = showedExceptions.update(
                        item, clickedException.copy(isSelected = !clickedException.isSelected)
                    )
                )
            }
        }
    }

    private suspend fun processOnResetClick() {
        updateState {
            // Only the shown items are deselected; allExceptionsList is left as it is.
            copy(showedExceptions = showedExceptions.map {
                it.copy(isSelected = false)
            })
        }
    }

    private suspend fun processInitValues(
        allExceptions: List<SchemeSelectableExceptionUi>,
        defaultPercentMode: DefaultPercentMode,
        categoriesList: List<CategoryChipModel>
    ) {
        updateState {
            copy(
                chipList = categoriesList,
                allExceptionsList = allExceptions,
                showedExceptions = allExceptions.filter { it.percent == null && it.money == null },
                mode = when (defaultPercentMode) {
                    DefaultPercentMode.SELF_SALES -> ExceptionsScreenMode.SELF_SERVICES_EXCEPTIONS
                    DefaultPercentMode.COMPANY_SALES -> ExceptionsScreenMode.COMPANY_SERVICES_EXCEPTIONS
                },
                currency = Repository.instance.getCheckedProject().currencySymbol
            )
        }
    }
}
