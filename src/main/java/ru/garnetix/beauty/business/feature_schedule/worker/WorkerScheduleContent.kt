/*
 * Draws the worker schedule screen from one state snapshot and turns each user action into an
 * intent for the fragment's view model. A Box overlays the schedule with a month picker and two
 * bottom overlays that fade in and out. The overlays are hidden while any day is selected. One
 * scroll state and one coroutine scope are shared by the schedule list, the month-picker handlers
 * and the animated bottom content, so a jump started from the picker moves the same list the user
 * sees. Some actions also post a fragment result, open a time picker or open the edit screen.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.compose.MonthPicker
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.common.TypeBottomSheet
import ru.garnetix.beauty.business.feature_schedule.edit.EditScheduleFragment
import ru.garnetix.beauty.business.feature_schedule.worker.composables.WorkerSchedule
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleIntent
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

/**
 * Holds the state it was built with and the host fragment; every callback reads the view model,
 * repository and fragment managers through that fragment.
 */
internal class WorkerScheduleContent(
    private val state: WorkerScheduleState,
    private val fragment: WorkerScheduleFragment
) {
    /**
     * As an operator, a caller renders it by calling the instance itself inside a composable.
     */
    @Composable
    operator fun invoke() {
        // Remembered across recompositions and handed to the schedule, the picker handlers and the
        // animated content, so all of them read and move one scroll position.
        val scrollState = rememberScrollState()
        // The scope is tied to this composition, so scroll jumps launched from the picker are
        // cancelled if the content leaves the screen.
        val scope = rememberCoroutineScope()
        val project = fragment.project
        // Children are stacked in order, so the picker and the two bottom overlays are drawn above
        // the schedule.
        Box(contentAlignment = Alignment.TopStart) {
            // Clicks on months, weekdays and days become intents carrying their indexes. Delete
            // sends the days that extractSelected returns from this object's state at click time.
            // Settings opens the edit screen with an empty list only when a parent exists. The
            // info sheet first stores the banner status for the current project in the repository.
            WorkerSchedule(
                state = state,
                project = project,
                scrollState = scrollState,
                onClickSettings = {
                    fragment.parent?.replaceFragment(
                        EditScheduleFragment.newInstance(
                            arrayListOf()
                        )
                    )
                },
                onMonthClick = {
                    fragment.viewModel.sendIntent(
                        WorkerScheduleIntent.MonthClickIntent(
                            it
                        )
                    )
                },
                onWeekDayClick = { monthIndex, weekDayIndex ->
                    fragment.viewModel.sendIntent(
                        WorkerScheduleIntent.WeekDayClickIntent(monthIndex, weekDayIndex)
                    )
                },
                onDayClick = { oid: Int, monthIndex: Int, dayIndex: Int ->
                    fragment.viewModel.sendIntent(
                        WorkerScheduleIntent.DayClickIntent(oid, monthIndex, dayIndex)
                    )
                },
                onAddClick = {
                    fragment.viewModel.sendIntent(
                        WorkerScheduleIntent.ResetSelection(true)
                    )
                },
                onDeleteClick = {
                    fragment.viewModel.sendIntent(
                        WorkerScheduleIntent.RemoveSchedule(
                            state.monthsData.extractSelected()
                        )
                    )
                },
                onReady = {
                    fragment.viewModel.sendIntent(
                        WorkerScheduleIntent.EditSchedule(
                            it
                        )
                    )
                    fragment.activity?.supportFragmentManager?.let { manager ->

                        // Передаём результат через Fragment Result API
                        val bundle = Bundle().apply {
                            // Reads the worker id from the view model's live state, not from this
                            // object's snapshot, and sends 0 when that state is null.
                            putInt("worker_id", fragment.viewModel.state.value?.workerId ?: 0)
                        }
                        // Set on the activity's fragment manager rather than the child manager, so
                        // a listener for this key registered at activity level receives the
                        // bundle.
                        manager.setFragmentResult("UPDATE_DATA_RESULT", bundle)
                    }
                },
                onTimeClicked = { timeValue: TimeValue, type: String ->
                    fragment.viewModel.sendIntent(
                        WorkerScheduleIntent.ChangeSelectedTimeType(type)
                    )
                    CustomTimePickerDialog.Builder()
                        .setTimeInterval(1)
                        .setZeroAvailable(true)
                        .setTimeInterval(5)
                        .setSelectableTimeRange(TimeRange(TimeValue(0, 0), TimeValue(23, 0)))
                        .setPreselectedTime(TimeValue(timeValue.hour, timeValue.minute))
                        .showTimeFormat(0)
                        .setRequestCode("FRAGMENT_RESULT_START_TIME_CODE")
                        .build()
                        .show(fragment.childFragmentManager, "")
                },
                onMonthSelected = {
                    fragment.viewModel.sendIntent(WorkerScheduleIntent.ScrollEndIntent(it))
                },
                hideInfoBottomSheet = {
                    fragment.viewModel.sendIntent(WorkerScheduleIntent.HideInfoBottomSheet)
                },
                doNotShowBottomSheet = {
                    fragment.viewModel.sendIntent(WorkerScheduleIntent.DoNotShowBottomSheet)
                },
                showBottomSheetInfo = {
                    fragment.viewModel.repository.setStatusBannerSchedule(
                        TypeBottomSheet.MoreThenSevenDays.value,
                        fragment.project.id
                    )
                    fragment.viewModel.sendIntent(WorkerScheduleIntent.ShowInfoBottomSheet)
                }
            )
            // The picker gets one less than state.currentMonth, so a currentMonth of 3 opens it at
            // index 2.
            MonthPicker(
                showDialog = state.monthPickerVisibility,
                initialMonth = state.currentMonth - 1,
                initialYear = state.currentYear,
                confirmButtonClicked = { newMonthIndex, newYear ->
                    if (newYear == state.currentYear) {
                        // When the chosen year equals the current one, only the month changes, so
                        // the list is scrolled within the data already loaded.
                        scope.launch {
                            hideMonthPickerAndScroll(
                                fragment,
                                month = newMonthIndex,
                                state,
                                scrollState
                            )
                        }
                    } else {
                        // A different year goes through pickYearAndScroll, which receives both the
                        // year and the month index before scrolling.
                        scope.launch {
                            pickYearAndScroll(
                                fragment,
                                year = newYear,
                                month = newMonthIndex,
                                scrollState = scrollState,
                                state
                            )
                        }
                    }
                },
                cancelClicked = {
                    fragment.viewModel.sendIntent(WorkerScheduleIntent.HideMonthPicker(-1))
                }
            )
            // Shown only when showNow is true and no day is selected; a selection hides it
            // whatever showNow says. The navigation-bar padding applies only while
            // setupOnlineBooking is set.
            AnimatedVisibility(
                visible = if (state.monthsData.smthSelected()) false else state.showNow,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .then(
                        if (state.setupOnlineBooking) Modifier.padding(
                            WindowInsets.navigationBars.asPaddingValues()
                        ) else Modifier
                    ),
                enter = fadeIn(animationSpec = tween(500)),
                exit = fadeOut(animationSpec = tween(500))
            ) {
                // Gets the same state, scope and scroll state as the schedule, so its actions act
                // on the list shown above it.
                with(WorkerScheduleAnimatedContent(state, scope, fragment, scrollState)) { Content() }
            }
            // Visible whenever nothing is selected, independent of showNow, and kept one margin
            // above the bottom edge.
            AnimatedVisibility(
                visible = state.monthsData.smthSelected().not(),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = dimensionResource(id = R.dimen.margin_16dp))
                    .then(
                        if (state.setupOnlineBooking) Modifier.padding(
                            WindowInsets.navigationBars.asPaddingValues()
                        ) else Modifier
                    ),
                enter = fadeIn(animationSpec = tween(500)),
                exit = fadeOut(animationSpec = tween(500))
            ) {
                // The banner built for the fragment is invoked with this visibility scope as its
                // receiver.
                ConfigureScheduleBanner(fragment)(this)
            }
        }
    }

}
