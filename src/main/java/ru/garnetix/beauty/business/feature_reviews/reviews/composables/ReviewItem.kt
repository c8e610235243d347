/*
 * Renders one review as a card, top to bottom: a header with avatar, reviewer name, date and an
 * action icon; a row of five items built from ReviewStars, with an optional public label; the
 * optional review text; optional photo thumbnails; and, when present, the answer block with edit
 * and delete buttons. A null review is tolerated throughout, and falls back to empty strings,
 * client id 0 and a default avatar path. User actions go back to the caller only through the
 * callback parameters. The only local state is the dropdown's expanded flag, which is remembered
 * in the header and shared with ReviewMenuItems so that any menu choice closes it. Whether
 * review.answer is null decides both what the header icon does and whether the answer block is
 * drawn.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.crop
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textBrush
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.gallery.models.PhotoUi
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.feature_reviews.R

/**
 * Элемент списка отзывов.
 */
@Composable
fun ReviewItem(
    review: Review?,
    onClientClicked: (Int) -> Unit,
    onShareClicked: () -> Unit,
    onReplyClicked: () -> Unit,
    onDeleteReplyClicked: () -> Unit,
    onImageClicked: (List<PhotoUi>, Int) -> Unit,
) = DefaultCard(modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_8dp))) {
    // Only the header and the star row are always present; each later section depends on the
    // review's content.
    Column(
        modifier = Modifier.padding(dimensionResource(R.dimen.margin_12dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween plus the weighted name column keeps the avatar at the left and the action
        // icon at the right edge.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Coil loads the avatar asynchronously. When the review or its icon is null, the
            // address is built by appending "assets/images/staff.png" to Api.main, and the image
            // is cropped to a 40dp circle.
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
            // The whole name and date column is the click target and reports getClientId(), or 0
            // for a null review. Because weight(1f) is applied, this column takes all the free
            // width between the avatar and the icon.
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.margin_8dp))
                    .rippleClickable(onClick = { onClientClicked(review?.getClientId() ?: 0) })
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null review or name shows an empty line rather than failing.
                    Text(
                        text = review?.reviewerName.orEmpty(),
                        style = textMedium16(),
                    )
                    // Decorative arrow next to the name, with no content description, so screen
                    // readers skip it.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                        contentDescription = null,
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_4dp)),
                        tint = colorResource(R.color.gray_2),
                    )
                }
                // The date text comes from getUIDate() and is empty when the review is null.
                Text(
                    text = review?.getUIDate().orEmpty(),
                    style = textNormal12().copy(color = colorResource(R.color.gray_3)),
                )
            }
            // Alignment.Top pins the icon to the top of the header instead of the row's vertical
            // centre.
            Box(modifier = Modifier.align(Alignment.Top)) {
                // Holds the expanded flag of the dropdown below, remembered across recompositions
                // of this item. ReviewMenuItems receives the same MutableState so that it can
                // close the menu.
                val state = remember { mutableStateOf(false) }
                // The icon and its click handler make the same check on answer. With no answer,
                // the menu icon opens the reply/share menu. Once answered, the share icon calls
                // onShareClicked directly, and replying is reached through the edit button in the
                // answer block.
                Icon(
                    painter = if (review?.answer == null) {
                        painterResource(id = R.drawable.ic_review_menu)
                    } else {
                        painterResource(id = R.drawable.ic_review_share)
                    },
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp)
                        .rippleClickable(
                            onClick = {
                                if (review?.answer == null) {
                                    // Only the flag is set here; DropdownMenu reads it and opens
                                    // on the next recomposition.
                                    state.value = true
                                } else {
                                    onShareClicked()
                                }
                            }
                        ),
                    tint = colorResource(R.color.gray_2),
                )
                // onDismissRequest, for example a tap outside the menu, clears the shared flag so
                // that the menu closes.
                DropdownMenu(
                    expanded = state.value,
                    onDismissRequest = { state.value = false },
                    modifier = Modifier
                        .crop(vertical = 8.dp)
                        .background(
                            color = colorResource(R.color.white_or_black)
                        ),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
                ) {
                    ReviewMenuItems(
                        onReplyClicked = onReplyClicked,
                        onShareClicked = onShareClicked,
                        state = state
                    )
                }
            }
        }
        // The star row uses a LazyRow, followed by the optional gradient label.
        Row(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_8dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            LazyRow {
                // The count is fixed at 5 whatever the review holds. Each index 0 to 4 is drawn by
                // ReviewRowItem, which uses ReviewStars.
                items(5) {
                    ReviewRowItem(review = review, index = it)
                }
            }
            // Comparing with true treats a null review and a null isPublic both as not public.
            if (review?.isPublic == true) {
                // textBrush paints the label with a horizontal gradient between the two review
                // gradient colours.
                Text(
                    text = stringResource(id = R.string.isPublic),
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.margin_8dp))
                        .textBrush(
                            brush =
                            Brush.horizontalGradient(
                                listOf(
                                    colorResource(R.color.color_review_gradient_start),
                                    colorResource(R.color.color_review_gradient_end),
                                )
                            )
                        ),
                    style = textNormal12(),
                )
            }
        }
        // Shown only for non-null, non-empty text, so orEmpty below only satisfies the nullable
        // type.
        if (!review?.reviewText.isNullOrEmpty()) {
            Text(
                text = review?.reviewText.orEmpty(),
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                style = textNormal16(),
            )
        }
        // Drawn only when there is at least one image. A scrolling Row composes every thumbnail at
        // once, unlike the LazyRow above.
        if (!review?.images.isNullOrEmpty()) {
            Row(
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_8dp))
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The count is read once, and getOrNull guards each index in case the list is
                // shorter.
                val count = review?.images?.size ?: 0
                for (index in 0 until count) {
                    // Each thumbnail shows the small URL. A tap sends the whole list mapped to
                    // PhotoUi (id converted to Int, big URL or empty) together with the tapped
                    // index. For example, tapping the third of four thumbnails sends a
                    // four-element list and index 2.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(review?.images?.getOrNull(index)?.small)
                            .build(),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.margin_8dp))
                            .size(40.dp)
                            .clip(CircleShape)
                            .rippleClickable(onClick = {
                                onImageClicked(
                                    review?.images?.map { PhotoUi(it.id.toInt(), it.big.orEmpty()) }
                                        .orEmpty(),
                                    index
                                )
                            }),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
        // The background is applied before the inner 12dp padding, so the padding lies inside the
        // tinted rounded area.
        if (review?.answer != null) {
            Column(
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_8dp))
                    .fillMaxWidth()
                    .background(
                        color = colorResource(R.color.gray_07_or_black),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp)),
                    )
                    .padding(dimensionResource(R.dimen.margin_12dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The weighted title column pushes the two 32dp buttons to the right edge.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The title is a fixed string resource, and the date below comes from the
                        // answer itself.
                        Text(
                            text = stringResource(id = R.string.answer),
                            style = textMedium16(),
                        )
                        Text(
                            text = review?.answer?.getUIDate().orEmpty(),
                            style = textNormal12().copy(color = colorResource(R.color.gray_3)),
                        )
                    }
                    // The edit button calls onReplyClicked, the same callback as the menu's reply
                    // item. The shape is clipped before rippleClickable, so the ripple stays
                    // inside the rounded corners.
                    Box(
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.margin_8dp))
                            .size(32.dp)
                            .clip(
                                RoundedCornerShape(
                                    dimensionResource(R.dimen.card_corner_radius_8dp),
                                )
                            )
                            .rippleClickable(onClick = onReplyClicked)
                            .background(
                                color = colorResource(R.color.white_or_gray_07),
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The icon has no content description.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_review_edit),
                            contentDescription = null,
                            tint = colorResource(R.color.gray_2),
                        )
                    }
                    // Delete goes straight to the caller through onDeleteReplyClicked.
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .clip(
                                RoundedCornerShape(
                                    dimensionResource(R.dimen.card_corner_radius_8dp),
                                )
                            )
                            .rippleClickable(onClick = { onDeleteReplyClicked() })
                            .background(
                                color = colorResource(R.color.white_or_gray_07),
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The delete icon has no content description either.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_review_delete),
                            contentDescription = null,
                            tint = colorResource(R.color.gray_2),
                        )
                    }
                }
                // Shows an empty line when answerText is null.
                Text(
                    text = review?.answer?.answerText.orEmpty(),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_8dp)),
                    style = textNormal14(),
                )
            }
        }
    }
}

