/*
 * Renders a manager review block in Compose: a padded column with two full-width cards. The first
 * card shows the manager's photo (loaded through Coil), the name and a rating bar, all read from
 * ManagerReviewState. The second card wraps CancelButton and passes taps on to the caller. The
 * composable keeps no state of its own, so rating changes and clicks only go out through the
 * optional callbacks, and the caller must pass a new state for the view to change.
 */
package ru.garnetix.beauty.business.feature_chat.support.manager.composalbes

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.GoogleSansFamily
import ru.garnetix.beauty.business.common.compose.RatingBarCard
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_chat.support.manager.mvi.ManagerReviewState

/**
 * Both callbacks default to null. onRangeChange goes straight to RatingBarCard, while a null
 * onClick still leaves the second card clickable but doing nothing.
 */
@Composable
fun ManagerReview(
    state: ManagerReviewState,
    onRangeChange: ((rating: Int) -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {

    Column(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.margin_16dp))
    ) {

        // The container and content colours use the same resource, and both elevations are zero,
        // so the card stays flat when pressed. The Text inside sets its own colour, so it does not
        // inherit a content colour that matches the background.
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
            colors = CardDefaults.cardColors(
                colorResource(id = R.color.white_or_gray_06),
                colorResource(id = R.color.white_or_gray_06)
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp
            ),
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = dimensionResource(R.dimen.margin_16dp))
            ) {
                // The context is read inside composition because the Coil request builder needs
                // it.
                val context = LocalContext.current

                val request = ImageRequest.Builder(context).data(state.managerImage).build()
                // The modifier order matters: the 64dp box is padded by 2dp before clipping, so
                // the visible circle is 60dp across and cropped to fill it.
                AsyncImage(
                    model = request,
                    contentDescription = null,
                    modifier = Modifier
                        .size(64.dp)
                        .align(Alignment.CenterHorizontally)
                        .padding(2.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
                // A null managerName shows as blank text rather than failing. maxLines = 1 keeps a
                // long name to one line.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(R.dimen.margin_2dp))
                        .align(Alignment.CenterHorizontally),
                    text = state.managerName.orEmpty(),
                    textAlign = TextAlign.Center,
                    fontFamily = GoogleSansFamily,
                    fontSize = textSizeResource(R.dimen.text_size_18sp),
                    color = colorResource(id = R.color.black_or_white),
                    maxLines = 1
                )

                // The label comes from a string resource id chosen by the state. The filled tint
                // is computed from the current managerRating, so both change together when the
                // rating changes.
                RatingBarCard(
                    modifier = Modifier,
                    rating = state.managerRating,
                    ratingText = stringResource(state.getRatingText()),
                    onRangeChange = onRangeChange,
                    tintFilled = state.getRatingTint(state.managerRating)
                )
            }
        }
        // Padding comes before clickable, so the 16dp gap above the card does not react to taps.
        // remember(onClick) rebuilds the click lambda only when a different onClick is passed.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.margin_16dp))
                .clickable(
                    onClick = remember(onClick) { { onClick?.invoke() } }
                ),
            shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
            colors = CardDefaults.cardColors(
                colorResource(id = R.color.white_or_gray_06),
                colorResource(id = R.color.white_or_gray_06)
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp
            ),
            border = null
        ) {
            CancelButton()

        }
    }
}

/**
 * Only the name is set here, and every other field keeps its ManagerReviewState default.
 */
@Preview
@Composable
fun ManagerReviewPreview() {
    ManagerReview(
        state = ManagerReviewState(
            managerName = "Иван",
        )
    )
}
