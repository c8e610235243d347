/*
 * Renders the recommender part of a referral-offer editor as two rounded cards, a bonuses card and
 * a bonus-lifetime card, each led by a switch. Every displayed value is read from
 * ReferralEditState, and every user change leaves as a ReferralEditIntent passed to onIntent.
 * Nothing is written back locally, so the screen only changes once the caller produces a new state
 * and this composable recomposes. The only state it owns is three flags that decide whether the
 * discount dialog, the percent picker or the lifetime picker is open. Those overlays are composed
 * after the outer Column, so they sit outside the card layout.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.edit.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.EditValueDialogV2
import ru.garnetix.beauty.business.common.compose.PercentPicker
import ru.garnetix.beauty.business.common.compose.SegmentedControl
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_referral_offfer.R
import ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi.ReferralEditIntent
import ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi.ReferralEditState

/**
 * Stateless with respect to business data: state is only read, and onIntent is the single outlet
 * for edits, toggles and picker results.
 */
@Composable
internal fun RecommenderEdit(
    state: ReferralEditState,
    onIntent: (ReferralEditIntent) -> Unit
) {
    // These flags live in remember, so they survive recomposition but reset when the composable
    // leaves the composition or the activity is recreated. Only the taps and callbacks below set
    // or clear them.
    var isLifeTimePickerShown by remember { mutableStateOf(false) }
    var isPercentPickerShown by remember { mutableStateOf(false) }
    var isDiscountDialogShown by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // First card. The padding is applied before clip and background, so the margin stays
        // outside the rounded, colored area and the card is inset by 16dp on both sides.
        Column(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                .clip(
                    RoundedCornerShape(
                        CornerSize(
                            dimensionResource(id = R.dimen.card_corner_radius_12dp)
                        )
                    )
                )
                .background(colorResource(id = R.color.color_card))
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_4dp)
                ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.bonuses_text),
                    style = textNormal16(),
                )

                // The switch holds no state of its own. checked mirrors state.bonusesEnabled, so a
                // tap only sends BonusChange(value), and the thumb moves only after the caller
                // updates the state.
                Switch(
                    checked = state.bonusesEnabled,
                    onCheckedChange = { value -> onIntent(ReferralEditIntent.BonusChange(value)) },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = R.color.blue),
                        checkedTrackColor = colorResource(id = R.color.gray_7),
                        uncheckedThumbColor = colorResource(id = R.color.blue),
                        uncheckedTrackColor = colorResource(id = R.color.gray_7),
                        uncheckedBorderColor = colorResource(id = R.color.gray_5),
                        checkedBorderColor = colorResource(id = R.color.gray_5),
                    ),
                )
            }

            // The bonus type and size rows are composed only while bonuses are enabled. Turning
            // the switch off removes them, including any tap handlers on them.
            if (state.bonusesEnabled) {
                Row(
                    modifier = Modifier
                        .animateContentSize()
                        .height(48.dp)
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.action_end),
                        style = textNormal16().copy(color = colorResource(id = R.color.color_text)),
                    )

                    // Drawable resource ids act as the segment keys. The selected segment is
                    // derived from state.percent, and a selection is mapped back to a boolean:
                    // choosing ic_percent sends ChangeBonusType(true), and choosing ic_coins sends
                    // ChangeBonusType(false). The handler is remembered with onIntent as key, so
                    // it is rebuilt only if the caller passes a different callback.
                    SegmentedControl(
                        items = listOf(R.drawable.ic_percent, R.drawable.ic_coins),
                        selectedItem = if (state.percent) R.drawable.ic_percent else R.drawable.ic_coins,
                        modifier = Modifier.width(70.dp),
                        onItemSelection = remember(onIntent) {
                            { id ->
                                onIntent(ReferralEditIntent.ChangeBonusType(id == R.drawable.ic_percent))
                            }
                        }
                    ) { iconId ->
                        Icon(painter = painterResource(id = iconId), contentDescription = null)
                    }
                }


                Row(
                    modifier = Modifier
                        .animateContentSize()
                        .height(48.dp)
                        .rippleClickable {
                        }
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.discount_size),
                        style = textNormal16().copy(color = colorResource(id = R.color.color_text)),
                    )

                    // The blue value text is the tap target, and what it shows depends on the
                    // current bonus type.
                    Text(
                        modifier = Modifier.rippleClickable {
                            // The same flag that picks the label also picks the editor. In percent
                            // mode the percent picker opens; otherwise the free-text discount
                            // dialog opens. A stored percent of "10" is shown as "10%", while a
                            // fixed discount is shown exactly as stored.
                            if (state.percent)
                                isPercentPickerShown = true
                            else
                                isDiscountDialogShown = true
                        },
                        text = if (state.percent) state.recommenderPercentValue + "%" else state.recommenderDiscountValue,
                        style = textNormal16().copy(color = colorResource(id = R.color.blue))
                    )
                }
            }
        }

        // Second card, built with the same inset, clipping and background as the first, so the two
        // cards line up.
        Column(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                .clip(
                    RoundedCornerShape(
                        CornerSize(
                            dimensionResource(id = R.dimen.card_corner_radius_12dp)
                        )
                    )
                )
                .background(colorResource(id = R.color.color_card))
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Row(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_4dp)
                ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.bonuses_lifetime_text),
                    style = textNormal16(),
                )

                // Same pattern as the bonuses switch. The switch shows state.limitsEnabled and
                // only emits LimitsChange(value), leaving the actual toggle to the caller.
                Switch(
                    checked = state.limitsEnabled,
                    onCheckedChange = { value -> onIntent(ReferralEditIntent.LimitsChange(value)) },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = R.color.blue),
                        checkedTrackColor = colorResource(id = R.color.gray_7),
                        uncheckedThumbColor = colorResource(id = R.color.blue),
                        uncheckedTrackColor = colorResource(id = R.color.gray_7),
                        uncheckedBorderColor = colorResource(id = R.color.gray_5),
                        checkedBorderColor = colorResource(id = R.color.gray_5),
                    ),
                )

            }

            // The limit row exists only while limits are enabled, so the lifetime picker can only
            // be opened from here when that switch is on.
            if (state.limitsEnabled) {
                Row(
                    modifier = Modifier
                        .animateContentSize()
                        .height(48.dp)
                        .rippleClickable {

                        }
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.limit),
                        style = textNormal16().copy(color = colorResource(id = R.color.color_text)),
                    )

                    // Tapping the displayed limit text opens the lifetime picker. state.getUiLimits()
                    // is shown as already formatted.
                    Text(
                        modifier = Modifier.rippleClickable { isLifeTimePickerShown = true },
                        text = state.getUiLimits(),
                        style = textNormal16().copy(color = colorResource(id = R.color.blue))
                    )
                }
            }
        }
    }

    // The discount dialog is composed only while its flag is set. It starts from the current
    // stored discount string each time it opens.
    if (isDiscountDialogShown) {
        val title = stringResource(id = R.string.discount)
        val discountValue = state.recommenderDiscountValue
        // The number keyboard with a Done action only shapes the input method. Acceptance of a
        // value is decided solely by the check in onConfirmClick.
        EditValueDialogV2(
            initialValue = discountValue,
            header = title,
            options = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            onDismissRequest = remember {
                {
                    isDiscountDialogShown = false
                }
            },
            onConfirmClick = remember(onIntent) {
                {
                    // A value is accepted only if it is non-empty and parses as a float of at
                    // least zero. A parse failure becomes -1f, so it fails the same check. For
                    // example, "" , "abc" and "-5" are all rejected and the dialog stays open with
                    // no message, while "0" and "12.5" pass.
                    if (it.isNotEmpty() && (it.toFloatOrNull() ?: -1f) >= 0f) {
                        // The dialog is closed only on the accepted path, so an invalid
                        // confirmation leaves it open for another try.
                        isDiscountDialogShown = false
                        // The raw text is forwarded rather than the parsed float. For "12.5" the
                        // intent carries "12.5", and the state keeps the string form shown in the
                        // discount row.
                        onIntent(ReferralEditIntent.UpdateRecommenderDiscountValue(it))
                    }
                }
            }
        )
    }

    // The picker is seeded with the stored percent string. onApply only dispatches
    // UpdateRecommenderDiscountPercent, and the flag is cleared only through onDismiss.
    if (isPercentPickerShown) {
        PercentPicker(
            header = stringResource(id = R.string.discount),
            value = state.recommenderPercentValue,
            onDismiss = remember { { isPercentPickerShown = false } },
            onApply = remember(onIntent) { { onIntent(ReferralEditIntent.UpdateRecommenderDiscountPercent(it)) } },
        )
    }

    // The lifetime picker receives both the current amount and its type, and it returns them
    // together. A single UpdateLifeTime(value, type) intent therefore carries both parts, so they
    // cannot be updated separately. As with the percent picker, only onDismiss clears the flag.
    if (isLifeTimePickerShown) {
        LifeTimePicker(
            value = state.limitsValue,
            type = state.limitsType,
            onDismiss = remember { { isLifeTimePickerShown = false } },
            onApply = remember(onIntent) { { value, type -> onIntent(ReferralEditIntent.UpdateLifeTime(value, type)) } }
        )
    }
}
