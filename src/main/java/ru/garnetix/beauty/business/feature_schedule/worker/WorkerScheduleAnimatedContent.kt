/*
 * Draws a tappable chip that shows the current month and takes the schedule back to that month
 * when tapped. The class holds the screen state, a coroutine scope, the hosting fragment and the
 * schedule's scroll state, and Content reads all four while drawing. On a tap it compares today's
 * year with the year on screen. If they match, it sends HideMonthPicker and scrolls to the month's
 * stored offset. Otherwise it sends PickYear, waits 500 ms, then scrolls.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleIntent
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

/**
 * Holds what the chip needs to draw itself and to react to taps; each value is read when Content
 * runs and when the click handler fires.
 */
class WorkerScheduleAnimatedContent(
    private val state: WorkerScheduleState,
    private val coroutineScope: CoroutineScope,
    private val fragment: WorkerScheduleFragment,
    private val scrollState: ScrollState,
) {
    /**
     * Declared as an extension on AnimatedVisibilityScope, so it can only be called inside an
     * animated-visibility block.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Rounds only the two start-side corners, so the chip reads as a tab attached at its end
        // edge; the border builds an equal shape for its outline.
        val shape = RoundedCornerShape(
            topStart = 12.dp,
            bottomStart = 12.dp,
            bottomEnd = 0.dp,
            topEnd = 0.dp
        )
        // Левый элемент с текущим месяцем: по тапу переходит к текущему месяцу.
        Box(
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.margin_16dp))
                .background(colorResource(id = R.color.gray_7), shape)
                .border(
                    width = 1.dp,
                    color = colorResource(id = R.color.gray_6),
                    shape = RoundedCornerShape(
                        topStart = 12.dp,
                        bottomStart = 12.dp,
                        bottomEnd = 0.dp,
                        topEnd = 0.dp
                    )
                )
                .clickable(
                    onClick = remember(state, coroutineScope, fragment, scrollState) {
                        {
                            // Year and month are both taken from the clock at tap time, not when
                            // the chip is drawn.
                            val currentYear =
                                DateUtil.getYearFromDate(System.currentTimeMillis())
                            // Used as a 1-based month: March gives 3, which selects months[2]
                            // below.
                            val currentMonth =
                                DateUtil.getMonthFromDate(System.currentTimeMillis())
                            // Matching years means the month offsets in state already belong to
                            // the year being shown, so the scroll can start at once.
                            if (currentYear == state.currentYear) {
                                // Уже в текущем году — закрываем picker и скроллим к текущему месяцу.
                                coroutineScope.launch {
                                    // The same y offset goes to the view model and to scrollTo.
                                    // Because scrollTo suspends, both steps run inside the
                                    // launched coroutine.
                                    fragment.viewModel.sendIntent(
                                        WorkerScheduleIntent.HideMonthPicker(
                                            state.monthsData.months[currentMonth - 1].y,
                                        ),
                                    )
                                    scrollState.scrollTo(state.monthsData.months[currentMonth - 1].y)
                                }
                            } else {
                                // Другой год — сначала выбираем текущий год, после паузы
                                // в 500 мс скроллим к текущему месяцу.
                                coroutineScope.launch {
                                    // Sends the month too, so the year switch knows which month is
                                    // wanted.
                                    fragment.viewModel.sendIntent(
                                        WorkerScheduleIntent.PickYear(currentYear, currentMonth),
                                    )
                                    // Suspends only this coroutine, so the click handler returns
                                    // at once and the UI keeps running during the pause.
                                    delay(500)
                                    // Takes the offset from the state this object was built with,
                                    // at index currentMonth - 1.
                                    scrollState.scrollTo(state.monthsData.months[currentMonth - 1].y)
                                }
                            }
                        }
                    },
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Holds the icon and label in one vertically centred line inside the padded chip.
            Row(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_up_circle),
                    contentDescription = ""
                )
                // Starts from the shared medium 14 style and overrides only its colour with blue.
                Text(
                    text = state.nowMonth,
                    modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_8dp)),
                    style = textMedium14().copy(colorResource(R.color.blue))
                )
            }
        }
    }
}
