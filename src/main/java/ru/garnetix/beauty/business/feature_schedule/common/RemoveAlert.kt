/*
 * Renders a bottom sheet with two stacked cards. The first holds the message and a red delete
 * action, and the second holds a blue cancel action. The caller supplies sheetState and learns the
 * choice only through the two callbacks.
 */
package ru.garnetix.beauty.business.feature_schedule.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textNormal10
import ru.garnetix.beauty.business.feature_schedule.R

/**
 * Confirmation sheet for clearing the selected days' schedule. Delete calls onDelete and then
 * onDismiss; cancel, a swipe or an outside tap call only onDismiss, which must hide the sheet.
 */
@Composable
fun RemoveAlert(
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onDelete: () -> Unit
) {
    // The transparent container and the empty dragHandle leave the two cards as the only visible
    // surface, with no sheet background or handle above them.
    ModalBottomSheet(
        modifier = Modifier.wrapContentHeight(),
        containerColor = colorResource(id = R.color.transparent),
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        dragHandle = {}
    ) {
        // This card has no padding of its own, so it sits flush at the top of the sheet. The
        // cancel card below adds the gap between them.
        DefaultCard(
            modifier = Modifier,
            color = colorResource(id = R.color.gray_7)
        ) {
            Text(
                text = stringResource(R.string.remove_message),
                style = textNormal10().copy(color = colorResource(R.color.gray_2)),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(dimensionResource(R.dimen.margin_12dp)),
            )
            Separator()
            // fillMaxWidth comes before rippleClickable, so the full card width is tappable. The
            // vertical padding comes after it, so that padding is inside the touch area.
            Text(
                text = stringResource(R.string.delete),
                style = textMedium14().copy(color = colorResource(R.color.red)),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .rippleClickable {
                        // If onDismiss removes this sheet from composition, onDelete has already
                        // run by then.
                        onDelete()
                        onDismiss()
                    }
                    .padding(0.dp, dimensionResource(R.dimen.margin_16dp))
            )
        }
        // The padding order is start, top, end, bottom: margin_8dp separates this card from the
        // delete card, and margin_16dp lies below it at the sheet's bottom edge.
        DefaultCard(
            modifier = Modifier
                .padding(
                    0.dp,
                    dimensionResource(R.dimen.margin_8dp),
                    0.dp,
                    dimensionResource(R.dimen.margin_16dp)
                ),
            color = colorResource(id = R.color.gray_7)
        ) {
            // Cancel shares the path of a swipe or outside tap, so every exit except delete leaves
            // the schedule untouched.
            Text(
                text = stringResource(R.string.cancel),
                style = textMedium14().copy(color = colorResource(R.color.blue)),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .rippleClickable { onDismiss() }
                    .padding(0.dp, dimensionResource(R.dimen.margin_16dp))
            )
        }
    }
}
