/*
 * Draws one star of a review's rating row, followed by a small gap. Because the class implements
 * the composable function type taking a lazy-item scope and an index, an instance can be passed
 * wherever such an item-content lambda is expected.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.feature_reviews.R

internal class ReviewStars(private val review: Review?) :
    @Composable
    (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        Image(
            painter = painterResource(
                id = if ((review?.rating ?: 0) > index) {
                    R.drawable.ic_star_32
                } else {
                    R.drawable.ic_star_32_empty
                }
            ),
            contentDescription = "",
            modifier = Modifier.size(10.dp)
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_2dp)))
    }
}
