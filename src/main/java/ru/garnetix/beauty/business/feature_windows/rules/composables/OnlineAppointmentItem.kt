/*
 * Renders the online-appointment rule as a lazy-list item: a card row with a label and a switch,
 * followed by a description with a details link. It keeps no state of its own. The switch shows
 * state.onlineAppointmentEnabled, and both controls report back only through onIntent.
 */
package ru.garnetix.beauty.business.feature_windows.rules.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.SwitchView
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesIntent
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesState

@Composable
fun LazyItemScope.OnlineAppointmentItem(state: SlotsRulesState, onIntent: (SlotsRulesIntent) -> Unit) {
    // The bottom padding comes before clip and background, so the 16dp gap falls outside the
    // rounded card. The later horizontal padding insets the contents inside it. SpaceBetween with
    // fillMaxWidth pushes the switch to the right edge.
    Row(
        modifier = Modifier
            .padding(bottom = dimensionResource(id = R.dimen.margin_16dp))
            .clip(shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.color_card))
            .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.only_for_online_appointment),
            style = textNormal18()
        )

        // The switch is controlled: it sends the new value as an intent and moves only once
        // state.onlineAppointmentEnabled changes.
        SwitchView(
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_8dp)),
            checked = state.onlineAppointmentEnabled,
            onCheckedChange = { onIntent(SlotsRulesIntent.OnOnlineAppointmentSwitchChecked(it)) }
        )
    }
    // The 16dp start padding matches the card's inner inset, lining the description up with the
    // label above.
    RuleDescriptionText(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                bottom = dimensionResource(id = R.dimen.margin_16dp)
            ),
        text = stringResource(id = R.string.slots_online_appointment_desc),
        linkText = stringResource(id = R.string.details)
    ) {
        // The details link sends a parameterless intent; whatever handles onIntent decides what
        // follows.
        onIntent(SlotsRulesIntent.OnOnlineAppointmentDetailsClick)
    }
}
