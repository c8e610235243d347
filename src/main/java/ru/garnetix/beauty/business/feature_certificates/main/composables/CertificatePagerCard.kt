/*
 * Renders one certificate template as a rounded card: a cropped background image fills it, a
 * status badge is pinned to its top-right corner, and a column of white text (title, usage, price,
 * validity) sits over the image's top-left. CertificatePagerCard reads every value from a
 * CertificateTemplateUi and hands only the status to CertificateStatusView, which turns it into an
 * icon and a label through the feature's status helpers. The preview functions render each
 * composable with fixed sample data.
 */
package ru.garnetix.beauty.business.feature_certificates.main.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.compose.textMedium12
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.getStatusIcon
import ru.garnetix.beauty.business.feature_certificates.getStatusString
import ru.garnetix.beauty.business.feature_certificates.getUsedForString
import ru.garnetix.beauty.business.feature_certificates.getValidityString
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateBackground
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateStatus
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatePriceType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesDateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.PriceData
import ru.garnetix.beauty.business.feature_certificates.main.mvi.RangeCertificatePrice
import ru.garnetix.beauty.business.feature_certificates.main.mvi.UsageData

/**
 * Takes no modifier, so the card always fills the width it is given, and its height comes from the
 * background image's aspect ratio.
 */
@Composable
fun CertificatePagerCard(certificateTemplate: CertificateTemplateUi) {
    // Box stacks its children in call order, so the image is drawn first and the badge and text
    // lie on top of it; clipping the Box rounds the corners of everything inside, the image
    // included.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .fillMaxWidth()
    ) {

        // The source falls back in three steps: the background flagged as default, else the first
        // background in the list, else the bundled placeholder drawable. Height is width divided
        // by 1.58, so a 316dp-wide card is 200dp tall, and Crop fills that box by cutting off
        // whatever overflows.
        AsyncImage(
            model = certificateTemplate.backgroundList.find(CertificateBackground::isDefault)
                ?.imageUrl
                ?: certificateTemplate.backgroundList.firstOrNull()?.imageUrl
                ?: R.drawable.background_dummy,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.58f),
            contentScale = ContentScale.Crop
        )

        // Top-end alignment inside the Box makes the badge overlay the image instead of taking its
        // own space in the layout.
        CertificateStatusView(
            modifier = Modifier.align(Alignment.TopEnd),
            status = certificateTemplate.certificateStatus
        )

        // Padding is applied only on the start and top sides, and the same margin resource is
        // reused as the gap between each pair of texts.
        Column(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_16dp)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = certificateTemplate.title,
                style = textMedium20().copy(colorResource(R.color.white))
            )

            Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))

            Text(
                text = certificateTemplate.getUsedForString(),
                style = textNormal14().copy(colorResource(R.color.white)),
            )

            Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))

            // The price is read as a ready-made property, while the usage and validity lines come
            // from extension functions on the template.
            Text(
                text = certificateTemplate.priceString,
                style = textMedium18().copy(colorResource(R.color.white)),
            )

            Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))

            Text(
                text = certificateTemplate.getValidityString(),
                style = textNormal14().copy(colorResource(R.color.white))
            )
        }
    }
}

/**
 * Placement comes from the caller's modifier; the card passes top-end alignment.
 */
@Composable
fun CertificateStatusView(
    modifier: Modifier = Modifier,
    status: CertificateStatus
) {
    // Modifier order matters here: clipping before background keeps the fill inside the shape, and
    // padding after background lets the fill cover the padded area. Only the bottom-start corner
    // is rounded, since the top and end edges meet the card's edges, which the card's own clip
    // rounds. Color(0x4D000000) is ARGB black with alpha 0x4D, so the image shows through.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(bottomStart = dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(color = Color(0x4D000000))
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_8dp)
            ),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description; the label beside it states the status in words.
        Image(
            painter = painterResource(status.getStatusIcon()),
            contentDescription = null
        )

        Text(
            text = status.getStatusString(),
            style = textMedium12().copy(colorResource(R.color.white))
        )
    }
}

/**
 * Shows the badge for the ARCHIVED status only.
 */
@Preview(name = "CertificateStatusView")
@Composable
fun CertificateStatusViewPreview() {
    CertificateStatusView(status = CertificateStatus.ARCHIVED)
}


@Preview(name = "CertificatePagerCard")
@Composable
fun CertificatePagerCardPreview() {
    // The sample has an empty background list, so the placeholder drawable is shown; the price
    // range and the validity time are all zero.
    CertificatePagerCard(
        CertificateTemplateUi(
            5488,
            "rhoncus",
            CertificateTemplateType.DIGITAL,
            backgroundList = emptyList(),
            priceData = PriceData(
                CertificatePriceType.DISCRETE,
                emptyList(),
                RangeCertificatePrice(0f, 0f, 0)
            ),
            usageData = UsageData(
                validType = CertificatesDateType.PERIOD,
                validWhenMillis = 0L
            ),
            certificateStatus = CertificateStatus.ACTIVE
        )
    )
}
