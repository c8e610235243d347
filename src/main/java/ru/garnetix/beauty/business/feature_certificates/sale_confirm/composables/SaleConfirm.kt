/*
 * Draws a certificate sale confirmation screen in Jetpack Compose from a SaleConfirmState, and
 * sends every tap and text edit back through one onIntent callback. SaleConfirm stacks these parts
 * in order: the certificate list with its total, then the buyer's card or a placeholder asking to
 * pick a client, then the sender's email and phone fields, then a payment button. CertificatesList
 * draws one SaleConfirmCertificateCard per entry. Each card puts a MicroCertificateWidget
 * thumbnail beside the raw price, the quantity and the discounted price. Apart from scroll
 * position, the composables keep no data of their own: edits become intents, and the fields show
 * whatever the next state holds.
 */
package ru.garnetix.beauty.business.feature_certificates.sale_confirm.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.applyMask
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textNormal10
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi.CertificateSaleInfo
import ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi.CertificateSaleInfoBackground
import ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi.SaleConfirmIntent
import ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi.SaleConfirmState
import ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi.Sender
import ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.composables.ClientInfoCard

/**
 * Top-level screen: reads only fields of state, and maps the buyer card, placeholder, text fields
 * and payment button to OnCustomerClick, OnEmailChange, OnPhoneChange and OnGoToPaymentClick
 * intents.
 */
@Composable
fun SaleConfirm(state: SaleConfirmState, onIntent: (SaleConfirmIntent) -> Unit) {
    // The outer padding comes before verticalScroll, so it stays fixed around the scrolling area.
    // The navigation bar insets come after it and pad the scrolled content, so the payment button
    // can still scroll above the system navigation bar.
    Column(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                top = dimensionResource(id = R.dimen.margin_8dp),
                end = dimensionResource(id = R.dimen.margin_16dp)
            )
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .padding(WindowInsets.navigationBars.asPaddingValues())
    ) {
        Text(
            text = stringResource(R.string.certificates),
            style = textMedium18(),
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.margin_16dp)),
        )
        // totalPrice is shown exactly as the state supplies it; it is not summed from the list
        // entries here.
        CertificatesList(
            certificateList = state.certificateList,
            totalPrice = state.totalPrice
        )
        Text(
            text = stringResource(R.string.buyer),
            style = textMedium18(),
            modifier = Modifier.padding(
                vertical = dimensionResource(id = R.dimen.margin_16dp)
            ),
        )

        // A null buyer swaps the client card for EmptyClientInfoCard. Both variants send the same
        // OnCustomerClick intent, so choosing and changing the client start from the same action.
        if (state.buyer != null) {
            ClientInfoCard(
                icon = state.buyer.imageLink,
                name = state.buyer.name,
                phone = applyMask(state.buyer.phone, state.buyer.phoneMask),
                onClick = { onIntent(SaleConfirmIntent.OnCustomerClick) }
            )
        } else {
            EmptyClientInfoCard(onIntent = onIntent)
        }

        // This heading depends on buyer, but the card below depends only on sender. With a null
        // buyer and a non-null sender, the email and phone fields appear without this heading.
        if (state.buyer != null) {
            Text(
                text = stringResource(id = R.string.send_e_certificate),
                style = textMedium18(),
                modifier = Modifier.padding(
                    vertical = dimensionResource(id = R.dimen.margin_16dp)
                )
            )
        }
        // Each keystroke becomes an intent, and the fields display sender's current values. Typed
        // text therefore shows up only once the state holding it is passed back in.
        CredentialsCard(
            sender = state.sender,
            onEmailChange = { onIntent(SaleConfirmIntent.OnEmailChange(email = it)) },
            onPhoneChange = { onIntent(SaleConfirmIntent.OnPhoneChange(phone = it)) }
        )
        // Start and end are the same green, so the gradient button paints as a solid color.
        GradientButton(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_16dp)),
            text = stringResource(id = R.string.go_to_payment),
            onClick = { onIntent(SaleConfirmIntent.OnGoToPaymentClick) },
            startColor = colorResource(id = R.color.green),
            endColor = colorResource(id = R.color.green)
        )
    }
}

/**
 * Placeholder card shown while no buyer is set. The caller's modifier comes first in the chain,
 * and a click anywhere on the row sends OnCustomerClick.
 */
