/*
 * Shows a modal bottom sheet for setting a custom cycle of working and non-working days: a header
 * with cancel, title and ready actions, then two counters. The counters show the workDays and
 * nonWorkDays of the first scheme in state.schemes flagged custom. The sheet keeps no counts of
 * its own; each minus or plus tap reports an (isWorkDays, increment) pair through onChangeValue,
 * and the numbers on screen change only when the caller passes in a new SchemeState. Ready calls
 * onCustomSchemeReady and then onDismiss, while Cancel, a swipe down or a tap outside call only
 * onDismiss.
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
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.edit.mvi.SchemeState

/**
 * onChangeValue and onCustomSchemeReady default to null and are invoked with safe calls, so a
 * caller that omits them gets counters and a Ready action that do nothing beyond dismissing.
 */
@Composable
fun CustomSchemeBottomSheet(
    state: SchemeState,
    onDismiss: () -> Unit,
    sheetState: SheetState,
    onChangeValue: ((isWorkDays: Boolean, increment: Boolean) -> Unit)? = null,
    onCustomSchemeReady: (() -> Unit)? = null,
) {
    // Material3 calls onDismissRequest when the user swipes the sheet down or taps the scrim. It
    // is the same onDismiss the Cancel text uses, so the caller handles all three the same way and
    // decides when to stop showing the sheet.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.wrapContentHeight(),
        sheetState = sheetState,
        containerColor = colorResource(id = R.color.gray_7),
    ) {
        // Sheet content
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Header
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cancel only dismisses; it sends no undo, so any increments already reported
                // through onChangeValue stay in whatever state the caller keeps.
                Text(
                    text = stringResource(id = R.string.cancel),
                    modifier = Modifier
                        .clickable { onDismiss() },
                    color = colorResource(id = R.color.blue),
                    style = textNormal16()
                )
                // The explicit fontSize of 17.sp overrides the size carried by textMedium16(),
                // because parameters passed directly to Text take precedence over the style.
                Text(
                    text = stringResource(id = R.string.own_scheme),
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
                            // The scheme is reported before dismissal, so the caller sees the
                            // ready event while the sheet is still open. With no
                            // onCustomSchemeReady supplied, Ready behaves exactly like Cancel.
                            onCustomSchemeReady?.invoke()
                            onDismiss()
                        },
                    color = colorResource(id = R.color.blue),
                    textAlign = TextAlign.End,
                    style = textNormal16()
                )
            }
            // Spacing of 10.dp separates the card from the spacer below it.
            Column(
                verticalArrangement = Arrangement.spacedBy(
                    space = 10.dp,
                    alignment = Alignment.CenterVertically
                ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // days layout
                DefaultCard(
                    Modifier.padding(
                        vertical = dimensionResource(id = R.dimen.margin_16dp)
                    )
                ) {
                    // working days layout
                    Row(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_16dp)
                        ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the label all the width left after the counter, which
                        // pushes the minus, value and plus group to the right edge.
                        Text(
                            text = stringResource(id = R.string.working_days),
                            modifier = Modifier.weight(1f),
                            style = textNormal16(),
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The minus icon reports (true, false), meaning decrement working
                            // days. No lower bound is applied here; the number shown is whatever
                            // the state holds. The null contentDescription gives the icon no
                            // spoken label.
                            Icon(
                                painterResource(id = R.drawable.ic_remove_circle_red),
                                null,
                                modifier = Modifier.clickable { onChangeValue?.invoke(true, false) },
                                tint = colorResource(id = R.color.blue)
                            )
                            // The first scheme with custom set is used, and 0 is shown when there
                            // is none. For example, with schemes of 2/2 (not custom) and 5/2
                            // (custom), this shows 5.
                            val scheme = state.schemes.firstOrNull { it.custom }
                            Text(
                                (scheme?.workDays ?: 0).toString(),
                                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                                style = textNormal16()
                            )
                            // The plus icon reports (true, true), meaning increment working days.
                            Icon(
                                painterResource(id = R.drawable.ic_plus_circle),
                                null,
                                modifier = Modifier.clickable { onChangeValue?.invoke(true, true) },
                                tint = colorResource(id = R.color.blue)
                            )
                        }
                    }
                    // Divides the working-days row from the non-working-days row inside the same
                    // card.
                    Separator()

                    // non-working days layout
                    Row(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_16dp)
                        ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = R.string.non_working_days),
                            modifier = Modifier.weight(1f),
                            style = textNormal16()
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // This row reports false as the first argument, so the caller changes
                            // non-working days; this icon sends (false, false), a decrement.
                            Icon(
                                painterResource(id = R.drawable.ic_remove_circle_red),
                                null,
                                modifier = Modifier.clickable { onChangeValue?.invoke(false, false) },
                                tint = colorResource(id = R.color.blue)
                            )
                            // The same custom-scheme lookup as the working-days row, repeated on
                            // each recomposition. It reads nonWorkDays and falls back to 0 when no
                            // custom scheme exists; with the 5/2 example above it shows 2.
                            val scheme = state.schemes.firstOrNull { it.custom }
                            Text(
                                (scheme?.nonWorkDays ?: 0).toString(),
                                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                                style = textNormal16()
                            )
                            // The plus icon reports (false, true), meaning increment non-working
                            // days.
                            Icon(
                                painterResource(id = R.drawable.ic_plus_circle),
                                null,
                                modifier = Modifier.clickable { onChangeValue?.invoke(false, true) },
                                tint = colorResource(id = R.color.blue)
                            )
                        }
                    }
                }
                // Leaves 56dp of empty space under the card at the bottom of the sheet.
                Spacer(Modifier.height(dimensionResource(id = R.dimen.size_56dp)))
            }
        }
    }
}
