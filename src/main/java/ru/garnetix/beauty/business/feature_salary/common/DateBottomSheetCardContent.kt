/*
 * The period sheet shares two caller-owned states. selectedPeriod is replaced by tab taps and by
 * the arrows. showRangePicker is only ever set to true here. The pager follows the tabs, but its
 * pages do not differ: each one reads the same selectedPeriod.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.util.Calendar
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod

/**
 * The tabs of the period sheet: day, week and month select the current one of that kind, the last
 * tab opens the range picker. Each page shows the selected period with arrows to step it.
 */
@Composable
internal fun DateBottomSheetCardContent(
    pagerState: PagerState,
    tabTitles: List<String>,
    selectedPeriod: MutableState<MainPeriod>,
    showRangePicker: MutableState<Boolean>,
) {
    // scrollToPage is a suspend call, so tab taps launch it in this composition-bound scope.
    val scope = rememberCoroutineScope()
    Column {
        TabRow(selectedTabIndex = pagerState.currentPage) {
            tabTitles.forEachIndexed { index, title ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        scope.launch { pagerState.scrollToPage(index) }
                        when (index) {
                            0 -> selectedPeriod.value = NowPeriod(Calendar.getInstance())
                            1 -> selectedPeriod.value = CurrentWeekPeriod(Calendar.getInstance())
                            2 -> selectedPeriod.value = CurrentMonthPeriod(Calendar.getInstance())
                            else -> showRangePicker.value = true
                        }
                    },
                    text = { Text(title) }
                )
            }
        }
        // Swiping is disabled, so the page changes only through tab taps.
        HorizontalPager(state = pagerState, userScrollEnabled = false) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each arrow replaces the state with the neighbouring period. The tab and page
                // stay the same, so stepping from a week tab moves by whatever prev() and next()
                // yield.
                TextButton(onClick = { selectedPeriod.value = selectedPeriod.value.prev() }) { Text("<") }
                Text("${selectedPeriod.value.start} - ${selectedPeriod.value.end}")
                TextButton(onClick = { selectedPeriod.value = selectedPeriod.value.next() }) { Text(">") }
            }
        }
    }
}
