/*
 * Shows a modal bottom sheet for editing a work schedule period: a header with cancel and ready
 * actions, the day's working times, the period's start and end dates, and a note about the period.
 * It keeps no state of its own. Everything shown is read from the given SchemeState, and every
 * interaction goes back to the caller through callbacks. The caller is expected to update that
 * state as times and dates change, since Ready reports whatever state the sheet was last composed
 * with.
 */
package ru.garnetix.beauty.business.feature_schedule.edit.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.akexorcist.snaptimepicker.TimeValue
import ru.garnetix.beauty.business.common.compose.Description
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.common.DateRange
import ru.garnetix.beauty.business.feature_schedule.common.EditScheduleDay
import ru.garnetix.beauty.business.feature_schedule.edit.mvi.SchemeState

/**
 * The callbacks default to null so callers can leave them out. With onRangeReady left null, Ready
 * behaves like Cancel and only dismisses. The sheet state is passed in, so the caller controls
 * showing and hiding the sheet.
 */
@Composable
fun RangeBottomSheet(
    state: SchemeState,
    onDismiss: () -> Unit,
    onShowPickerClicked: ((Boolean) -> Unit)? = null,
    onTimeClicked: ((TimeValue, String) -> Unit)? = null,
    sheetState: SheetState,
    onRangeReady: ((SchemeState) -> Unit)? = null
) {
    // Swiping the sheet down or tapping outside it also calls onDismiss. The caller has to stop
    // composing the sheet in response, because the sheet does not remove itself.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.wrapContentHeight(),
        sheetState = sheetState,
        containerColor = colorResource(id = R.color.gray_7)
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                .wrapContentHeight()
        ) {
            // SpaceBetween keeps Cancel at the start and Ready at the end, with the title between
            // them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.cancel),
                    modifier = Modifier.clickable { onDismiss() },
                    color = colorResource(id = R.color.blue),
                    style = textNormal16()
                )
                // The explicit fontSize takes precedence over the size in textMedium16, so the
                // title is drawn at 17sp.
                Text(
                    text = stringResource(id = R.string.working_time),
                    color = colorResource(id = R.color.black_or_white),
                    fontSize = 17.sp,
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Center,
                    style = textMedium16()
                )
                Text(
                    text = stringResource(id = R.string.ready),
                    modifier = Modifier.clickable {
                        // The state is reported before dismissal, so the caller receives it while
                        // the sheet is still shown. Cancel skips this step and reports nothing.
                        onRangeReady?.invoke(state)
                        onDismiss()
                    },
                    color = colorResource(id = R.color.blue),
                    textAlign = TextAlign.End,
                    style = textNormal16()
                )

            }
            // The day times and the date range below both take their defaults: editable and enabled.
            EditScheduleDay(
                state = state.daySchedule,
                onChangeTime = onTimeClicked
            )
            // Both dates are converted to dotted text only for display; DateRange never sees the
            // raw values.
            val startDate =
                DateUtil.createDottedDate(state.startDate)
            val endDate =
                DateUtil.createDottedDate(state.endDate)
            DateRange(
                startDate = startDate,
                endDate = endDate,
                onClick = onShowPickerClicked
            )
            Description(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_4dp)),
                text = stringResource(id = R.string.period_descr),
                horizontalSpacing = dimensionResource(id = R.dimen.margin_16dp)
            )
            // A fixed gap keeps the last content clear of the sheet's bottom edge.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.size_56dp)))
        }

    }
}
