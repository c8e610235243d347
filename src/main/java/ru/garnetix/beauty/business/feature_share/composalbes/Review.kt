/*
 * Draws a review card for sharing. An optional header comes first, then a row with the avatar,
 * name and date, then five rating stars, then the review text when there is any. The name and body
 * text are black when dark is true and white otherwise. A null review still draws a full card: the
 * fallback avatar, empty name and date, and no filled stars.
 */
package ru.garnetix.beauty.business.feature_share.composalbes

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.feature_share.R

@Composable
fun ReviewShare(modifier: Modifier = Modifier, review: Review? = null, dark: Boolean = false,
                header: (@Composable () -> Unit)? = null) {
    Column(modifier = modifier) {
        // The header sits above the 12dp inner padding, so it spans the full width of the outer
        // column.
        header?.invoke()
        Column(Modifier.padding(dimensionResource(R.dimen.margin_12dp))) {
            Row (
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When the review has no icon, the avatar is loaded from Api.main plus a fixed
                // staff image path. The image is cropped to a 40dp circle.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(review?.icon ?: (Api.main + "assets/images/staff.png"))
                        .build(),
                    contentDescription = "",
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
                // The weight of 1f makes this column take all width left over by the avatar.
                Column(Modifier.padding(horizontal = dimensionResource(R.dimen.margin_8dp)).weight(1f)) {
                    Row(horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically) {
                        // A null review shows an empty name, so only the arrow icon is visible in
                        // this row.
                        Text(
                            text = review?.reviewerName ?: "",
                            style = textMedium16().copy(
                                color = colorResource(if (dark) R.color.black else R.color.white),
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                        // The arrow is always tinted gray_2, whatever the value of dark.
                        Icon(painter = painterResource(R.drawable.ic_arrow_right_7_x_12),
                            contentDescription = null,
                            modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_4dp)),
                            tint = colorResource(R.color.gray_2)
                        )
                    }
                    // The date text comes from getUIDate and is empty when the review is null.
                    Text(
                        text = review?.getUIDate() ?: "",
                        style = textNormal12().copy(
                            color = colorResource(R.color.gray_3)
                        )
                    )
                }
            }

            Row(modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_8dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
                LazyRow {
                    // Five rating stars, filled up to the review's rating
                    items(5) {
                        // The index it runs from 0 to 4, and a star is filled while the rating is
                        // greater than it. For a rating of 3, stars 0, 1 and 2 are filled and
                        // stars 3 and 4 are empty. A null or zero rating leaves all five empty,
                        // and a rating of 5 or more fills all of them.
                        Image(
                            painter = painterResource(
                                if ((review?.rating ?: 0) > it) R.drawable.ic_star_32 else R.drawable.ic_star_32_empty
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .size(10.dp)
                        )
                        // A 2dp spacer follows every star, including the last one, so the row ends
                        // with 2dp of trailing space.
                        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_2dp)))
                    }
                }
            }
            // The text block is left out entirely when the review or its text is null or empty, so
            // the fallback to "" below never takes effect here.
            if (!review?.reviewText.isNullOrEmpty()) {
                Text(
                    text = review?.reviewText ?: "",
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                    style = textNormal16().copy(
                        color = colorResource(if (dark) R.color.black else R.color.white)
                    )
                )
            }
        }
    }
}
