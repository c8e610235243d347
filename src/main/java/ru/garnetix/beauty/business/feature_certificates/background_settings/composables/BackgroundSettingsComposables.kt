/*
 * Draws the certificate background settings screen from a BackgroundSettingsState and reports
 * every tap or toggle back through an onIntent callback as a BackgroundSettingsIntent. The screen
 * keeps no state of its own beyond two scroll positions, so anything the user changes appears only
 * after the caller passes in a new state. CertificateTemplateScreen lays out two cards. The first
 * holds a sample certificate drawn by BackgroundCard and a row of thumbnails drawn by
 * BackgroundSmallCard. The second holds a switch that hides the text on the sample. A preview
 * function renders the screen with an empty background list.
 */
package ru.garnetix.beauty.business.feature_certificates.background_settings.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import ru.garnetix.beauty.business.common.compose.SwitchView
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.background_settings.mvi.BackgroundSettingsIntent
import ru.garnetix.beauty.business.feature_certificates.background_settings.mvi.BackgroundSettingsState
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateBackground

/**
 * Root of the screen, and stateless: it reads only from state and sends intents. The same
 * hideTextOnCard value drives both the switch and the sample card, so the two always agree for a
 * given state.
 */
@Composable
internal fun CertificateTemplateScreen(
    state: BackgroundSettingsState,
    onIntent: (BackgroundSettingsIntent) -> Unit
) {
    // Remembered so the vertical scroll position survives recompositions caused by new states.
    val scrollState = rememberScrollState()

    // Kept separate from the vertical scroll state so the thumbnail row scrolls independently of
    // the page.
    val horizontalScrollState = rememberScrollState()

    // The padding modifiers come after verticalScroll, so they pad the scrolled content rather
    // than the viewport. The navigation bar insets add space at the bottom so the last card can
    // scroll clear of the system bar.
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(scrollState)
        .padding(
            horizontal = dimensionResource(id = R.dimen.margin_16dp),
            vertical = 0.dp
        )
        .padding(WindowInsets.navigationBars.asPaddingValues())
    ) {

        Text(
            text = stringResource(R.string.add_certificate_template_background),
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(bottom =dimensionResource(id = R.dimen.margin_16dp)),
            style = textNormal14()
        )

        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                .background(colorResource(id = R.color.color_card))
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                )
        ) {

            Text(
                text = stringResource(R.string.text_example),
                modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.margin_8dp)),
                style = textMedium16().copy(fontWeight = FontWeight.Bold),
            )

            // The sample uses the first background marked isDefault. If none is marked, or the
            // list is empty, imageUrl is null and BackgroundCard falls back to its bundled
            // placeholder drawable.
            BackgroundCard(
                title = state.certificateTitle,
                usedFor = state.usedFor,
                price = state.price,
                currencySymbol = state.currencySymbol,
                imageUrl = state.backgroundList.firstOrNull { it.isDefault }?.imageUrl,
                amount = state.amount,
                hideTextOnCard = state.hideTextOnCard
            )

            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.margin_12dp)),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                Text(
                    text = stringResource(id = R.string.backgrounds),
                    style = textMedium16().copy(fontWeight = FontWeight.Bold)
                )

                Text(
                    text = stringResource(R.string.edit),
                    modifier = Modifier.rippleClickable {
                        // Only sends the intent; this composable changes nothing locally.
                        onIntent(BackgroundSettingsIntent.OnEditClick)
                    },
                    style = textMedium16().copy(
                        fontWeight = FontWeight.Bold,
                        color = colorResource(id = R.color.blue)
                    )
                )
            }

            Row(modifier = Modifier.fillMaxWidth()) {

                // The add button is a 64dp square, the same height as each thumbnail, so the row
                // lines up.
                Image(
                    painter = painterResource(id = R.drawable.ic_add_certificate_background),
                    contentDescription = null,
                    modifier = Modifier
                        .rippleClickable {
                            onIntent(BackgroundSettingsIntent.OnBackgroundAddClick)
                        }
                        .size(64.dp)
                        .clip(RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))))
                        .background(colorResource(id = R.color.gray_5))
                        .padding(dimensionResource(id = R.dimen.margin_16dp))
                )

                // список фонов
                Row(
                    Modifier
                        .weight(1f)
                        .horizontalScroll(horizontalScrollState)
                ) {
                    // Iterates by index. Each click lambda reads state.backgroundList[i] from the
                    // state of this composition and sends that item in the intent. An empty list
                    // adds no thumbnails, leaving only the add button. The 8dp start padding on
                    // every thumbnail also separates the first one from the add button.
                    for (i in 0 until state.backgroundList.size) {
                        BackgroundSmallCard(
                            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_8dp)),
                            background = state.backgroundList[i],
                            onClick = {
                                onIntent(BackgroundSettingsIntent.OnBackgroundInListClick(state.backgroundList[i]))
                            }
                        )
                    }
                }
            }

            Text(
                text = stringResource(R.string.certificate_backgrounds_desc),
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_8dp)),
                style = textNormal12().copy(
                    color = colorResource(id = R.color.gray_2)
                )
            )

        }

        // Vertical gap between the background card and the hide-labels card.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                .background(colorResource(id = R.color.color_card))
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(R.string.hide_labels),
                    style = textMedium16().copy(fontWeight = FontWeight.Bold),
                )

                // checked is taken from state rather than from the tap. The new value goes out in
                // OnHideTextChanged, and the toggle appears only once the caller supplies a state
                // with the new hideTextOnCard.
                SwitchView(
                    checked = state.hideTextOnCard,
                    onCheckedChange = {
                        onIntent(BackgroundSettingsIntent.OnHideTextChanged(it))
                    }
                )
            }

            Text(
                text = stringResource(R.string.hide_labels_desc),
                style = textNormal12().copy(
                    color = colorResource(id = R.color.gray_2)
                )
            )
        }


    }
}

