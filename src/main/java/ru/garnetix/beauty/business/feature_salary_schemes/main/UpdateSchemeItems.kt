/*
 * Stores a new paging flow of schemes in the view model's state.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SchemeUi

internal suspend fun SalarySchemesViewModel.updateSchemeItems(items: Flow<PagingData<SchemeUi>>) {
    updateState {
        // cachedIn keeps loaded pages in viewModelScope, where collectors share them until the
        // view model is cleared.
        copy(
            pagingData = items.cachedIn(viewModelScope)
        )
    }
}
