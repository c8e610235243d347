/*
 * Shows one manual notification message, or nothing while the message is null. A header row holds
 * a back action and a centered title. Below it, a scrolling column holds an info card, a
 * horizontal row of link tiles ending in a check tile, and a card for stopping sending. The only
 * local state is the scroll position. Each callback is handed unchanged to the child composable
 * that uses it, and the message is passed down even though it may be null.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import coil.request.ImageRequest
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * Children get the nullable state as is. While it is null, AnimatedVisibility keeps them hidden,
 * but the exit transition can still draw them briefly after state turns back to null.
 */
@Composable
fun ManualMassage(
    state: ManualMessage?,
    onBack: () -> Unit,
    itemClick: (ManualMessage.Link, ManualMessage?) -> Unit,
    openCheck: (ManualMessage?) -> Unit,
    dontSendMessage: (Int) -> Unit,
) {
    ImageRequest.Builder(LocalContext.current)
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    // Looked up from the current context on every recomposition. It is used only by the check
    // tile, which also receives the context.
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Visibility depends only on whether a message exists. Entry combines a slide and a fade, each
    // delayed 300 ms. The slide starts at half the content width, so a 400 px wide column begins
    // 200 px to the right.
    AnimatedVisibility(
        state != null,
        enter = slideInHorizontally(
            initialOffsetX = { fullWidth -> fullWidth / 2 },
            animationSpec = tween(delayMillis = 300)
        ) + fadeIn(animationSpec = tween(delayMillis = 300)),
    ) {
        Column(Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.margin_16dp)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weights 0.5, 1 and 0.5 split the row into quarter, half and quarter. The
                // title is centered only because the empty box on the right mirrors this back
                // button's share.
                Row(
                    modifier = Modifier
                        .rippleClickable { onBack.invoke() }
                        .weight(.5f),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_4dp)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_blue_arrow_left),
                        contentDescription = "",
                        tint = colorResource(id = R.color.blue)
                    )
                    Text(
                        text = "Назад",
                        fontFamily = googleSansFamily,
                        style = textNormal16().copy(color = colorResource(id = R.color.blue))
                    )
                }
                Text(
                    text = stringResource(id = R.string.notification_sending),
                    modifier = Modifier.weight(1f),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Center,
                    style = textMedium16()
                )
                // Empty slot matching the back button's weight so the title stays centered
                Box(modifier = Modifier.weight(.5f), contentAlignment = Alignment.TopStart) {
                }
            }
            // Vertical scrolling here does not conflict with the LazyRow inside. That row scrolls
            // horizontally, so it is not measured with unbounded height.
            Column(Modifier
                .verticalScroll(scrollState)
                .fillMaxWidth()) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.gray_07_or_gray_06))
                ) {
                    ManualMassageCardInfo(state)
                }
                LazyRow(
                    contentPadding = PaddingValues(vertical = dimensionResource(id = R.dimen.margin_12dp)),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_12dp))
                ) {
                    // Null state or null links both give an empty list. In that case only the
                    // check tile shows.
                    items(state?.links ?: emptyList()) { item ->
                        ManualMassageLink(
                            item,
                            state,
                            itemClick
                        )
                    }
                    // Added after every link item, so the check tile is always the last entry in
                    // the row.
                    item {
                        ManualMassageOpenCheck(
                            state,
                            clipboardManager,
                            context = context,
                            openCheck = openCheck
                        )

                    }


                }
                // The Int callback reaches the child untouched, so the child alone decides which
                // value is reported.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.gray_07_or_gray_06))
                ) { ManualMassageDontSend(state, dontSendMessage) }
            }
        }
    }
}
