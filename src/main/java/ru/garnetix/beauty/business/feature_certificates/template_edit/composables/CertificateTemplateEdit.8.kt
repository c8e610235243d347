package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import java.time.LocalDate
import ru.garnetix.beauty.business.common.compose.DatePicker
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.VerticalSeparator
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_certificates.R

/**
 * Card for the sale settings: quantity and sale period. All values come from the caller, and every
 * change goes back through callbacks. A start or end of 0 means that date is unset. Only whether
 * each date picker is open is held here.
 */
@Composable
fun SaleSettings(
    onQuantityClick: () -> Unit,
    quantity: Int,
    startMillis: Long,
    endMillis: Long,
    onStartDateSelected: (LocalDate) -> Unit,
    onEndDateSelected: (LocalDate) -> Unit,
    onStartDeleteClick: () -> Unit,
    onEndDeleteClick: () -> Unit,
) {
    // Each picker is open only while its flag is true. Both accept and dismiss reset it, so a
    // picker never stays open after the user leaves it.
    var showSaleStartDatePicker by rememberSaveableWithVolatileInitialValue(false)
    var showSaleEndDatePicker by rememberSaveableWithVolatileInitialValue(false)

    if (showSaleStartDatePicker) {
        // The start picker's upper bound is the end date. An endMillis of 0 means no end date is
        // set, so the picker then gets no upper bound.
        DatePicker(
            maxDate = endMillis.takeIf { it != 0L },
            onAccept = {
                onStartDateSelected(it)
                showSaleStartDatePicker = false
            },
            onDismiss = { showSaleStartDatePicker = false }
        )
    }

    if (showSaleEndDatePicker) {
        // The end picker's lower bound is the start date, so the end cannot come before the start.
        // With no start set (0), the current time is the bound instead, so the end cannot be a
        // past date.
        DatePicker(
            minDate = startMillis.takeIf { it != 0L } ?: System.currentTimeMillis(),
            onAccept = {
                onEndDateSelected(it)
                showSaleEndDatePicker = false
            },
            onDismiss = { showSaleEndDatePicker = false }
        )
    }

    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.color_card))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_12dp),
                end = dimensionResource(R.dimen.margin_16dp),
            ),
            text = stringResource(R.string.certificate_sale),
            style = textMedium16().copy(fontWeight = FontWeight.Bold)
        )

        // All gaps inside the card use the same 8dp spacing, except the 12dp padding at the top
        // and bottom.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.amount),
                style = textNormal16()
            )
            // A zero quantity means there is no limit
            Text(
                modifier = Modifier.rippleClickable(onClick = onQuantityClick),
                text = if (quantity == 0) stringResource(R.string.unlimited)
                else quantity.toString(),
                style = textNormal16().copy(color = colorResource(R.color.blue))
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Text(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            text = stringResource(R.string.certificate_type_desc),
            style = textNormal12().copy(color = colorResource(R.color.gray_2))
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        // This separator divides the quantity block from the sale period block.
        Separator()
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))

        Text(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            text = stringResource(R.string.sale_period),
            style = textNormal16()
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Text(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            text = stringResource(R.string.certificate_sale_period_desc),
            style = textNormal12().copy(color = colorResource(R.color.gray_2))
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Separator()

        ConstraintLayout(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // There are eight references: a label, a date and a delete icon for each of the two
            // rows, plus the two dividers.
            val (
                startView,
                endView,
                startDateView,
                endDateView,
                verticalDividerView,
                horizontalDividerView,
                startDateDeleteView,
                endDateDeleteView,
            ) = createRefs()

            Text(
                modifier = Modifier
                    .constrainAs(startView) {
                        start.linkTo(parent.start, margin = 16.dp)
                        top.linkTo(parent.top)
                    },
                text = stringResource(R.string.begin),
                style = textNormal16()
            )
            Text(
                modifier = Modifier
                    .rippleClickable(onClick = { showSaleStartDatePicker = true })
                    .constrainAs(startDateView) {
                        end.linkTo(startDateDeleteView.start)
                        start.linkTo(verticalDividerView.end)
                        top.linkTo(startView.top)
                        bottom.linkTo(startView.bottom)
                        // The start date stretches between the divider and its delete icon. With
                        // the end alignment, the text sits right next to the icon.
                        width = Dimension.fillToConstraints
                    },
                text = DateUtil.createUIDate(startMillis),
                style = textNormal16().copy(color = colorResource(R.color.blue)),
                textAlign = TextAlign.End
            )
            Text(
                modifier = Modifier
                    .constrainAs(endView) {
                        // The end row is placed under the horizontal separator. This keeps it
                        // below the start row instead of overlapping it.
                        start.linkTo(parent.start, margin = 16.dp)
                        bottom.linkTo(parent.bottom)
                        top.linkTo(horizontalDividerView.bottom)
                    },
                text = stringResource(R.string.end),
                style = textNormal16()
            )
            Text(
                modifier = Modifier
                    .rippleClickable(onClick = { showSaleEndDatePicker = true })
                    .constrainAs(endDateView) {
                        end.linkTo(endDateDeleteView.start)
                        start.linkTo(verticalDividerView.end)
                        top.linkTo(endView.top)
                        bottom.linkTo(endView.bottom)
                    },
                text = if (endMillis != 0L) {
                    DateUtil.createUIDate(endMillis)
                } else {
                    stringResource(R.string.unlimited)
                },
                style = textNormal16().copy(color = colorResource(R.color.blue)),
                textAlign = TextAlign.End
            )
            // The vertical divider follows the "begin" label. Both date texts start from it, so
            // the two dates share one left edge.
            VerticalSeparator(
                modifier = Modifier.constrainAs(verticalDividerView) {
                    start.linkTo(startView.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            )
            // The separator sits under the start date and runs to the right edge. It divides the
            // start row from the end row.
            Separator(
                modifier = Modifier.constrainAs(horizontalDividerView) {
                    bottom.linkTo(parent.bottom)
                    top.linkTo(startDateView.bottom)
                    end.linkTo(parent.end)
                },
            )
            // Each delete icon is centred on its own date row and pinned to the right edge. The
            // matching date text ends at the icon.
            Image(
                modifier = Modifier
                    .rippleClickable(onClick = onStartDeleteClick)
                    .size(dimensionResource(R.dimen.margin_20dp))
                    .constrainAs(startDateDeleteView) {
                        top.linkTo(startDateView.top)
                        bottom.linkTo(startDateView.bottom)
                        end.linkTo(parent.end)
                    },
                painter = painterResource(R.drawable.ic_circle_remove),
                contentDescription = null
            )
            Image(
                modifier = Modifier
                    .rippleClickable(onClick = onEndDeleteClick)
                    .size(dimensionResource(R.dimen.margin_20dp))
                    .constrainAs(endDateDeleteView) {
                        top.linkTo(endDateView.top)
                        bottom.linkTo(endDateView.bottom)
                        end.linkTo(parent.end)
                    },
                painter = painterResource(R.drawable.ic_circle_remove),
                contentDescription = null
            )
        }

        Separator()
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_12dp)))
    }
}
