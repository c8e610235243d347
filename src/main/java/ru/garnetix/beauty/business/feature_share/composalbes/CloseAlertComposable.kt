/*
 * Shows a modal bottom sheet that asks the user to confirm a removal, with two stacked cards: the
 * first holds a title, a description and a red delete row, and the second holds a blue continue
 * row. The caller owns the sheet state and both callbacks, and this code keeps no state of its
 * own. The delete row calls onRemove and then onDismiss. The continue row, a tap outside the sheet
 * and a downward drag all call only onDismiss.
 */
package ru.garnetix.beauty.business.feature_share.composalbes

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.feature_share.R

/**
 * The opt-in is needed because ModalBottomSheet and SheetState are experimental Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CloseAlert(
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onRemove: () -> Unit
) {
    // The container is transparent, so only the two gray cards show, separated by the second
    // card's top padding instead of sitting on one sheet background.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.wrapContentHeight(),
        sheetState = sheetState,
        containerColor = colorResource(R.color.transparent),
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        DefaultCard(
            modifier = Modifier,
            color = colorResource(R.color.gray_7)
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = dimensionResource(R.dimen.margin_12dp)),
                text = stringResource(R.string.remove_progess),
                style = textNormal16().copy(
                    color = colorResource(R.color.color_text),
                    fontWeight = FontWeight.SemiBold
                ),
                textAlign = TextAlign.Center
            )
            // The horizontal and vertical padding are chained, so the description gets 16dp on
            // each side plus 4dp above and 12dp below.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                    .padding(
                        top = dimensionResource(R.dimen.margin_4dp),
                        bottom = dimensionResource(R.dimen.margin_12dp)
                    ),
                text = stringResource(R.string.remove_progess_descr),
                style = textNormal14().copy(
                    color = colorResource(R.color.color_text),
                ),
                textAlign = TextAlign.Center
            )

            Separator()

            // The click lambda is remembered with both callbacks as keys, so it is rebuilt only
            // when onRemove or onDismiss changes between recompositions.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .rippleClickable(onClick = remember(onRemove, onDismiss) {
                        {
                            // The removal runs first, and then the same dismissal path used by the
                            // continue row and the swipe-away gesture.
                            onRemove()
                            onDismiss()
                        }
                    })
                    .padding(vertical = dimensionResource(R.dimen.margin_16dp)),
                text = stringResource(R.string.delete),
                style = textMedium14().copy(colorResource(R.color.red)), textAlign = TextAlign.Center
            )
        }

        // This padding adds an 8dp gap above the continue card and 16dp of space below it at the
        // bottom of the sheet.
        DefaultCard(
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.margin_8dp),
                bottom = dimensionResource(R.dimen.margin_16dp)
            ),
            color = colorResource(R.color.gray_7)
        ) {
            // The continue row only dismisses the sheet and never calls onRemove.
            Text(
                modifier = Modifier.fillMaxWidth()
                    .rippleClickable(onClick = remember(onDismiss) {
                        { onDismiss() }
                    })
                    .padding(vertical = dimensionResource(R.dimen.margin_16dp)),
                text = stringResource(R.string.txt_continue),
                style = textMedium14().copy(
                    colorResource(R.color.blue)
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}
