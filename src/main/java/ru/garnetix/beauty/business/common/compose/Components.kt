/*
 * Shared Compose widgets for the app's screens: section title and description text, a flat padded
 * card, three kinds of button, a themed switch and an empty rounded surface used as a handle.
 * Every widget is stateless, so callers pass the text, flags and callbacks and redraw on change.
 * Colors and sizes come from this module's color and dimension resources, and text styles come
 * from the textNormal and textMedium helper functions. Clicks are wired through rippleClickable,
 * and the preview at the end renders most of the widgets together.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R

/**
 * Shows the text upper-cased, in gray_2 at 80% alpha, with only a start inset of margin_32dp, so a
 * long title can run to the parent's end edge.
 */
@Composable
fun Title(
    modifier: Modifier = Modifier,
    text: String,
) {
    // String.uppercase() is locale-invariant, so the result does not change with the device
    // language.
    Text(
        modifier = modifier.padding(start = dimensionResource(R.dimen.margin_32dp)),
        text = text.uppercase(),
        style = textNormal12(),
        color =
            colorResource(R.color.gray_2).copy(
                alpha = 0.8f,
            ),
    )
}

/**
 * Uses the same faded gray as Title but pads both sides; the default margin_32dp lines its start
 * up with Title, and passing 0.dp lets it span the full width.
 */
@Composable
fun Description(
    modifier: Modifier = Modifier,
    text: String,
    horizontalSpacing: Dp = dimensionResource(R.dimen.margin_32dp),
) {
    Text(
        modifier =
            modifier.padding(
                horizontal = horizontalSpacing,
            ),
        text = text,
        style = textNormal14(),
        color =
            colorResource(R.color.gray_2).copy(
                alpha = 0.8f,
            ),
    )
}

/**
 * Fills the width, sizes to its content, has no elevation and 12dp-resource corners; content runs
 * in ColumnScope, so children stack vertically.
 */
@Composable
fun DefaultCard(
    modifier: Modifier = Modifier,
    hasPadding: Boolean = true,
    color: Color = colorResource(R.color.color_card),
    content: @Composable ColumnScope.() -> Unit,
) {
    // The padding comes after fillMaxWidth, so it shrinks the card itself rather than padding its
    // content; with hasPadding false the card reaches both edges.
    val horizontalStartPadding = if (hasPadding) dimensionResource(R.dimen.margin_16dp) else 0.dp
    val horizontalEndPadding = if (hasPadding) dimensionResource(R.dimen.margin_16dp) else 0.dp
    // contentColorFor returns the theme's matching content color for a scheme color, or the
    // current LocalContentColor when the given color is not in the scheme.
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = horizontalStartPadding,
                    end = horizontalEndPadding,
                ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        colors =
            CardDefaults.cardColors(
                containerColor = color,
                contentColor = contentColorFor(color),
            ),
        content = content,
    )
}

/**
 * The default textStyle is built from contentColor, so changing contentColor recolors the default
 * text, but a caller-supplied textStyle ignores contentColor.
 */
@Composable
fun GradientButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    startColor: Color = colorResource(R.color.gradient_blue_start),
    endColor: Color = colorResource(R.color.gradient_blue_end),
    contentColor: Color = colorResource(R.color.white),
    textStyle: TextStyle =
        textNormal16().copy(
            color = contentColor,
            textAlign = TextAlign.Center,
        ),
) {
    // When disabled, both gradient stops are gray_2, so the button draws as flat gray.
    val gradientBrush =
        if (enabled) {
            Brush.horizontalGradient(
                colors =
                    listOf(
                        startColor,
                        endColor,
                    ),
            )
        } else {
            Brush.horizontalGradient(
                colors =
                    listOf(
                        colorResource(R.color.gray_2),
                        colorResource(R.color.gray_2),
                    ),
            )
        }

    // The height is fixed by the margin_44dp dimension, and the text is centered inside it.
    Box(modifier =
        modifier.fillMaxWidth()
            .height(dimensionResource(R.dimen.margin_44dp))
            .background(
                gradientBrush,
                shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
            )
            .rippleClickable {
                // The click modifier stays attached when disabled; this check is what stops
                // onClick from firing.
                if (enabled) onClick()
            },
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            style = textStyle,
        )
    }
}

