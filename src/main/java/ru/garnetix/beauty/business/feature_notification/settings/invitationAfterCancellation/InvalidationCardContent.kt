/*
 * Draws two reminder rows for cancelled visits, one personal and one group. Each row has a label,
 * a chip showing the current choice, and a dropdown of options from
 * recordParams.canceledVisit.defaultReminds. Picking an option closes that row's menu and builds a
 * copy of smsSettings with the chosen value in cancelledVisit. The copy goes to
 * fragment.clickEdit, and screenState is never changed here, so the label and highlights only move
 * once a new state arrives.
 */
package ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation.mvi.InvalidationScreenState

/**
 * The caller owns the two open/closed flags, so the menu state lives outside this class.
 * showPersonalMenu belongs to the personal row and showGroupMenu to the group row.
 */
internal class InvalidationCardContent(
	private val showPersonalMenu: MutableState<Boolean>,
	private val screenState: InvalidationScreenState,
	private val fragment: InvalidationFragment,
	private val showGroupMenu: MutableState<Boolean>
) {

	/**
	 * This is a ColumnScope extension, so it can only be called inside a Column-like scope, which
	 * stacks the two rows and the Separator vertically.
	 */
	@Composable
	fun ColumnScope.Content() {
		Row(
			modifier = Modifier
				.padding(
					horizontal = dimensionResource(id = R.dimen.margin_16dp),
					vertical = dimensionResource(id = R.dimen.margin_12dp)
				)
				.fillMaxWidth(),
			verticalAlignment = Alignment.CenterVertically,
			horizontalArrangement = Arrangement.SpaceBetween,
		) {
			Text(
				text = stringResource(id = R.string.text_title_personal),
				style = textNormal16(),
				fontFamily = googleSansFamily
			)

			// The menu width is the screen width minus size_32dp. The negative x offset of
			// margin_16dp shifts it left by the row's horizontal padding.
			DropdownMenu(
				expanded = showPersonalMenu.value,
				onDismissRequest = { showPersonalMenu.value = false },
				modifier = Modifier.width(LocalConfiguration.current.screenWidthDp.dp - dimensionResource(
					id = R.dimen.size_32dp)),
				offset = DpOffset(-dimensionResource(id = R.dimen.margin_16dp), dimensionResource(id = R.dimen.margin_12dp)),
				shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)),
				containerColor = colorResource(id = R.color.gray_07_or_gray_06)
			) {
				// If recordParams, canceledVisit or defaultReminds is null, nothing is iterated
				// and an opened menu shows no items.
				screenState.recordParams?.canceledVisit?.defaultReminds?.forEach {
					DropdownMenuItem(
						onClick = {
							showPersonalMenu.value = false
							screenState.smsSettings?.let { sms ->
								val data = sms.cancelledVisit?.copy(simpleReminder = it.value)
								// If cancelledVisit is null, data is null and the copy keeps
								// cancelledVisit null. If smsSettings is null, no edit is sent but
								// the menu still closes. Example: picking the option whose value
								// is X sends smsSettings with only simpleReminder set to X, and
								// groupReminder is kept by copy.
								fragment.clickEdit(
									sms
										.copy(cancelledVisit = data)
								)
							}
						},
						modifier = Modifier.background(if (it.value == screenState.smsSettings?.cancelledVisit?.simpleReminder) {
							// The item whose value equals the stored simpleReminder gets this
							// highlight background. Every other item uses the menu's container
							// color, so it blends in.
							colorResource(id = R.color.blue_or_blue_light)
						} else {
							colorResource(id = R.color.gray_07_or_gray_06)
						}),
						text = {
							Text(
								text = it.title.orEmpty(),
								style = textNormal14(),
								color = if (it.value == screenState.smsSettings?.cancelledVisit?.simpleReminder) {
									// The text colour uses the same comparison as the background,
									// so exactly the items matching simpleReminder are tinted.
									colorResource(id = R.color.blue)
								} else {
									Color.Black
								}
							)
						}
					)
				}
			}

			Row(
				modifier = Modifier.rippleClickable {
					// Clicking the chip toggles the flag, so a second click closes the menu as
					// well as opening it.
					showPersonalMenu.value = !showPersonalMenu.value
				},
				verticalAlignment = Alignment.CenterVertically,
				horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_4dp))
			) {
				Text(
					text = screenState.recordParams?.canceledVisit?.defaultReminds?.firstOrNull {
						screenState.smsSettings?.cancelledVisit?.simpleReminder == it.value
					}?.title.orEmpty(),
					style = textNormal16().copy(colorResource(id = R.color.blue)),
					fontFamily = googleSansFamily

				)
				// An empty contentDescription gives the arrow no spoken label.
				Icon(
					painter = painterResource(id = R.drawable.ic_arrow_up_and_down_10dp_x_12dp),
					contentDescription = "",
					tint = colorResource(id = R.color.blue)
				)
			}
		}
		// Separator divides the personal row from the group row.
		Separator()
		Row(
			modifier = Modifier
				.padding(
					horizontal = dimensionResource(id = R.dimen.margin_16dp),
					vertical = dimensionResource(id = R.dimen.margin_12dp)
				)
				.fillMaxWidth(),
			verticalAlignment = Alignment.CenterVertically,
			horizontalArrangement = Arrangement.SpaceBetween,
		) {
			Text(
				text = stringResource(id = R.string.text_title_group),
				style = textNormal16(),
				fontFamily = googleSansFamily
			)

			// This mirrors the personal menu but reads and writes groupReminder and uses
			// showGroupMenu. It also has its own width, offset and shadowElevation values.
			DropdownMenu(
				expanded = showGroupMenu.value,
				onDismissRequest = { showGroupMenu.value = false },
				modifier = Modifier.width(LocalConfiguration.current.screenWidthDp.dp - 32.dp),
				offset = DpOffset(-dimensionResource(id = R.dimen.margin_12dp), dimensionResource(id = R.dimen.margin_12dp)),
				shadowElevation = 2.dp,
				shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)),
				containerColor = colorResource(id = R.color.gray_07_or_gray_06)
			) {
				screenState.recordParams?.canceledVisit?.defaultReminds?.forEach {
					DropdownMenuItem(
						onClick = {
							showGroupMenu.value = false
							screenState.smsSettings?.let { sms ->
								val data = sms.cancelledVisit?.copy(groupReminder = it.value)
								// Only groupReminder changes in this copy, and simpleReminder is
								// carried over from the current cancelledVisit. A null smsSettings
								// again closes the menu without calling clickEdit.
								fragment.clickEdit(
									sms
										.copy(cancelledVisit = data)
								)
							}
						},
						modifier = Modifier.background(if (it.value == screenState.smsSettings?.cancelledVisit?.groupReminder) {
							colorResource(id = R.color.blue_or_blue_light)
						} else {
							colorResource(id = R.color.gray_07_or_gray_06)
						}),
						text = {
							Text(
								text = it.title.orEmpty(),
								style = textNormal14(),
								color = if (it.value == screenState.smsSettings?.cancelledVisit?.groupReminder) {
									colorResource(id = R.color.blue)
								} else {
									Color.Black
								}
							)
						}
					)
				}
			}

			Row(
				modifier = Modifier.rippleClickable {
					// This toggles only the group flag, so the personal menu's flag is left as it
					// is.
					showGroupMenu.value = !showGroupMenu.value
				},
				verticalAlignment = Alignment.CenterVertically,
				horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_4dp))
			) {
				Text(
					text = screenState.recordParams?.canceledVisit?.defaultReminds?.firstOrNull {
						screenState.smsSettings?.cancelledVisit?.groupReminder == it.value
					}?.title.orEmpty(),
					style = textNormal16().copy(colorResource(id = R.color.blue)),
					fontFamily = googleSansFamily
				)
				Icon(
					painter = painterResource(id = R.drawable.ic_arrow_up_and_down_10dp_x_12dp),
					contentDescription = "",
					tint = colorResource(id = R.color.blue)
				)
			}

		}
	}

}
