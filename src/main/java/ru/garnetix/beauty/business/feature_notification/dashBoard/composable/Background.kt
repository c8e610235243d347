/*
 * Draws a full-size canvas with two half-transparent radial glows that fade to transparent. One is
 * centred beyond the right edge at a quarter of the height, and the other beyond the left edge at
 * half the height. The preview function renders it alone.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.feature_notifications.R

@Composable
fun Background() {
    // Both colours are taken at half alpha, so each glow starts semi-transparent and ends fully
    // transparent.
    val zeroColor = colorResource(id = R.color.vk_color).copy(alpha = 0.5f)
    val halfColor = colorResource(id = R.color.purple).copy(alpha = 0.5f)

    Canvas(
        modifier = Modifier
            .background(Color.Transparent)
            .fillMaxSize()
    ) {
        // The centre is at 1.25 × width, outside the canvas, and the radius equals the width, so
        // on a 400 px canvas the glow reaches from x=100 to the right edge. Decal leaves
        // everything beyond the radius transparent.
        drawRect(
            brush = Brush.radialGradient(
                colors = listOf(zeroColor, Color.Transparent),
                center = Offset(size.width * 1.25f, size.height / 4),
                radius = size.width,
                tileMode = TileMode.Decal
            ),
            size = size
        )

        // This mirrors the first glow on the left: with width 400 the centre is at x=-100, so the
        // glow is visible up to x=300.
        drawRect(
            brush = Brush.radialGradient(
                colors = listOf(halfColor, Color.Transparent),
                center = Offset(-size.width * 0.25f, size.height / 2),
                radius = size.width,
                tileMode = TileMode.Decal
            ),
            size = size
        )
    }
}

/**
 * Renders Background on its own for the IDE preview.
 */
@Composable
@Preview
fun PreviewBackground() {
    Background()
}
