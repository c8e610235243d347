/*
 * Shows a modal bottom sheet that asks the user to confirm a removal. A transparent sheet holds
 * two gray cards: one with a message and a red delete action, the other with a blue cancel action.
 * The caller owns the sheet state and both callbacks. Delete runs onClear and then onDismiss,
 * while cancel and dismissing the sheet run only onDismiss.
 */
package ru.garnetix.beauty.business.feature_salary.common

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
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textNormal10

@Composable
fun RemoveOperationAlert(
    state: SheetState,
    onDismiss: () -> Unit,
    onClear: () -> Unit
) {
    // A transparent container and an empty drag handle leave only the two cards visible, with no
    // handle bar above them.
    ModalBottomSheet(
        modifier = Modifier.wrapContentHeight(),
        containerColor = colorResource(id = R.color.transparent),
        onDismissRequest = onDismiss,
        sheetState = state,
        dragHandle = {}
    ) {
        // The first card groups the message and the destructive action.
        DefaultCard(
            modifier = Modifier,
            color = colorResource(id = R.color.gray_7)
        ) {
            // A small gray message, centered with 12dp padding on all sides.
            Text(
                text = stringResource(R.string.remove_message),
                style = textNormal10().copy(color = colorResource(R.color.gray_2)),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(dimensionResource(R.dimen.margin_12dp)),
            )
            // Separates the message from the delete action inside the same card.
            Separator()
            // The padding comes after the click modifier, so the 16dp vertical band is part of the
            // tappable area.
            Text(
                text = stringResource(R.string.delete),
                style = textMedium14().copy(color = colorResource(R.color.red)),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .rippleClickable {
                        // The removal callback runs before the dismiss callback.
                        onClear.invoke()
                        // The sheet is closed after the delete action too, not only after cancel.
                        onDismiss()
                    }
                    .padding(0.dp, dimensionResource(R.dimen.margin_16dp))
            )
        }
        // Padding is given as start, top, end and bottom: 8dp above separates the two cards, and
        // 16dp below spaces the cancel card from the bottom edge.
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
            // Cancel only dismisses and never calls onClear.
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
