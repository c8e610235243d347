/*
 * Shows a modal bottom sheet for choosing a main period and an optional comparison period, with a
 * pager whose pages group the periods by length. PeriodSelectionBottomSheet reads a stored custom
 * range from Repository and keeps the current selections in remembered state. It passes that
 * state, the pager state and the callbacks to PeriodSelectionSheetContent, which reads and writes
 * the shared state objects. PageScaffold, SectionTitle and RadioColumn are layout helpers: a
 * scrolling padded column, a section heading, and a list of periods shown as radio buttons.
 */
package ru.garnetix.beauty.business.common.compose.pickers.period_selection_sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import java.util.Calendar

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last7DaysPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Next7Days
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.PastMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.PastWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.YesterdayPeriod

@ExperimentalMaterial3Api
@Composable
fun PeriodSelectionBottomSheet(
    sheetState: SheetState,
    onDismiss: () -> Unit,
    period: MainPeriod,
    comparisonPeriod: Period? = null,
    onApply: (mainPeriod: MainPeriod, comparisonPeriod: Period?, requestPeriod: CustomPeriod?) -> Unit,
    statisticTitle: String = stringResource(R.string.period_for_statistic),
    matchTitle: String = stringResource(R.string.period_for_match),
) {
    // A stored range becomes requestPeriod only when both getCustomStart and getDashboardCustomEnd
    // return non-null; if either is null, the content gets null as customFromDB.
    val customStart = Repository.getInstance().getCustomStart()
    val customEnd = Repository.getInstance().getDashboardCustomEnd()
    val requestPeriod = if (customStart != null && customEnd != null) CustomPeriod(customStart, customEnd) else null

    val comparisonStart = Repository.getInstance().getCustomComparisonStart()
    val comparisonEnd = Repository.getInstance().getCustomComparisonEnd()
    if (comparisonStart != null && comparisonEnd != null) CustomPeriod(comparisonStart, comparisonEnd)

    val coroutineScope = rememberCoroutineScope()

    // The comparison switch starts on exactly when the caller passed a non-null comparisonPeriod.
    val isComparisonStateActivate = remember { mutableStateOf(comparisonPeriod != null) }
    // These states are remembered without keys, so they keep their first values across
    // recompositions; new period or comparisonPeriod arguments passed later do not reset them. The
    // local names shadow the parameters, so later code reads the state through .value.
    val period = remember { mutableStateOf(period) }
    val comparisonPeriod = remember { mutableStateOf(comparisonPeriod) }

    // Start on the pager page that matches the length of the selected period
    val initialPage: Int = when (period.value) {
        is NowPeriod, is YesterdayPeriod -> 0
        is CurrentWeekPeriod, is PastWeekPeriod, is Next7Days, is Last7DaysPeriod -> 1
        is CurrentMonthPeriod, is PastMonthPeriod, is Last30DaysPeriod -> 2
        else -> 3
    }
    // initialPage must be below pageCount, which is the number of PeriodType entries. For example,
    // a Last7DaysPeriod opens on page 1, and a CustomPeriod reaches the else branch and opens on
    // page 3.
    val pagerState: PagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { PeriodType.entries.size }
    )

    // The sheet has no drag handle and uses zero content insets. statusBarsPadding keeps the sheet
    // below the status bar.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        // The same MutableState objects are passed down, so selections made in the content are
        // kept here for as long as this composable stays in the composition. onApply and onDismiss
        // are passed through unchanged.
        PeriodSelectionSheetContent(
            onApply = onApply,
            onDismiss = onDismiss,
            pagerState = pagerState,
            scope = coroutineScope,
            periodTitle = statisticTitle,
            periodForMatchTitle = matchTitle,
            customFromDB = requestPeriod,
            selectedMain = period,
            selectedComparison = comparisonPeriod,
            comparisonEnabled = isComparisonStateActivate
        )
    }
}

/**
 * Every page shares this layout: it fills the available space, has 16dp-resource horizontal
 * padding, scrolls vertically, and spaces its children by the 8dp resource.
 */
@Composable
fun PageScaffold(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

@Composable
fun SectionTitle(modifier: Modifier = Modifier, text: String) {
    Text(
        modifier = modifier,
        text = text,
        style = textMedium16()
    )
}

/**
 * The radio shown as selected is chosen by equality (item == selectedPeriod), so it depends on how
 * Period defines equals. If no item equals selectedPeriod, no radio is selected. If several items
 * are equal, all of them show as selected.
 */
@Composable
fun <T : Period> RadioColumn(
    modifier: Modifier = Modifier,
    items: List<T>,
    selectedPeriod: T,
    onSelect: (T) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Both the row's ripple click and the radio's own onClick call onSelect with the same
        // item, so tapping anywhere on the row selects it.
        items.forEach { item ->
            Row(
                modifier = Modifier
                    .rippleClickable(onClick = { onSelect(item) })
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = item == selectedPeriod,
                    onClick = { onSelect(item) },
                    colors = RadioButtonColors(
                        selectedColor = colorResource(R.color.blue),
                        unselectedColor = colorResource(R.color.color_text),
                        disabledSelectedColor = colorResource(R.color.gray_2),
                        disabledUnselectedColor = colorResource(R.color.gray_2)
                    )
                )
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))
                // The label has two lines: getLabel, then uiDate after a newline. weight(1f) gives
                // the text the width left after the radio and spacer, so long labels wrap instead
                // of pushing the row wider.
                Text(
                    modifier = Modifier.weight(1f),
                    text = item.getLabel() + "\n" + item.uiDate(),
                    style = textNormal16()
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
private fun PeriodSelectionBottomSheetPreview() {
    // The preview passes a NowPeriod built from the current Calendar, so the pager opens on page
    // 0. The titles come from the default string resources.
    PeriodSelectionBottomSheet(
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        onDismiss = {},
        period = NowPeriod(Calendar.getInstance()),
        comparisonPeriod = null,
        onApply = { period, _, _ -> }
    )
}
