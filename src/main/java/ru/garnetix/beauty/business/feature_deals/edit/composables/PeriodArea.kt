/*
 * Draws a rounded card that lets the user pick one of two DealPeriod values, VISIT or APPOINTMENT,
 * with a title, two radio rows and a description line. The composable keeps no selection state of
 * its own: the caller passes the current type and gets each pick through onTypeChange. The
 * selection and the description shown under the rows only change when the caller recomposes it
 * with a new type.
 */
package ru.garnetix.beauty.business.feature_deals.edit.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPeriod

/**
 * Stateless. Tapping an option only reports it through onTypeChange, so the caller must store the
 * value and pass it back as type, or the radio marks never move.
 */
@Composable
fun PeriodArea(
    type: DealPeriod,
    onTypeChange: (DealPeriod) -> Unit,
) {
    // The clip comes before background so the card colour is cut to the rounded corners.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.color_card))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(id = R.string.deal_period_type),
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                top = dimensionResource(id = R.dimen.margin_12dp),
                end = dimensionResource(id = R.dimen.margin_16dp)
            ),
            style = textNormal16()
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The whole row is clickable, not just the radio button, so tapping the label also
            // picks VISIT. Its own clip keeps the ripple inside rounded corners. weight(1f) on
            // both option rows splits the width evenly between them.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .rippleClickable {
                        onTypeChange(DealPeriod.VISIT)
                    }
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The radio's onClick sends the same value as the row click. Both paths call
                // onTypeChange, even when VISIT is already selected.
                RadioButton(
                    selected = type == DealPeriod.VISIT,
                    onClick = {
                        onTypeChange(DealPeriod.VISIT)
                    },
                    colors = RadioButtonDefaults.colors().copy(
                        selectedColor = colorResource(id = R.color.blue)
                    )
                )

                Text(
                    text = stringResource(id = R.string.deal_period_visit),
                    style = textNormal16()
                )
            }
            // Mirrors the VISIT row with APPOINTMENT; a change to one row's layout or colours
            // should be copied to the other.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .rippleClickable {
                        onTypeChange(DealPeriod.APPOINTMENT)
                    }
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(
                    selected = type == DealPeriod.APPOINTMENT,
                    onClick = {
                        onTypeChange(DealPeriod.APPOINTMENT)
                    },
                    colors = RadioButtonDefaults.colors().copy(selectedColor = colorResource(id = R.color.blue))
                )

                Text(
                    text = stringResource(id = R.string.deal_period_appointment),
                    style = textNormal16()
                )
            }
        }
        // This when is an expression with no else branch, so it must cover every DealPeriod value.
        // Adding a value to DealPeriod means adding a branch here. For example, type = APPOINTMENT
        // shows R.string.deal_type_moment_description.
        Text(
            text = when (type) {
                DealPeriod.VISIT -> {
                    stringResource(id = R.string.deal_type_time_description)
                }
                DealPeriod.APPOINTMENT -> {
                    stringResource(id = R.string.deal_type_moment_description)
                }
            },
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                end = dimensionResource(id = R.dimen.margin_16dp),
                bottom = dimensionResource(id = R.dimen.margin_12dp)
            ),
            style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
        )
    }
}

@Preview
@Composable
fun PeriodAreaPreview() {
    // The empty lambda ignores clicks, so the preview always shows APPOINTMENT selected with its
    // description.
    PeriodArea(type = DealPeriod.APPOINTMENT) {}
}
