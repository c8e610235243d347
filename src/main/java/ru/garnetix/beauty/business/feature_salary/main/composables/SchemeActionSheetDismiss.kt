/*
 * Hides the scheme-action sheet, waiting for its animation, and only then sets showSchemeAction to
 * false; run it in a coroutine, for example as a launch block.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

internal class SchemeActionSheetDismiss(
    private val schemeActionState: SheetState,
    private val showSchemeAction: MutableState<Boolean>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        schemeActionState.hide()
        showSchemeAction.value = false
    }
}
