/*
 * Shows a dialog for choosing a lifetime as a count plus a unit of "day", "week" or "month",
 * starting from the given value and type strings. Two Picker wheels sit side by side, and the unit
 * wheel's current selection decides which number list the count wheel offers. Dismissing outside
 * the dialog or pressing Cancel only calls onDismiss. OK passes both selected strings to onApply
 * and then calls onDismiss.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.edit.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal28
import ru.garnetix.beauty.business.common.compose.pickers.time_picker.Picker
import ru.garnetix.beauty.business.common.compose.pickers.time_picker.rememberPickerState
import ru.garnetix.beauty.business.feature_referral_offfer.R

/**
 * The opt-in is required because BasicAlertDialog is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LifeTimePicker(
    value: String,
    type: String,
    onDismiss: () -> Unit,
    onApply: (String, String) -> Unit,
) {
    // BasicAlertDialog draws only the content it is given, so the rounded gray card comes from
    // this modifier. clip comes before background so that the background is painted inside the
    // rounded shape.
    BasicAlertDialog(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.gray_7))
            ,
        onDismissRequest = onDismiss,
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The candidate lists are remembered so they are built once, not on every
            // recomposition. Counts run 1..365 for days, 1..52 for weeks and 1..12 for months.
            val helperList = remember { (1..365).map { it.toString() } }
            val helperListWeeks = remember { (1..52).map { it.toString() } }
            val helperListMonths  = remember { (1..12).map { it.toString() } }
            // These keys are the unit strings that onApply returns; the unit wheel's label maps
            // them to text for display. A type outside this list makes indexOf return -1 for that
            // wheel's startIndex.
            val typesList = remember { listOf("day", "week", "month") }
            // Holds the selected unit key, seeded with type; the count list below is derived from
            // it.
            val pickerStateMonths = rememberPickerState(type)
            // Holds the selected count as a string, seeded with value.
            val pickerState = rememberPickerState(value)
            val periodsList = remember { mutableStateOf(helperList) }

            // Reassigned on every recomposition, so changing the unit wheel swaps the count
            // wheel's list. For example, picking "week" limits the counts to "1".."52".
            periodsList.value =
                if (pickerStateMonths.selectedItem == "week") helperListWeeks
                else if (pickerStateMonths.selectedItem == "month") helperListMonths
                else helperList

            Text(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.margin_16dp))
                ,
                text = stringResource(R.string.bonuses_lifetime_text),
                style = textMedium16(),
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                ,
                horizontalArrangement = Arrangement.Start
                ,
                verticalAlignment = Alignment.Top
            ) {
                // This count wheel takes 0.3 of the row width and the unit wheel takes 0.7.
                // startIndex is looked up in the current list, so a selected count of "200" gives
                // -1 once the list is 1..52.
                Picker(
                    list = periodsList.value,
                    pickerState = pickerState,
                    modifier = Modifier
                        .weight(0.3f),
                    startIndex = periodsList.value.indexOf(pickerState.selectedItem),
                    visibleItemsCount = 3,
                    textModifier = Modifier.padding(8.dp),
                    textStyle = textNormal28(),
                    dividerColor = colorResource(R.color.gray_5)
                )
                // label turns each key into localized text through App.getStr. Any key other than
                // "week" or "month" shows the day string.
                Picker(
                    list = typesList,
                    pickerState = pickerStateMonths,
                    modifier = Modifier
                        .weight(0.7f),
                    startIndex = typesList.indexOf(pickerStateMonths.selectedItem),
                    visibleItemsCount = 3,
                    textModifier = Modifier.padding(8.dp),
                    textStyle = textNormal28(),
                    dividerColor = colorResource(R.color.gray_5),
                    label = {
                        when (it) {
                            "week" -> App.getStr(R.string.week)
                            "month" -> App.getStr(R.string.month)
                            else -> App.getStr(R.string.day)
                        }
                    }
                )
            }
            // The buttons are right-aligned in a row of fixed 44dp height. On each button,
            // fillMaxHeight and then wrapContentHeight let the tap area fill the row while the
            // text stays vertically centered.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 0.dp,
                        vertical = dimensionResource(R.dimen.margin_8dp)
                    )
                    .height(44.dp)
                ,
                horizontalArrangement = Arrangement.End
                ,
                verticalAlignment = Alignment.Top
            ) {
                // Cancel only closes the dialog and leaves the caller's value unchanged.
                Text(
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = dimensionResource(R.dimen.margin_16dp),
                            bottom = 0.dp
                        )
                        .wrapContentWidth()
                        .rippleClickable { onDismiss() }
                        .fillMaxHeight()
                        .wrapContentHeight()
                    ,
                    text = stringResource(R.string.cancel),
                    style = textMedium16().copy(
                        color = colorResource(R.color.blue)
                        , fontWeight = FontWeight.SemiBold
                    ),
                    textAlign = TextAlign.Center
                )
                Text(
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = dimensionResource(R.dimen.margin_16dp),
                            bottom = 0.dp
                        )
                        .wrapContentWidth()
                        .rippleClickable {
                            // The count comes first and the unit key second, both as strings such
                            // as ("3", "week").
                            onApply(pickerState.selectedItem, pickerStateMonths.selectedItem)
                            // onApply runs before onDismiss, so the caller gets the new values
                            // before the dialog closes.
                            onDismiss()
                        }
                        .fillMaxHeight()
                        .wrapContentHeight()
                    ,
                    text = stringResource(R.string.ok),
                    style = textMedium16().copy(
                        color = colorResource(R.color.blue)
                        , fontWeight = FontWeight.SemiBold
                    ),
                    textAlign = TextAlign.Center
                )
            }
        }

    }
}
