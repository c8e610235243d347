/*
 * Draws a horizontally scrolling strip of summary cards from a ReviewsState: a rating card, an
 * awards card and, only when the awards carry a url, a presentation card. The composable keeps no
 * state of its own apart from the scroll position. Every tap is passed out through the caller's
 * lambdas. Each card is a full-height rounded column built with the same modifier chain. Card
 * widths are fractions of the screen width, so the strip can be wider than the screen, and the
 * scroll is how the user reaches the later cards.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textBrush
import ru.garnetix.beauty.business.common.compose.textMedium12
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.common.compose.textMedium28
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.feature_reviews.R
import ru.garnetix.beauty.business.feature_reviews.reviews.mvi.ReviewsState

/**
 * The rating card calls onRatingClicked with no data. The awards card passes state.awards, which
 * may be null, to onAwardsClicked. The presentation card passes a URL string built at tap time to
 * onAwardsPresentationClicked.
 */
@Composable
fun AwardsButtons(
    state: ReviewsState,
    onRatingClicked: () -> Unit,
    onAwardsClicked: (awards: ReviewsResponse.Awards?) -> Unit,
    onAwardsPresentationClicked: (String) -> Unit
) {
    val configuration = LocalConfiguration.current
    // Card widths are derived from this value, and width is applied after padding, so each card's
    // outer width is the fraction plus its horizontal padding. For example, on a 360dp screen the
    // first two cards get 129.6dp of content width and the third gets 144dp.
    val screenWidth = configuration.screenWidthDp.dp
    // The awards card reads this alias with safe calls. The presentation card reads state.awards
    // directly once the url check has passed.
    val awardsState = state.awards

    // The row has a fixed 132dp height, and each card uses fillMaxHeight, so all cards end up the
    // same height whatever their text length.
    Row(
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.margin_16dp))
            .height(132.dp)
            .horizontalScroll(rememberScrollState()),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The leading spacer here and the trailing one at the end of the row give the scrolled
        // content equal insets, so the first and last cards never touch the screen edges.
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.margin_16dp)))
        // Modifier order matters here. Clipping comes before the ripple and background, so both
        // stay inside the rounded corners. Padding comes after the background, so the card colour
        // also fills the padded area.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                .rippleClickable { onRatingClicked() }
                .background(colorResource(R.color.color_card))
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_12dp)
                )
                .width(screenWidth * 0.36f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A missing statistic or rating falls back to 0f and is shown through Float.toString.
            // For example, 4.5f shows "4.5" and null shows "0.0".
            Text(
                text = (state.statistic?.rating ?: 0f).toString(),
                modifier = Modifier.textBrush(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            colorResource(id = R.color.color_review_gradient_start_2),
                            colorResource(id = R.color.color_review_gradient_end_2)
                        )
                    )
                ),
                style = textMedium28().copy(
                    fontWeight = FontWeight.SemiBold
                )
            )
            Text(
                text = stringResource(R.string.rating_per_half_year),
                style = textMedium12().copy(color = colorResource(R.color.gray_3))
            )
            Row(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_16dp)),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The count and the total are two separate texts, so only the public count gets
                // the gradient. For example, publicCount 12 and total 40 read as "12" followed by
                // a gray "/40".
                Text(
                    text = state.publicCount.toString(),
                    modifier = Modifier.textBrush(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                colorResource(id = R.color.color_review_gradient_start),
                                colorResource(id = R.color.color_review_gradient_end)
                            )
                        )
                    ),
                    style = textMedium20()
                )
                Text(
                    text = "/${state.total}",
                    style = textMedium20().copy(color = colorResource(R.color.gray_3))
                )
            }
            // This caption row mirrors the number row above it. The gradient "public" label sits
            // under the count, and the gray "/total" label sits under the total.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.isPublic),
                    modifier = Modifier.textBrush(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                colorResource(id = R.color.color_review_gradient_start),
                                colorResource(id = R.color.color_review_gradient_end)
                            )
                        )
                    ),
                    style = textMedium12().copy(color = colorResource(R.color.gray_3))
                )
                Text(
                    text = "/" + stringResource(R.string.total_r),
                    style = textMedium12().copy(color = colorResource(R.color.gray_3))
                )
            }
        }
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.margin_8dp)))
        // The tap sends state.awards as it is at that moment, so a null awards object still
        // reaches onAwardsClicked.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                .rippleClickable { onAwardsClicked(state.awards) }
                .background(colorResource(R.color.color_card))
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_12dp)
                )
                .width(screenWidth * 0.36f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(R.drawable.ic_awards_logo),
                contentDescription = null
            )
            // Missing awards data gives an empty title and cause, but the card is still drawn and
            // can still be tapped.
            Text(
                text = awardsState?.title.orEmpty(),
                style = textMedium20(),
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_16dp))
            )
            // When the award is not done, both gradient stops are gray_3, so the text is flat
            // gray. A null awards object counts as not done, and only isDone == true produces the
            // coloured gradient.
            Text(
                text = awardsState?.cause.orEmpty(),
                style = textMedium12(),
                modifier = Modifier.textBrush(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            colorResource(id = if (awardsState?.isDone == true) R.color.color_review_gradient_start_2 else R.color.gray_3),
                            colorResource(id = if (awardsState?.isDone == true) R.color.color_review_gradient_end_2 else R.color.gray_3),
                        )
                    )
                ),
            )
        }
        // The third card appears only when a url is present. This check also lets the body below
        // read state.awards without safe calls.
        if (state.awards?.url != null) {
            Spacer(modifier = Modifier.size(dimensionResource(R.dimen.margin_8dp)))
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                    .rippleClickable { onAwardsPresentationClicked(Api.main + "/" + Preferences.getInstance().appLang + "/" + state.awards.url) }
                    .background(colorResource(R.color.color_card))
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_12dp)
                    )
                    .width(screenWidth * 0.4f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Coil loads rewardIcon asynchronously. The height is fixed at 52dp, so the layout
                // does not shift while the image loads.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(state.awards.rewardIcon)
                        .build(),
                    contentDescription = "",
                    modifier = Modifier.height(52.dp)
                )
                Text(
                    text = stringResource(R.string.text_awards),
                    style = textMedium20(),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_16dp))
                )
                // Here isDone is read without a null check. The same rule applies as on the awards
                // card: gray when the award is not done, gradient when it is.
                Text(
                    text = stringResource(R.string.text_for_all_the_time),
                    style = textMedium12(),
                    modifier = Modifier.textBrush(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                colorResource(id = if (state.awards.isDone) R.color.color_review_gradient_start_2 else R.color.gray_3),
                                colorResource(id = if (state.awards.isDone) R.color.color_review_gradient_end_2 else R.color.gray_3),
                            )
                        )
                    ),
                )
            }
        }


        // This trailing inset matches the leading spacer, so the last card can be scrolled clear
        // of the right edge.
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.margin_16dp)))
    }
}