/**
 * Thumbnail of one background. The caller's modifier, here start padding, comes before clip and
 * size. The padding therefore sits outside the rounded corners, and the image area stays exactly
 * 100 by 64 dp: with 8dp start padding the whole item is 108dp wide.
 */
@Composable
fun BackgroundSmallCard(modifier: Modifier = Modifier, background: CertificateBackground, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))))
            .size(width = 100.dp, height = 64.dp)
    ) {
        // FillBounds stretches the image to the full 100 by 64 box without keeping its
        // proportions. The click handler sits on the image, which fills the box.
        AsyncImage(
            model = background.imageUrl,
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .rippleClickable(onClick = onClick)
                .fillMaxSize()
        )

        // Default backgrounds get a label strip across the top. Color(0x4D000000) is ARGB, so the
        // alpha is 0x4D, which is 77 of 255, about 30 percent black behind the white text.
        if (background.isDefault) {
            Text(
                text = stringResource(R.string.certificate_background_default),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
                    .background(Color(0x4D000000))
                    .padding(dimensionResource(id = R.dimen.margin_4dp)),
                textAlign = TextAlign.Center,
                style = textNormal12().copy(color = colorResource(id = R.color.white))
            )
        }
    }
}

/**
 * Sample certificate: a background image with the title, usage text, price and amount laid over it
 * in white, unless hideTextOnCard is set. imageUrl defaults to null, which selects the placeholder
 * drawable.
 */
@Composable
fun BackgroundCard(
    title: String,
    usedFor: String,
    price: String,
    currencySymbol: String,
    imageUrl: String? = null,
    amount: String,
    hideTextOnCard: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                .fillMaxWidth()
        ) {
            // Coil accepts either a URL string or a drawable resource id as the model, so the
            // elvis operator switches between them. The aspect ratio sets height to width divided
            // by 1.58; for example, 316dp wide gives 200dp tall. Crop fills that area and may trim
            // the image's edges.
            AsyncImage(
                model = imageUrl ?: R.drawable.background_dummy,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.58f),
                contentScale = ContentScale.Crop
            )

            // With hideTextOnCard true, only the image is drawn. The Column is inside the same
            // Box, so it is drawn on top of the image, starting 16dp from the top-left corner.
            if (!hideTextOnCard) {
                Column(
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.margin_16dp),
                        top = dimensionResource(id = R.dimen.margin_16dp)
                    )
                ) {

                    Text(
                        text = title,
                        style = textMedium20().copy(color = colorResource(id = R.color.white)),
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

                    Text(
                        text = usedFor,
                        style = textNormal14().copy(color = colorResource(id = R.color.white)),
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

                    // Price and currency symbol are joined with one space: "500" and "$" give "500
                    // $". An empty symbol leaves a trailing space.
                    Text(
                        text = "$price $currencySymbol",
                        style = textMedium18().copy(color = colorResource(id = R.color.white)),
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

                    Text(
                        text = amount,
                        style = textMedium18().copy(color = colorResource(id = R.color.white)),
                    )
                }
            }
        }
    }
}

/**
 * IDE preview only. Fields not passed take BackgroundSettingsState's constructor defaults. The
 * empty list makes the sample show the placeholder and the thumbnail row show only the add button.
 */
@Preview(showBackground = true)
@Composable
fun CertificateTemplateScreenPreview() {
    val state = BackgroundSettingsState(
        backgroundList = listOf(),
        hideTextOnCard = false,
    )
    CertificateTemplateScreen(
        state = state,
        onIntent = {}
    )
}