/**
 * Пункты выпадающего меню элемента отзыва.
 */
@Composable
private fun ReviewMenuItems(
    onReplyClicked: () -> Unit,
    onShareClicked: () -> Unit,
    state: MutableState<Boolean>
) {
    // Each pair is a string resource and a drawable resource, and list order gives display order:
    // reply first, then share. The click handler compares the string id, so reply calls
    // onReplyClicked and every other item calls onShareClicked. A new pair added here would
    // therefore also share unless that check is extended. After either callback, the flag is set
    // to false to close the menu.
    listOf(
        R.string.reply_review_title to R.drawable.ic_item_menu_edit,
        R.string.share to R.drawable.ic_item_menu_share,
    ).forEach { item ->
        DropdownMenuItem(
            text = {
                Text(
                    text = stringResource(id = item.first),
                    style = textNormal16(),
                )
            },
            leadingIcon = {
                Icon(
                    painter = painterResource(id = item.second),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = colorResource(R.color.gray_4),
                )
            },
            onClick = {
                if (item.first == R.string.reply_review_title) {
                    // Reached only for the item whose title is reply_review_title.
                    onReplyClicked()
                } else {
                    // Any item other than reply ends here.
                    onShareClicked()
                }
                state.value = false
            }
        )
    }
}

/**
 * Элемент горизонтального ряда отзыва.
 */
@Composable
private fun LazyItemScope.ReviewRowItem(review: Review?, index: Int) {
    // ReviewStars(review) gives a value that is then invoked with this LazyItemScope and the
    // index. This function only turns its extension receiver into an explicit argument.
    ReviewStars(review)(this, index)
}
