/*
 * Wraps one salary scheme as a composable lambda that draws a SchemeListItem using the state's
 * selected balance type and decides what a click does. One kind of scheme writes to two shared
 * mutable holders, and any other is forwarded to an optional callback.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ru.garnetix.beauty.business.feature_salary.common.SchemeListItem
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

private class RemainSchemeItem(
    private val scheme: SalarySchemeUi,
    private val onItemClicked: ((SalarySchemeUi) -> Unit)?,
    private val state: SalaryState,
    private val lastClickedScheme: MutableState<SalarySchemeUi?>,
    private val showSchemeAction: MutableState<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        SchemeListItem(
            scheme,
            { _ ->
                // A scheme without id opens the action sheet instead of the scheme itself
                if (scheme.id == 0) {
                    lastClickedScheme.value = scheme
                    showSchemeAction.value = true
                } else {
                    // A null onItemClicked makes clicks on schemes with a non-zero id do nothing.
                    onItemClicked?.invoke(scheme)
                }
            },
            null,
            state.selectedBalanceType
        )
    }
}
