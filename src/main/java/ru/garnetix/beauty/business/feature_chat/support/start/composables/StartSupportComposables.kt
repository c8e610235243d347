package ru.garnetix.beauty.business.feature_chat.support.start.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.RatingBarCard
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_chat.R
import ru.garnetix.beauty.business.feature_chat.support.start.mvi.StartSupportState

/**
 * The callbacks are optional so the preview can render without them. Passing null makes rating
 * changes and close taps no-ops.
 */
@Composable
fun StartSupport(
    state: StartSupportState,
    onRatingChange: ((Int) -> Unit)? = null,
    onClose: (() -> Unit)? = null,
) {
    // The IME and navigation-bar padding keep the content clear of both. Scrolling lets the column
    // fit on short screens.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .wrapContentHeight()
            .imePadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title fills the whole width so it stays centred, and the close icon overlays its
        // top-end corner.
        Box(modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp))) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                text = stringResource(R.string.rate_support),
                color = colorResource(R.color.color_text),
                fontSize = textSizeResource(R.dimen.text_size_18sp),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
                fontFamily = googleSansFamily,
            )
            // The 30dp size comes before the 8dp padding, so the icon draws at 14dp (30 − 2×8),
            // and the click area after the padding is that inner 14dp as well.
            Icon(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(30.dp)
                    .padding(8.dp)
                    .clickable(onClick = remember(onClose) { { onClose?.invoke() } }),
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "",
                tint = colorResource(R.color.gray_2)
            )
        }

        RatingBarCard(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = 0.dp
            ),
            title = stringResource(state.getRatingText()),
            rating = state.rating,
            tint = state.getRatingTint(state.rating),
            onRatingChanged = onRatingChange,
        )

        // Tapping "next time" calls the same onClose as the close icon, so the user can dismiss
        // without giving a rating.
        Box(modifier = Modifier.clickable(onClick = remember(onClose) { { onClose?.invoke() } })) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 0.dp,
                        vertical = dimensionResource(R.dimen.margin_16dp)
                    ),
                text = stringResource(R.string.next_time),
                color = colorResource(R.color.gray_2),
                fontSize = textSizeResource(R.dimen.text_size_14sp),
                textAlign = TextAlign.Center,
                fontFamily = googleSansFamily,
            )
        }
    }
}

@Preview
@Composable
fun StartSupportPreview() {
    StartSupport(
        state = StartSupportState(rating = 3)
    )
}
