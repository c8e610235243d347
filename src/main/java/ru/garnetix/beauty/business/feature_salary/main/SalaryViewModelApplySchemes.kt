/*
 * Fills salary state from the dashboard and balance responses, giving the remaining amount,
 * category filters and schemes mapped to UI models.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryBalanceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.entity.CategoryCountedNM
import ru.garnetix.beauty.business.common.entity.toUiModel
import ru.garnetix.beauty.business.feature_salary.main.mvi.toSalaryUi

internal suspend fun SalaryViewModel.applySchemes(
    dashboardResponse: SalaryDashboardResponse,
    balanceResponse: SalaryBalanceResponse,
) {
    // Id 0 marks the "all" entry. It is added in place to the response's own category list before
    // mapping, so a second call with the same response adds another.
    updateState { state ->
        state.copy(
            loading = false,
            remain = dashboardResponse.data,
            // A selected "all" entry is put in front of the loaded categories
            workerCategories = balanceResponse.data.categories
                .apply { add(0, CategoryCountedNM(id = 0, title = App.getStr(R.string.all), isSelected = true)) }
                .map { it.toUiModel() },
            schemes = balanceResponse.data.list.map { it.toSalaryUi() },
        )
    }
}