/**
 * color is a color resource id, not a Color; it is resolved with colorResource only while active,
 * and gray_2 is used otherwise.
 */
@Composable
fun SmallActionButton(
    modifier: Modifier = Modifier,
    text: String,
    active: Boolean = true,
    color: Int = R.color.blue,
    onClick: () -> Unit,
) {
    // The clip comes first so touch feedback stays inside the rounded corners, and the click
    // modifier is added only when active, so an inactive button ignores taps. The padding comes
    // last, after the background, so the 24dp insets the text inside the colored pill.
    Box(
        modifier =
            modifier
                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                .then(
                    if (active) {
                        Modifier.rippleClickable { onClick() }
                    } else {
                        Modifier
                    },
                )
                .wrapContentWidth()
                .height(dimensionResource(R.dimen.margin_36dp))
                .background(
                    color = (if (active) colorResource(color) else colorResource(R.color.gray_2)),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
                )
                .padding(
                    start = dimensionResource(R.dimen.margin_24dp),
                    end = dimensionResource(R.dimen.margin_24dp),
                ),
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            style =
                textMedium14().copy(
                    color = colorResource(R.color.white),
                    textAlign = TextAlign.Center,
                ),
        )
    }
}

/**
 * Blue text with no background. The padding comes after the click modifier, so the 4dp ring around
 * the text is part of the touch area.
 */
@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    val textStyle = textNormal16().copy(color = colorResource(R.color.blue))
    Box(
        modifier =
            modifier
                .clip(
                    RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
                )
                .rippleClickable {
                    onClick()
                }
                .padding(all = dimensionResource(R.dimen.margin_4dp)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = textStyle,
        )
    }
}

/**
 * Checked and unchecked use the same thumb, track and border colors, so the state shows only
 * through the thumb position.
 */
@Composable
fun SwitchView(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // With onCheckedChange left null, the Material3 Switch does not respond to touch and only
    // displays the checked value.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors =
            SwitchDefaults.colors(
                checkedThumbColor = colorResource(R.color.blue),
                checkedTrackColor = colorResource(R.color.gray_7),
                checkedBorderColor = colorResource(R.color.gray_5),
                uncheckedThumbColor = colorResource(R.color.blue),
                uncheckedTrackColor = colorResource(R.color.gray_7),
                uncheckedBorderColor = colorResource(R.color.gray_5),
            ),
    )
}

/**
 * The Surface has no content and no size of its own, so it stays invisible unless the caller's
 * modifier gives it a width and height.
 */
@Composable
fun DragHandle(
    modifier: Modifier = Modifier,
) {
    // The top padding is applied before the Surface paints, so the 6dp gap lies outside the gray
    // shape.
    Surface(
        modifier =
            modifier
                .padding(top = dimensionResource(R.dimen.margin_6dp)),
        color = colorResource(R.color.gray_4),
        shape = MaterialTheme.shapes.extraLarge,
    ) {
    }
}

/**
 * DefaultCard and DragHandle are not rendered here.
 */
@Preview
@Composable
fun GradientButtonPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        GradientButton(
            text = "Test",
            enabled = true,
            onClick = {},
        )
        // Neither switch gets a callback, so both render in their read-only state.
        SwitchView(checked = true)
        SwitchView(checked = false)
        SmallActionButton(text = "Test", onClick = {})
        Title(text = "Title")
        Description(text = "Very long description several times very long description several times")
        // The trailing lambda binds to onClick, the last parameter.
        TextButton(text = "Test") {}
    }
}
