/*
 * Draws a rounded, flat card with a five-star rating above a centered caption. Two rating bars are
 * stacked in one Box with the same height, spacing, star count and rating value. The lower bar
 * draws empty-star icons in gray. The upper bar draws filled-star icons with a transparent empty
 * tint and the tintFilled color, so only its filled stars show over the gray outlines. Only the
 * upper bar reports gestures, and it converts the float rating to an Int for onRangeChange. Both
 * bars read the rating parameter, so the lower bar follows a change only after the caller passes
 * the new value back in.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.selletra.ratingbar.RatingBar
import com.selletra.ratingbar.model.GestureStrategy
import com.selletra.ratingbar.model.RateChangeStrategy
import com.selletra.ratingbar.model.RatingInterval

import ru.garnetix.beauty.business.common.R

/**
 * RatingBar (selletra) + текст оценки в Card.
 *
 * @param modifier            Внешний modifier
 * @param rating              Текущая оценка
 * @param ratingText          Текст под звёздами
 * @param onRangeChange       Вызывается с новым целым значением
 * @param tintFilled          Ресурс цвета заполненных звёзд
 */
@Composable
fun RatingBarCard(
    modifier: Modifier,
    rating: Int,
    ratingText: String,
    onRangeChange: ((rating: Int) -> Unit)?,
    tintFilled: Int = R.color.orange,
    
    ) {
    // The card's container and content colors are the same resource, so the caption sets its own
    // gray color to stay visible. Both the default and the pressed elevation are 0.dp, so the card
    // casts no shadow even when touched.
    Card(
        modifier = modifier.wrapContentHeight(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.white_or_gray_06),
            contentColor = colorResource(R.color.white_or_gray_06)
        ),
        elevation = CardDefaults.cardElevation(0.dp, 0.dp),
    ) {
        // The column is centered horizontally inside the card and padded by margin_16dp on every
        // side.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .align(Alignment.CenterHorizontally)
                .padding(dimensionResource(R.dimen.margin_16dp))
        ) {
            // Звёздный рейтинг: серые контуры снизу, заполненные звёзды поверх
            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .align(Alignment.CenterHorizontally),
                
                ) {
                // The bottom layer ignores rating changes through an empty callback. Its height,
                // space, itemCount and ratingInterval must match the upper bar, or the outlines
                // will not line up under the filled stars.
                RatingBar(
                    modifier = Modifier.height(dimensionResource(R.dimen.margin_36dp)),
                    rating = rating.toFloat(),
                    ImageVector.vectorResource(R.drawable.ic_star_32_empty),
                    ImageVector.vectorResource(R.drawable.ic_star_32_empty),
                    colorResource(R.color.gray_5),
                    colorResource(R.color.gray_5),
                    rateChangeStrategy = RateChangeStrategy.AnimatedChange(),
                    gestureStrategy = GestureStrategy.DragAndPress,
                    itemCount = 5,
                    space = dimensionResource(R.dimen.margin_16dp),
                    ratingInterval = RatingInterval.Full,
                    onRatingChange = { },
                )
                // This bar is placed after the outline bar in the Box, so it is drawn on top of
                // it. Its empty tint is transparent, so the gray outlines below show through
                // wherever a star is not filled. Changes go through a safe call, so a null
                // onRangeChange makes the bar display-only for the caller. toInt truncates any
                // fraction: 3.0f gives 3, and 3.5f would also give 3.
                RatingBar(
                    modifier = Modifier.height(dimensionResource(R.dimen.margin_36dp)),
                    rating = rating.toFloat(),
                    ImageVector.vectorResource(R.drawable.ic_star_32),
                    ImageVector.vectorResource(R.drawable.ic_star_32),
                    colorResource(R.color.transparent),
                    colorResource(tintFilled),
                    rateChangeStrategy = RateChangeStrategy.AnimatedChange(),
                    gestureStrategy = GestureStrategy.DragAndPress,
                    itemCount = 5,
                    space = dimensionResource(R.dimen.margin_16dp),
                    ratingInterval = RatingInterval.Full,
                    onRatingChange = { onRangeChange?.invoke(it.toInt()) },
                )
                
            }
            // Текст под звёздами
            Text(
                text = ratingText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.margin_16dp)),
                color = colorResource(R.color.gray_2),
                fontSize = textSizeResource(R.dimen.text_size_14sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.Center
            )
        }
    }
}
