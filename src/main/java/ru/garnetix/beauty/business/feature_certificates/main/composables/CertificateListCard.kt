/*
 * Renders one certificate template as a list card made of stacked rows: a status badge with an
 * edit icon, a small certificate preview next to the title, price and sales counter, then validity
 * and sale period, and finally a sales link and a sell button. CertificateListCard only reads
 * values from the CertificateTemplateUi it is given and sends every user action out through its
 * callbacks, so it keeps no state of its own. StatusWidget and MiniCertificateWidget are public
 * building blocks that the card composes, and MiniCertificateWidget can also be used alone. The
 * two previews feed fixed sample data through these composables so they can be seen in the IDE.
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.SmallActionButton
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.getStatusColor
import ru.garnetix.beauty.business.feature_certificates.getStatusString
import ru.garnetix.beauty.business.feature_certificates.getUiString
import ru.garnetix.beauty.business.feature_certificates.getUsedForString
import ru.garnetix.beauty.business.feature_certificates.getValidityString
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatePriceType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateStatus
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesDateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DateUnits
import ru.garnetix.beauty.business.feature_certificates.main.mvi.PriceData
import ru.garnetix.beauty.business.feature_certificates.main.mvi.RangeCertificatePrice
import ru.garnetix.beauty.business.feature_certificates.main.mvi.SaleData
import ru.garnetix.beauty.business.feature_certificates.main.mvi.UsageData
import ru.garnetix.beauty.business.feature_certificates.main.mvi.ValueAndDateUnits

/**
 * Builds the whole card from the template, the currency symbol and five callbacks; the card stores
 * nothing, so any change, such as the online-sale switch, appears only when the caller recomposes
 * it with an updated template.
 */
