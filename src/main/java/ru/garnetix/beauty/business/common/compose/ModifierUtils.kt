/*
 * Provides Modifier extensions for Compose screens: a ripple click, raw touch callbacks,
 * conditional chaining, layout cropping, and drawing such as dotted text underlines, open rounded
 * borders, a bottom-only shadow and a brush over text. Each function appends its effect to the
 * receiver, so the order callers chain them in sets the order of layout and drawing. The border
 * helpers turn Dp sizes into pixels through LocalDensity inside composed and then draw in
 * drawBehind, so the outline is painted before the content.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R

@Composable
fun Modifier.rippleClickable(
    color: Color? = null,
    onClick: () -> Unit
): Modifier {
    // A bounded ripple stays inside the element's bounds; when no color is passed, the gray_2
    // resource color is used.
    val ripple = ripple(bounded = true, color = color ?: colorResource(id = R.color.gray_2))
    // Remembering the source keeps one interaction stream across recompositions, so a running
    // ripple is not restarted.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    return clickable(
        indication = ripple,
        interactionSource = interactionSource,
        onClick = onClick
    )
}

/**
 * Reports press and release without click semantics; pass selects whether this handler sees events
 * before or after its children.
 */
@Composable
fun Modifier.customTouch(
    pass: PointerEventPass,
    onDown: () -> Unit = {},
    onUp: () -> Unit = {},
) = this then Modifier.pointerInput(pass) {
    awaitEachGesture {
        // The first down is consumed, and onDown fires for it, at the moment of touch.
        awaitFirstDown(pass = pass).also {
            it.consume()
            onDown()
        }
        // waitForUpOrCancellation returns null when the gesture is cancelled or the up is consumed
        // elsewhere, so onUp fires only for a real release.
        waitForUpOrCancellation(pass)?.let {
            onUp()
        }
    }
}

fun Modifier.conditional(
    condition: Boolean,
    ifTrue: Modifier.() -> Modifier,
    ifFalse: Modifier.() -> Modifier = { this },
): Modifier {
    return if (condition) {
        // The branch is built on a fresh Modifier and then appended, so the receiver's earlier
        // modifiers are kept and come first.
        then(ifTrue(Modifier))
    } else {
        then(ifFalse(Modifier))
    }
}

/**
 * Needs the layout result of the same text; while it is null, nothing is drawn.
 */
@Composable
fun Modifier.underlinedWithDots(
    result: TextLayoutResult?,
    color: Color,
) = drawBehind {
    result?.let {
        val dashWidth = 3f
        val dashGap = 3f

        // Each visual line gets its own dashed path, so wrapped text is underlined line by line
        // and never across line breaks.
        for (i in 0 until result.lineCount) {
            val underline = Path()

            // The y value works out to the line bottom plus 2 px: bottom minus 4 plus 3 times 2.
            underline.moveTo(
                x = result.getLineLeft(i),
                y = result.getLineBottom(i) - 4f + dashWidth * 2
            )
            underline.lineTo(
                x = result.getLineRight(i),
                y = result.getLineBottom(i) - 4f + dashWidth * 2
            )
            drawPath(
                path = underline,
                style = Stroke(
                    width = 2f,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(dashWidth, dashGap),
                        0f
                    )
                ),
                color = color,
            )
        }
    }
}


/**
 * Trims the same amount from both sides on each axis. Example: horizontal 4dp at density 2 gives 8
 * px, so a 100 px wide child reports 84 px and is placed at x = -8.
 */
fun Modifier.crop(
    horizontal: Dp = 0.dp,
    vertical: Dp = 0.dp
) = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)

    layout(
        width = placeable.width - (horizontal * 2).toPx().toInt(),
        height = placeable.height - (vertical * 2).toPx().toInt()
    ) {
        // The negative offset moves the child up and left, so the trimmed amount falls off each
        // edge and not only the right and bottom.
        placeable.placeRelative(
            x = -horizontal.toPx().toInt(),
            y = -vertical.toPx().toInt()
        )
    }
}

/**
 * Trims only the bottom edge: the child keeps its place and the reported height is smaller by bottom.
 */
fun Modifier.crop(bottom: Dp) = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)

    layout(width = placeable.width, height = placeable.height - bottom.toPx().toInt()) {
        placeable.placeRelative(x = 0, y = 0)
    }
}

