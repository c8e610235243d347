/*
 * Draws a rounded, tappable card row with a label at the start and, at the end, the current
 * selection in blue beside an up-and-down arrow icon. SpaceBetween pushes the label and the
 * value-plus-icon group to opposite edges. The whole card is a single click target that forwards
 * to onClick.
 */
package ru.garnetix.beauty.business.feature_windows.rules.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal18

@Composable
internal fun RuleSelectionCard(
    modifier: Modifier = Modifier,
    text: String,
    selectedText: String,
    onClick: () -> Unit
) {
    // The modifier order matters here. The clip comes before the ripple and background, so both
    // follow the 12dp rounded corners. The click is applied before the padding, so the padded area
    // can also be tapped. The caller's modifier comes first and sits outside the clip.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .rippleClickable(onClick = { onClick() })
            .background(colorResource(R.color.color_card))
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_12dp),
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            style = textNormal18(),
        )
        // This nested Row keeps the selected value and the icon together at the end edge, with an
        // 8dp gap between them.
        Row (
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
            verticalAlignment = Alignment.CenterVertically,
        ){
            Text(
                text = selectedText,
                style = textNormal18().copy(
                    color = colorResource(R.color.blue),
                ),
            )
            // The icon is decorative: its contentDescription is null, so only the selected text
            // carries the meaning.
            Image(
                painter = painterResource(R.drawable.ic_arrow_up_and_down_10dp_x_12dp),
                contentDescription = null,
            )
        }
    }
}

@Preview(widthDp = 320, heightDp = 480, showBackground = true)
@Composable
fun RuleSelectionCardPreview() {
    // The preview uses placeholder strings and an empty click handler.
    RuleSelectionCard(
        text = "qualisque",
        selectedText = "postea",
        onClick = { }
    )
}
