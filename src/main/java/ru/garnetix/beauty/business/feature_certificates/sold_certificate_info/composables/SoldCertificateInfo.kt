/*
 * Renders the detail screen for one sold certificate from a SoldCertificateInfoState and reports
 * every user action back as a SoldCertificateInfoIntent through onIntent. SoldCertificateInfo lays
 * a scrolling column inside a Box. The column holds the picture card from SoldCertificateInfoCard,
 * a status line, amounts and validity for live certificates, the buyer in ClientInfoCard, the
 * recipient and the sale date. BottomActionPanel is pinned over its bottom edge. A
 * cancel-confirmation dialog and a prolong bottom sheet appear only while flags in the state say
 * so, and buttons only emit intents, so any change reaches the screen again as a new state.
 */
package ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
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
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.compose.TwoButtonsDialog
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textMedium24
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificateStatus
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.getUsedForString
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.statusString
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.textColor
import ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.mvi.CertificateUser
import ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.mvi.SoldCertificateInfoIntent
import ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.mvi.SoldCertificateInfoState
import ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.mvi.SoldCertificateInfoUi

/**
 * Draws the whole screen for the given state and holds no screen data beyond scroll and sheet UI
 * state. Overlays, the amount block and the action panel are each switched on by state fields, so
 * callers change what is shown only by passing a new state.
 */
