/*
 * Builds a sample screen whose header collapses as a list scrolls, with a nav bar that fades in
 * over it. The header and the list both attach one shared, file-level scroll connection.
 * ExpandedHeaderLayout measures the header and the nav bar, writes their heights into that
 * connection as its max and min, and then shifts the header by the connection's headerOffset.
 * DummyNavBar reads the connection's progress to set its opacity, so every piece depends on the
 * same mutable object.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R
import kotlin.math.roundToInt

/**
 * One instance shared by every CollapsibleScreen, ExpandedHeaderLayout and DummyNavBar, so they
 * all read and write the same heights and offset.
 */
internal val dummyConnection = CollapsingAppBarNestedScrollConnection()
/**
 * Fifty labels, "Lazy Column Item 1" through "Lazy Column Item 50".
 */
internal val dummyItems = List(50) { "Lazy Column Item ${it + 1}" }

/*
    >>> Collapsing App Bar portion

    How does this work:
    1. A SubcomposeLayout subcomposes the header and the navBar.
    2. Measure header and navBar components with the incoming constraints
        val headerPlaceable = subcompose("header") { ... }.first().measure(constraints)
        val navBarPlaceable = subcompose("navBar") { ... }.first().measure(constraints)
       Their heights become the connection's max and min height.
    3. Place components with coordinates
        headerPlaceable.place(x = 0, y = headerOffset)
        navBarPlaceable.place(position = top center of the layout)
 */


@Preview
@Composable
fun CollapsibleScreenPreview() {
    CollapsibleScreen()
}

@Composable
fun CollapsibleScreen(
    modifier: Modifier = Modifier
) {
    Surface(
        color = MaterialTheme.colorScheme.tertiary,
        modifier = modifier.fillMaxSize()
    ) {
        Column {
            ExpandedHeaderLayout(
                modifier = Modifier.nestedScroll(dummyConnection)
            )

            // The list sits below the header in the Column and sends its scroll through the same
            // connection as the header, so both report into one offset.
            LazyColumn(modifier = Modifier.nestedScroll(dummyConnection)) {
                items(dummyItems) {
                    Text(it)
                }
            }
        }

    }
}

@Composable
fun ExpandedHeaderLayout(
    modifier: Modifier = Modifier
) {
    // SubcomposeLayout lets the header and nav bar be measured before this layout picks its own
    // size, so their heights can be fed to the connection first.
    SubcomposeLayout(modifier = modifier) {
        val constraints = it

        // Measure the header and navBar
        val headerPlaceable = subcompose("header") {
            // The header receives the same modifier that was passed to this layout.
            HeaderPlaceable(modifier = modifier)
        }.first().measure(constraints)
        val navBarPlaceable = subcompose("navBar") {
            DummyNavBar()
        }.first().measure(constraints)

        // All I need to do is to hook it up to this
        dummyConnection.maxHeight = headerPlaceable.height.toFloat()
        // Both heights are rewritten on every measure pass, so the connection tracks the current
        // sizes. With a 200dp header and a 56dp bar at density 2, the max is 400 and the min is
        // 112.
        dummyConnection.minHeight = navBarPlaceable.height.toFloat()

        // The layout's height shrinks by the rounded offset. For a 400px header and an offset of
        // -150.4, the height is 400 - 150 = 250.
        val size = IntSize(
            constraints.maxWidth,
            headerPlaceable.height + dummyConnection.headerOffset.roundToInt()
        )

        // Place components according to their sizes
        layout(width = size.width, height = size.height) {
            // Shifting the header by the same offset keeps its bottom edge at the layout's bottom.
            // In the example above, the header is drawn at y = -150.
            headerPlaceable.place(
                x = 0,
                y = dummyConnection.headerOffset.roundToInt()
            )
            // TopCenter gives y = 0 and x = (layout width - bar width) / 2. That is 0 when the bar
            // fills the width.
            navBarPlaceable.place(
                position = Alignment.TopCenter.align(
                    IntSize(
                        navBarPlaceable.width,
                        navBarPlaceable.height
                    ), size, layoutDirection
                )
            ) // Placed on top of header
        }
    }
}


@Preview
@Composable
fun DummyNavBarPreview() {
    DummyNavBar()
}

@Composable
fun DummyNavBar() {
    // Remembered across recompositions, but overwritten on every composition from progress.
    // Opacity is 1 for any progress up to 2/3, then falls off: progress 0.8 gives 3 × 0.2 = 0.6,
    // and progress 1 gives 0.
    val alphaValue: MutableFloatState = remember { mutableFloatStateOf(0f) }
    // Alpha derived from the collapse progress.
    alphaValue.floatValue =
        (3 * (1 - dummyConnection.progress)).coerceIn(0f, 1f)

    // The border, background, icons and text all use the same alpha, so the whole bar fades as
    // one.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .border(
                width = 1.dp,
                color = Color.Gray.copy(alpha = alphaValue.floatValue)
            )
            .background(Color.White.copy(alpha = alphaValue.floatValue))
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = {
            }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_navigation),
                    contentDescription = "Back",
                    tint = Color.Black.copy(alpha = alphaValue.floatValue)
                )
            }
            // Weight 1 makes the title take all the width left between the two icon buttons.
            Text(
                modifier = Modifier.weight(1f),
                text = "Navigation Bar",
                color = Color.Black.copy(alpha = alphaValue.floatValue)
            )
            IconButton(onClick = {
            }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_action_menu),
                    contentDescription = "Search",
                    tint = Color.Black.copy(alpha = alphaValue.floatValue)
                )
            }
        }
    }
}

/**
 * The expanded header of the sample screen: a 200dp band the list collapses.
 */
@Composable
private fun HeaderPlaceable(modifier: Modifier = Modifier) {
    // The fixed 200dp height is what the layout measures and stores as the connection's maxHeight.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(200.dp)
            .background(MaterialTheme.colorScheme.primaryContainer)
    )
}
