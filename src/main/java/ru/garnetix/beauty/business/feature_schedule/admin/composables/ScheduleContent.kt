/*
 * Draws the admin schedule screen: a column of worker tiles beside a horizontally paged month
 * table, with a warning banner, a bottom action bar, a fading configure prompt and four modal
 * sheets. The worker list is filtered once per composition and handed to both the tile column and
 * every ScheduleMonthPage, and both share verticalScrollState, so tiles and table rows scroll
 * together. All state and callbacks come from the caller. The four MutableState<Boolean> flags
 * decide which sheets are composed, and each dismiss path hides its SheetState inside
 * coroutineScope before anything clears the flag.
 */
package ru.garnetix.beauty.business.feature_schedule.admin.composables

import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.akexorcist.snaptimepicker.TimeValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal10
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.toDp
import ru.garnetix.beauty.business.common.compose.worker_filter.FilterSheet
import ru.garnetix.beauty.business.common.compose.worker_filter.FilterState
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.common.utils.EdgeToEdge
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState
import ru.garnetix.beauty.business.feature_schedule.common.BottomBar
import ru.garnetix.beauty.business.feature_schedule.common.DayBottomSheet
import ru.garnetix.beauty.business.feature_schedule.common.InfoBottomSheet
import ru.garnetix.beauty.business.feature_schedule.common.RemoveAlert
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState
import ru.garnetix.beauty.business.feature_schedule.R

/**
 * Keeps no state of its own; every flag, SheetState and scroll or pager state is owned by the
 * caller, so writing showRemoveAlert or showDaySettings here recomposes the caller too. Nullable
 * callbacks are called with ?.invoke, so passing null turns the matching tap into a no-op.
 */
