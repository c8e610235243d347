/*
 * Builds the sold-certificates screen in Jetpack Compose: a collapsing header above a paged list
 * of sold certificates, plus the filter chips and statistics card the header can host.
 * SoldCertificates passes one CollapsingAppBarNestedScrollConnection to both the scroll container
 * and ExpandedSoldCertificateHeader. The header writes its measured heights into that connection
 * and reads its offset back to size and place itself. User actions never change screen state here;
 * they become SoldCertificatesIntent values sent through onIntent, and only the open flags of the
 * two filter sheets are kept locally.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.paging.compose.collectAsLazyPagingItems
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.CollapsingAppBarNestedScrollConnection
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.CertificateForFilter
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.FilterPeriod
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificateFilterValues
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificatesIntent
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificatesState
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificatesStats
import kotlin.math.roundToInt
import kotlin.text.toDoubleOrNull
import kotlin.text.toFloatOrNull

/**
 * Root of the screen: data comes in through state and every action leaves through onIntent, so the
 * caller owns the data flow.
 */
@Composable
fun SoldCertificates(
    connection: CollapsingAppBarNestedScrollConnection,
    state: SoldCertificatesState,
    onIntent: (SoldCertificatesIntent) -> Unit
) {
    // When the state carries no paging flow this stays null, and the list below renders no
    // certificates, only the footer.
    val soldCertificatesList = state.soldCertificatesList?.collectAsLazyPagingItems()
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colorResource(R.color.color_window)
    ) {
        // The nested scroll modifier sits on the outer box so scroll deltas from both the header
        // column and the lazy list pass through the connection, which can collapse the header
        // before the list moves.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(connection)
        ) {
            // Consumes no delta itself, so drags reach the nested scroll connection
            val scrollState = rememberScrollableState { 0f }
            // The column itself never moves; its scrollable only turns vertical drags over the
            // header into nested scroll events for the connection above.
            Column(modifier = Modifier.scrollable(scrollState, Orientation.Vertical)) {
                ExpandedSoldCertificateHeader(
                    state = state,
                    connection = connection,
                    onIntent = onIntent
                )
                // weight(1f) gives the list whatever height is left under the header, so the list
                // grows as the header shrinks.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f)
                        .background(colorResource(R.color.color_window)),
                ) {
                    // The count comes from the paging items, falling back to 0 when there is no
                    // list; the content for each index is produced by SoldCertificateItemContent
                    // and invoked with the item scope and the index.
                    items(soldCertificatesList?.itemCount ?: 0) { index ->
                        SoldCertificateItemContent(soldCertificatesList, onIntent, state)(this, index)
                    }
                    // The footer is a separate trailing item, so it follows the last certificate
                    // and also shows when the list is empty.
                    item {
                        SoldCertificatesFooter()
                    }
                }
            }
        }
    }
}

/**
 * Empty spacer of the margin_16dp dimension that ends the list.
 */
@Composable
fun SoldCertificatesFooter() {
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
}

/**
 * Row of filter chips: an optional reset chip, a template chip and a period chip. Selection and
 * period values come from the caller and change only through intents.
 */
