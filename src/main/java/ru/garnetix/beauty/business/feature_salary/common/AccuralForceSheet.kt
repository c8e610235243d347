/*
 * Shows a modal bottom sheet with an optional message and two actions: force the accrual, or
 * cancel. The sheet is transparent and has no drag handle, so only two gray cards appear. The
 * first card holds the message. The second holds a red confirm row and a blue cancel row, split by
 * a separator. The caller owns the SheetState and decides what the callbacks do, because this
 * composable only forwards taps.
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
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textNormal14

/**
 * The same onDismiss runs for the sheet's own dismiss request, such as a tap outside or a swipe
 * down, and for the cancel row.
 */
@Composable
fun AccuralForceAlert(
    message: String? = null,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onForceClicked: (() -> Unit)? = null,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.wrapContentHeight(),
        sheetState = sheetState,
        containerColor = colorResource(R.color.transparent),
        dragHandle = {}
    ) {
        DefaultCard(
            Modifier,
            color = colorResource(R.color.gray_7)
        ) {
            // A null message becomes an empty string, so the first card still takes up its padded
            // space.
            Text(
                text = message ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(dimensionResource(R.dimen.margin_12dp)),
                style = textNormal14()
            )
        }
        DefaultCard(
            Modifier.padding(
                top = dimensionResource(R.dimen.margin_8dp),
                bottom = dimensionResource(R.dimen.margin_16dp)
            ),
            color = colorResource(R.color.gray_7)
        ) {
            // If onForceClicked is null, this row still shows and ripples but does nothing. It
            // never closes the sheet itself, so hiding it after confirming is left to the caller.
            Text(
                text = stringResource(R.string.force_accural),
                modifier = Modifier
                    .fillMaxWidth()
                    .rippleClickable { onForceClicked?.invoke() }
                    .padding(vertical = dimensionResource(R.dimen.margin_16dp)),
                textAlign = TextAlign.Center,
                style = textMedium14().copy(color = colorResource(R.color.red))
            )
            Separator()
            // Cancel calls onDismiss directly rather than hiding the sheet through sheetState.
            Text(
                text = stringResource(R.string.cancel),
                modifier = Modifier
                    .fillMaxWidth()
                    .rippleClickable { onDismiss() }
                    .padding(vertical = dimensionResource(R.dimen.margin_16dp)),
                textAlign = TextAlign.Center,
                style = textMedium14().copy(color = colorResource(R.color.blue))
            )
        }
    }
}
