/*
 * Draws one sold-certificate card in Jetpack Compose, built from the passed SoldCertificateUi on
 * every recomposition with no state of its own. SoldCertificateItem stacks three bands inside a
 * rounded card: the image widget next to the number and sold price, then the remaining and total
 * amounts next to the sale date, then a status line. In this file, SoldCertificateWidget and
 * SoldCertificateStatusWidget are called only from the item. Colors and labels for status and use
 * type come from the iconColor, textColor, statusString and getUsedForString helpers imported from
 * the mvi package.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificateStatus
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificateUi
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.getUsedForString
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.iconColor
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.statusString
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.textColor

/**
 * Lays out a whole card; the caller's modifier is applied before clip and background, so any
 * padding or size set by the caller sits outside the rounded colored area.
 */
@Composable
fun SoldCertificateItem(
    modifier: Modifier = Modifier,
    soldCertificate: SoldCertificateUi,
    currencySymbol: String
) {
    // Clip comes before background so the card color is painted inside the rounded shape; swapping
    // them would leave square colored corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.color_card)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Bottom padding is zero because the next row adds its own 8dp top padding, and the card's
        // bottom margin comes from the status widget.
        Row(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_12dp),
                end = dimensionResource(R.dimen.margin_16dp),
                bottom = 0.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
            verticalAlignment = Alignment.Top
        ) {
            // Weights 45 and 55 split the width left after the 8dp spacing; with 300dp available,
            // the image gets 135dp and the text column gets 165dp.
            SoldCertificateWidget(
                modifier = Modifier.weight(45f),
                certificate = soldCertificate
            )
            Column(
                modifier = Modifier.weight(55f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // The "№ " prefix is styled gray and bold, so it reads as a label separate
                    // from the number that follows in the default style.
                    Text(
                        text = "№ ",
                        style = textMedium18().copy(
                            color = colorResource(R.color.gray_2),
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Text(
                        text = soldCertificate.number, style = textMedium18()
                    )
                }
                // Joins price and currency with one space; a soldPrice of 1500 with currencySymbol
                // "₽" renders "1500 ₽".
                Text(
                    text = "${soldCertificate.soldPrice} $currencySymbol", style = textNormal18()
                )
            }
        }
        Row(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_8dp),
                    end = dimensionResource(R.dimen.margin_16dp),
                    bottom = 0.dp
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
            verticalAlignment = Alignment.Top
        ) {
            // This column and the sale-date column both have weight 1f, so they share the row's
            // width equally.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.denomination_remaining), style = textNormal14().copy(
                        color = colorResource(R.color.gray_2)
                    ), modifier = Modifier
                )
                // Shows the remaining amount in green, followed by " / total" in the default
                // color; amountLeft "500" and amount "1000" render as "500 / 1000".
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Text(
                        text = soldCertificate.amountLeft, style = textNormal14().copy(
                            color = colorResource(R.color.green)
                        ),
                    )
                    Text(text = " / ${soldCertificate.amount}", style = textNormal14())
                }
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.date_of_sale), style = textNormal14().copy(
                        color = colorResource(R.color.gray_2)
                    ), modifier = Modifier
                )
                Text(
                    text = soldCertificate.saleDate, style = textNormal14()
                )
            }
        }
        // Bottom padding of 12dp matches the first row's 12dp top padding, which keeps the card's
        // vertical insets symmetric; end padding is zero because the status row only takes the
        // width it needs.
        SoldCertificateStatusWidget(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_8dp),
                end = 0.dp,
                bottom = dimensionResource(R.dimen.margin_12dp)
            ), status = soldCertificate.certificateStatus
        )
    }
}

/**
 * Shows a colored dot and a label for one status; both colors and the text are looked up from the
 * status value itself.
 */
@Composable
fun SoldCertificateStatusWidget(
    modifier: Modifier = Modifier, status: SoldCertificateStatus
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 12dp square is clipped to a circle before it is filled, so the status color appears as
        // a round dot.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(colorResource(status.iconColor()))
                .size(dimensionResource(R.dimen.margin_12dp))
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
        Text(
            text = status.statusString(), style = textNormal14().copy(
                color = colorResource(status.textColor())
            )
        )
    }
}

/**
 * Places the certificate title and use type over its background image, in a box whose height
 * follows from its width.
 */
@Composable
fun SoldCertificateWidget(
    modifier: Modifier = Modifier, certificate: SoldCertificateUi
) {
    // AspectRatio after wrapContentSize gives the box a fixed 1.58 width-to-height ratio, aligned
    // to the start if the parent's constraints are larger; a 135dp-wide slot gives about 85dp of
    // height.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .wrapContentSize(Alignment.CenterStart)
            .aspectRatio(1.58f)
    ) {
        // The image repeats the 1.58 ratio and uses Crop, so pictures of any shape fill the box
        // and overflow is trimmed. A null contentDescription marks the image as decorative for
        // accessibility services.
        AsyncImage(
            modifier = Modifier.aspectRatio(1.58f),
            model = certificate.backgroundLink,
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
        // Because the column is declared after the image inside the Box, the text is drawn on top
        // of the picture.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is limited to one ellipsized line, so long titles cannot push the use-type
            // line out of the fixed-height box; white text is meant to stand out against the
            // image.
            Text(
                text = certificate.title,
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_8dp),
                    top = dimensionResource(id = R.dimen.margin_8dp),
                    end = dimensionResource(id = R.dimen.margin_8dp),
                    bottom = 0.dp
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textNormal14().copy(
                    color = colorResource(R.color.white)
                )
            )
            // Converts the CertificateUseType to its display label and shows it 4dp below the
            // title, again on a single line.
            Text(
                text = certificate.useFor.getUsedForString(),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_8dp),
                    top = dimensionResource(id = R.dimen.margin_4dp),
                    end = dimensionResource(id = R.dimen.margin_8dp),
                    bottom = 0.dp
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textNormal14().copy(
                    color = colorResource(R.color.white)
                )
            )
        }
    }
}

/**
 * Fills the card with placeholder values passed by position. If SoldCertificateUi's constructor
 * parameters are reordered but their types still match, the preview still compiles but shows
 * values in the wrong fields.
 */
@Preview
@Composable
fun SoldCertificateItemPreview() {
    SoldCertificateItem(
        soldCertificate = SoldCertificateUi(
            7860,
            6803,
            "luptatum",
            "imperdiet",
            "malesuada",
            CertificateUseType.SERVICES_AND_GOODS,
            SoldCertificateStatus.ACTIVE,
            "omittantur",
            "propriae",
            "lobortis",
            "24.12.2012",
        ), currencySymbol = "$"
    )
}
