/*
 * Draws the Telegram sign-in card: a card that fills all available space, with its colours read
 * from a colour resource, wrapping TelegramCardBody. The caller passes in the intent callback, the
 * current TelegramState and three MutableState<Boolean> flags. All of these go to the body
 * unchanged, so the caller and the body share the same flag holders.
 */
package ru.garnetix.beauty.business.feature_auth.welcome.tg.composables

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import ru.garnetix.beauty.business.feature_auth.R
import ru.garnetix.beauty.business.feature_auth.welcome.tg.mvi.TelegramIntent
import ru.garnetix.beauty.business.feature_auth.welcome.tg.mvi.TelegramState

@Composable
internal fun TelegramCardContent(
    onIntent: (TelegramIntent) -> Unit,
    state: TelegramState,
    policySelected: MutableState<Boolean>,
    agreementSelected: MutableState<Boolean>,
    childSelected: MutableState<Boolean>,
) {
    // Only the top two corners are rounded, and both use the same dimension resource, so the
    // bottom edge stays square.
    Card(
        modifier = Modifier.fillMaxSize(),
        shape = RoundedCornerShape(
            topStart = dimensionResource(id = R.dimen.card_corner_radius_12dp),
            topEnd = dimensionResource(id = R.dimen.card_corner_radius_12dp)
        ),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.color_card),
            contentColor = colorResource(id = R.color.color_card)
        )
    ) {
        // The flags are passed as MutableState holders rather than plain values, so any write the
        // body makes is seen by whoever created them.
        TelegramCardBody(
            onIntent = onIntent,
            state = state,
            policySelected = policySelected,
            agreementSelected = agreementSelected,
            childSelected = childSelected,
        )
    }
}
