/*
 * Shows a modal bottom sheet for editing one day's working hours: a header row with cancel, title
 * and ready actions sits above the day editor. The caller owns both the day state and the sheet
 * state, and gets the state back through onReady. Time taps inside the editor go out through
 * onTimeClicked. Every way of closing the sheet ends in onDismiss.
 */
package ru.garnetix.beauty.business.feature_schedule.common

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.akexorcist.snaptimepicker.TimeValue

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState

/**
 * onTimeClicked defaults to null and is handed to the day editor unchanged, so callers that don't
 * need time taps can omit it.
 */
@Composable
fun DayBottomSheet(
    screenState: DayScheduleState,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onReady: (DayScheduleState) -> Unit,
    onTimeClicked: ((TimeValue, String) -> Unit)? = null,
) {

    // The sheet stays on screen only while this composable is composed. onDismissRequest fires on
    // a swipe down or a scrim tap, so the caller's onDismiss is where showing it must stop.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.wrapContentHeight(),
        sheetState = sheetState,
        containerColor = colorResource(id = R.color.gray_7),
    ) {

        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // SpaceBetween puts cancel at the start, ready at the end and the title between them.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.cancel),
                    modifier = Modifier
                        .clickable {
                            // Cancel only closes the sheet and never calls onReady, so the caller
                            // gets no changes back.
                            onDismiss()
                        },
                    color = colorResource(id = R.color.blue),
                    style = textNormal16()
                )

                // The explicit fontSize and fontFamily take precedence over the matching values in
                // textMedium16.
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
                    modifier = Modifier
                        .clickable {
                            // onReady runs before onDismiss, so the caller gets the state before
                            // the sheet is removed.
                            onReady(screenState)
                            onDismiss()
                        },
                    color = colorResource(id = R.color.blue),
                    textAlign = TextAlign.End,
                    style = textNormal16()
                )
            }

            // The editor gets the same state object that the ready action passes to onReady.
            EditScheduleDay(screenState, onTimeClicked)

            // Bottom space keeps the editor clear of the sheet's lower edge.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.size_56dp)))
        }
    }
}
