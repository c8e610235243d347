/*
 * Shows a modal dialog where the user picks a whole percentage from 1 to 99 on a scrolling wheel
 * and then confirms or cancels. A picker state created from the incoming value tracks the current
 * selection while the wheel scrolls. OK passes that selection to onApply and then calls onDismiss.
 * Cancel, back or an outside tap only calls onDismiss.
 */
package ru.garnetix.beauty.business.common.compose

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
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.pickers.time_picker.Picker
import ru.garnetix.beauty.business.common.compose.pickers.time_picker.rememberPickerState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PercentPicker(
    header: String,
    value: String,
    onDismiss: () -> Unit,
    onApply: (String) -> Unit
) {
    // Back presses and outside taps go straight to onDismiss, so they close the dialog without
    // reporting a value. The clip comes before background so the gray fill is drawn inside the
    // rounded corners.
    BasicAlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.gray_7))
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Built once per composition as the 99 strings "1" to "99", with no percent sign, and
            // reused on recomposition.
            val list = remember { (1..99).map { it.toString() } }
            // Seeded with value, the state holds the wheel's selection that the OK handler later
            // reads.
            val state = rememberPickerState(value)
            Text(
                text = header,
                modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp)),
                style = textMedium16()
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The picker is the only weighted child in the row, so it takes all of the row's
                // free width whatever the 0.7 value.
                Picker(
                    list = list,
                    pickerState = state,
                    modifier = Modifier.weight(0.7F),
                    startIndex = list.indexOf(state.selectedItem),
                    visibleItemsCount = 3,
                    textModifier = Modifier.padding(8.dp),
                    textStyle = textNormal28(),
                    textColor = colorResource(R.color.gray_5),
                    label = remember { { "$it%" } }
                )
            }
            // The fixed 44dp height is what the fillMaxHeight calls on both buttons stretch to,
            // and wrapContentHeight then centres each label vertically in that band.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(R.dimen.margin_8dp))
                    .height(44.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The end padding comes before the click modifier, so the 16dp gap to the right of
                // each label is not part of the click area.
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .padding(end = dimensionResource(R.dimen.margin_16dp))
                        .wrapContentWidth()
                        .rippleClickable(onClick = remember(onDismiss) { { onDismiss() } })
                        .fillMaxHeight()
                        .wrapContentHeight(),
                    textAlign = TextAlign.Center,
                    style = textMedium16().copy(
                        color = colorResource(R.color.blue),
                        fontWeight = FontWeight.SemiBold
                    )
                )
                // This handler is keyed on state, onApply and onDismiss, so it is rebuilt when any
                // of them changes and never calls a stale callback.
                Text(
                    text = stringResource(R.string.ok),
                    modifier = Modifier
                        .padding(end = dimensionResource(R.dimen.margin_16dp))
                        .wrapContentWidth()
                        .rippleClickable(onClick = remember(state, onApply, onDismiss) {
                            {
                                // The selection is reported before the dialog closes, so onApply
                                // receives the bare number, such as "15", while the picker state
                                // is still there.
                                onApply(state.selectedItem)
                                onDismiss()
                            }
                        })
                        .fillMaxHeight()
                        .wrapContentHeight(),
                    textAlign = TextAlign.Center,
                    style = textMedium16().copy(
                        color = colorResource(R.color.blue),
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }
        }
    }
}
