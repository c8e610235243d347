package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ru.garnetix.beauty.business.feature_salary.common.SchemeListItem
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

/**
 * The front row of one swipeable scheme in the calculations card. The zeroing scheme (id 0) opens
 * the scheme action for itself; any other scheme goes to onItemClicked.
 */
internal class SalaryCalculationsSwipeContent(
    private val scheme: SalarySchemeUi,
    private val onItemClicked: (SalarySchemeUi) -> Unit,
    private val state: SalaryState,
    private val lastClickedSchemeMutable: MutableState<SalarySchemeUi?>,
    private val showSchemeActionMutable: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        SchemeListItem(
            scheme,
            {
                if (scheme.id == 0) {
                    lastClickedSchemeMutable.value = scheme
                    showSchemeActionMutable.value = true
                } else onItemClicked(scheme)
            },
            null,
            state.selectedBalanceType
        )
    }
}
