/*
 * Renders the placeholder for an empty reviews list: a centered column with a logo, a title, a
 * gray explanatory text and a blue hint line. The hint text is the only interactive element, and
 * it hands taps to the caller through onHintClicked. The preview composable supplies a no-op
 * lambda so the layout can be rendered in the IDE.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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

import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textMedium28
import ru.garnetix.beauty.business.feature_reviews.R

/**
 * Preview entry only; the empty lambda means tapping the hint does nothing here.
 */
@Composable
@Preview(
    showBackground = true,
)
fun EmptyReviewsPreview() {
    EmptyReviews(onHintClicked = { })
}

@Composable
fun EmptyReviews(
    onHintClicked: () -> Unit,
) {
    // Filling the available space with center alignment places the column in the middle of the
    // parent area rather than at its top-left corner.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription lets accessibility services treat the logo as decorative
            // and skip it.
            Image(
                painter = painterResource(id = R.drawable.ic_reviews_logo),
                contentDescription = null,
                modifier = Modifier.size(80.dp),
            )

            Text(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_16dp)),
                text = stringResource(id = R.string.reviews),
                style = textMedium28().copy(fontWeight = FontWeight.SemiBold),
            )

            // Horizontal padding keeps the centered description away from the screen edges when it
            // wraps onto several lines.
            Text(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_24dp))
                    .wrapContentWidth(),
                text = stringResource(id = R.string.reviews_placeholder_description),
                style = textMedium14().copy(color = colorResource(id = R.color.gray_2)),
                textAlign = TextAlign.Center,
            )

            // The click modifier comes before padding, so the tappable area also covers the top
            // padding gap.
            Text(
                modifier = Modifier
                    .rippleClickable(onClick = { onHintClicked() })
                    .padding(top = dimensionResource(id = R.dimen.margin_16dp)),
                text = stringResource(id = R.string.reviews_how_to_get),
                style = textMedium14().copy(color = colorResource(id = R.color.blue)),
            )
        }
    }

}
