/*
 * Shows a confirmation prompt for sending a manual message, visible only while a message is
 * present. A fixed title sits above a scrollable column with two cards: one shows the message and
 * the other holds the yes and no buttons. The two callbacks are passed through to the buttons
 * unchanged.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.feature_notifications.R

@Composable
internal fun CheckMessageSending(
    state: ManualMessage?,
    clickYes: () -> Unit,
    clickNo: () -> Unit,
) {
    // Remembered in this composable's scope, so the scroll position survives recompositions,
    // including while the content is hidden.
    val scrollState = rememberScrollState()

    // Enter waits 300 ms, then slides in from half the content width while fading in. For content
    // 400 px wide, it starts 200 px to the side. No exit is given, so the library default applies.
    AnimatedVisibility(
        visible = state != null,
        enter = slideInHorizontally(animationSpec = tween(delayMillis = 300), initialOffsetX = { it / 2 }) +
                fadeIn(animationSpec = tween(delayMillis = 300))
    ) {
        Column(Modifier.fillMaxWidth()) {
            Text(
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.margin_16dp))
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontFamily = googleSansFamily,
                style = textMedium16(),
                text = stringResource(R.string.notification_confirm)
            )

            // Only this inner column scrolls, so the title stays in place above a long message.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
            ) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(id = R.color.gray_07_or_gray_06)
                    )
                ) {
                    // AnimatedVisibility keeps its content composed during the exit animation, so
                    // this card can receive a null state after the prompt starts hiding.
                    MessageCardContent(message = state)
                }

                Card(
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.margin_12dp))
                        .fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(id = R.color.gray_07_or_gray_06)
                    )
                ) {
                    // Builds the buttons object from both callbacks and calls its invoke with that
                    // object as receiver.
                    with(CheckMessageSendingButtons(clickYes, clickNo)) { invoke() }
                }
            }
        }
    }
}
