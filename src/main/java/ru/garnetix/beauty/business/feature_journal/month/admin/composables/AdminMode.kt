package ru.garnetix.beauty.business.feature_journal.month.admin.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.entity.Year
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_journal.month.admin.Day
import ru.garnetix.beauty.business.feature_journal.month.admin.mvi.AdminModeState

/**
 * Admin month table: one pager page per entry of uiState.years, a header row of the month's days
 * and a row of days per worker from uiState.table. Turning to a page reports its year and month;
 * a header day selects that day, a worker name opens the worker's journal, a cell opens that day.
 * Tapping the month title reloads.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AdminMode(
    uiState: AdminModeState,
    pagerState: PagerState,
    onPageChange: (year: Year, position: Int, needLoading: Boolean) -> Unit,
    onMonthLoaded: () -> Unit,
    onSelectWorker: (Day) -> Unit,
    onGoToJournal: (workerId: Int) -> Unit,
    onSelectCell: (workerId: Int, day: Day) -> Unit,
    onReloadView: () -> Unit,
) {
    LaunchedEffect(pagerState.currentPage) {
        uiState.years.getOrNull(pagerState.currentPage)?.let { onPageChange(it, pagerState.currentPage, true) }
    }
    LaunchedEffect(uiState.loading) {
        if (!uiState.loading) onMonthLoaded()
    }

    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
        val year = uiState.years.getOrNull(page) ?: return@HorizontalPager
        // Days of the page's month for one worker, or of the shared calendar when no worker is given.
        fun daysOf(workerId: Int?): List<Day> =
            (if (workerId == null) uiState.days else uiState.table[workerId])
                ?.months?.firstOrNull { it.month == year.month - 1 && it.year == year.year }
                ?.days?.filter { it.currentMonth }.orEmpty()

        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            Text(
                text = "${DateUtil.getFullMonth(year.month - 1)} ${year.year}",
                modifier = Modifier.padding(8.dp).clickable { onReloadView() }
            )
            Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                Text(text = "", modifier = Modifier.width(96.dp))
                daysOf(null).forEach { day ->
                    Text(
                        text = day.dayNumber,
                        modifier = Modifier.width(36.dp).padding(4.dp).clickable { onSelectWorker(day) }
                    )
                }
            }
            uiState.workers.forEach { worker ->
                Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                    Text(
                        text = worker.username?.trim().orEmpty(),
                        maxLines = 1,
                        modifier = Modifier.width(96.dp).padding(4.dp).clickable { onGoToJournal(worker.id) }
                    )
                    daysOf(worker.id).forEach { day ->
                        Text(
                            text = if (day.dayCharge != null) "•" else "",
                            modifier = Modifier.width(36.dp).padding(4.dp).clickable { onSelectCell(worker.id, day) }
                        )
                    }
                }
            }
        }
    }
}
