/*
 * Draws a notifications connection screen in Compose from caller-supplied callbacks and padding.
 * It builds a scrollable column holding an info card (icon, title, subtitle and a tappable "more"
 * link), an uppercase section header and a second card. A gradient "activate" button sits on top
 * of that column, aligned to the bottom of the outer Box. The only state the screen keeps is the
 * scroll position. Taps go straight to the two lambdas, apply and clickMore.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * apply runs when the bottom button is tapped, clickMore when the "more" link is tapped, and
 * topAppBarPadding pushes all content below the caller's top bar.
 */
@Composable
fun ConnectionComposable(apply: () -> Unit, topAppBarPadding: PaddingValues, clickMore: () -> Unit) {
    // Dimensions are resolved from resources once per composition. paddingHorizontal is passed to
    // padding() without naming a side, so it applies on all four sides, not only horizontally.
    val paddingHorizontal = dimensionResource(id = R.dimen.margin_16dp)
    val paddingCard = dimensionResource(id = R.dimen.margin_16dp)
    val paddingElementCard = dimensionResource(id = R.dimen.margin_8dp)
    val paddingCardHeaderTop = dimensionResource(id = R.dimen.margin_16dp)
    val paddingHeaderPlace = dimensionResource(id = R.dimen.margin_12dp)
    val paddingVerticalContainer = dimensionResource(id = R.dimen.margin_24dp)

    val textH2Style = textMedium16()
    val textSubtitleStyle = textNormal14()

    val colorTitleText = colorResource(id = R.color.color_text)
    val colorSubTitleText = colorResource(id = R.color.gray_2)

    // Remembered so the scroll offset survives recomposition. Without it the column would jump
    // back to the top on every state change.
    val scrollState = rememberScrollState()
    val cardBackground = colorResource(id = R.color.white_or_gray_06)
    // The inset paddings are applied before fillMaxSize, so the Box fills what is left after the
    // navigation bar and top bar space are taken off.
    Box(
        Modifier
            .navigationBarsPadding()
            .padding(topAppBarPadding)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // verticalScroll comes before padding, so the padding sits inside the scrolling content
        // and moves with it rather than staying fixed.
        Column(
            Modifier
                .verticalScroll(scrollState)
                .padding(paddingHorizontal)
                .fillMaxWidth()
        ) {
            Card(
                Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = cardBackground)
            ) {
                Column(
                    Modifier
                        .padding(paddingCard)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painterResource(id = R.drawable.ic_notification), contentDescription = "", Modifier.size(
                            dimensionResource(id = R.dimen.size_48dp)
                        )
                    )
                    Text(
                        text = stringResource(id = R.string.notifications),
                        color = colorTitleText,
                        style = textH2Style,
                        fontFamily = googleSansFamily,
                        modifier = Modifier.padding(top = paddingCardHeaderTop)
                    )
                    Text(
                        text = stringResource(id = R.string.reduce_absences_and_improve_service),
                        color = colorSubTitleText,
                        style = textSubtitleStyle,
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(top = paddingElementCard),
                    )
                    // Keyed on clickMore, so the same lambda instance is reused until the caller
                    // passes a different callback, instead of a new one being made each
                    // recomposition.
                    val more = remember(clickMore) { { clickMore() } }
                    // rippleClickable is applied before the top padding, so the tappable area also
                    // covers the gap above the text.
                    Text(
                        text = stringResource(id = R.string.notification_text_more),
                        color = colorResource(id = R.color.blue),
                        style = textSubtitleStyle,
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .rippleClickable(onClick = more)
                            .padding(top = paddingElementCard),
                    )
                }
            }
            // uppercase() with no argument uses the default locale, so the header's casing follows
            // the device language rules.
            Text(
                text = stringResource(id = R.string.notification_center).uppercase(),
                color = colorSubTitleText,
                style = textSubtitleStyle,
                fontFamily = googleSansFamily,
                modifier = Modifier
                    .padding(start = paddingHeaderPlace, top = paddingVerticalContainer)
            )
            // The bottom padding of min_height_56dp adds empty space after the last card. This
            // lets the end of the scroll content move above the button that is pinned to the
            // bottom.
            Card(
                Modifier
                    .padding(top = paddingElementCard, bottom = dimensionResource(id = R.dimen.min_height_56dp))
                    .fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = cardBackground)
            ) {
            }
        }
        // Same reuse pattern as the "more" link, keyed on apply.
        val actionActivate = remember(apply) { { apply() } }
        // Modifier order sets the layout. The click area comes first and covers the whole slot.
        // The two paddings stack: with 16dp each, the sides get 16 + 16 = 32dp and the top and
        // bottom get 16dp. The gradient and rounded shape are drawn only inside that inset.
        // align(BottomCenter) places the button over the bottom of the scroll column.
        Box(
            Modifier
                .rippleClickable(onClick = actionActivate)
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                .padding(dimensionResource(id = R.dimen.margin_16dp))
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(
                            colorResource(id = R.color.blue),
                            colorResource(id = R.color.color_garnetix_gradient_start)
                        )
                    ),
                    RoundedCornerShape(dimensionResource(id = R.dimen.margin_8dp))
                )
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.TopStart
        ) {
            // The 12dp vertical padding on the label, together with textH2Style, sets the button's
            // height, since the Box has no fixed size.
            Text(
                text = stringResource(id = R.string.activate),
                color = colorResource(id = R.color.white),
                style = textH2Style,
                fontFamily = googleSansFamily,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(vertical = dimensionResource(id = R.dimen.margin_12dp))
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * Renders the screen with no-op callbacks and zero top padding for the IDE preview.
 */
@Preview
@Composable
fun PreviewConnection() {
    ConnectionComposable(apply = remember { { } }, topAppBarPadding = PaddingValues(), remember { {} })
}
