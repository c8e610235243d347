/*
 * Draws a Material3 drop-down whose rows come from a list of DropDownMenuItem values, placed at
 * the start or end edge of a full-width box. The caller owns the expanded flag, so the menu only
 * closes when the caller's onDismissRequest sets expanded to false. The same onDismissRequest
 * serves two paths: Material's own dismissal (tap outside, back) and the call made after each
 * row's action.
 */
package ru.garnetix.beauty.business.feature_windows.common.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.textNormal16

/**
 * The side of the anchor the menu opens at.
 */
enum class DropDownOrientation {
    /**
     * Maps to Alignment.TopStart, which follows layout direction, so in a right-to-left layout the
     * menu opens on the right.
     */
    LEFT,
    /**
     * Only RIGHT selects TopEnd; every other value, including the default LEFT, falls through to
     * TopStart.
     */
    RIGHT
}

/**
 * One row of a [SlotsDropDownMenu]; the selected row is drawn in blue.
 */
data class DropDownMenuItem(
    val text: String,
    val isSelected: Boolean = false,
    val onClick: () -> Unit,
)

/**
 * Drop-down of the free slots screens. A click runs the item's action and then closes the menu.
 */
@Composable
fun SlotsDropDownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: List<DropDownMenuItem>,
    orientation: DropDownOrientation = DropDownOrientation.LEFT,
) {
    /**
     * The box spans the parent width and then wraps its content at the chosen top corner, so the
     * menu's anchor sits at that corner rather than under a specific view.
     */
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(if (orientation == DropDownOrientation.RIGHT) Alignment.TopEnd else Alignment.TopStart)
    ) {
        // The color_card background goes on through the modifier.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismissRequest,
            modifier = Modifier.background(colorResource(R.color.color_card)),
        ) {
            // Rows keep the list's order; an empty list still shows an expanded menu, only with no
            // rows.
            items.forEach { item ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = item.text,
                            style = textNormal16(),
                            color = colorResource(if (item.isSelected) R.color.blue else R.color.color_text),
                        )
                    },
                    onClick = {
                        item.onClick()
                        onDismissRequest()
                    },
                )
            }
        }
    }
}