// Clips everything above the top edge so only the lower part of the shadow stays visible
fun Modifier.bottomShadow(
    shadow: Dp
) = clip(
    GenericShape { size: Size, _: LayoutDirection ->
        lineTo(size.width, 0f)
        // Float.MAX_VALUE lets the clip reach far below the element, so the shadow under it is
        // kept.
        lineTo(size.width, Float.MAX_VALUE)
        lineTo(0f, Float.MAX_VALUE)
    }
).shadow(elevation = shadow)

/**
 * Draws left, top and right edges with rounded top corners and leaves the bottom open.
 */
fun Modifier.topBorder(
    strokeWidth: Dp,
    color: Color,
    cornerRadiusDp: Dp,
) = composed {
    // Pixel sizes are taken here, inside composed, because drawBehind itself is not composable.
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    val cornerRadiusPx = with(density) { cornerRadiusDp.toPx() }

    Modifier.drawBehind {
        val width = size.width
        val height = size.height
        val s = strokeWidthPx

        val r = cornerRadiusPx

        // The left edge runs from the bottom up to y = r, where the top-left arc begins.
        drawLine(
            color = color,
            start = Offset(0f, height),
            end = Offset(0f, r),
            strokeWidth = s
        )
        // A quarter arc from 180 to 270 degrees inside a 2r square at the origin forms the
        // top-left corner.
        drawArc(
            color = color,
            startAngle = 180f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(0f, 0f),
            size = Size(r * 2, r * 2),
            style = Stroke(width = s)
        )
        drawLine(
            color = color,
            start = Offset(r, 0f),
            end = Offset(width - r, 0f),
            strokeWidth = s
        )
        // 270 plus 90 ends at 360 degrees, which joins the top edge to the right edge.
        drawArc(
            color = color,
            startAngle = 270f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(width - r * 2, 0f),
            size = Size(r * 2, r * 2),
            style = Stroke(width = s)
        )

        drawLine(
            color = color,
            start = Offset(width, height),
            end = Offset(width, r),
            strokeWidth = s
        )
    }
}

/**
 * Mirrors topBorder: left, bottom and right edges with rounded bottom corners and an open top.
 */
fun Modifier.bottomBorder(
    strokeWidth: Dp,
    color: Color,
    cornerRadiusDp: Dp,
) = composed {
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    val cornerRadiusPx = with(density) { cornerRadiusDp.toPx() }

    Modifier.drawBehind {
        val width = size.width
        val height = size.height
        val s = strokeWidthPx

        val r = cornerRadiusPx

        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(0f, height - r),
            strokeWidth = s
        )

        // The arc from 90 to 180 degrees in the square that ends at the bottom-left forms that
        // corner.
        drawArc(
            color = color,
            startAngle = 90f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(0f, height - r * 2),
            size = Size(r * 2, r * 2),
            style = Stroke(s)
        )

        drawLine(
            color = color,
            start = Offset(r, height),
            end = Offset(width - r, height),
            strokeWidth = s
        )

        // The arc from 0 to 90 degrees in the bottom-right 2r square joins the right edge to the
        // bottom line.
        drawArc(
            color = color,
            startAngle = 0f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(width - r * 2, height - r * 2),
            size = Size(r * 2, r * 2),
            style = Stroke(s)
        )

        drawLine(
            color = color,
            start = Offset(width, 0f),
            end = Offset(width, height - r),
            strokeWidth = s
        )
    }
}

// Alpha below 1 forces an offscreen layer, so SrcAtop paints the brush only over the drawn content
fun Modifier.textBrush(brush: Brush) = graphicsLayer(alpha = 0.99f)
    .drawWithCache { onDrawWithContent { drawContent(); drawRect(brush, blendMode = BlendMode.SrcAtop) } }

/**
 * Draws only the two vertical edges at full height; no corners or horizontal lines are drawn.
 */
fun Modifier.sideBorder(
    strokeWidth: Dp,
    color: Color,
    cornerRadiusDp: Dp,
) = composed {
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    val cornerRadiusPx = with(density) { cornerRadiusDp.toPx() }

    Modifier.drawBehind {
        val width = size.width
        val height = size.height
        val s = strokeWidthPx

        // Each line is centered on its x, so about half the stroke width falls outside the
        // element's bounds.
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(0f, height),
            strokeWidth = s
        )

        drawLine(
            color = color,
            start = Offset(width, 0f),
            end = Offset(width, height),
            strokeWidth = s
        )
    }
}
