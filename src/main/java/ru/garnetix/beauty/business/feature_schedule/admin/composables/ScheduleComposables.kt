/*
 * Builds the admin schedule screen by creating the screen-level UI holders and handing them, with
 * the state and callbacks, to ScheduleContent. It owns three modal sheet states and four Boolean
 * flags that open sheets. Two flags are rewritten from ScheduleState on every recomposition, so
 * the state decides whether the info and filter sheets show. The other two flags start false and
 * change only from inside the content. A long-running effect watches the pager and reports each
 * page together with its year through onPageChange.
 */
package ru.garnetix.beauty.business.feature_schedule.admin.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.akexorcist.snaptimepicker.TimeValue

import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.entity.Year
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState

/**
 * Reads and writes value directly, so that assigning a state-driven flag reads as a plain Boolean
 * assignment.
 */
private var MutableState<Boolean>.flag: Boolean
    get() = value
    set(v) { value = v }

/**
 * The opt-ins cover the experimental pager and overscroll APIs and the Material3 sheet state.
 * Nullable callbacks default to null and are passed on as they are. Several are renamed on the way
 * to the content: onNextEvent becomes onBuildingEnd, onUnselectAllClick becomes onCancel,
 * onFiltersShow becomes onConfigureClicked and onNormalDuration becomes showBottomSheetInfo.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun Schedule(
    state: ScheduleState,
    pagerState: PagerState,
    onNextEvent: (() -> Unit)? = null,
    onAllClick: (() -> Unit)? = null,
    onDayClick: ((Day) -> Unit)? = null,
    onWorkerClick: ((Int) -> Unit)? = null,
    onTableClick: ((Int, Day) -> Unit)? = null,
    onUnselectAllClick: () -> Unit,
    onRemoveClick: (() -> Unit)? = null,
    onEditTimeClick: (DayScheduleState) -> Unit,
    onCreateTimeClick: (TimeValue, String) -> Unit,
    onWorkerCheck: (Int) -> Unit,
    onCategoryCheck: (Int) -> Unit,
    onAllCheck: (Boolean, Boolean) -> Unit,
    onHideBottomSheet: () -> Unit,
    onFilterApply: (Boolean, Boolean) -> Unit,
    onFiltersShow: () -> Unit,
    onNextClicked: ((Boolean, Boolean) -> Unit)? = null,
    onPageChange: ((Year, Int) -> Unit)? = null,
    onDoNotShow: () -> Unit,
    onNormalDuration: () -> Unit,
){
    // The result is in pixels for the current density, for example 104f at density 2.0, and it is
    // passed on as cellSize.
    val pxToDp: Float = LocalDensity.current.run { 52.dp.toPx() }
    // The scope is cancelled when Schedule leaves composition, so work launched in it by the
    // content stops with the screen.
    val coroutineScope = rememberCoroutineScope()
    // The scroll state is created here so the vertical scroll position survives recomposition of
    // the content.
    val scrollState = rememberScrollState()
    // Unlike the other sheet flags, this one is never synced from state; it starts false and only
    // changes through the content, as its remove alert flag.
    val showInfoBottomSheet = remember { mutableStateOf(false) }
    // skipPartiallyExpanded makes this sheet, like the other two, move between hidden and fully
    // expanded with no half-open stop.
    val rememberModalBottomSheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
    // This flag is never synced from state and is passed as showDaySettings.
    val openTimeBottomSheet = remember { mutableStateOf(false) }
    val rememberTimeBottomSheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
    // This sheet state is paired with the bottomSheet flag, and both reach the content as its info
    // sheet.
    val configureBottomSheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
    val bottomSheet = remember { mutableStateOf(false) }
    // Overwritten from state on every recomposition, so state.showInfoBottomSheet drives it.
    // remember keeps one MutableState object across recompositions, so the content always gets
    // the same holder as showInfoBottomSheet.
    bottomSheet.flag = state.showInfoBottomSheet
    // Together with filterBottomSheetState, this flag controls the filter sheet.
    val openFilterBottomSheet = remember { mutableStateOf(false) }
    val filterBottomSheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
    // This value goes to the content as fState, while the sheet state goes to the parameter named
    // filterState.
    val filterState = state.filterState
    // A change the content makes to this flag lasts only until the next recomposition writes
    // filterState.showFilter back into it.
    openFilterBottomSheet.flag = filterState.showFilter
    // The collector below starts once, so it reads years through this holder to see the newest
    // state instead of the first one.
    val latestState = rememberUpdatedState(state)
    // Keyed on Unit, the effect is not restarted when state or the pager page changes.
    LaunchedEffect(Unit) {
        // snapshotFlow emits the current page at once and then each new page. years must hold an
        // entry for every page index, so page 3 reads years[3].
        snapshotFlow { pagerState.currentPage }.collect { page ->
            onPageChange?.invoke(latestState.value.years[page], page)
        }
    }
    // Providing null turns off the overscroll effect for every scrollable inside, both the pager
    // and the vertical scroll.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // The value returned by ScheduleContent is invoked at once, inside the overscroll
        // provider.
        ScheduleContent(
            removeAlertState = rememberModalBottomSheetState,
            coroutineScope = coroutineScope,
            onRemoveClicked = onRemoveClick,
            state = state,
            daySettingsState = rememberTimeBottomSheetState,
            onReady = onEditTimeClick,
            onTimeClicked = onCreateTimeClick,
            fState = filterState,
            filterState = filterBottomSheetState,
            onWorkerSelected = onWorkerCheck,
            onCategorySelected = onCategoryCheck,
            onCheckAll = onAllCheck,
            onApplyFilter = onFilterApply,
            onNextClicked = onNextClicked,
            infoBottomSheetState = configureBottomSheetState,
            hideInfoBottomSheet = onHideBottomSheet,
            onConfigureClicked = onFiltersShow,
            doNotShowBottomSheet = onDoNotShow,
            onBuildingEnd = onNextEvent,
            onCancel = onUnselectAllClick,
            showBottomSheetInfo = onNormalDuration,
            onAllClicked = onAllClick,
            verticalScrollState = scrollState,
            pagerState = pagerState,
            onWorkerClicked = onWorkerClick,
            cellSize = pxToDp,
            onDayClicked = onDayClick,
            onTableClicked = onTableClick,
            showRemoveAlert = showInfoBottomSheet,
            showDaySettings = openTimeBottomSheet,
            showFilter = openFilterBottomSheet,
            showInfoBottomSheet = bottomSheet
        )()
    }
}
