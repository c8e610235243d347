/*
 * Builds the content of a sheet for choosing a period. It shows a title bar with a back action, a
 * tab row tied to a horizontal pager of period pages, an apply button and a bottom spacer. The
 * selection lives in MutableState holders owned by the caller. These holders are handed to the
 * pager pages, and the apply button reads them only at click time. The tabs and the pager share
 * one PagerState, so both always point at the same page index.
 */
package ru.garnetix.beauty.business.common.compose.pickers.period_selection_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.toDp
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.utils.EdgeToEdge

// The comparison period is passed only when comparison is enabled.
private fun applySelection(
    onApply: (MainPeriod, Period?, CustomPeriod?) -> Unit,
    selectedMain: MutableState<MainPeriod>,
    comparisonEnabled: MutableState<Boolean>,
    selectedComparison: MutableState<Period?>,
) {
    // The state is read once, so the first and third arguments come from the same value. The third
    // argument is the main period cast to CustomPeriod, or null if it is not custom. For example,
    // a custom main period with comparison off gives (custom, null, custom).
    val mainPeriod = selectedMain.value
    onApply(
        mainPeriod,
        if (comparisonEnabled.value) selectedComparison.value else null,
        mainPeriod as? CustomPeriod
    )
}

/**
 * Extends ColumnScope so the caller's column is the receiver. The inner Column below is a child of
 * that column.
 */
@Composable
internal fun ColumnScope.PeriodSelectionSheetContent(
    onApply: (MainPeriod, Period?, CustomPeriod?) -> Unit,
    onDismiss: () -> Unit,
    pagerState: PagerState,
    scope: CoroutineScope,
    periodTitle: String,
    periodForMatchTitle: String,
    customFromDB: CustomPeriod?,
    selectedMain: MutableState<MainPeriod>,
    selectedComparison: MutableState<Period?>,
    comparisonEnabled: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier
            .background(colorResource(R.color.gray_07_or_gray_06))
    ) {
        // The back icon's content is built by PeriodSelectionBackIcon(onDismiss). The returned
        // composable is invoked right away inside the slot, so pressing back only calls onDismiss
        // and applies nothing.
        CenterAlignedTopAppBar(
            title = { periodSelectionTitle() },
            modifier = Modifier.fillMaxWidth(),
            navigationIcon = { PeriodSelectionBackIcon(onDismiss)() },
            colors = TopAppBarColors(
                containerColor = colorResource(R.color.gray_07_or_gray_06),
                scrolledContainerColor = colorResource(R.color.gray_07_or_gray_06),
                navigationIconContentColor = colorResource(R.color.transparent),
                titleContentColor = colorResource(R.color.color_text),
                actionIconContentColor = colorResource(R.color.transparent),
                subtitleContentColor = colorResource(R.color.gray_2)
            )
        )
        Row(
            modifier = Modifier
                .background(colorResource(R.color.gray_07_or_gray_06))
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // selectedTabIndex follows pagerState.currentPage, so swiping the pager also moves the
            // tab highlight. weight(1f) makes the tab row fill the Row's width.
            SecondaryTabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier
                    .background(colorResource(R.color.gray_07_or_gray_06))
                    .weight(1f),
                indicator = { PeriodSelectionTabIndicator(pagerState)(this) },
                divider = { periodSelectionDivider() }
            ) {
                // The tabs get the same pager state and coroutine scope as the pager. Any page
                // change they start therefore acts on the shared PagerState.
                PeriodTabsContent(pagerState, scope)()
            }
        }
        // weight(1f) gives the pager all the column height left over after the bar, the tabs, the
        // button and the spacer.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(colorResource(R.color.gray_07_or_gray_06))
        ) {
            // Each page is rendered by PeriodPagerContent with the pager's scope and page index.
            // Every page gets the same shared selection states.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .background(colorResource(R.color.gray_07_or_gray_06))
                    .fillMaxSize(),
                pageContent = {
                    PeriodPagerContent(
                        periodTitle = periodTitle,
                        pagerState = pagerState,
                        periodForMatchTitle = periodForMatchTitle,
                        customFromDB = customFromDB,
                        selectedMain = selectedMain,
                        selectedComparison = selectedComparison,
                        comparisonEnabled = comparisonEnabled,
                    )(this, it)
                },
            )
        }
        // remember is keyed only on onApply, so the click lambda is rebuilt just when onApply
        // changes. The selection values are still current on each click, because applySelection
        // reads the states' .value at click time, not when the lambda is made.
        GradientButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp),
                    bottom = dimensionResource(R.dimen.margin_20dp)
                ),
            text = stringResource(R.string.service_apply),
            onClick = remember(onApply) {
                {
                    applySelection(
                        onApply = onApply,
                        selectedMain = selectedMain,
                        comparisonEnabled = comparisonEnabled,
                        selectedComparison = selectedComparison
                    )
                }
            }
        )
        // The navigation bar height is added as padding under the button, so the button is not
        // drawn beneath the system navigation bar.
        Spacer(
            Modifier.height(
                EdgeToEdge.navigationBarHeight.toDp()
            )
        )
    }
}

@Composable
private fun periodSelectionTitle() {
    Text(
        text = stringResource(R.string.choose_period),
        style = textMedium18().copy(color = colorResource(R.color.color_text))
    )
}

@Composable
private fun periodSelectionDivider() {
    HorizontalDivider(color = colorResource(R.color.gray_07_or_gray_06))
}