@Composable
fun FilterWidget(
    modifier: Modifier = Modifier,
    templatesList: List<CertificateForFilter>,
    period: FilterPeriod,
    onIntent: (SoldCertificatesIntent) -> Unit,
    isPeriodSet: Boolean
) {
    // These flags use remember, not rememberSaveable, so they are lost if the widget leaves
    // composition or on a configuration change.
    var isTemplateSheetOpen by remember { mutableStateOf(false) }
    var isPeriodSelectSheetOpen by remember { mutableStateOf(false) }
    if (isTemplateSheetOpen) {
        // Picking a template only sends an intent and leaves the sheet open; reset sends its
        // intent and also closes it; dismiss only closes it.
        TemplateFilterBottomSheet(
            templates = templatesList,
            onCertificateClick = { onIntent(SoldCertificatesIntent.OnFilterTemplateClick(it)) },
            onResetClick = {
                onIntent(SoldCertificatesIntent.OnTemplatesResetClick)
                isTemplateSheetOpen = false
            },
            onDismiss = { isTemplateSheetOpen = false }
        )
    }
    if (isPeriodSelectSheetOpen) {
        // Each date change is sent as its own intent; confirming sends OnFilterPeriodEnable but
        // does not touch the flag, so only onDismiss hides this sheet.
        PeriodSelectSheet(
            period = period,
            onStartDateChanged = { onIntent(SoldCertificatesIntent.OnPeriodStartUpdate(it)) },
            onEndDateChanged = { onIntent(SoldCertificatesIntent.OnPeriodEndUpdate(it)) },
            onConfirmClicked = { onIntent(SoldCertificatesIntent.OnFilterPeriodEnable) },
            onDismiss = { isPeriodSelectSheetOpen = false }
        )
    }
    Row(
        modifier = modifier
            .padding(start = dimensionResource(R.dimen.margin_16dp))
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
        verticalAlignment = Alignment.Top,
    ) {
        // The reset chip is shown only while some filter is active: at least one template has
        // isSelected, or the period is set. With an empty template list and no period it is
        // hidden.
        if (templatesList.any { it.isSelected } || isPeriodSet) {
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .background(color = colorResource(R.color.color_card))
                    .rippleClickable { onIntent(SoldCertificatesIntent.OnFilterResetClick) }
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_4dp),
                        bottom = dimensionResource(R.dimen.margin_4dp)
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.text_reset_filter),
                    textAlign = TextAlign.Center,
                    style = textNormal12().copy(color = colorResource(R.color.red))
                )
            }
        }
        // Tapping this chip only opens the template sheet; no intent is sent until a choice is
        // made there.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                .background(color = colorResource(R.color.color_card))
                .rippleClickable { isTemplateSheetOpen = true }
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_4dp),
                    bottom = dimensionResource(R.dimen.margin_4dp)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.template),
                maxLines = 1,
                style = textNormal12().copy(
                    color = colorResource(R.color.gray_2),
                    textAlign = TextAlign.Center
                )
            )
            // Shows the title of the first selected template, so if several are selected only the
            // earliest in the list is named; with none selected it shows the "all" string.
            Text(
                text = templatesList.firstOrNull { it.isSelected }?.title
                    ?: stringResource(R.string.all),
                modifier = Modifier,
                maxLines = 1,
                style = textNormal12().copy(textAlign = TextAlign.Center)
            )
        }
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                .background(color = colorResource(R.color.color_card))
                .rippleClickable { isPeriodSelectSheetOpen = true }
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_4dp),
                    bottom = dimensionResource(R.dimen.margin_4dp)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.period),
                maxLines = 1,
                style = textNormal12().copy(
                    color = colorResource(R.color.gray_2),
                    textAlign = TextAlign.Center
                )
            )
            // Start and end are joined with a hyphen in the order they are stored. The unset label
            // is read through App.getStr from the common module's resources rather than through
            // stringResource.
            Text(
                text = if (isPeriodSet) DateUtil.createDottedDate(period.startMillis) +
                        "-" + DateUtil.createDottedDate(period.endMillis)
                else App.getStr(ru.garnetix.beauty.business.common.R.string.for_all_time),
                modifier = Modifier,
                maxLines = 1,
                style = textNormal12().copy(textAlign = TextAlign.Center)
            )
        }
    }
}

/**
 * Statistics card built with ConstraintLayout. All ten references are created at once, and each
 * child is placed by a constraint object tied to a neighbouring reference. The circular chart is a
 * classic Android view.
 */
@Composable
fun StatisticsWidget(stats: SoldCertificatesStats) {
    ConstraintLayout(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(color = colorResource(R.color.color_card))
            .fillMaxWidth()
    ) {
        val (countRef, priceRef, soldOutRef, salesAmountRef,
            amountRef, denominationRef, resultRef, amountPercentRef, writtenOffRef, chartRef) = createRefs()

        Text(
            text = stats.count,
            modifier = Modifier.constrainAs(countRef) { top.linkTo(parent.top, 12.dp); start.linkTo(parent.start, 16.dp) },
            style = textNormal18()
        )

        Text(
            text = stats.price,
            modifier = Modifier.constrainAs(priceRef, SoldCountConstraints(countRef)),
            style = textNormal18()
        )

        Text(
            text = stringResource(R.string.sold_out),
            modifier = Modifier.constrainAs(soldOutRef, SoldCountAlignedConstraints(countRef)),
            style = textNormal14().copy(color = colorResource(R.color.gray_2))
        )

        Text(
            text = stringResource(R.string.sales_amount),
            modifier = Modifier.constrainAs(salesAmountRef, SalesAmountAlignedConstraints(priceRef)),
            style = textNormal14().copy(color = colorResource(R.color.gray_2))
        )

        Text(
            text = stats.amount,
            modifier = Modifier.constrainAs(amountRef, SoldTitleConstraints(soldOutRef)),
            style = textNormal18()
        )

        Text(
            text = stringResource(R.string.denomination_sum),
            modifier = Modifier.constrainAs(
                denominationRef,
                DenominationSumConstraints(amountRef)
            ),
            style = textNormal14().copy(color = colorResource(R.color.green))
        )

        // Both strings must parse as plain numbers; anything toFloatOrNull rejects counts as 0, so
        // an unparsable amountLeft makes the result equal the full amount.
        val amount = stats.amount.toFloatOrNull() ?: 0f
        val amountLeft = stats.amountLeft.toFloatOrNull() ?: 0f
        // Example: amount "1000" and amountLeft "250" give 750.0, shown as "750.0" because the
        // float is printed with toString.
        val result = amount - amountLeft
        Text(
            text = result.toString(),
            modifier = Modifier.constrainAs(resultRef, DenominationTitleConstraints(denominationRef)),
            style = textNormal18()
        )

        // Shown next to the result, this is the fraction computed by getAmountPercent from the
        // same two strings.
        Text(
            text = getAmountPercent(stats),
            modifier = Modifier
                .constrainAs(amountPercentRef, LeftWriteOffCountConstraints(resultRef)),
            style = textNormal12().copy(color = colorResource(R.color.blue))
        )

        Text(
            text = stringResource(R.string.written_off),
            modifier = Modifier.constrainAs(writtenOffRef, LeftWriteOffCountParentConstraints(resultRef)),
            style = textNormal14().copy(color = colorResource(R.color.blue))
        )

        // The factory builds the view once; update applies ProgressUpdater(stats) to it, and is
        // applied again after recompositions that bring new stats.
        AndroidView(
            factory = CircularIndicatorFactory,
            modifier = Modifier
                .size(100.dp)
                .constrainAs(chartRef, ProgressIndicatorConstraints),
            update = ProgressUpdater(stats)
        )
    }
}

