/*
 * Draws a full-screen promotional card for certificates in Jetpack Compose: a header with a
 * background image, an overlaid mockup picture and a title, then three icon-and-text benefit rows,
 * and an activation button at the bottom of the card. CertificatesPromo builds the whole layout
 * and passes the button tap to the caller through onConnectClick. CertificatesPromoItem draws each
 * benefit row from a drawable and string resource pair. No state is kept; all text, colors, sizes
 * and images come from resources.
 */
package ru.garnetix.beauty.business.feature_certificates.promo.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textMedium24
import ru.garnetix.beauty.business.feature_certificates.R

@Composable
internal fun CertificatesPromo(
    onConnectClick: () -> Unit,
) {
    // Order matters here: system-bar insets and the 16dp margin are applied before fillMaxSize, so
    // the card fills only the space inside them, and clip comes before background so the card
    // color is painted inside the rounded shape.
    val modifier = Modifier
        .navigationBarsPadding()
        .statusBarsPadding()
        .padding(dimensionResource(R.dimen.margin_16dp))
        .fillMaxSize()
        .clip(RoundedCornerShape(CornerSize(dimensionResource(R.dimen.card_corner_radius_16dp))))
        .background(colorResource(R.color.color_card))
    Column(
        modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The ratio sets the header height to width divided by 1.1320754, so a 360dp-wide card
        // gets a header about 318dp tall.
        Box(
            modifier = Modifier
                .aspectRatio(1.1320754f)
                .fillMaxWidth()
        ) {
            // Children of a Box are drawn in declaration order, so this background sits underneath
            // the mockup and title. Crop scales it to cover the whole header and trims any
            // overflow, and the same corner clip keeps it matched to the card's rounded top.
            Image(
                painter = painterResource(R.drawable.background_cetificate_promo),
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(CornerSize(dimensionResource(R.dimen.card_corner_radius_16dp))))
                    .aspectRatio(1.1320754f),
                contentScale = ContentScale.Crop
            )
            // The mockup keeps a fixed 240dp height whatever the header size. It is anchored to
            // the bottom-right corner, and the bottom padding lifts it 16dp above the header's
            // lower edge.
            Image(
                painter = painterResource(R.drawable.background_certificate_mockup),
                contentDescription = null,
                modifier = Modifier
                    .height(240.dp)
                    .align(Alignment.BottomEnd)
                    .padding(bottom = dimensionResource(R.dimen.margin_16dp))
            )
            // Declared last, the title draws over both images in the top-left corner. The 16dp end
            // padding keeps long titles from running to the card edge.
            Text(
                text = stringResource(R.string.promo_certificate_title),
                style = textMedium24().copy(
                    color = colorResource(R.color.white),
                    fontWeight = FontWeight.Bold
                ),
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(
                        top = dimensionResource(R.dimen.margin_32dp),
                        start = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp)
                    )
            )
        }

        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.margin_16dp))
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
        ) {
            CertificatesPromoItem(
                R.drawable.ic_promo_cert_1,
                R.string.promo_certificate_descr_1
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            CertificatesPromoItem(
                R.drawable.ic_promo_cert_2,
                R.string.promo_certificate_descr_2
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            CertificatesPromoItem(
                R.drawable.ic_promo_cert_3,
                R.string.promo_certificate_descr_3
            )

            // The weighted spacer takes the height left over after the three rows and the button,
            // which pushes the button down to the bottom of the card.
            Spacer(modifier = Modifier.weight(1f))

            // The button is a styled Text. The bottom margin comes before clip, background and
            // rippleClickable, so the margin is neither orange nor tappable. The vertical padding
            // comes last, so it lies inside the orange, clickable area.
            Text(
                text = stringResource(R.string.activate),
                style = textMedium16().copy(
                    color = colorResource(R.color.white),
                    fontWeight = FontWeight.Bold
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.margin_16dp))
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .background(colorResource(R.color.orange))
                    .rippleClickable { onConnectClick() }
                    .padding(vertical = dimensionResource(R.dimen.margin_16dp))
            )
        }
    }
}

/**
 * Lays out one benefit row: an icon followed by bold text, both centered vertically.
 */
@Composable
internal fun CertificatesPromoItem(
    @DrawableRes drawableRes: Int,
    @StringRes textRes: Int
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a fixed 28dp size and a null content description, so accessibility services
        // treat it as decoration.
        Image(
            painter = painterResource(drawableRes),
            contentDescription = null,
            modifier = Modifier
                .size(28.dp)
        )
        Text(
            text = stringResource(textRes),
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.margin_16dp)),
            style = textMedium16().copy(
                fontWeight = FontWeight.Bold
            )
        )
    }
}

/**
 * Renders the card on a white background with a callback that does nothing.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun CertificatesPromoPreview() {
    CertificatesPromo(onConnectClick = {})
}
