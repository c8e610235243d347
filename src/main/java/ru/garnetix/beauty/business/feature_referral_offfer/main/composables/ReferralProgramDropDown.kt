/*
 * Shows a two-item dropdown menu for a referral program, driven entirely by state the caller
 * holds. The caller owns the expanded and started flags and all callbacks, and the menu keeps no
 * state of its own. Choosing an item first runs that item's action callback and then onDismiss, so
 * the caller can close the menu by setting expanded to false.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.main.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.crop
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_referral_offfer.R

/**
 * Both flags default to false, so a caller that passes neither gets a hidden menu whose second
 * item offers start.
 */
@Composable
fun ReferralProgramDropDown(
    started: Boolean = false,
    expanded: Boolean = false,
    onDismiss: () -> Unit,
    onEdit: () -> Unit,
    onStart: () -> Unit,
    onStop: () -> Unit,
) {
    // DropdownMenu calls onDismissRequest when the user taps outside it or presses back, but the
    // menu only hides once the caller sets expanded to false.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { onDismiss() },
        modifier = Modifier
            .crop(vertical = 8.dp)
            .background(color = colorResource(id = R.color.white_or_gray_06)),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp))
    ) {
        Row(
            modifier = Modifier
                .rippleClickable {
                    onEdit()
                    onDismiss()
                }
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.change),
                modifier = Modifier.padding(start = 8.dp),
                style = textNormal16()
            )
        }
        Row(
            modifier = Modifier
                .rippleClickable {
                    // The started flag picks the toggle: when it is true the tap calls onStop,
                    // otherwise onStart.
                    if (started) onStop()
                    else onStart()
                    // Dismissal follows either branch, the same as in the edit row.
                    onDismiss()
                }
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label reads the same started flag as the click handler above, so the text shown
            // always names the action a tap will run.
            Text(
                text = stringResource(id = if (started) R.string.deal_action_stop else R.string.deal_action_start),
                modifier = Modifier.padding(start = 8.dp),
                style = textNormal16()
            )
        }
    }
}