@Composable
fun CertificateListCard(
    modifier: Modifier = Modifier,
    template: CertificateTemplateUi,
    currencySymbol: String,
    onEditClick: () -> Unit,
    onOnlineSaleSwitchChange: (Boolean) -> Unit,
    onSalesClick: () -> Unit,
    onSellClick: () -> Unit,
) {
    // The clip is applied before the background so the card color is cut to the 12dp rounded
    // corners; with the order reversed the background would paint square corners.
    Column(
        modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .wrapContentSize()
            .background(colorResource(R.color.color_card))
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            StatusWidget(
                Modifier.padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_16dp)
                ),
                status = template.certificateStatus
            )
            // Padding is chained after rippleClickable, so the 16dp margin sits inside the
            // tappable area and enlarges the touch target around the edit icon.
            Image(
                painter = painterResource(id = R.drawable.ic_certificate_outline_edit),
                contentDescription = null,
                modifier = Modifier
                    .rippleClickable { onEditClick() }
                    .padding(dimensionResource(R.dimen.margin_16dp))
            )
        }

        // The 45/55 weights divide the width left after the 8dp gap, giving the preview slightly
        // less than half the row and the text column the rest.
        Row(
            Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp))
        ) {
            // Uses the background marked isDefault, or else the first one; an empty backgroundList
            // gives null, which makes MiniCertificateWidget draw its gradient instead of an image.
            MiniCertificateWidget(
                modifier = Modifier.weight(45f),
                imageUrl = template.backgroundList.find { it.isDefault }?.imageUrl ?: template.backgroundList.firstOrNull()?.imageUrl,
                usedForString = template.getUsedForString(),
                hideText = template.hideText
            )
            Column(Modifier.weight(55f)) {
                Text(text = template.title, style = textMedium18())
                Text(
                    text = "${template.priceString} $currencySymbol",
                    style = textNormal18()
                )
                // A maxAmount of 0 means no sales limit and is shown as the unlimited string; for
                // example soldAmount 3 with maxAmount 0 reads "3 / " followed by that text, while
                // the preview data shows "9535 / 90".
                Text(
                    text = "${
                        template.saleData.soldAmount
                    } / ${if (template.saleData.maxAmount != 0) template.saleData.maxAmount else stringResource(R.string.unlimited)}",
                    style = textNormal18()
                )

            }
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_8dp),
                    end = dimensionResource(R.dimen.margin_16dp)
                ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // These columns reuse the 45/55 split from the row above, so validity sits under the
            // preview and the sale period under the title; this row has no 8dp gap, so the columns
            // line up only roughly.
            Column(Modifier.weight(45f)) {
                Text(
                    text = stringResource(id = R.string.range_hint),
                    style = textNormal14().copy(color = colorResource(R.color.gray_2))
                )
                Text(
                    text = template.getValidityString(),
                    style = textNormal14()
                )
            }
            Column(Modifier.weight(55f)) {
                // The sale period is shown only for PERIOD templates, and in that case
                // validWhenMillis takes priority over the sellingFrom/sellingTo dates; if both are
                // 0 the right column stays empty.
                if (template.usageData.validType == CertificatesDateType.PERIOD) {
                    if (template.usageData.validWhenMillis != 0L) {
                        Text(
                            text = stringResource(id = R.string.sale_period),
                            style = textNormal14().copy(color = colorResource(R.color.gray_2))
                        )
                        // Value and unit label are joined with no space in between, so a value of
                        // 3 is followed directly by whatever text getUiString returns for its
                        // DateUnits.
                        Text(
                            text = "${template.usageData.validWhenPeriod.value}${
                                template.usageData.validWhenPeriod.units.getUiString()
                            }", style = textNormal14()
                        )
                    } else if (template.usageData.sellingTo != 0L) {
                        Text(
                            text = stringResource(id = R.string.sale_period),
                            style = textNormal14().copy(color = colorResource(R.color.gray_2))
                        )
                        Text(
                            text = if (template.usageData.sellingTo != 0L) {
                                // Each date is formatted on its own, so if DateUtil.createUIDate
                                // throws for one of them, only that date is replaced by the
                                // unlimited string and the other still shows as a date.
                                stringResource(
                                    id = R.string.date_from_to,
                                    try {
                                        DateUtil.createUIDate(template.usageData.sellingFrom)
                                    } catch (e: Exception) {
                                        App.getStr(ru.garnetix.beauty.business.common.R.string.unlimited)
                                    },
                                    try {
                                        DateUtil.createUIDate(template.usageData.sellingTo)
                                    } catch (e: Exception) {
                                        App.getStr(ru.garnetix.beauty.business.common.R.string.unlimited)
                                    }
                                )
                            } else {
                                stringResource(
                                    id = R.string.date_from,
                                    try {
                                        DateUtil.createUIDate(template.usageData.sellingFrom)
                                    } catch (e: Exception) {
                                        App.getStr(ru.garnetix.beauty.business.common.R.string.not_necessary)
                                    }

                                )
                            },
                            style = textNormal14()
                        )
                    }
                }
            }
        }
        // This separator is always drawn; the one inside the DIGITAL block is added only when the
        // online-sale row is present, so each visible section is closed off by a line.
        Separator(Modifier.padding(top = dimensionResource(id = R.dimen.margin_8dp)))

        // Only DIGITAL templates get the online-sale switch; its checked state is read from
        // template.availableOnline on every composition, and the new Boolean is passed straight to
        // onOnlineSaleSwitchChange.
        if (template.type == CertificateTemplateType.DIGITAL) {
            OnlineSaleBlock(
                checked = template.availableOnline,
                onSwitchChanged = onOnlineSaleSwitchChange
            )

            Separator()
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_12dp)
                ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The whole column, icon and caption together, is the click target for onSalesClick.
            Column(
                Modifier.rippleClickable { onSalesClick() },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_sales_and_write_offs),
                    contentDescription = null
                )
                Text(
                    text = stringResource(id = R.string.sales),
                    style = textNormal12().copy(color = colorResource(R.color.gray_2))
                )
            }
            SmallActionButton(
                text = stringResource(id = R.string.sell),
                active = when (template.certificateStatus) {
                    CertificateStatus.ACTIVE -> true
                    CertificateStatus.NOT_ACTIVE -> false
                    CertificateStatus.ARCHIVED -> false
                },
                onClick = { onSellClick() }
            )
        }
    }
}

/**
 * Shows a status as a 12dp colored dot followed by its label; the dot and the text both take their
 * color from getStatusColor, so they always match.
 */
