/*
 * Draws a string on a Canvas sized to its measured text layout, centered in a Box that fills the
 * given modifier. The same measured layout sets the canvas size and is what gets painted.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.common.R

@Composable
fun CanvasText(
    modifier: Modifier,
    text: String = "1",
    style: TextStyle = textNormal16(),
    color: Color = colorResource(R.color.color_text),
) {
    Box(
        modifier, contentAlignment = Alignment.Center
    ) {
        val measurer = rememberTextMeasurer()
        // The measured layout is reused across recompositions until text or style changes; it supplies both
        // the canvas size and what is drawn.
        val result = remember(text, style) {
            measurer.measure(text = text, style = style)
        }

        // The measured pixel size is converted to dp, so the canvas covers only the text.
        Canvas(
            modifier = Modifier
                .height(result.size.height.toDp())
                .width(result.size.width.toDp())
        ) {
            // Centers the layout on the canvas. For example, width 21 px gives center.x 10.5 minus
            // 21 / 2 = 10 (integer division), so x = 0.5.
            val x = center.x - result.size.width / 2
            val y = center.y - result.size.height / 2
            drawText(
                result, color, topLeft = Offset(x, y)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CanvasTextPreview() {
    CanvasText(modifier = Modifier, text = "1", style = textNormal16())
}
