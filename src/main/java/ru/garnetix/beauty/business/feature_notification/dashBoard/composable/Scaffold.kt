/*
 * Wraps the Material 3 Scaffold with a custom top bar. The bar has a back button at the start, a
 * caller-supplied title in the centre and an optional info button at the end. All three sit in one
 * full-width Box inside TopAppBar's navigationIcon slot, and the real title slot is left empty.
 * Window insets are zeroed on both the bar and the content, and status-bar space is added once
 * through the outer modifier. Container and content colours are transparent, so whatever lies
 * behind the scaffold shows through.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * The title lambda receives the modifier that centres it in the bar. When openInfo is null, no
 * info button appears. The content lambda gets the Material scaffold's inner padding, which covers
 * the top bar's height.
 */
@Composable
@Suppress("LongMethod")
fun Scaffold(
    title: @Composable (modifier: Modifier) -> Unit,
    content: @Composable (innerPadding: PaddingValues) -> Unit,
    openInfo: (() -> Unit)? = null,
    popBackStack: () -> Unit,
) {
    // The call is fully qualified because this function is also named Scaffold; an unqualified
    // call would resolve to itself.
    androidx.compose.material3.Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    // Back button, title and optional info button share one full-width box
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The back button has a transparent container and 8dp padding, and it is
                        // pinned to the centre-start of the box.
                        Button(
                            onClick = { popBackStack() },
                            modifier = Modifier.align(Alignment.CenterStart),
                            colors = ButtonDefaults.buttonColors(Color.Transparent),
                            contentPadding = PaddingValues(
                                all = dimensionResource(id = R.dimen.margin_8dp)
                            ),
                            content = {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_arrow_2),
                                    contentDescription = null,
                                    tint = colorResource(id = R.color.black_16),
                                )
                            },
                        )

                        // The title must apply the given modifier to be centred. If it ignores the
                        // modifier, it falls back to the box's TopStart alignment.
                        title(Modifier.align(Alignment.Center))

                        // A null callback leaves the end of the bar empty instead of showing an
                        // inert button.
                        if (openInfo != null) {
                            // The info button is circular with 4dp padding and is aligned to the
                            // centre-end of the box.
                            Button(
                                onClick = { openInfo() },
                                modifier = Modifier.align(Alignment.CenterEnd),
                                shape = CircleShape,
                                colors = ButtonDefaults.buttonColors(Color.Transparent),
                                contentPadding = PaddingValues(
                                    all = dimensionResource(id = R.dimen.margin_4dp)
                                ),
                                content = {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_info),
                                        contentDescription = null,
                                        tint = colorResource(id = R.color.black_16),
                                    )
                                },
                            )
                        }
                    }
                },
                windowInsets = WindowInsets(0, 0, 0, 0),
                colors = TopAppBarDefaults.topAppBarColors().copy(
                    containerColor = colorResource(id = R.color.transparent),
                    titleContentColor = colorResource(id = R.color.transparent),
                ),
            )
        },
        content = content,
        containerColor = colorResource(id = R.color.transparent),
        contentColor = colorResource(id = R.color.transparent),
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    )
}
