/*
 * Renders a centred empty-search message for the notification history, with a tappable card that
 * asks the history MVI layer to clear its filter. The class holds only the intent callback. Each
 * invoke rebuilds the column, its two texts and the card from Android resources.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryIntent
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * Animated content for an empty search, called with its AnimatedVisibilityScope; sendIntent is its
 * only link to the MVI layer.
 */
internal class EmptySearchContent(
    private val sendIntent: (HistoryIntent) -> Unit,
) {
    /**
     * Each call reads strings, dimensions and colours from resources, so the text and spacing
     * follow the current configuration. The intent is sent only when the card is clicked, never
     * during composition.
     */
    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // The padding comes before fillMaxSize, so the column fills the space left inside the 12dp
        // vertical margin. Center arrangement then places the whole group in the middle of that
        // space.
        Column(
            modifier =
            Modifier
                .padding(vertical = dimensionResource(R.dimen.margin_12dp))
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The headline has no alignment of its own and relies on the column's horizontal
            // centring.
            Text(
                text = stringResource(R.string.service_search_empty),
                fontFamily = googleSansFamily,
                style = textMedium20(),
            )
            // This line may wrap, so it is also centred line by line with TextAlign.Center. Its
            // grey colour is set by copying the shared normal style, not through a color
            // parameter.
            Text(
                text = stringResource(R.string.text_empty_data_notification_dashboard_data),
                modifier =
                Modifier.padding(
                    horizontal = dimensionResource(R.dimen.margin_12dp),
                    vertical = dimensionResource(R.dimen.margin_8dp),
                ),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.Center,
                style = textNormal14().copy(color = colorResource(R.color.gray_2)),
            )
            // Tapping the card resets the active filter
            Card(
                onClick = { sendIntent(HistoryIntent.ClearFilter) },
                colors =
                CardDefaults.cardColors(
                    containerColor = colorResource(R.color.red).copy(alpha = 0.3f),
                ),
                content = {
                    Text(
                        text = stringResource(R.string.reset_filter),
                        modifier = Modifier.padding(dimensionResource(R.dimen.margin_12dp)),
                        fontFamily = googleSansFamily,
                        style = textNormal14().copy(color = colorResource(R.color.red)),
                    )
                },
            )
        }
    }
}
