/*
 * Shows a modal date picker whose header, calendar and buttons share one piece of state, the
 * selected day. DatePicker parses pickedDate into that state and opens the calendar on the same
 * day. Each calendar tap overwrites the state, and the header reformats it. Only the OK button
 * passes the state to onDateSelected and then calls onDismissRequest, while Cancel and dismissing
 * the dialog call only onDismissRequest. CustomCalendarView wraps a platform CalendarView, applies
 * the start day and the optional min and max limits in epoch millis, and turns its taps into
 * LocalDate values.
 */
package ru.garnetix.beauty.business.common.compose

import android.widget.CalendarView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.createDate

@Composable
fun DatePicker(
    pickedDate: String = System.currentTimeMillis().createDate(),
    onDateSelected: (LocalDate) -> Unit,
    onDismissRequest: () -> Unit,
    minDate: Long? = null,
    maxDate: Long? = null,
) {
    // remember has no key, so the state keeps its first parsed value across recompositions even if
    // pickedDate changes. LocalDate.parse throws if pickedDate is not an ISO yyyy-MM-dd string.
    var selDate by remember { mutableStateOf(LocalDate.parse(pickedDate)) }
    Dialog(
        onDismissRequest = { onDismissRequest() }, properties = DialogProperties()
    ) {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .background(
                    colorResource(R.color.gray_7),
                    shape = RoundedCornerShape(16.dp)
                )
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .defaultMinSize(minHeight = 72.dp)
                    .fillMaxWidth()
                    .background(
                        colorResource(R.color.gray_7),
                        shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
                    )
                    .padding(16.dp)
            ) {
                // The month name follows the default locale, so 2024-03-05 shows as Mar 5, 2024 in
                // English.
                Text(
                    text = selDate.format(DateTimeFormatter.ofPattern("MMM d, yyyy")),
                    style = textMedium16(),
                )
                Spacer(modifier = Modifier.size(16.dp))
            }
            // The calendar opens on pickedDate as local-midnight epoch millis. Day taps only update
            // selDate, not the outer caller.
            CustomCalendarView(
                date = LocalDate.parse(pickedDate).atStartOfDay(ZoneId.systemDefault()).toInstant()
                    .toEpochMilli(), onDateSelected = { selDate = it }, minDate, maxDate
            )
            Spacer(modifier = Modifier.size(8.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 0.dp, start = 0.dp, end = 16.dp, bottom = 16.dp)
            ) {
                TextButton(onClick = onDismissRequest) {
                    Text("Отмена")
                }
                // The caller receives the date before the dialog is asked to close.
                TextButton(onClick = {
                    onDateSelected(selDate)
                    onDismissRequest()
                }) {
                    Text("ОК")
                }
            }
        }
    }
}


@Composable
fun CustomCalendarView(
    date: Long?, onDateSelected: (LocalDate) -> Unit, minDate: Long?, maxDate: Long?
) {
    // The update block reruns on each recomposition, reapplying the start day and limits and
    // replacing the listener, and a null limit leaves the view's own value. CalendarView counts
    // months from 0, hence month + 1. A tap on 5 March 2024 reports month 2, and the chain yields
    // 2024-03-05, with the final withDayOfMonth setting the day whatever today's day is.
    AndroidView(factory = {
        CalendarView(ContextThemeWrapper(it, R.style.Theme))
    }, modifier = Modifier.wrapContentSize(), update = { view ->
        date?.let { view.setDate(it) }
        minDate?.let { view.minDate = it }
        maxDate?.let { view.maxDate = it }
        view.setOnDateChangeListener { _, year, month, dayOfMonth ->
            LocalDate.now().withMonth(month + 1).withYear(year).withDayOfMonth(dayOfMonth)
                .also { date -> onDateSelected(date) }
        }
    })
}
