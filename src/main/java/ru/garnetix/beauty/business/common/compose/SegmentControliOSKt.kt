package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val SegmentControliOSKt1: @Composable (String) -> Unit = { Text(text = it, style = GarnetixTheme.Text.Regular) }

/**
 * Same text as the lambda above, differing only in the bold style.
 */
private val SegmentControliOSKt2: @Composable (String) -> Unit = { Text(text = it, style = GarnetixTheme.Text.Bold) }

// Badge next to a segment title, shown only for a non-empty tag
private val SegmentControliOSKt3: @Composable (String) -> Unit = { tag ->
    if (tag.isNotEmpty()) {
        // Modifier order matters: the first padding stays outside the background as a 5dp gap from
        // the title, while the last one is inside it as a 3dp inset around the text. Swapping them
        // moves the colored area.
        Box(
            modifier = Modifier
                .padding(start = 5.dp)
                .background(
                    color = GarnetixTheme.colors.sale,
                    shape = RoundedCornerShape(2.dp)
                )
                .padding(horizontal = 3.dp),
            contentAlignment = Alignment.Center,
            content = {
                Text(
                    text = tag.uppercase(),
                    color = GarnetixTheme.colors.white,
                    style = GarnetixTheme.Text.Big.copy(fontSize = 11.sp)
                )
            }
        )
    }
}

/**
 * Draws nothing; it only takes 6dp of width.
 */
private val SegmentControliOSKt4: @Composable () -> Unit = { Box(modifier = Modifier.width(6.dp)) }
