/*
 * Renders a two-row card on the worker salary screen. Each row sends a WorkerSalaryIntent through
 * the onIntent callback given at construction. Content draws two nested cards with the same
 * styling and loops over indices 0 and 1. The index picks both the label and the intent: 0 gives
 * the dialog_info text and OpenModuleInfo, and 1 gives the contact_support text and
 * ContactSupport. Each time Content runs, it also sets the hosting view's background to the
 * transparent color.
 */
package ru.garnetix.beauty.business.feature_salary.worker.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent

/**
 * Holds no state besides the callback, so what Content shows depends only on resources and the
 * index loop.
 */
internal class WorkerSalaryCardContent(
    private val onIntent: (WorkerSalaryIntent) -> Unit
) {
    @Composable
    internal fun Content() {
        val view = LocalView.current
        // This runs as a plain statement in the composable body, so it repeats on every
        // recomposition. It sets the Android view that hosts this composition, not the card
        // itself.
        view.setBackgroundColor(App.getClr(R.color.transparent))

        // Outer and inner cards use the same colors, shape and elevation
        Card(
            colors = CardDefaults.cardColors(
                containerColor = colorResource(R.color.color_card),
                contentColor = colorResource(R.color.color_card),
            ),
            shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        ) {
            Card(
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(R.color.color_card),
                    contentColor = colorResource(R.color.color_card),
                ),
                shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
            ) {
                // Row 0 opens the module info, row 1 contacts support
                repeat(2) { index ->
                    if (index != 0) {
                        // Drawn only when index is 1, so the separator sits between the two rows
                        // and never above the first.
                        Separator()
                    }

                    // The lambda captures index, so each row sends its own intent. Any index other
                    // than 1, which here means only 0, yields OpenModuleInfo.
                    val rippleModifier =
                        Modifier.rippleClickable(onClick = {
                            if (index == 1) onIntent(WorkerSalaryIntent.ContactSupport)
                            else onIntent(WorkerSalaryIntent.OpenModuleInfo)
                        })

                    // The padding is chained after rippleModifier, so the padded margins fall
                    // inside the area that handles the click.
                    Row(
                        modifier = rippleModifier
                            .padding(
                                start = dimensionResource(R.dimen.margin_16dp),
                                top = dimensionResource(R.dimen.margin_8dp),
                                end = dimensionResource(R.dimen.margin_16dp),
                                bottom = dimensionResource(R.dimen.margin_8dp),
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // Uses the same index test as the click handler, so each label stays
                        // paired with its action. weight(1f) lets the text take the row's
                        // remaining width.
                        Text(
                            text = if (index == 1) stringResource(R.string.contact_support)
                            else stringResource(R.string.dialog_info),
                            modifier = Modifier.weight(1f),
                            style = textNormal14()
                        )
                    }
                }
            }
        }
    }
}
