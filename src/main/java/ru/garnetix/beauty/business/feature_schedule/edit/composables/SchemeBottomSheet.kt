/*
 * Shows a modal bottom sheet for picking a schedule scheme from SchemeState: a header row with
 * cancel, title and ready actions, then a rounded card listing every scheme, with a tick on the
 * selected one. The sheet keeps no state of its own. The selection lives in state.selectedScheme,
 * and row taps are only reported through onSchemeClicked with the row index and that scheme's
 * custom flag. The caller must update the state before the tick or the ready button changes. Ready
 * calls onSchemeReady before onDismiss, so confirmation reaches the caller ahead of the close.
 */
package ru.garnetix.beauty.business.feature_schedule.edit.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.edit.mvi.SchemeState

/**
 * Both callbacks default to null. With no onSchemeClicked, row taps do nothing. With no
 * onSchemeReady, ready still dismisses when a scheme is selected.
 */
@Composable
fun SchemesBottomSheet(
    state: SchemeState,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onSchemeClicked: ((Int, Boolean) -> Unit)? = null,
    onSchemeReady: (() -> Unit)? = null
) {
    // onDismissRequest uses the same onDismiss as the cancel text, so swiping the sheet away or
    // tapping outside it behaves like cancel.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.wrapContentHeight(),
        sheetState = sheetState,
        containerColor = colorResource(id = R.color.gray_7),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween puts cancel at the start and ready at the end, with the title between
            // them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.cancel),
                    modifier = Modifier.clickable {
                        // Cancel only reports the dismissal and leaves state.selectedScheme as it
                        // is; clearing it is up to the caller.
                        onDismiss()
                    },
                    color = colorResource(id = R.color.blue),
                    style = textNormal16(),
                )
                // Explicit Text parameters take precedence over the style, so 17.sp and
                // googleSansFamily win over the size and family in textMedium16.
                Text(
                    text = stringResource(id = R.string.by_scheme),
                    color = colorResource(id = R.color.black_or_white),
                    fontSize = 17.sp,
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Center,
                    style = textMedium16(),
                )
                Text(
                    modifier = Modifier
                        .clickable {
                            // Only confirm and close once a scheme has been selected
                            if (state.selectedScheme >= 0) {
                                // The confirmation callback runs first, so the caller can read the
                                // chosen scheme before handling the close.
                                onSchemeReady?.invoke()
                                onDismiss()
                            }
                        },
                    text = stringResource(id = R.string.ready),
                    color = colorResource(
                        id = if (state.selectedScheme >= 0) {
                            // A negative selectedScheme means nothing is chosen. For example, -1
                            // greys out ready and makes its tap a no-op, while 0 or higher turns
                            // it blue and enables it.
                            R.color.blue
                        } else R.color.gray_5
                    ),
                    textAlign = TextAlign.End,
                    style = textNormal16(),
                )
            }
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                    .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows are built by index, so the index passed to onSchemeClicked uses the same
                // numbering as selectedScheme. An empty list draws no rows, only the empty clipped
                // column.
                for (i in state.schemes.indices) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = colorResource(id = R.color.white_or_black))
                            .rippleClickable {
                                // The scheme's custom flag is passed along with the index, so the
                                // caller can branch without looking the scheme up again.
                                onSchemeClicked?.invoke(i, state.schemes[i].custom)
                            }
                            .padding(vertical = dimensionResource(id = R.dimen.margin_4dp))
                            .wrapContentHeight()
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                                vertical = dimensionResource(id = R.dimen.margin_8dp)
                            ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = state.schemes[i].name,
                            modifier = Modifier
                                .weight(1f),
                            color = colorResource(id = R.color.color_text),
                            style = textNormal16(),
                        )
                        // The tick appears only on the row whose index equals selectedScheme.
                        if (state.selectedScheme >= 0 && state.selectedScheme == i) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_certificate_bg_check_tick),
                                contentDescription = null,
                                modifier = Modifier
                                    .height(20.dp)
                                    .width(16.dp),
                                tint = colorResource(id = R.color.blue)
                            )
                        }
                    }

                    // Separators go only between rows: three schemes give two separators, with
                    // none after the last row.
                    if (i != state.schemes.size - 1) {
                        Separator()
                    }
                }
            }

            // A fixed gap below the card keeps the last row clear of the sheet's bottom edge.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.size_56dp)))
        }
    }
}
