/*
 * Draws a clickable card with an icon and title row, followed by either one line of condition text
 * or a row of overlapping thumbnails loaded from URLs. ParameterBlock holds no state and takes all
 * of its content as parameters. The caller picks the body: an empty list shows the text, and a
 * non-empty list shows the images. The preview renders the text variant.
 */
package ru.garnetix.beauty.business.feature_windows.main.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14

@Composable
fun ParameterBlock(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    blockTitle: String,
    blockConditionText: String,
    list: List<String> = listOf(),
    onClick: () -> Unit = {},
) {
    // Clip comes before rippleClickable and background so that the ripple and the fill stay inside
    // the rounded corners. Padding comes before width, so the 120dp limits the content and the
    // card is 120 + 2 × 16 = 152dp wide.
    Column( modifier = modifier
        .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
        .rippleClickable { onClick() }
        .background(colorResource(R.color.color_card))
        .padding(
            horizontal = dimensionResource(R.dimen.margin_16dp),
            vertical = dimensionResource(R.dimen.margin_8dp)
        )
        .width(120.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative, so it has no content description. Its end padding gives an
            // 8dp gap before the title.
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.padding(end = dimensionResource(R.dimen.margin_8dp))
            )
            Text(
                text = blockTitle,
                style = textNormal14().copy(color = colorResource(R.color.gray_2))
            )
        }
        // When the list has entries, blockConditionText is not shown at all.
        if (list.isEmpty()) {
            Text(
                text = blockConditionText,
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_8dp)),
                style = textMedium16()
            )
        } else {
            // With three URLs, index 0 gets zIndex 3 and offset 0dp, and index 2 gets zIndex 1 and
            // offset 32dp. Each image is 20dp wide and steps 16dp from the last, so neighbours
            // overlap by 4dp. The border uses the card colour, so it shows as a gap between
            // images. An empty URL string loads the placeholder drawable instead.
            Box {
                // Overlapping images, each shifted right; earlier ones are drawn on top
                list.forEachIndexed { index, url ->
                    AsyncImage(
                        model = url.ifEmpty { R.drawable.ic_empty_client_image },
                        contentDescription = null,
                        modifier = Modifier
                            .zIndex((list.size - index).toFloat())
                            .padding(
                                start = 16.dp * index,
                                top = dimensionResource(R.dimen.margin_8dp)
                            )
                            .size(dimensionResource(R.dimen.size_20dp))
                            .border(
                                width = 1.5.dp,
                                color = colorResource(R.color.color_card),
                                shape = RoundedCornerShape(6.dp)
                            )
                            .clip(RoundedCornerShape(6.dp))
                    )
                }
            }
        }
    }
}

/**
 * With an empty list, the preview shows only the title row and the condition text.
 */
@Preview
@Composable
fun ParameterBlockPreview() {
    ParameterBlock(
        icon = R.drawable.ic_services_gradient_18dp_x_18dp,
        blockTitle = "tale",
        blockConditionText = "fabulas",
        list = emptyList()
    )
}
