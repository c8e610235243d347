/*
 * Renders the dashboard from a DashboardState and reports every user action back as a
 * DashboardIntent through the single onIntent callback. While state.isLoading is true only an
 * empty window-colored box is drawn; otherwise a scrollable column shows the period switcher and
 * the analytics widgets, with the sales and cashflow widgets depending on flags in the state. A
 * local saveable flag and a modal sheet state together control the period picker: the top bar's
 * filter click sets the flag, and both dismissing and applying a period go through
 * closePeriodPicker.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.pickers.period_selection_sheet.PeriodSelectionBottomSheet
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.utils.NavigationBarSpacing
import ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi.DashboardIntent
import ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi.DashboardState

/**
 * The opt-in is needed because rememberModalBottomSheetState and SheetValue are experimental
 * Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardPane(
    state: DashboardState,
    onIntent: (DashboardIntent) -> Unit
) {

    // Saveable, so an open picker stays open after configuration changes; this flag is only the
    // request to show, while the sheet state below tracks the animation.
    var showPeriodPicker by rememberSaveable { mutableStateOf(false) }
    // With skipPartiallyExpanded set the sheet opens straight to full height, so it moves only
    // between Hidden and Expanded.
    val periodPickerSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // hide() suspends until the hide animation finishes, so the flag is cleared only afterwards;
    // the sheet stays composed and animates out instead of vanishing.
    fun closePeriodPicker() {
        scope.launch {
            periodPickerSheetState.hide()
            showPeriodPicker = false
        }
    }

    // Zero insets mean the Scaffold adds no system-bar padding to the content; the column ends
    // with NavigationBarSpacing instead.
    Scaffold(
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        topBar = {
            DashboardTopBar(
                onBackClick = remember(onIntent) {{ onIntent(DashboardIntent.OnBackClick) }},
                onFilterClick = { showPeriodPicker = true }
            )
        }
    ) { padding ->
        if (!state.isLoading) {
            // spacedBy puts a 16dp gap only between children that are actually composed, so hidden
            // widgets leave no empty gap.
            Column(
                modifier = Modifier
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .background(colorResource(R.color.color_window))
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp))
            ) {
                // Prev and next only send intents; the shifted periods come back in a later state.
                PeriodSwitcher(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                    period = state.analyticsPeriod,
                    comparedPeriod = state.comparisonPeriod,
                    onPrevClick = { onIntent(DashboardIntent.OnPrevClick) },
                    onNextClick = { onIntent(DashboardIntent.OnNextClick) }
                )

                // Виджеты
                WorkloadWidget(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                    data = state.workload
                )
                // When showSales is false the widget is left out of the column entirely, not drawn
                // empty.
                if (state.showSales) {
                    SalesWidget(
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                        data = state.sales,
                        onActivateClick = { onIntent(DashboardIntent.OnActivateSalesClick) }
                    )
                }
                AppointmentsWidget(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                    data = state.appointments
                )
                // Each client segment has its own intent; note that onNoVisitClick sends
                // OnNotVisitedClick.
                ClientsWidget(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                    data = state.customers,
                    onRegularClick = { onIntent(DashboardIntent.OnRegularClick) },
                    onSleepingClick = { onIntent(DashboardIntent.OnSleepingClick) },
                    onLostClick = { onIntent(DashboardIntent.OnLostClick) },
                    onNoVisitClick = { onIntent(DashboardIntent.OnNotVisitedClick) },
                    onVisitedClick = { onIntent(DashboardIntent.OnVisitedClick) },
                    onNewClick = { onIntent(DashboardIntent.OnNewClick) },
                )
                // Like sales, the cashflow widget is composed only when showFinances is true.
                if (state.showFinances) {
                    CashflowWidget(
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                        data = state.cashflow,
                        onActivateClick = { onIntent(DashboardIntent.OnActivateCashflowClick) }
                    )
                }
                // Placed last inside the scrolled column, so the extra space comes after the final
                // widget.
                NavigationBarSpacing()
            }
        } else {
            // While loading there is no indicator, just the window background filling the screen.
            Box(
                modifier = Modifier
                    .background(colorResource(R.color.color_window))
                    .fillMaxSize()
            )
        }
    }

    // Шторка остаётся в композиции, пока не завершится анимация скрытия
    if (showPeriodPicker || periodPickerSheetState.currentValue != SheetValue.Hidden) {
        // The cast requires state.analyticsPeriod to be a MainPeriod whenever the sheet is
        // composed. On apply, the intent is sent first and the sheet is then hidden.
        PeriodSelectionBottomSheet(
            sheetState = periodPickerSheetState,
            onDismiss = { closePeriodPicker() },
            period = state.analyticsPeriod as MainPeriod,
            comparisonPeriod = state.comparisonPeriod,
            onApply = { main, start, end ->
                onIntent(DashboardIntent.OnPeriodChanged(main as Period, start, end))
                closePeriodPicker()
            }
        )
    }
}