@Composable
fun SoldCertificateInfo(
    state: SoldCertificateInfoState,
    onIntent: (SoldCertificateInfoIntent) -> Unit,
) {
    // Created outside the prolong-sheet condition, so the same sheet state object survives while
    // the sheet is hidden and shown again across recompositions.
    val sheetState = rememberModalBottomSheetState()
    // Seeded from state.showCancelDialog, and its value alone decides whether the confirmation
    // dialog is composed.
    var showCancelDialog = rememberSaveableWithVolatileInitialValue(state.showCancelDialog)

    if (showCancelDialog.value) {
        // Both exits of the dialog send the same intent type, and only the flag tells them apart:
        // dismissing or pressing cancel sends false, pressing OK sends true.
        TwoButtonsDialog(
            header = stringResource(id = R.string.attention),
            description = stringResource(id = R.string.block_certificate_alert),
            cancelButtonText = stringResource(id = R.string.cancel),
            onDismissRequest = { onIntent(SoldCertificateInfoIntent.OnCancelDialogClick(false)) },
            confirmButtonText = stringResource(id = R.string.ok),
            onConfirmClick = { onIntent(SoldCertificateInfoIntent.OnCancelDialogClick(true)) },
        )
    }

    // The top margin is applied before fillMaxSize, so the Box fills what remains below it. The
    // navigation-bar insets then pad the content, so both the column and the bottom-aligned panel
    // end above the system navigation bar.
    Box(
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.margin_8dp))
            .fillMaxSize()
            .padding(WindowInsets.navigationBars.asPaddingValues())
    ) {
        // The sheet exists only while state.showProlongBottomSheet is true. Closing it by swipe or
        // outside tap sends OnExtendConfirmClick with its default arguments, and the empty
        // dragHandle lambda replaces the default handle with nothing.
        if (state.showProlongBottomSheet) {
            ModalBottomSheet(
                onDismissRequest = { onIntent(SoldCertificateInfoIntent.OnExtendConfirmClick()) },
                modifier = Modifier
                    .wrapContentHeight()
                    .statusBarsPadding()
                    .imePadding(),
                sheetState = sheetState,
                containerColor = colorResource(ru.garnetix.beauty.business.common.R.color.gray_07_or_gray_06),
                dragHandle = { },
            ) {
                // The sheet content receives the same onIntent, so its choices travel the same
                // route as the screen's own buttons.
                ProlongCertificateSheet(onIntent)
            }
        }

        // Scrolls the column vertically
        val scrollState = rememberScrollState()

        // Holds every scrollable section in a fixed top-to-bottom order. The Box draws
        // BottomActionPanel after this column, so the panel paints over its lower part.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only this card and ClientInfoCard take horizontal padding through their own modifier
            // parameter; the texts below pad themselves individually.
            SoldCertificateInfoCard(
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                certificate = state.certificate,
                currencySymbol = state.currencySymbol
            )

            // Label text and colour both come from extension functions on the status, so a new
            // status value needs entries there as well as in the when below.
            Text(
                text = state.certificate.status.statusString(),
                style = textMedium14().copy(
                    color = colorResource(state.certificate.status.textColor()),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_24dp),
                    ),
            )

            // The amount row and validity period appear only for ACTIVE and INACTIVE. EXPIRED,
            // CANCELED and EXTINGUISHED deliberately fall into an empty branch, and the when lists
            // every status, so adding a status to the enum forces a decision here.
            when (state.certificate.status) {
                SoldCertificateStatus.ACTIVE,

                SoldCertificateStatus.INACTIVE,
                    -> {
                    // Both texts are centred as one line. For example, amount "500", amountLeft
                    // "1000" and symbol "₽" give "500 ₽ " in green, followed by the out_of string
                    // and "1000 ₽".
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(R.dimen.margin_16dp),
                                end = dimensionResource(R.dimen.margin_16dp),
                                top = dimensionResource(R.dimen.margin_4dp),
                            ),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The trailing space inside this template is the only gap between the two
                        // Text parts of the row.
                        Text(
                            text = "${state.certificate.amount} ${state.currencySymbol} ",
                            style = textMedium14().copy(color = colorResource(R.color.green)),
                        )

                        Text(
                            text = "${stringResource(id = R.string.out_of)} ${state.certificate.amountLeft} ${state.currencySymbol}",
                            style = textMedium14()
                        )
                    }

                    // validityPeriod is shown exactly as supplied, already formatted, and an empty
                    // string leaves only the top padding.
                    Text(
                        text = state.certificate.validityPeriod,
                        textAlign = TextAlign.Center,
                        style = textNormal14().copy(color = colorResource(R.color.gray_2)),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(R.dimen.margin_16dp),
                                end = dimensionResource(R.dimen.margin_16dp),
                                top = dimensionResource(R.dimen.margin_16dp),
                            ),
                    )
                }

                SoldCertificateStatus.EXPIRED,
                SoldCertificateStatus.CANCELED,
                SoldCertificateStatus.EXTINGUISHED,
                    -> {
                }
            }

            // No onClick is passed, so tapping the buyer card here triggers no action.
            ClientInfoCard(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_16dp),
                ),
                icon = state.user.icon,
                name = state.user.name,
                phone = state.user.phone,
            )

            // A bold grey header followed by the plain value, repeated below for the sale date.
            // The header uses a 16dp top gap and the value a 4dp one, so each pair reads as a
            // unit.
            Text(
                text = stringResource(R.string.receiver),
                style = textMedium16().copy(
                    color = colorResource(R.color.gray_2),
                    fontWeight = FontWeight.Bold,
                ),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_16dp),
                ),
            )

            // recipient and soldDate are used as ready-made strings with no formatting on this
            // screen.
            Text(
                text = state.recipient,
                style = textNormal14(),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_4dp),
                ),
            )

            // Second header and value pair, built with the same paddings as the recipient pair
            // above.
            Text(
                text = stringResource(R.string.certificate_sold_out),
                style = textMedium16().copy(
                    color = colorResource(R.color.gray_2),
                    fontWeight = FontWeight.Bold,
                ),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_16dp),
                ),
            )

            // Last item in the scroll column; the sale date string is printed as given.
            Text(
                text = state.soldDate,
                style = textNormal14(),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_4dp),
                ),
            )
        }

        // The panel shows if at least one action is allowed and the certificate is neither
        // CANCELED nor EXTINGUISHED, so EXPIRED still shows it. For example, canBeCanceled true,
        // canBeExtended false and ACTIVE give a panel with only the cancel button. The infix or
        // and and evaluate both sides, which gives the same result as the logical operators here
        // because each operand is a plain property read.
        if (
            (state.certificate.canBeCanceled or state.certificate.canBeExtended) and
            (state.certificate.status != SoldCertificateStatus.CANCELED) and
            (state.certificate.status != SoldCertificateStatus.EXTINGUISHED)
        ) {
            // Extend sends OnExtend(true) and cancel sends OnCancelClick. Neither opens anything
            // directly; the sheet or dialog appears once the resulting state raises its flag.
            BottomActionPanel(
                modifier = Modifier.align(Alignment.BottomCenter),
                canBeExtended = state.certificate.canBeExtended,
                canBeCanceled = state.certificate.canBeCanceled,
                onExtendClick = { onIntent(SoldCertificateInfoIntent.OnExtend(true)) },
                onCancelClick = { onIntent(SoldCertificateInfoIntent.OnCancelClick) },
            )
        }
    }
}

/**
 * Draws the certificate picture with its title, usage type and sale price laid over it in white.
 */
@Composable
fun SoldCertificateInfoCard(
    modifier: Modifier = Modifier,
    certificate: SoldCertificateInfoUi,
    currencySymbol: String,
) {
    // The Box takes its height from the image, and the text column is stacked on top of it from
    // the top-start corner.
    Box(
        modifier = modifier
            .clip(shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .fillMaxWidth(),
    ) {
        // Width-filling and cropped to a 1.58 width-to-height ratio, so a 316dp-wide card is 200dp
        // tall whatever the source image size. The model string is handed to the image loader as
        // is, including when it is empty.
        AsyncImage(
            model = certificate.background,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .clip(shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                .aspectRatio(1.58f)
                .fillMaxWidth(),
        )

        // Starts 8dp below the top edge of the image with 16dp on each side. Nothing here limits
        // its height to the image, so long titles can run past the picture.
        Column(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_8dp),
                )
                .fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = certificate.title,
                style = textMedium24().copy(
                    color = colorResource(R.color.white),
                    fontWeight = FontWeight.Bold,
                ),
            )

            // The usage type enum is turned into display text by getUsedForString.
            Text(
                text = certificate.useFor.getUsedForString(),
                style = textMedium16().copy(color = colorResource(R.color.white)),
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_8dp))
            )

            // soldPrice is already a string and is joined to the currency symbol with a single
            // space.
            Text(
                text = "${certificate.soldPrice} $currencySymbol",
                style = textMedium16().copy(color = colorResource(R.color.white)),
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_8dp))
            )
        }
    }
}

