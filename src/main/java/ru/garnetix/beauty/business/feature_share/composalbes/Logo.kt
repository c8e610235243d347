/*
 * Draws the selected project's logo in one of four styles chosen by an integer: a translucent card
 * with thumbnail and name, a rounded-square image, a circular image, or a name-only pill. The
 * image URL and name are read from Repository.getInstance().checkedProject while composing, so the
 * caller supplies only layout, the light or dark flag and a click handler. An optional slot is
 * drawn above the chosen style inside the same Column.
 */
package ru.garnetix.beauty.business.feature_share.composalbes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.feature_share.R

/**
 * A type outside 1 to 4 matches no branch, so only topContent is drawn. isLight inverts the
 * colours, giving a white panel with black text or a black panel with white text, and each style
 * attaches onClick to its whole visible area.
 */
@Composable
fun Logo(
    modifier: Modifier,
    type: Int = 1,
    isLight:Boolean,
    onClick: () -> Unit,
    topContent: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = modifier
    ) {
        // Runs before the when, so the slot always sits above the logo; a null slot adds nothing.
        topContent?.invoke()
        when (type) {
            1 -> {
                // The card takes 70% of the Column's width. Clip comes before background and
                // ripple so both keep the rounded corners, and padding comes after
                // rippleClickable, so the padded margin is clickable too.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_12dp)))
                        .background(
                            colorResource(id = if (isLight) R.color.white else R.color.black).copy(
                                alpha = 0.67f
                            )
                        )
                        .rippleClickable(onClick = { onClick() })
                        .padding(dimensionResource(R.dimen.margin_16dp)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The safe call on images gives AsyncImage a null model when the project has
                    // no images. The image is fixed at 50dp inside the card.
                    AsyncImage(
                        model = Repository.getInstance().checkedProject.images?.bigImage,
                        contentDescription = null,
                        modifier = Modifier
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_8dp)))
                            .size(50.dp),
                    )


                    // A missing project name renders as empty text, keeping the row's layout
                    // intact.
                    Text(
                        text = Repository.getInstance().checkedProject.projectName ?: "",
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_16dp)),
                        style = textNormal16().copy(
                            color = colorResource(id = if (isLight) R.color.black else R.color.white),
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                }
            }
            2 -> {
                // The image is clipped to a 20dp-resource rounded square before the ripple is
                // applied, so the touch feedback follows the same corners.
                AsyncImage(
                    model = Repository.getInstance().checkedProject.images?.bigImage,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_20dp)))
                        .rippleClickable(onClick = { onClick() })
                        .size(90.dp)

                )
            }
            3 -> {
                // Same as type 2 except for the circular clip.
                AsyncImage(
                    model = Repository.getInstance().checkedProject.images?.bigImage,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(CircleShape)
                        .rippleClickable(onClick = { onClick() })
                        .size(90.dp)

                )
            }
            4 -> {
                // The panel uses alpha 0.85, more opaque than the 0.67 card in type 1. Clip,
                // background, ripple and padding follow the same order as in type 1.
                Text(
                    text = Repository.getInstance().checkedProject.projectName ?: "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_12dp)))
                        .background(
                            colorResource(id = if (isLight) R.color.white else R.color.black).copy(
                                alpha = 0.85f
                            )
                        )
                        .rippleClickable(onClick = { onClick() })
                        .padding(dimensionResource(R.dimen.margin_16dp)),
                    style = textNormal16().copy(
                        color = colorResource(id = if (isLight) R.color.black else R.color.white),
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }
        }


    }
}
