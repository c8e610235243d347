package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

/**
 * Holds the sheet-visibility and last-click states of the salary screen and passes them unchanged
 * to SalaryRemainSchemesContent inside one card.
 */
internal class SalaryRemainItem(
    private val schemes: List<SalarySchemeUi>,
    private val onItemClicked: (SalarySchemeUi) -> Unit,
    private val state: SalaryState,
    private val lastClickedScheme: MutableState<SalarySchemeUi?>,
    private val showSchemeAction: MutableState<Boolean>,
    private val onIntent: (SalaryIntent) -> Unit,
    private val showAccuralType: MutableState<Boolean>,
    private val showSingleAccuralType: MutableState<Boolean>,
    private val lastClickedEmployee: MutableState<Employee?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        DefaultCard(Modifier) {
            // Arguments are positional, and three MutableState<Boolean> sit side by side, so a
            // reordering in SalaryRemainSchemesContent still compiles but toggles the wrong sheet.
            SalaryRemainSchemesContent(
                schemes,
                onItemClicked,
                state,
                lastClickedScheme,
                showSchemeAction,
                onIntent,
                showAccuralType,
                showSingleAccuralType,
                lastClickedEmployee
            )(this)
        }
    }
}
