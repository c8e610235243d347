package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.constraintlayout.compose.ConstraintLayout
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.VerticalSeparator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.getUiString
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesDateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DateUnits
import ru.garnetix.beauty.business.feature_certificates.main.mvi.UsageData

/*
 * Part of the certificate template edit screen: the applicability-by-date
 * section, with its pay-for row, validity date rows and validity period row.
 */
@Composable
fun ApplicabilityByDateSettings(
    payForText: String,
    onShowPayForSelectorClick: () -> Unit,
    onHidePayForSelector: () -> Unit,
    showPayForSelector: Boolean,
    onChangeUsageType: (CertificateUseType) -> Unit,
    onValidityBeginDateClick: () -> Unit,
    showValidityFromSelector: Boolean,
    onHideValidDateFromSelector: () -> Unit,
    onChangeValidityDateType: (CertificatesDateType) -> Unit,
    dateMillis: Long,
    onWhenClicked: () -> Unit,
    usageData: UsageData,
    onValidityPeriodClick: () -> Unit,
) {
    // Clipping before the background gives the background the rounded corners. Reversing the order
    // would paint square corners.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(color = colorResource(R.color.color_card))
            .fillMaxWidth(),
        verticalArrangement =  Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_12dp),
                    end = dimensionResource(R.dimen.margin_16dp)
                ),
            text = stringResource(R.string.application_period),
            style = textMedium16().copy(fontWeight = FontWeight.Bold)
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.for_payment),
                style = textNormal16(),
            )

            // Only the value text is clickable, not the whole row.
            Text(
                modifier = Modifier.rippleClickable { onShowPayForSelectorClick() },
                text = payForText,
                style = textNormal16().copy(color = colorResource(R.color.blue))
            )
        }

        if (showPayForSelector) {
            // IntOffset is in pixels, not dp, so this 156 px drop below the Column's top-end
            // corner covers a different visual distance on each screen density. It is measured
            // from the Column because Popup positions itself against its parent layout.
            Popup(
                alignment = Alignment.TopEnd,
                offset = IntOffset(0, 156),
                onDismissRequest = onHidePayForSelector,
                properties = PopupProperties(clippingEnabled = false, usePlatformDefaultWidth = true)
            ) {
                // Makes the popup's own window view transparent so only the rounded Card shows,
                // not a rectangle behind its corners. It runs again on every recomposition of the
                // popup content.
                LocalView.current.setBackgroundColor(App.getClr(R.color.transparent))
                Card(
                    shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(R.color.color_card),
                        contentColor = colorResource(R.color.color_card),
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
                ) {
                    // Lists one item per enum entry, in declaration order. A new
                    // CertificateUseType entry appears here without any change to this code.
                    CertificateUseType.entries.forEach { e ->
                        DropdownMenuItem(
                            text = {
                                Text(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = e.getTitle(LocalView.current.context),
                                    style = textNormal16()
                                )
                            },
                            onClick = {
                                onChangeUsageType(e)
                            }
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            text = stringResource(R.string.certificate_sale_type_desc),
            style = textNormal12().copy(color = colorResource(R.color.gray_2))
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))

        Separator()

        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            val (
                beginActionTitle,
                whenTitle,
                beginAction,
                whenValue,
                line,
                separator
            ) = createRefs()

            Text(
                modifier = Modifier.constrainAs(beginActionTitle) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                text = stringResource(R.string.beginning_action),
                style = textNormal16(),
            )
            Text(
                modifier = Modifier
                    .rippleClickable { onValidityBeginDateClick() }
                    .constrainAs(beginAction) {
                        top.linkTo(beginActionTitle.top)
                        // The value spans from the vertical line to the parent's end and is
                        // right-aligned, so long text wraps inside that span instead of
                        // overlapping the title.
                        start.linkTo(line.end)
                        end.linkTo(parent.end)
                    },
                text = when(usageData.validType){
                    CertificatesDateType.PERIOD -> stringResource(R.string.sale_moment)
                    CertificatesDateType.DATE -> stringResource(R.string.certificates_usage_valid_date)
                },
                style = textNormal16().copy(color = colorResource(R.color.blue)),
                textAlign = TextAlign.End
            )
            if (showValidityFromSelector) {
                // This popup is placed inside the ConstraintLayout, so the 64 px offset is
                // measured from that layout's top-end corner, not from the Column.
                Popup(
                    alignment = Alignment.TopEnd,
                    offset = IntOffset(0, 64),
                    onDismissRequest = onHideValidDateFromSelector,
                    properties = PopupProperties(clippingEnabled = false, usePlatformDefaultWidth = true)
                ) {
                    CertificatesDateType.entries.forEach { e ->
                        DropdownMenuItem(
                            text = {
                                Text(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = e.getTitle(LocalView.current.context),
                                    style = textNormal16()
                                )
                            },
                            onClick = {
                                onChangeValidityDateType(e)
                            }
                        )
                    }
                }
            }

            Text(
                modifier = Modifier.constrainAs(whenTitle) {
                    // The second row hangs below the separator, which sits under the begin value.
                    // A begin value that wraps to two lines therefore pushes this row down.
                    top.linkTo(separator.bottom)
                    start.linkTo(parent.start)
                },
                text = stringResource(R.string.`when`),
                style = textNormal16()
            )
            Text(
                modifier = Modifier
                    .rippleClickable { onWhenClicked() }
                    .constrainAs(whenValue) {
                        top.linkTo(whenTitle.top)
                        // Uses the same horizontal span as the begin value, so both values line up
                        // on the right.
                        start.linkTo(line.end)
                        end.linkTo(parent.end)
                    },
                text = if (usageData.validType == CertificatesDateType.PERIOD){
                    // In PERIOD mode, 0 shows the "right now" text. Otherwise it shows the value
                    // and its unit, e.g. 3 with days gives "3 " followed by the units' UI string.
                    // dateMillis is shown only in DATE mode.
                    if (usageData.validWhenPeriod.value == 0) stringResource(R.string.right_now) else "${usageData.validWhenPeriod.value} ${usageData.validWhenPeriod.units.getUiString()}"
                }
                else DateUtil.createUIDate(dateMillis),
                style = textNormal16().copy(color = colorResource(R.color.blue)),
                textAlign = TextAlign.End
            )
            VerticalSeparator(
                modifier = Modifier.constrainAs(line) {
                    // The vertical line starts where the begin title ends, so that title's width
                    // decides where both value columns start.
                    start.linkTo(beginActionTitle.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            )
            Separator(
                modifier = Modifier.constrainAs(separator) {
                    top.linkTo(beginAction.bottom)
                    start.linkTo(parent.start)
                }
            )
        }

        Separator()
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            text = stringResource(R.string.certificate_date_desc),
            style = textNormal12().copy(color = colorResource(R.color.gray_2))
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Separator()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_12dp)
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.lifetime),
                style = textNormal16(),
            )

            Text(
                modifier = Modifier.rippleClickable { onValidityPeriodClick() },
                text = if (usageData.validityPeriod.units != DateUnits.UNLIMITED)
                    "${usageData.validityPeriod.value} ${usageData.validityPeriod.units.getUiString()}"
                else stringResource(R.string.unlimited),
                style = textNormal16().copy(color = colorResource(R.color.blue))
            )
        }
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            text = stringResource(R.string.certificate_lifetime_desc),
            style = textNormal12().copy(color = colorResource(R.color.gray_2))
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_12dp)))
    }
}