@Composable
fun EmptyClientInfoCard(
    modifier: Modifier = Modifier,
    onIntent: (SaleConfirmIntent) -> Unit
) {
    Row(
        modifier = modifier
            .rippleClickable { onIntent(SaleConfirmIntent.OnCustomerClick) }
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
            .background(colorResource(id = R.color.color_card))
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_12dp)
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_user_ava),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .size(dimensionResource(id = R.dimen.size_48dp))
        )
        Column {
            // The prompt is drawn in red so that the missing client stands out before payment.
            Text(
                text = stringResource(id = R.string.check_client),
                modifier = Modifier.fillMaxWidth(),
                style = textNormal14().copy(
                    color = colorResource(id = R.color.red),
                )
            )
        }
    }
}

/**
 * Sender contact editor. When sender is null it emits nothing at all, so the screen shows no card
 * and no gap. Otherwise it draws two bordered input rows, one for email and one for phone,
 * separated by an 8dp-resource spacer.
 */
@Composable
fun CredentialsCard(
    sender: Sender?,
    onEmailChange: (String) -> Unit,
    onPhoneChange: (String) -> Unit
) {
    if (sender != null) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                .background(colorResource(id = R.color.color_card))
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                )
        ) {
            // The border is applied before the padding, so the outline traces the outer rounded
            // edge of the row. The clip uses the same corner radius, which keeps the outline and
            // the content shape matched.
            Row(
                modifier = Modifier
                    .border(
                        border = BorderStroke(1.dp, colorResource(id = R.color.gray_2)),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                    )
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_8dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp)
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = painterResource(id = R.drawable.ic_circle_email), contentDescription = null)
                // weight(1f) lets the field take all the width left after the icon and its start
                // padding. The email keyboard plus Done keeps entry on a single line, matching
                // maxLines = 1.
                EditText(
                    s = sender.email,
                    onTextChanged = onEmailChange,
                    hint = stringResource(id = R.string.enter_email),
                    options = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done
                    ),
                    maxLines = 1,
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.margin_8dp))
                        .weight(1f)
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
            Row(
                modifier = Modifier
                    .border(
                        BorderStroke(1.dp, colorResource(id = R.color.gray_2)),
                        RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                    )
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_8dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp)
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = painterResource(id = R.drawable.ic_circle_phone), contentDescription = null)
                // The phone is passed and received as typed text. Unlike the buyer card above, no
                // mask is applied here.
                EditText(
                    s = sender.phone,
                    onTextChanged = onPhoneChange,
                    hint = stringResource(id = R.string.input_phone_number),
                    options = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    ),
                    maxLines = 1,
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.margin_8dp))
                        .weight(1f)
                )
            }
        }
    }
}

/**
 * Certificate summary card: the entries, each separated by a divider, then a closing divider and a
 * "total payable" row.
 */
@Composable
fun CertificatesList(
    modifier: Modifier = Modifier,
    certificateList: List<CertificateSaleInfo>,
    totalPrice: String
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
            .background(colorResource(id = R.color.color_card))
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_12dp)
            )
    ) {
        // Index 0 is skipped, so dividers appear only between entries. Three entries give two
        // inner separators, plus the trailing one below. An empty list draws only the trailing
        // separator and the total row.
        certificateList.indices.forEach { index ->
            if (index != 0) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_4dp)))
                Separator()
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_4dp)))
            }
            SaleConfirmCertificateCard(certificateSaleInfo = certificateList[index])
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_4dp)))
        Separator()

        // Absolute.SpaceBetween ignores layout direction, so the label stays on the left and the
        // amount on the right even in right-to-left locales.
        Row(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_8dp))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.total_payable),
                style = textMedium18()
            )
            Text(
                text = totalPrice,
                style = textMedium18()
            )
        }
    }
}

/**
 * One line of the summary holds four cells of equal weight: thumbnail, raw price, quantity and
 * discounted price. Each cell therefore gets about a quarter of the row width after its start
 * padding.
 */
@Composable
fun SaleConfirmCertificateCard(
    modifier: Modifier = Modifier,
    certificateSaleInfo: CertificateSaleInfo,
    currency: String = ""
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        MicroCertificateWidget(
            modifier = Modifier.weight(1f),
            imageLink = certificateSaleInfo.background.link,
            usedForString = certificateSaleInfo.usedForString
        )
        // currency defaults to empty, and CertificatesList does not pass one. "368 $" is therefore
        // drawn as "368 $ ", with a trailing space, and the currency must already be inside
        // priceRaw.
        Text(
            text = certificateSaleInfo.priceRaw + " " + currency,
            style = textNormal14().copy(
                color = colorResource(id = R.color.gray_2)
            ),
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.margin_8dp))
                .weight(1f)
        )
        // The quantity is turned into a string and inserted into the text_count resource.
        // Centering keeps large counts such as 6493 balanced in their quarter-width cell.
        Text(
            text = stringResource(
                id = R.string.text_count,
                certificateSaleInfo.quantity.toString()
            ),
            style = textNormal14().copy(
                color = colorResource(id = R.color.gray_2),
                textAlign = TextAlign.Center
            ),
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.margin_8dp))
                .weight(1f)
        )
        // The discounted price is end-aligned so that it lines up with the total amount in the row
        // below the list.
        Text(
            text = certificateSaleInfo.priceWithDiscount + " " + currency,
            style = textMedium14().copy(
                textAlign = TextAlign.End
            ),
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.margin_8dp))
                .weight(1f)
        )
    }
}