/**
 * A card row showing an avatar, name and phone, made tappable only when onClick is supplied; with
 * null the click lambda does nothing.
 */
@Composable
fun ClientInfoCard(
    modifier: Modifier = Modifier,
    icon: String,
    name: String,
    phone: String,
    onClick: (() -> Unit)? = null,
) {
    // The click handler is attached before the clip and background, and padding comes after the
    // background, so the card colour extends under the padding.
    Row(
        modifier = modifier
            .rippleClickable { onClick?.invoke() }
            .clip(shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(color = colorResource(R.color.color_card))
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_12dp),
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An empty icon string falls back to the local ic_user_ava drawable. Any other string,
        // valid or not, is passed to the loader as the model.
        AsyncImage(
            model = if (icon.isEmpty()) R.drawable.ic_user_ava else icon,
            contentDescription = null,
            modifier = Modifier
                .clip(shape = CircleShape)
                .size(dimensionResource(R.dimen.size_48dp)),
        )

        // Name on top and phone below, separated by a fixed 4dp spacer.
        Column {
            Text(
                text = name,
                style = textNormal14(),
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_4dp)))

            // The phone uses the same size as the name but in grey, which sets it apart as
            // secondary text.
            Text(
                text = phone,
                style = textNormal14().copy(color = colorResource(R.color.gray_2)),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * A bottom bar with up to two icon-and-label buttons, one per true flag. If both flags are false,
 * it is an empty coloured bar; the caller avoids that case.
 */
@Composable
fun BottomActionPanel(
    modifier: Modifier = Modifier,
    canBeExtended: Boolean,
    canBeCanceled: Boolean,
    onExtendClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    // Only the top corners are rounded, so the bar joins the bottom edge of its parent. Padding is
    // applied after the background, which keeps the 12dp inset inside the coloured area.
    Row(
        modifier = modifier
            .clip(
                shape = RoundedCornerShape(
                    topStart = dimensionResource(R.dimen.card_corner_radius_12dp),
                    topEnd = dimensionResource(R.dimen.card_corner_radius_12dp),
                )
            )
            .background(color = colorResource(R.color.color_card))
            .padding(dimensionResource(R.dimen.margin_12dp))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        // Each shown button gets weight 1f, so with both flags the two split the width equally,
        // and with one flag that single button takes the full width, centred.
        if (canBeExtended) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.weight(1f),
            ) {
                // Only the circular icon reacts to taps; the label under it does not call the
                // handler.
                Image(
                    painter = painterResource(R.drawable.ic_extend_period),
                    contentDescription = null,
                    modifier = Modifier
                        .clip(CircleShape)
                        .rippleClickable { onExtendClick() },
                )
                Text(
                    text = stringResource(R.string.extend_period),
                    style = textNormal12().copy(color = colorResource(R.color.gray_2)),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_8dp))
                )
            }
        }

        // Same layout as the extend button, with the cancel icon and text and the cancel callback.
        if (canBeCanceled) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.weight(1f),
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_cancel),
                    contentDescription = null,
                    modifier = Modifier
                        .clip(CircleShape)
                        .rippleClickable { onCancelClick() },
                )
                // Label under the cancel icon, styled like the extend label.
                Text(
                    text = stringResource(R.string.certificate_cancel),
                    style = textNormal12().copy(color = colorResource(R.color.gray_2)),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_8dp))
                )
            }
        }
    }
}

/**
 * Preview of the screen with fixed sample data and an onIntent that ignores everything.
 */
@Preview
@Composable
fun SoldCertificateInfoPreview() {

    // With status CANCELED, the amount block and the action panel are both hidden even though both
    // flags are true. The preview therefore shows only the card, status, client, recipient and
    // sale date.
    val certificate = SoldCertificateInfoUi(
        status = SoldCertificateStatus.CANCELED,
        soldPrice = "diam",
        useFor = CertificateUseType.SERVICES_AND_GOODS,
        amount = "ocurreret",
        amountLeft = "",
        title = "recteque",
        canBeCanceled = true,
        canBeExtended = true,
        validityPeriod = "",
        background = "",
    )

    // icon is non-empty, so ClientInfoCard passes the string to the image loader instead of
    // showing the placeholder drawable.
    val user = CertificateUser(
        name = "Anna Example",
        phone = "(555) 010-0100",
        icon = "corrumpit",
    )

    // currencySymbol and the dialog and sheet flags are not passed, so they take their constructor
    // defaults.
    val state = SoldCertificateInfoState(
        certificate = certificate,
        user = user,
        soldDate = "consul",
        recipient = "dicunt",
    )

    // The intent lambda is empty, so taps in the preview change nothing.
    SoldCertificateInfo(state, onIntent = {})
}
