package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideAccuralSheet(
    accuralSheetState: SheetState,
    state: SalaryState,
    showSingleAccuralType: MutableState<Boolean>
) {
    // Suspends until the hide animation finishes, so the flags below are cleared only after that.
    accuralSheetState.hide()
    showSingleAccuralType.value = false
    state.showSchemeOperationItemDialog = false
}