@Composable
fun StatusWidget(
    modifier: Modifier = Modifier,
    status: CertificateStatus
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clip comes before background so the fill is painted as a circle; size is given last,
        // and it still sets the dot's dimensions.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(colorResource(status.getStatusColor()))
                .size(dimensionResource(R.dimen.margin_12dp))
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
        Text(
            text = status.getStatusString(),
            style = textNormal14().copy(color = colorResource(status.getStatusColor()))
        )
    }
}

/**
 * Draws a card preview with a 158:100 aspect ratio, for example 158dp wide by 100dp tall, with up
 * to two single-line white captions over the image. showCertificate only hides the "certificate"
 * caption, while hideText hides both.
 */
@Composable
fun MiniCertificateWidget(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    usedForString: String,
    showCertificate: Boolean = true,
    hideText: Boolean = false
) {
    val shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
    // Box stacks its children, so the Column declared after the image is drawn on top of it, which
    // places the captions over the picture.
    Box(
        modifier = modifier
            .clip(shape)
            .wrapContentSize(Alignment.CenterStart).aspectRatio(158f / 100f)
    ) {
        when {
            // A null or empty URL both fall back to the gradient box; any non-empty string is
            // passed to Coil's AsyncImage and cropped to fill the same ratio.
            !imageUrl.isNullOrEmpty() -> AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.aspectRatio(158f / 100f),
                contentScale = ContentScale.Crop
            )

            else -> Box(
                modifier = modifier
                    .background(
                        brush = Brush.linearGradient(
                            listOf(Color(0xFF83C5FF), Color(0xFF98A9DE))
                        ), alpha = 1.0f
                    ).aspectRatio(158f / 100f)
            )
        }
        // Both captions are one line with softWrap off and an ellipsis, so a long usedForString is
        // cut at the card edge instead of pushing the layout taller.
        Column {
            if (hideText.not()) {
                if (showCertificate) {
                    Text(
                        text = stringResource(id = R.string.certificate),
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.margin_8dp),
                            top = dimensionResource(R.dimen.margin_8dp),
                            end = dimensionResource(R.dimen.margin_8dp)
                        ),
                        style = textNormal14().copy(color = colorResource(R.color.white)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        softWrap = false
                    )
                }
                Text(
                    text = usedForString,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.margin_8dp),
                        top = dimensionResource(id = R.dimen.margin_4dp),
                        end = dimensionResource(R.dimen.margin_8dp)
                    ),
                    style = textNormal14().copy(color = colorResource(R.color.white)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    softWrap = false
                )
            }
        }

    }
}

/**
 * Passes a null imageUrl, so the preview shows the gradient fallback with both captions at their
 * default settings.
 */
@Composable
@Preview
fun MiniCertificateWidgetPreview() {
    Row(Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        MiniCertificateWidget(
            imageUrl = null,
            usedForString = "mucius"
        )
    }

}

/**
 * The sample data drives specific branches: DIGITAL shows the online-sale switch, ACTIVE turns on
 * the sell button, the empty background list gives the gradient, and because validType is PERIOD
 * with a non-zero validWhenMillis, the sale period comes from validWhenPeriod.
 */
@Composable
@Preview
fun CertificateCardPreview() {
    CertificateListCard(
        template = CertificateTemplateUi(
            2027,
            "reque",
            CertificateTemplateType.DIGITAL,
            false,
            listOf(),
            PriceData(
                priceType = CertificatePriceType.DISCRETE,
                discretePriceList = emptyList(),
                rangePrice = RangeCertificatePrice(8.9f, 10.11f, 2652)
            ),
            UsageData(
                useFor = CertificateUseType.SERVICES_AND_GOODS,
                validType = CertificatesDateType.PERIOD,
                validWhenMillis = 5869,
                validWhenPeriod = ValueAndDateUnits(
                    value = 3365, units = DateUnits.UNLIMITED
                ),
                validityPeriod = ValueAndDateUnits(
                    value = 7738, units = DateUnits.UNLIMITED
                )
            ),
            SaleData(maxAmount = 90, soldAmount = 9535, startPeriodMillis = 7371, endPeriodMillis = 8727),
            CertificateStatus.ACTIVE,
            false,
            "nonumes"
        ),
        onEditClick = {},
        onSellClick = {},
        onSalesClick = {},
        onOnlineSaleSwitchChange = {},
        currencySymbol = "$"
    )
}
