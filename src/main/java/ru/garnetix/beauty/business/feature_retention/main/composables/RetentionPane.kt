/*
 * Renders the customer-retention screen from a read-only RetentionState and sends every user
 * action back through onIntent as a RetentionIntent. The screen branches on state.access. UNKNOWN
 * shows an empty box, RESTRICTED shows a promo pane, and GRANTED shows a lazy list: period
 * selector, summary, banner, an optional employee section and a closing tip. The only local state
 * is the period bottom sheet. Clicking the period block sets showSheet; closeSheet hides the sheet
 * and then clears the flag. Period changes reach the screen only when the caller passes back a new
 * state after OnPeriodChanged.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.pickers.period_selection_sheet.PeriodSelectionBottomSheet
import ru.garnetix.beauty.business.common.compose.top_bars.TopBar
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.feature_retention.main.mvi.RetentionAccess
import ru.garnetix.beauty.business.feature_retention.main.mvi.RetentionIntent
import ru.garnetix.beauty.business.feature_retention.main.mvi.RetentionState
import ru.garnetix.beauty.business.feature_retention.main.mvi.getShortName
import ru.garnetix.beauty.business.feature_retention.main.mvi.percent

@Composable
internal fun RetentionPane(
    state: RetentionState,
    onIntent: (RetentionIntent) -> Unit,
) {
    // Saved with rememberSaveable so a requested sheet survives recreation. This flag is only the
    // request to show the sheet; whether it is actually composed also depends on the sheet state,
    // as checked further down.
    var showSheet by rememberSaveable { mutableStateOf(value = false) }
    // With skipPartiallyExpanded set to true, the sheet has no half-open stop. The same state
    // object is shared by the sheet itself, by closeSheet and by the visibility check.
    val closeBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // hide() is a suspend function, so closing has to run in a coroutine tied to this composition.
    val scope = rememberCoroutineScope()

    // Dismissing and applying both close the sheet through this lambda.
    val closeSheet: () -> Unit = {
        scope.launch {
            // hide() suspends until the slide-out finishes. showSheet is cleared only after it
            // returns, so a cancelled coroutine leaves the flag set.
            closeBottomSheetState.hide()
            showSheet = false
        }
    }


    // The top bar's back button only forwards OnBackClick; navigation is left to whoever handles
    // the intent.
    Scaffold(
        topBar = {
            TopBar(
                onBackClick = {
                    onIntent(RetentionIntent.OnBackClick)
                },
                title = stringResource(R.string.customer_return_rate)
            )
        },
        // Отключить системные инсеты, чтобы контент занимал все пространство
        // до нижней кнопки навигации и рисовался за ней
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(paddingValues = padding)
                .background(color = colorResource(R.color.color_window))
                .fillMaxSize()
        ) {
            // The branches cover all three access values, so a new RetentionAccess value would
            // need its own branch here.
            when (state.access) {
                // Shows nothing inside the window-coloured box.
                RetentionAccess.UNKNOWN -> Unit
                // Items are spaced 16dp apart. Horizontal padding is added per item, so
                // PeriodSelectionBlock and the InfoTips get none here.
                RetentionAccess.GRANTED -> LazyColumn(
                    modifier = Modifier
                        .background(colorResource(id = R.color.color_window))
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_16dp))
                ) {
                    // A click only opens the sheet; the sheet reads its starting periods from
                    // state when it is composed.
                    item {
                        PeriodSelectionBlock(
                            onClick = { showSheet = true },
                            visitPeriod = state.retentionData.visitPeriod,
                            comparisonPeriod = state.retentionData.comparisonPeriod
                        )
                    }

                    // Company-level tip, left out for freelancers.
                    if (!state.isFreelancer) {
                        item {
                            InfoTip(text = stringResource(R.string.retention_companies_tip))
                        }
                    }

                    item {
                        // Counts are turned into strings here, while percentages are passed
                        // through unchanged. The two lost-click callbacks send intents with no
                        // arguments, unlike the per-employee ones below, which carry ui.id.
                        RetentionSmallSummaryBlock(
                            modifier = Modifier
                                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                                .fillMaxWidth(),
                            visitedDatesString = state.retentionData.visitPeriod.uiDate(),
                            totalCount = state.retentionData.companyData.totalCount.toString(),
                            newCount = state.retentionData.companyData.newCount.toString(),
                            newCountPercent = state.retentionData.companyData.newPercent,
                            retentionPeriodDatesString = state.retentionData.comparisonPeriod.uiDate(),
                            totalReturnedCount = state.retentionData.companyData.totalRetentionCount.toString(),
                            totalReturnedPercent = state.retentionData.companyData.totalRetentionPercent,
                            totalLostCount = state.retentionData.companyData.totalLostCount.toString(),
                            totalLostPercent = state.retentionData.companyData.totalLostPercent,
                            newReturnedCount = state.retentionData.companyData.newReturnedCount.toString(),
                            newReturnedPercent = state.retentionData.companyData.newReturnedPercent,
                            newLostCount = state.retentionData.companyData.newLostCount.toString(),
                            newLostPercent = state.retentionData.companyData.newLostPercent,
                            onTotalLostClick = { onIntent(RetentionIntent.OnTotalLostClick) },
                            onNewLostClick = { onIntent(RetentionIntent.OnNewLostClick) }
                        )
                    }

                    // Only the banner's image URL is passed from state.
                    item {
                        RetentionBanner(
                            modifier = Modifier
                                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                            imageUrl = state.retentionData.banner.imageUrl
                        )
                    }

                    // Секция сотрудников — показывать только если не фрилансер и данные есть
                    if (!state.isFreelancer && !state.retentionData.employeesData.isEmpty()) {
                        // The switcher only reports the chosen mode. Nothing in this function
                        // filters employeesData by mode, so what is shown depends on the state the
                        // caller sends back.
                        item {
                            EmployeeModeSwitcher(
                                modifier = Modifier
                                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                                    .fillMaxWidth(),
                                mode = state.retentionData.employeeMode,
                                onModeChanged = { mode -> onIntent(RetentionIntent.OnEmployeesModeChanged(mode)) }
                            )
                        }

                        // All employee cards sit in one Column inside a single lazy item, so the
                        // whole list is composed together rather than item by item.
                        item {
                            Column(
                                modifier = Modifier
                                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                                    .fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp))
                            ) {
                                // percent takes the part first and the base second. For example,
                                // with returnStat.all 30 and visitStats.all 120, the same
                                // percent(30, 120) feeds progressPercent (with "%" appended),
                                // currentCount and totalReturnedPercent. totalCount is new returns
                                // over new visits. Item clicks send the whole ui object, while
                                // lost clicks send only ui.id.
                                state.retentionData.employeesData.forEach { ui ->
                                    EmployeeCard(
                                        avatarUrl = ui.image,
                                        name = ui.username,
                                        category = ui.post,
                                        shortName = ui.getShortName(),
                                        progressPercent = "${percent(ui.returnStat.all, ui.visitStats.all)}%",
                                        totalCount = percent(ui.returnStat.new, ui.visitStats.new),
                                        currentCount = percent(ui.returnStat.all, ui.visitStats.all),
                                        isExpanded = ui.expanded,
                                        totalVisited = ui.visitStats.all.toString(),
                                        newVisited = ui.visitStats.new.toString(),
                                        newVisitedPercent = percent(ui.visitStats.new, ui.visitStats.all),
                                        totalReturned = ui.returnStat.all.toString(),
                                        totalReturnedPercent = percent(ui.returnStat.all, ui.visitStats.all),
                                        totalLost = ui.lostStat.all.toString(),
                                        totalLostPercent = percent(ui.lostStat.all, ui.visitStats.all),
                                        newReturned = ui.returnStat.new.toString(),
                                        newReturnedPercent = percent(ui.returnStat.new, ui.visitStats.new),
                                        newLost = ui.lostStat.new.toString(),
                                        newLostPercent = percent(ui.lostStat.new, ui.visitStats.new),
                                        onItemClick = {
                                            onIntent(RetentionIntent.OnEmployeeClicked(ui))
                                        },
                                        onTotalLostClick = { onIntent(RetentionIntent.OnWorkerTotalLostClick(ui.id)) },
                                        onNewLostClick = { onIntent(RetentionIntent.OnWorkerNewLostClick(ui.id)) }
                                    )
                                }
                            }
                        }
                    }

                    // Closing tip, shown whether or not the employee section is present.
                    item {
                        InfoTip(
                            text = stringResource(R.string.returned_stat_desc_short),
                        )
                    }
                }

                // Only the activate action is wired for this branch.
                RetentionAccess.RESTRICTED -> RetentionPromoPane(
                    onActivateClick = { onIntent(RetentionIntent.OnActivateClick) },
                )
            }
        }
    }

    // The sheet stays composed while it is requested or while its state is not yet Hidden. This
    // keeps it on screen during the hide animation even if showSheet is already false.
    if (showSheet || closeBottomSheetState.currentValue != SheetValue.Hidden) {
        // The starting period is rebuilt as a CustomPeriod from visitPeriod's start and end, while
        // comparisonPeriod is passed as is. Apply forwards the sheet's three values in one
        // OnPeriodChanged and then closes the sheet.
        PeriodSelectionBottomSheet(
            sheetState = closeBottomSheetState,
            onDismiss = { closeSheet() },
            period = CustomPeriod(
                state.retentionData.visitPeriod.start,
                state.retentionData.visitPeriod.end
            ),
            comparisonPeriod = state.retentionData.comparisonPeriod,
            onApply = { period, comparison, custom ->
                onIntent(RetentionIntent.OnPeriodChanged(period, comparison, custom))
                closeSheet()
            },
            statisticTitle = stringResource(R.string.return_period),
            matchTitle = stringResource(R.string.filter_settings_visit_period),
        )
    }

}