/**
 * Small certificate thumbnail with a fixed width to height ratio of 1.58. It shows the remote
 * background image, or a gradient when there is no link. Optional white text lines are overlaid on
 * it: showTitle drops only the title line, while hideInfo drops both lines.
 */
@Composable
fun MicroCertificateWidget(
    modifier: Modifier = Modifier,
    imageLink: String?,
    usedForString: String,
    showTitle: Boolean = true,
    hideInfo: Boolean = false
) {
    // The width comes from the caller, for example the weight in the card row, and aspectRatio
    // then derives the height. A 158dp-wide thumbnail becomes 100dp tall.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
            .wrapContentSize(Alignment.CenterStart)
            .aspectRatio(1.58f)
    ) {
        // Null and empty links both take the gradient branch. Only a non-empty link is handed to
        // Coil's AsyncImage, which crops the image to fill the 1.58 frame.
        if (imageLink.isNullOrEmpty().not()) {
            AsyncImage(
                model = imageLink,
                modifier = Modifier.aspectRatio(1.58f),
                contentScale = ContentScale.Crop,
                contentDescription = null
            )
        } else {
            // The fallback fill keeps the same 1.58 ratio, so thumbnails with and without an image
            // line up in the list.
            Box(
                modifier = modifier
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                Color(0xFF83C5FF),
                                Color(0xFF98A9DE)
                            )
                        )
                    )
                    .aspectRatio(1.58f)
            )
        }
        // The Column is declared after the image inside the Box, so its texts are drawn on top of
        // the image, anchored at the top-left corner.
        Column(
            modifier = Modifier
        ) {
            // hideInfo takes precedence: when it is true, neither text is drawn, whatever
            // showTitle says.
            if (hideInfo.not()) {
                if (showTitle) {
                    Text(
                        text = stringResource(R.string.certificate),
                        style = textNormal10().copy(
                            color = colorResource(id = R.color.white)
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen.margin_8dp),
                            top = dimensionResource(id = R.dimen.margin_8dp),
                            end = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                    )
                }
                // usedForString is limited to one ellipsized line, so long descriptions cannot
                // grow the thumbnail beyond its fixed ratio.
                Text(
                    text = usedForString,
                    style = textNormal10().copy(
                        color = colorResource(id = R.color.white)
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.margin_8dp),
                        top = dimensionResource(id = R.dimen.margin_4dp),
                        end = dimensionResource(id = R.dimen.margin_8dp)
                    ),
                )
            }
        }
    }
}

/**
 * Studio preview of the full screen. buyer is null, so the placeholder client card is shown. The
 * non-empty "LINKK" links take the AsyncImage path rather than the gradient. The varied quantities
 * (1, 6493, 12) show how the count cell copes with different widths.
 */
@Preview
@Composable
fun SaleConfirmPreview() {
    val state = SaleConfirmState(
        certificateList = listOf(
            CertificateSaleInfo(
                background = CertificateSaleInfoBackground(
                    link = "LINKK",
                    id = "SDFSDF"
                ),
                priceWithDiscount = "345 $",
                quantity = 1,
                usedForString = "pellentesque",
                priceRaw = "368 $"
            ),
            CertificateSaleInfo(
                background = CertificateSaleInfoBackground(
                    link = "LINKK",
                    id = "SDFSDF"
                ),
                priceWithDiscount = "345 $",
                quantity = 6493,
                usedForString = "pellentesque",
                priceRaw = "368 $"
            ),
            CertificateSaleInfo(
                background = CertificateSaleInfoBackground(
                    link = "LINKK",
                    id = "SDFSDF"
                ),
                priceWithDiscount = "345 $",
                quantity = 12,
                usedForString = "pellentesque",
                priceRaw = "368 $"
            )
        ),
        buyer = null,
        totalPrice = "12345"
    )
    // onIntent is a no-op here, so taps and typing in the preview change nothing.
    SaleConfirm(state = state, onIntent = {})
}
