package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.SegmentedControl
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.VerticalSeparator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateDiscountType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatePriceType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DiscreteCertificatePriceUi
import ru.garnetix.beauty.business.feature_certificates.main.mvi.RangeCertificatePrice

@Composable
fun CostSettings(
    selectedPriceType: CertificatePriceType,
    onTypeChange: (CertificatePriceType) -> Unit,
    pricesList: List<DiscreteCertificatePriceUi>,
    rangePrice: RangeCertificatePrice,
    onPriceChanged: (DiscreteCertificatePriceUi, String) -> Unit,
    onDiscountValueChange: (DiscreteCertificatePriceUi, String) -> Unit,
    onDiscountTypeChange: (DiscreteCertificatePriceUi, CertificateDiscountType) -> Unit,
    onDeletePrice: (DiscreteCertificatePriceUi) -> Unit,
    currencySymbol: String,
    onAddPriceClick: () -> Unit,
    onPriceRangeFromChange: (String) -> Unit,
    onPriceRangeToChange: (String) -> Unit,
    onPriceRangeDiscountChange: (String) -> Unit
) {

    // Clip comes before background so the card color takes the rounded corners. animateContentSize
    // then animates the height change when the mode switches or a price row is added or removed.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.color_card))
            .fillMaxWidth()
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_12dp),
                end = dimensionResource(R.dimen.margin_16dp)
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The title takes weight 1 against the control's weight 2, which gives it one third of
            // the row.
            Text(
                text = stringResource(id = R.string.certificates_value_title),
                modifier = Modifier.weight(1f),
                style = textMedium16().copy(fontWeight = FontWeight.Bold)
            )

            // The list is built once, and its order sets the order of the segments.
            val priceTypes = remember {
                listOf(CertificatePriceType.DISCRETE, CertificatePriceType.RANGE)
            }
            // Selection shown by the segmented control, seeded from the incoming type
            var selectedType by remember { mutableStateOf(selectedPriceType) }
            // The remembered selection has no key, so a later change to selectedPriceType from the
            // caller does not move the highlight; only a tap does. The section below switches on
            // the parameter, not on this state, so the visible rows change only once the caller
            // passes the new type back in.
            SegmentedControl(
                items = priceTypes,
                selectedItem = selectedType,
                modifier = Modifier.weight(2f),
                onItemSelection = { selectedPriceType ->
                    selectedType = selectedPriceType
                    onTypeChange(selectedPriceType)
                },
            ) { priceType ->
                Text(text = priceType.name)
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Text(
            stringResource(R.string.certificate_price_desc),
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))

        // This branch reads the parameter, not the segmented control's local state, so the rows
        // shown follow whatever type the caller currently supplies.
        if (selectedPriceType == CertificatePriceType.DISCRETE) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        bottom = dimensionResource(R.dimen.margin_4dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Column weights are 30/35/35, so the first column gets 30% of the row width and
                // the other two get 35% each. The range input row below uses the same 30/35/35
                // split so its fields line up under these headers.
                Text(
                    text = stringResource(R.string.denomination).uppercase(),
                    modifier = Modifier.weight(30f),
                    style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
                )
                Text(
                    text = stringResource(R.string.discount).uppercase(),
                    modifier = Modifier
                        .weight(35f)
                        .padding(start = dimensionResource(R.dimen.margin_8dp)),
                    style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
                )
                Text(
                    text = stringResource(R.string.text_title_price).uppercase(),
                    modifier = Modifier
                        .weight(35f)
                        .padding(start = dimensionResource(R.dimen.margin_8dp)),
                    style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
                )
            }

            Separator()

            // The separator is drawn only between items, so n prices give n - 1 inner separators.
            // The separators at the header and above the add row close the list at both ends.
            pricesList.forEachIndexed { index, price ->
                if (index != 0) Separator()
                CertificateFixedPriceItem(
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                    certificatePrice = price,
                    currencySymbol = currencySymbol,
                    onPriceChange = remember(onPriceChanged, pricesList, index) {
                        { price -> onPriceChanged(pricesList[index], price) }
                    },
                    onDiscountValueChange = remember(
                        onDiscountValueChange,
                        pricesList,
                        index
                    ) { { discount -> onDiscountValueChange(pricesList[index], discount) } },
                    onDiscountTypeChange = remember(
                        onDiscountTypeChange,
                        pricesList,
                        index
                    ) { { discountType -> onDiscountTypeChange(pricesList[index], discountType) } },
                    onDeleteClick = remember(onDeletePrice, pricesList, index) {
                        { onDeletePrice(pricesList[index]) }
                    },
                )
            }


            Separator()
            // The whole row, including its padding, is the click target for adding a price.
            Row(
                modifier = Modifier
                    .rippleClickable { onAddPriceClick() }
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_12dp)
                    ),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp)),
                verticalAlignment = Alignment.Top
            ) {
                // The content description is null because the text beside the icon already
                // describes the action.
                Image(
                    painter = painterResource(R.drawable.ic_add_denomination),
                    contentDescription = null
                )
                Text(
                    stringResource(R.string.add_denomination),
                    style = textMedium16().copy(
                        color = colorResource(R.color.blue),
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        bottom = dimensionResource(R.dimen.margin_4dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.from).uppercase(),
                    modifier = Modifier.weight(30f),
                    style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
                )
                Text(
                    text = stringResource(R.string.text_to).uppercase(),
                    modifier = Modifier
                        .weight(35f)
                        .padding(start = dimensionResource(R.dimen.margin_8dp)),
                    style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
                )
                Text(
                    text = stringResource(R.string.discount).uppercase(),
                    modifier = Modifier
                        .weight(35f)
                        .padding(start = dimensionResource(R.dimen.margin_8dp)),
                    style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
                )
            }

            Separator()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        bottom = dimensionResource(R.dimen.margin_4dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Row(
                    modifier = Modifier.weight(30f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The raw number is passed as text, and changes go out unparsed through
                    // onPriceRangeFromChange. Any comma produced by the money formatting is shown
                    // as a dot.
                    EditText(
                        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_12dp)),
                        value = rangePrice.priceFrom.toString(),
                        onValueChange = remember(onPriceRangeFromChange) {
                            { price -> onPriceRangeFromChange(price) }
                        },
                        hint = "0",
                        visualTransformation = { FormatUtils.toMoneyValue(it).replace(",", ".") }
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_4dp)))
                }

                Row(
                    modifier = Modifier.weight(35f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This short 8dp x 2dp separator is drawn as a dash between the "from" and
                    // "to" fields.
                    Separator(
                        Modifier
                            .width(dimensionResource(R.dimen.margin_8dp))
                            .height(2.dp)
                    )

                    // Weight is applied after padding, so the field fills the rest of the 35%
                    // column after the dash and its 8dp end gap.
                    EditText(
                        modifier = Modifier
                            .padding(
                                top = dimensionResource(R.dimen.margin_12dp),
                                end = dimensionResource(R.dimen.margin_8dp),
                                bottom = dimensionResource(R.dimen.margin_12dp)
                            )
                            .weight(1f),
                        value = rangePrice.priceTo.toString(),
                        onValueChange = remember(onPriceRangeToChange) {
                            { price -> onPriceRangeToChange(price) }
                        },
                        hint = "0",
                        textAlign = TextAlign.End,
                        visualTransformation = { FormatUtils.toMoneyValue(it).replace(",", ".") }
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_4dp)))
                }

                // This 1dp divider separates the price range from the discount column.
                VerticalSeparator(
                    modifier = Modifier.width(1.dp)
                )

                Row(
                    modifier = Modifier
                        .weight(35f)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                    // The discount field has no hint, unlike the two price fields. Its display
                    // goes through the integer-percent formatting, not the money formatting.
                    EditText(
                        modifier = Modifier
                            .weight(1f)
                            .padding(vertical = dimensionResource(R.dimen.margin_12dp)),
                        value = rangePrice.discountPercent.toString(),
                        onValueChange = remember(onPriceRangeDiscountChange) {
                            { discount -> onPriceRangeDiscountChange(discount) }
                        },
                        visualTransformation = { FormatUtils.toIntPercentString(it) }
                    )
                    // Background is applied before padding and size, so the gray badge is 4dp +
                    // 32dp + 4dp = 40dp square, with the 32dp box inside it. The "%" label is
                    // centered in that inner box.
                    Box(
                        modifier = Modifier
                            .clip(
                                RoundedCornerShape(
                                    dimensionResource(R.dimen.card_corner_radius_12dp)
                                )
                            )
                            .background(
                                color = colorResource(id = R.color.gray_6)
                            )
                            .padding(dimensionResource(R.dimen.margin_4dp))
                            .size(dimensionResource(R.dimen.margin_32dp)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            "%",
                            modifier = Modifier.align(Alignment.Center),
                            style = textNormal16()
                        )
                    }
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_4dp)))
                }
            }
        }
    }
}
