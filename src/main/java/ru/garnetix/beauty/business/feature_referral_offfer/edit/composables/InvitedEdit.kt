/*
 * Renders the invited-client discount card of the referral edit screen: a switch that turns the
 * discount on or off and, while it is on, a row with the current percent that opens a percent
 * picker. The discount values are read from ReferralEditState and every change is reported through
 * onIntent, so the screen shows a new value only after the caller passes back an updated state.
 * The only local state is whether the picker is visible.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.edit.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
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
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.PercentPicker
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_referral_offfer.R
import ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi.ReferralEditIntent
import ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi.ReferralEditState

@Composable
internal fun InvitedEdit(
	state: ReferralEditState,
	onIntent: (ReferralEditIntent) -> Unit
) {
	// Remembered across recompositions, so the picker stays open while state updates arrive; it
	// resets to false if InvitedEdit leaves composition.
	val showDiscountPicker = remember { mutableStateOf(false) }
	Column {

		Column(modifier = Modifier
			.padding(top = dimensionResource(R.dimen.margin_16dp))
			.padding(horizontal = dimensionResource(R.dimen.margin_16dp))
			.clip(RoundedCornerShape(CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp))))
			.background(colorResource(R.color.color_card))
			.fillMaxWidth()) {

			// Переключатель скидки
			Row(modifier = Modifier
				.padding(
					horizontal = dimensionResource(R.dimen.margin_16dp),
					vertical = dimensionResource(R.dimen.margin_4dp))
				,
				verticalAlignment = Alignment.CenterVertically) {
				Text(text = stringResource(R.string.discount),
					modifier = Modifier
						.weight(1f),
					style = textNormal16())

				// The checked and unchecked colors are identical, so only the thumb position shows
				// whether the discount is on; the switch stays where it is until
				// state.invitedDiscountEnabled changes.
				Switch(
					onCheckedChange = { onIntent(ReferralEditIntent.DiscountChange(it)) },
					checked = state.invitedDiscountEnabled,
					colors = SwitchDefaults.colors(
						checkedThumbColor = colorResource(R.color.blue),
						checkedTrackColor = colorResource(R.color.gray_7),
						checkedBorderColor = colorResource(R.color.gray_5),
						uncheckedThumbColor = colorResource(R.color.blue),
						uncheckedTrackColor = colorResource(R.color.gray_7),
						uncheckedBorderColor = colorResource(R.color.gray_5),
					)
				)
			}

			// The size row is composed only while the discount is enabled, so switching it off
			// removes the row entirely.
			if (state.invitedDiscountEnabled) {
				Row(modifier = Modifier
					.animateContentSize()
					.height(48.dp)
					.padding(
						horizontal = dimensionResource(R.dimen.margin_16dp),
						vertical =  dimensionResource(R.dimen.margin_8dp))
					,
					verticalAlignment = Alignment.CenterVertically) {
					Text(text = stringResource(R.string.size),
						modifier = Modifier
							.weight(1f),
						style = textNormal16().copy(color = colorResource(R.color.color_text)))

					// invitedDiscountPercent is concatenated as text, so a value of "10" is shown
					// as "10%".
					Text(text = state.invitedDiscountPercent + "%",
						modifier = Modifier
							.rippleClickable { showDiscountPicker.value = true },
						style = textNormal16().copy(color = colorResource(R.color.blue)))
				}
			}

		} // end column card

	} // end column

	// This check reads only the local flag, not invitedDiscountEnabled, so the picker stays up
	// even if the discount is switched off while it is open; onApply sends the new percent but
	// does not clear the flag, so hiding relies on onDismiss.
	if (showDiscountPicker.value) {
		// The title comes from the common module's resources, not from the feature's
		// R.string.discount used for the switch label.
		PercentPicker(stringResource(ru.garnetix.beauty.business.common.R.string.discount),
			state.invitedDiscountPercent,
			onDismiss = { showDiscountPicker.value = false },
			onApply = { onIntent(ReferralEditIntent.UpdateInvitedDiscountPercent(it)) }
		)
	}
}
