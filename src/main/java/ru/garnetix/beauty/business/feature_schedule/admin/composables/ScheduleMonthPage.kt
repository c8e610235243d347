/*
 * Draws one month of an admin schedule as a pager page: a horizontally scrolling header of day
 * cards sits above a grid with one row per worker and one cell per day. ScheduleMonthPage is built
 * with the shared ScheduleState, a per-day pixel step (cellSize) and click callbacks. Its Page
 * composable reads the page's month from state.years, the header days from state.days and each
 * worker's cells from state.table. The header and the grid share one horizontal ScrollState
 * created inside Page, so they scroll together, while vertical scrolling uses the ScrollState
 * passed in. Header taps go to onDayClicked, and grid taps go to onTableClicked only after the
 * project's permission checks pass.
 */
package ru.garnetix.beauty.business.feature_schedule.admin.composables

import android.os.Build
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import ru.garnetix.beauty.business.common.compose.CanvasText
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal10
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal9
import ru.garnetix.beauty.business.common.compose.toDp
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.EdgeToEdge
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

/**
 * Holds everything a page needs. Both callbacks are nullable and are called with ?.invoke, so a
 * null one makes the matching taps do nothing.
 */
class ScheduleMonthPage(
    private val state: ScheduleState,
    private val cellSize: Float,
    private val verticalScrollState: ScrollState,
    private val onDayClicked: ((Day) -> Unit)?,
    private val workers: List<Worker>,
    private val onTableClicked: ((workerId: Int, day: Day) -> Unit)?
) {
    /**
     * Renders the page at index currentPage, which must be a valid index into state.years. That
     * entry's month is treated as 1-based, because it is reduced by one to index the months lists.
     */
    @Composable
    fun PagerScope.Page(currentPage: Int) {
        // cellSize is used as the horizontal step in pixels between day columns, because it is
        // multiplied by day counts to get ScrollState positions, and those are in pixels.
        val dayWidth = cellSize
        val dayItemSize = 52.dp
        // Sets the initial horizontal offset. The current month opens at today's column, later
        // pages open at day one and earlier pages open 28 columns in, near the month's end. For
        // example, with nowDay 15 and cellSize 150f the start is 14 × 150 = 2100 px.
        val scrollState = rememberScrollState(
            initial = if (state.years[currentPage].month == state.nowMonth)
                ((state.nowDay - 1) * dayWidth).toInt()
            else if (currentPage >= state.currentPage) 0
            else (28 * dayWidth).toInt()
        )
        // Computes the same target as the scroll state's initial value, remembered once per page.
        // The effect below therefore always animates to the position chosen at first composition,
        // even if state changes later.
        val dayOfWeekToday by remember {
            mutableIntStateOf(
                if (state.years[currentPage].month == state.nowMonth)
                    ((state.nowDay - 1) * dayWidth).toInt()
                else if (currentPage >= state.currentPage) 0
                else (28 * dayWidth).toInt()
            )
        }

        // Header days come from state.days for this page's month. A missing month yields an empty
        // list, which draws an empty header.
        val days = state.days.months
            .getOrNull(state.years[currentPage].month - 1)
            ?.days
            ?: arrayListOf()
        // Mirrors whether the header has days so the effect below can restart when the month's
        // data arrives. It is reassigned on every recomposition.
        var daysAreNotEmpty by remember {
            mutableStateOf(false)
        }
        daysAreNotEmpty = days.isNotEmpty()

        // Scroll to the initial position once the month's days are available
        LaunchedEffect(daysAreNotEmpty) {
            // The key is a Boolean, so the effect runs at first composition and again only when
            // the list flips between empty and non-empty, not on every data change.
            scrollState.animateScrollTo(dayOfWeekToday)
        }

        // Sets the width reserved on the left of both the header and the grid through start
        // padding. The same value also serves as the header height and as the bottom spacer.
        val timeColumnWidth = 54.dp
        // Builds a clip path that runs along the top edge and then down to a huge y. The header's
        // shadow is therefore cut off above and at the sides but can spill down onto the grid, and
        // zIndex keeps the header drawn over it. The shape is remembered so it is built once.
        val headerCorners = remember {
            GenericShape { size, _ ->
                lineTo(x = size.width, y = 0f)
                lineTo(x = size.width, y = Float.MAX_VALUE)
                lineTo(x = 0f, y = Float.MAX_VALUE)
            }
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Дни недели
            Row(
                modifier = Modifier
                    .padding(
                        start = timeColumnWidth
                    )
                    .clip(headerCorners)
                    .zIndex(1f)
                    .shadow(
                        8.dp,
                        ambientColor = colorResource(R.color.black_or_white),
                        spotColor = colorResource(R.color.black_or_white)
                    )
                    .background(color = colorResource(R.color.color_window))
                    .horizontalScroll(state = scrollState),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Draws one card per header day. The index is kept so the first and last card can
                // get their extra outer padding.
                for (dayIndex in days.indices) {
                    val day = days[dayIndex]
                    // Remembers the click lambda per callback and day so it is not recreated on
                    // each recomposition. A null onDayClicked turns the tap into a no-op.
                    val onClick: () -> Unit =
                        remember(onDayClicked, day) {
                            { onDayClicked?.invoke(day) }
                        }

                    // Each card is 52dp wide and 54dp tall. The paddings stack: 2dp on every side,
                    // plus 2dp more on the top and bottom and on the outer side of the first and
                    // last card. So the first card's left gap is 4dp, and neighbouring cards sit 2
                    // + 2 = 4dp apart.
                    Box(
                        modifier = Modifier
                            .height(timeColumnWidth)
                            .width(dayItemSize)
                            .padding(
                                start = if (dayIndex == 0) 2.dp else 0.dp
                            ).padding(
                                vertical = 2.dp
                            ).padding(
                                end = if (dayIndex == days.size - 1) 2.dp else 0.dp
                            ).padding(
                                all = 2.dp
                            )
                            .run {
                                // The background is drawn before the clip so its own rounded shape
                                // paints the card. The later clip only bounds the ripple to the
                                // same corners.
                                this.background(
                                    color = if (day.selected)
                                        colorResource(R.color.blue)
                                    else
                                        colorResource(R.color.color_card),
                                    shape =
                                    RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp))
                                )
                            }.clip(
                                shape =
                                RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp))
                            ).rippleClickable(
                                onClick = onClick
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Номер дня
                        if (day.today) {
                            // Today's number sits in a 22dp circle lifted 16dp above centre.
                            // Selection inverts the colours, giving a white circle with blue text.
                            Box(
                                modifier = Modifier
                                    .padding(
                                        bottom = dimensionResource(R.dimen.margin_16dp)
                                    ).size(22.dp)
                                    .background(
                                        color = if (day.selected)
                                            colorResource(R.color.white)
                                        else
                                            colorResource(R.color.blue),
                                        shape = CircleShape
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                CanvasText(
                                    modifier = Modifier,
                                    text = day.dayNumber,
                                    style = textNormal14(),
                                    color = if (day.selected)
                                        colorResource(R.color.blue)
                                    else
                                        colorResource(R.color.white)
                                )
                            }
                        } else {
                            // Other days show the number lifted 16dp above centre. It is white
                            // when selected, otherwise red for dayIndex 5 or 6 and the normal text
                            // colour for the rest. The day name below follows the same colour
                            // rule.
                            CanvasText(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .padding(
                                        bottom = dimensionResource(R.dimen.margin_16dp)
                                    ),
                                text = day.dayNumber,
                                style = textNormal14(),
                                color = if (day.selected)
                                    colorResource(R.color.white)
                                else
                                    if (day.dayIndex == 5 || day.dayIndex == 6)
                                        colorResource(R.color.red)
                                    else
                                        colorResource(R.color.color_text)
                            )
                        }
                        // Наименование дня недели
                        CanvasText(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(
                                    top = dimensionResource(R.dimen.margin_16dp)
                                ),
                            text = day.dayName
                                ?.lowercase()
                                ?: "",
                            style = textNormal10(),
                            color = if (day.selected)
                                colorResource(R.color.white)
                            else
                                if (day.dayIndex == 5 || day.dayIndex == 6)
                                    colorResource(R.color.red)
                                else
                                    colorResource(R.color.color_text)
                        )
                    }
                }
            }


            // Таблица
            Column(
                modifier = Modifier
                    .verticalScroll(
                        state = verticalScrollState
                    )
                    .horizontalScroll(
                        state = scrollState
                    )
                    .fillMaxHeight()
                    .padding(
                        start = timeColumnWidth
                    )
                    .run {
                        // Only when state.outOffMainScreen is set does the grid add the navigation
                        // bar insets as padding on the sides they cover.
                        if (state.outOffMainScreen) {
                            this.padding(
                                paddingValues =
                                WindowInsets.navigationBars.asPaddingValues()
                            )
                        } else
                            this
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Rows follow the order of the workers list. Each worker's cells are looked up in
                // state.table by id, and a worker with no entry or no data for this month gets an
                // empty row.
                for (workerIndex in workers.indices) {
                    val worker = state.table[workers[workerIndex].id]
                    val days =
                        worker?.months
                            ?.getOrNull(
                                state.years[currentPage].month - 1
                            )?.days
                            ?: arrayListOf()
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        for (dayIndex in days.indices) {
                            val day = days[dayIndex]
                            // The lambda is keyed on the whole state, so any state change rebuilds
                            // it. The tap reaches onTableClicked only when the project allows
                            // schedule editing both in general and for this worker; otherwise it
                            // is silently ignored.
                            val onClick: () -> Unit =
                                remember(
                                    state,
                                    workers,
                                    workerIndex,
                                    onTableClicked,
                                    day
                                ) {
                                    {
                                        if (state.project.canAddEditSchedule()) {
                                            if (state.project.canAddEditScheduleWorker(
                                                    workers[workerIndex].id
                                                )
                                            ) {
                                                onTableClicked?.invoke(
                                                    workers[workerIndex].id,
                                                    day
                                                )
                                            }
                                        }
                                    }
                                }
                            // clickable comes before size and padding, so the whole 52dp square,
                            // gaps included, reacts to taps. Padding adds 2dp on every side, plus
                            // 2dp extra on the grid's outer edges (first and last column, first
                            // and last row). This matches the header's 52dp spacing, so the
                            // columns line up.
                            Box(
                                modifier = Modifier
                                    .clickable(
                                        onClick = onClick
                                    ).size(dayItemSize)
                                    .padding(
                                        start = if (dayIndex == 0) 2.dp else 0.dp,
                                        top = if (workerIndex == 0) 2.dp else 0.dp,
                                        end = if (dayIndex == days.size - 1) 2.dp else 0.dp,
                                        bottom = if (workerIndex == workers.size - 1) 2.dp else 0.dp
                                    )
                                    .padding(
                                        all = 2.dp
                                    ).background(
                                        color = colorResource(day.backgroundColorId),
                                        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp))
                                    ),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Time text appears only for non-empty schedules, and a null
                                // timeString shows an empty string. The 12-hour format gets the
                                // smaller textNormal9 style, while the 24-hour format uses
                                // textNormal10.
                                if (!day.schedule.isEmpty) {
                                    CanvasText(
                                        modifier = Modifier
                                            .padding(
                                                horizontal = dimensionResource(R.dimen.margin_4dp)
                                            ).align(Alignment.Center),
                                        text = day.timeString ?: "",
                                        // Время в ячейках
                                        style =
                                        if (GlobalScope.is24HourFormat())
                                            textNormal10()
                                        else
                                            textNormal9(),
                                        color =
                                        if (day.selected)
                                            colorResource(R.color.white)
                                        else
                                            colorResource(R.color.color_text)
                                    )
                                }
                                // An 8dp orange dot in the top-end corner marks days whose
                                // schedule reports entries. This check is independent of the
                                // time-text check above.
                                if (day.schedule.hasEntries) {
                                    Box(
                                        modifier = Modifier
                                            .align(alignment = Alignment.TopEnd)
                                            .padding(all = dimensionResource(R.dimen.margin_4dp))
                                            .size(dimensionResource(R.dimen.margin_8dp))
                                            .background(
                                                color = colorResource(R.color.orange),
                                                shape = CircleShape
                                            )
                                    )
                                }
                            }
                        }
                    }
                }
                // Collects the days for state.currentMonth, not the page's own month. It also
                // gathers them from every entry in state.table, not only from the listed workers.
                val days = state.table.flatMap {
                    it.value
                        .months
                        .getOrNull(state.currentMonth - 1)
                        ?.days
                        ?: arrayListOf()
                }
                // If any of those cells is selected, extra space is added below the rows so they
                // can scroll further up. On API level 34 and above this starts with the stored
                // navigation bar height, and 54dp is always added after it.
                if (days.find { it.selected } != null) {
                    if (Build.VERSION.SDK_INT >= 34) {
                        Spacer(
                            modifier = Modifier.height(
                                EdgeToEdge.navigationBarHeight.toDp()
                            )
                        )
                    }
                    Spacer(
                        modifier = Modifier.height(
                            timeColumnWidth
                        )
                    )
                }
            }
        }
    }
}