/**
 * Returns the spent part of amount as a fraction, (amount - amountLeft) / amount, passed through
 * FormatUtils.leave2Decimals; the value is not multiplied by 100.
 */
internal fun getAmountPercent(stats: SoldCertificatesStats): String {
    // An amount that parses to exactly 0.0 returns 0.0 and skips the division by zero. Otherwise
    // it computes (amount - amountLeft) / amount, so "1000" and "250" give 0.75. An unparsable
    // amount is not equal to 0.0, so it reaches the second branch, using 0.0 as the amount and 1.0
    // as the divisor.
    val result = ((stats.amount.toDoubleOrNull() == 0.0).let {
        if (it) 0.0 else ((stats.amount.toDoubleOrNull() ?: 0.0) -
                (stats.amountLeft.toDoubleOrNull() ?: 0.0)) /
                (stats.amount.toDoubleOrNull() ?: 1.0)
    }).toString()
    // The double is first turned into a string with toString, and that string is what
    // leave2Decimals formats.
    return FormatUtils.leave2Decimals(result)
}

/**
 * Measures the header and the nav bar in separate slots and reports both heights to the
 * connection. Its own height is the header height plus the connection's offset, so it shrinks as
 * the offset grows more negative.
 */
@Composable
fun ExpandedSoldCertificateHeader(
    modifier: Modifier = Modifier,
    state: SoldCertificatesState,
    connection: CollapsingAppBarNestedScrollConnection,
    onIntent: (SoldCertificatesIntent) -> Unit
) {
    // Each slot must emit at least one layout node, because first() throws on an empty list; only
    // the first node of each slot is measured.
    SubcomposeLayout(modifier = modifier) { constraints ->
        val headerPlaceables = subcompose(slotId = "header") {
            HeaderPlaceableContent(state, onIntent)()
        }.first().measure(constraints)

        val navBarPlaceables = subcompose(slotId = "navBar") {
            NavBarPlaceableContent(onIntent)()
        }.first().measure(constraints)

        // These are written on every measure pass. The full header height becomes the expanded
        // limit and the nav bar height the collapsed limit, so a change in content height reaches
        // the connection on the next layout.
        connection.maxHeight = headerPlaceables.height.toFloat()
        connection.minHeight = navBarPlaceables.height.toFloat()

        // The header shrinks with the collapsing offset while the nav bar stays pinned on top
        val size = IntSize(
            constraints.maxWidth,
            headerPlaceables.height + connection.headerOffset.roundToInt()
        )

        layout(
            width = size.width,
            height = size.height
        ) {
            // Example: a 300 px header at offset -120 gets a 180 px tall layout and is drawn from
            // y = -120, so its top 120 px lie above the visible area.
            headerPlaceables.place(0, connection.headerOffset.roundToInt())
            // The nav bar is centred at the top of the reduced size, so it stays at y = 0. Being
            // placed after the header, it is drawn over the header's top as the header collapses.
            navBarPlaceables.run {
                place(
                    Alignment.TopCenter.align(
                        size = IntSize(width, height),
                        space = size,
                        layoutDirection = layoutDirection
                    )
                )
            }
        }
    }
}

/**
 * Preview with no paging list, so the list shows only the footer; the filter values are sample
 * data.
 */
@Preview
@Composable
fun SoldCertificatesPreview() {
    val state = SoldCertificatesState(
        soldCertificatesList = null,
        filterValues = SoldCertificateFilterValues(
            FilterPeriod(
                startMillis = 8383L,
                endMillis = 1159L
            ),
            "erroribus",
            emptyList(),
            false
        )
    )
    val connection = CollapsingAppBarNestedScrollConnection()
    SoldCertificates(
        connection = connection,
        state = state,
        onIntent = {}
    )
}