internal class ScheduleContent(
    private val removeAlertState: SheetState,
    private val coroutineScope: CoroutineScope,
    private val onRemoveClicked: (() -> Unit)?,
    private val state: ScheduleState,
    private val daySettingsState: SheetState,
    private val onReady: (DayScheduleState) -> Unit,
    private val onTimeClicked: (TimeValue, String) -> Unit,
    private val fState: FilterState,
    private val filterState: SheetState,
    private val onWorkerSelected: (Int) -> Unit,
    private val onCategorySelected: (Int) -> Unit,
    private val onCheckAll: (Boolean, Boolean) -> Unit,
    private val onApplyFilter: (Boolean, Boolean) -> Unit,
    private val onNextClicked: ((Boolean, Boolean) -> Unit)?,
    private val infoBottomSheetState: SheetState,
    private val hideInfoBottomSheet: (() -> Unit)?,
    private val onConfigureClicked: () -> Unit,
    private val doNotShowBottomSheet: () -> Unit,
    private val onBuildingEnd: (() -> Unit)?,
    private val onCancel: () -> Unit,
    private val showBottomSheetInfo: () -> Unit,
    private val onAllClicked: (() -> Unit)?,
    private val verticalScrollState: ScrollState,
    private val pagerState: PagerState,
    private val onWorkerClicked: ((Int) -> Unit)?,
    private val cellSize: Float,
    private val onDayClicked: ((Day) -> Unit)?,
    private val onTableClicked: ((Int, Day) -> Unit)?,
    private val showRemoveAlert: MutableState<Boolean>,
    private val showDaySettings: MutableState<Boolean>,
    private val showFilter: MutableState<Boolean>,
    private val showInfoBottomSheet: MutableState<Boolean>,
) {

    // Used as an operator so a caller can compose it as ScheduleContent(...)(). The outer Box
    // layers the main column under the configure prompt, and the sheets are composed after the
    // Box.
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier
            .fillMaxSize(),
            contentAlignment = Alignment.TopStart) {
            // Workers shown in the left column, narrowed by the active worker or category filter
            val filteredWorkers = if (fState.workersFilter) {
                // With workersFilter on, workers are kept by their own selected flag; otherwise
                // they are kept by category. In both modes the full list is used until
                // filterApplied is set. For example, workers in categories 1, 1 and 2, with only
                // category 2 selected and applied, leave just the third worker.
                if (fState.filterApplied) {
                    fState.workers
                        .filter { it.selected }
                } else {
                    fState.workers
                }
            } else {
                if (fState.filterApplied) {
                    fState.workers
                        .filter { worker ->
                            val categories =
                                fState.categories
                                    .filter { it.isSelected }
                            val ids = categories.map { it.id }
                            // A worker with no category is compared as id 0, so it survives only
                            // if a selected category has id 0.
                            ids.contains(worker.category?.id ?: 0)
                        }
                } else {
                    fState.workers
                }
            }

            // onGloballyPositioned runs after layout passes, so onBuildingEnd can fire more than
            // once, not only after the first build.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .onGloballyPositioned { onBuildingEnd?.invoke() },
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // The banner appears while fewer than 7 days remain before the last working day,
                // including zero and negative counts.
                AnimatedVisibility(
                    visible = state.daysBeforeLastWorkingDay < 7,
                ) {
                    with(ScheduleWarningContent(state, showBottomSheetInfo)) { invoke() }
                }
                // weight(1f) lets the table area take all the height left between the banner and
                // the bottom bar.
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Corner tile above the worker column. Its 54dp height matches the column's
                    // top padding, and zIndex 2 keeps it drawn over the scrolling tiles. Tapping
                    // it reaches onAllClicked only when the project allows schedule editing and
                    // the access params are not limited to the user's own schedule.
                    Image(
                        painter = painterResource(id = R.drawable.ic_schedule_corner),
                        contentDescription = null,
                        modifier = Modifier
                            .background(colorResource(id = R.color.color_window))
                            .height(54.dp)
                            .height(54.dp)
                            .padding(vertical = 4.dp, horizontal = 4.dp)
                            .zIndex(2.0f)
                            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_8dp)))
                            .background(
                                color = colorResource(id = R.color.color_card),
                                shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_8dp))
                            )
                            .rippleClickable {
                                if (state.project.canAddEditSchedule()) {
                                    // The != true test lets a null access-params object pass, so
                                    // missing params count as unrestricted here.
                                    if (state.project.getScheduleAccessParams()?.canChangeOnlySelfSchedule() != true) {
                                        onAllClicked?.invoke()
                                    }
                                }
                            }
                    )
                    // Worker tile column. It starts 54dp down, under the corner tile, and scrolls
                    // with verticalScrollState, the same state given to each month page. zIndex 1
                    // with the shadow draws it above the pager, which has the default zIndex.
                    Column(
                        modifier = Modifier
                            .verticalScroll(verticalScrollState)
                            .fillMaxHeight()
                            .padding(top = 54.dp)
                            .clip(
                                GenericShape { size, _ ->
                                    lineTo(size.height, 0f)
                                    lineTo(size.height, Float.MAX_VALUE)
                                    lineTo(0f, Float.MAX_VALUE)
                                }
                            )
                            .zIndex(1.0f)
                            .shadow(
                                16.dp,
                                ambientColor = colorResource(id = R.color.black_or_white),
                                spotColor = colorResource(id = R.color.black_or_white)
                            )
                            .background(colorResource(id = R.color.color_window))
                            .then(
                                if (state.outOffMainScreen) {
                                    // Away from the main screen the column adds navigation-bar
                                    // insets; the bottom bar and the configure prompt apply the
                                    // same rule.
                                    Modifier.padding(WindowInsets.navigationBars.asPaddingValues())
                                } else {
                                    Modifier
                                }
                            )

                    ) {
                        // One 52dp tile per filtered worker, in the same order as the list passed
                        // to ScheduleMonthPage. The first and last tiles get 2dp more padding on
                        // their outer edges. Selected workers, matched by id in
                        // state.selectedWorkers, turn blue.
                        filteredWorkers
                            .forEachIndexed { i, worker ->
                                Box(modifier = Modifier
                                    .width(54.dp)
                                    .height(52.dp)
                                    .padding(top = if (i == 0) 2.dp else 0.dp)
                                    .padding(horizontal = 2.dp)
                                    .padding(bottom = if (i == filteredWorkers.size - 1) 2.dp else 0.dp)
                                    .padding(2.dp)
                                    .zIndex(2.0f)
                                    .background(
                                        color = colorResource(
                                            id = if (state.selectedWorkers.contains(
                                                    worker.id
                                                )
                                            )
                                                R.color.blue else R.color.color_card
                                        ),
                                        shape = RoundedCornerShape(
                                            dimensionResource(
                                                id = R.dimen.card_corner_radius_8dp
                                            )
                                        )
                                    )
                                    .clip(
                                        RoundedCornerShape(
                                            dimensionResource(
                                                id = R.dimen.card_corner_radius_8dp
                                            )
                                        )
                                    )
                                    .rippleClickable {
                                        // A tile tap reaches onWorkerClicked only if the project
                                        // allows schedule editing and also allows editing this
                                        // particular worker's schedule.
                                        if (state.project.canAddEditSchedule()) {
                                            if (state.project.canAddEditScheduleWorker(
                                                    worker.id
                                                )
                                            ) {
                                                onWorkerClicked?.invoke(worker.id)
                                            }
                                        }
                                    }
                                ) {
                                    // With no small image, the worker's shortName is drawn in a
                                    // 28dp circle. Its colours swap when the worker is selected: a
                                    // white circle with blue text instead of a grey circle with
                                    // white text.
                                    if (worker.image?.small == null) {
                                        Text(
                                            modifier = Modifier
                                                .padding(top = 4.dp)
                                                .size(28.dp)
                                                .align(Alignment.TopCenter)
                                                .clip(CircleShape)
                                                .background(
                                                    color = colorResource(
                                                        id = if (state.selectedWorkers.contains(
                                                                worker.id
                                                            )
                                                        )
                                                            R.color.white else R.color.gray_3
                                                    )
                                                )
                                                .wrapContentHeight(),
                                            textAlign = TextAlign.Center,
                                            text = worker.shortName,
                                            style = textNormal14().copy(
                                                color = colorResource(
                                                    id = if (state.selectedWorkers.contains(
                                                            worker.id
                                                        )
                                                    )
                                                        R.color.blue else R.color.white
                                                ),
                                                fontWeight = FontWeight.Medium
                                            )
                                        )
                                    } else {
                                        // Loads the small photo through Coil after replacing each
                                        // "e=m" in its URL with "e=s", cropped to a 28dp circle in
                                        // the same spot as the initials.
                                        AsyncImage(
                                            model = ImageRequest.Builder(
                                                LocalContext.current
                                            )
                                                .data(
                                                    worker.image?.small?.replace("e=m", "e=s")
                                                        ?: (Api.main + "assets/images/staff.png")
                                                )
                                                .build(),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .padding(top = 4.dp)
                                                .size(28.dp)
                                                .align(Alignment.TopCenter)
                                                .clip(CircleShape),
                                            contentScale = ContentScale.Crop
                                        )
                                    }
                                    // The username is trimmed, with null shown as empty text, and
                                    // kept to one ellipsized line at the bottom of the tile.
                                    Text(
                                        color = colorResource(
                                            id = if (state.selectedWorkers.contains(
                                                    worker.id
                                                )
                                            ) {
                                                R.color.white
                                            } else {
                                                R.color.color_text
                                            }
                                        ),
                                        style = textNormal10(),
                                        overflow = TextOverflow.Ellipsis,
                                        modifier = Modifier
                                            .align(Alignment.BottomCenter)
                                            .padding(vertical = 2.dp),
                                        text = worker.username?.trim().orEmpty(),
                                        maxLines = 1
                                    )
                                }
                            }

                        // Finds the first selected day in the current month across all table
                        // entries. currentMonth is 1-based, hence the -1, and a missing month
                        // counts as no days.
                        val days = state.table
                            .map { it.value.months.getOrNull(state.currentMonth - 1)?.days ?: arrayListOf() }
                            .flatten()
                            .firstOrNull { it.selected }

                        // While a day is selected, which is the same test passed to BottomBar as
                        // hasSelectedDay, the column gets 54dp of extra scroll room at its end. On
                        // API 34 and above it also gets the navigation bar height.
                        if (days != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                Spacer(
                                    modifier = Modifier.height(
                                        EdgeToEdge.navigationBarHeight.toDp()
                                    )
                                )
                            }
                            Spacer(modifier = Modifier.height(54.dp))
                        }
                    }
                    // Pages are keyed by year and month from state.years, e.g. year 2024 and month
                    // 3 give "20243", so every page index of pagerState must exist in state.years.
                    // With beyondViewportPageCount 0, no pages outside the viewport are kept
                    // composed ahead.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier,
                        beyondViewportPageCount = 0,
                        key = {
                            "${state.years[it].year}${state.years[it].month}"
                        }
                    ) {
                        // Each page gets the same filteredWorkers and verticalScrollState as the
                        // tile column, so its rows line up and scroll with the tiles.
                        with(
                            ScheduleMonthPage(
                                state = state,
                                cellSize = cellSize,
                                verticalScrollState = verticalScrollState,
                                onDayClicked = onDayClicked,
                                workers = filteredWorkers,
                                onTableClicked = onTableClicked
                            )
                        ) { Page(it) }
                    }

                }

                // The same current-month lookup as above, reduced to a flag that tells BottomBar
                // whether a day is selected.
                val hasSelectedDay = state.table
                    .map { it.value.months.getOrNull(state.currentMonth - 1)?.days ?: arrayListOf() }
                    .flatten()
                    .firstOrNull { it.selected } != null

                // The BottomBar callbacks are passed in order: cancel, open the remove alert, then
                // open the day settings sheet.
                BottomBar(
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .then(
                            if (state.outOffMainScreen) {
                                Modifier.padding(WindowInsets.navigationBars.asPaddingValues())
                            } else {
                                Modifier
                            }
                        ),
                    hasSelectedDay,
                    onCancel,
                    { showRemoveAlert.value = true },
                    {
                        // Collects the selected days from every table entry through
                        // extractSelected, not only from the current month.
                        val selectedDays = arrayListOf<Day>()
                        state.table
                            .map { it.value }
                            .forEach { selectedDays.addAll(it.extractSelected()) }
                        // The first selected day's schedule is the reference. The loop clears
                        // sameSchedule for any day whose start, end or break times differ from it,
                        // or whose start is null. For example, two days of 09:00–18:00 with a
                        // 12:00–13:00 break keep it true; if either day has no start, it becomes
                        // false.
                        val schedule = selectedDays.getOrNull(0)?.schedule
                        // Prefill the day settings only when every selected day has the same working hours
                        var sameSchedule = true
                        for (day in selectedDays) {
                            if (day.schedule.start == schedule?.start
                                && day.schedule.end == schedule?.end
                                && day.schedule.startBreak == schedule?.startBreak
                                && day.schedule.endBreak == schedule?.endBreak
                                && day.schedule.start != null
                            ) {
                                continue
                            }
                            // There is no break, so the loop keeps going, but once sameSchedule is
                            // false it stays false.
                            sameSchedule = false
                        }
                        // With no selected days the loop never runs and schedule is null, so the
                        // sheet is prefilled with 9:00–18:00, a 12:00–13:00 break and breakEnabled
                        // false.
                        if (sameSchedule) {
                            val start = schedule?.start?.let { with(Dates) { it.toTimeValue() } } ?: TimeValue(9, 0)
                            val end = schedule?.end?.let { with(Dates) { it.toTimeValue() } } ?: TimeValue(18, 0)
                            // Whether there is a break depends only on startBreak. A missing
                            // endBreak still falls back to 13:00.
                            val hasBreak = schedule?.startBreak != null
                            val startBreak =
                                schedule?.startBreak?.let { with(Dates) { it.toTimeValue() } } ?: TimeValue(12, 0)
                            val endBreak = schedule?.endBreak?.let { with(Dates) { it.toTimeValue() } } ?: TimeValue(13, 0)
                            state.daySchedule = DayScheduleState(
                                start,
                                end,
                                startBreak,
                                endBreak,
                                breakEnabled = hasBreak
                            )
                        }
                        // The sheet opens in every case. When the schedules differ,
                        // state.daySchedule keeps whatever it held before.
                        showDaySettings.value = true
                    }
                )
            }

            // The configure prompt fades in and out over 500ms and shows only while no day in the
            // current month is selected.
            val selectedDay = state.table
                .map { it.value.months.getOrNull(state.currentMonth - 1)?.days ?: arrayListOf() }
                .flatten()
                .firstOrNull { it.selected }

            AnimatedVisibility(
                visible = selectedDay == null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = dimensionResource(id = R.dimen.margin_44dp))
                    .then(
                        if (state.outOffMainScreen) {
                            Modifier.padding(WindowInsets.navigationBars.asPaddingValues())
                        } else {
                            Modifier
                        }
                    ),
                enter = fadeIn(tween(500)),
                exit = fadeOut(tween(500))
            ) {
                ScheduleConfigureContent(onConfigureClicked)
            }
        }

        // Each sheet is composed only while its flag is true, after the Box and so above the
        // screen content.
        if (showRemoveAlert.value) {
            RemoveAlert(
                removeAlertState,
                {
                    // The flag is cleared only after hide() finishes, so the sheet stays composed
                    // until its closing animation ends.
                    coroutineScope.launch {
                        removeAlertState.hide()
                        showRemoveAlert.value = false
                    }
                },
                { onRemoveClicked?.invoke() }
            )
        }

        if (showDaySettings.value) {
            // Sets enabled on the shared daySchedule each time this branch composes, before
            // DayBottomSheet receives it.
            state.daySchedule.enabled = true
            DayBottomSheet(
                state.daySchedule,
                daySettingsState,
                {
                    coroutineScope.launch {
                        daySettingsState.hide()
                        showDaySettings.value = false
                    }
                },
                onReady,
                onTimeClicked
            )
        }

        if (showFilter.value) {
            state.daySchedule.enabled = true
            FilterSheet(
                fState,
                filterState,
                {
                    // fState.showFilter is cleared at once, while the local showFilter flag is
                    // cleared only after the hide animation completes.
                    fState.showFilter = false
                    coroutineScope.launch {
                        filterState.hide()
                        showFilter.value = false
                    }
                },
                onWorkerSelected,
                onCategorySelected,
                onCheckAll,
                onApplyFilter,
                onNextClicked
            )
        }

        if (showInfoBottomSheet.value) {
            // Neither the dismiss path nor the configure path touches showInfoBottomSheet; both
            // hide the sheet and then rely on hideInfoBottomSheet. The third callback calls
            // doNotShowBottomSheet without hiding the sheet.
            InfoBottomSheet(
                infoBottomSheetState,
                {
                    coroutineScope.launch {
                        infoBottomSheetState.hide()
                        hideInfoBottomSheet?.invoke()
                    }
                },
                {
                    // onConfigureClicked runs first, before the hide animation starts in the
                    // coroutine.
                    onConfigureClicked()
                    coroutineScope.launch {
                        infoBottomSheetState.hide()
                        hideInfoBottomSheet?.invoke()
                    }
                },
                { doNotShowBottomSheet() }
            )
        }
    }
}
