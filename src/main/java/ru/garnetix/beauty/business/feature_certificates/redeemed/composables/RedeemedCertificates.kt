/*
 * Draws the screen that lists redeemed certificates as a paged list of cards under a collapsing
 * header with period filter chips. RedeemedCertificates takes the state and the intent callback
 * and hands them down, so all filter changes leave as RedeemedCertificatesIntent values and come
 * back as new state. The header measures itself and writes its full and collapsed heights into the
 * shared CollapsingAppBarNestedScrollConnection. It then reads that connection's headerOffset to
 * decide how much of itself to show. The period sheet's visibility is local UI state, while the
 * chosen dates live in the state that the caller passes in.
 */
package ru.garnetix.beauty.business.feature_certificates.redeemed.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems

import kotlin.math.roundToInt

import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.CollapsingAppBarNestedScrollConnection
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_certificates.main.composables.MiniCertificateWidget
import ru.garnetix.beauty.business.feature_certificates.redeemed.mvi.RedeemedCertificateUi
import ru.garnetix.beauty.business.feature_certificates.redeemed.mvi.RedeemedCertificatesIntent
import ru.garnetix.beauty.business.feature_certificates.redeemed.mvi.RedeemedCertificatesState
import ru.garnetix.beauty.business.feature_certificates.sold.composables.PeriodSelectSheet
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.FilterPeriod

@Composable
internal fun RedeemedCertificates(
    connection: CollapsingAppBarNestedScrollConnection,
    state: RedeemedCertificatesState,
    onIntent: (RedeemedCertificatesIntent) -> Unit
) {
    // Stays null while the state has no paging flow, and the null count is then treated as zero
    // below.
    val items = state.redeemedCertificatesList?.collectAsLazyPagingItems()
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colorResource(id = R.color.color_window)
    ) {
        // Nested scroll from the list and from the Column below reaches this connection, which
        // drives the header's offset.
        Box(modifier = Modifier
            .fillMaxSize()
            .nestedScroll(connection)) {
            // The scroll state reports zero consumption, so drags on the header or the empty-text
            // area move no content here and only pass through nested scroll to the connection on
            // the enclosing Box.
            Column(modifier = Modifier.scrollable(
                orientation = Orientation.Vertical,
                state = rememberScrollableState { 0f }
            )) {
                RedeemCertificatesHeader(
                    period = state.filterPeriod,
                    onIntent = onIntent,
                    usePeriodFilter = state.usePeriodFilter,
                    connection = connection
                )
                // A zero count covers both a missing flow and a paging list that has not loaded
                // any items yet, so the not-found text also shows before the first page arrives.
                if ((items?.itemCount ?: 0) == 0) {
                    Text(
                        modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_16dp)),
                        text = stringResource(id = R.string.nothing_is_founded),
                        style = textMedium18().copy(
                            color = colorResource(id = R.color.gray_2)
                        )
                    )
                } else {
                    LazyColumn(modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(id = R.color.color_window))
                    ) {
                        // Paging placeholders come back from get as null and render as empty
                        // slots, and reading an index through get lets paging load further pages
                        // as the user scrolls.
                        items(
                            count = items?.itemCount ?: 0,
                            itemContent = { index ->
                                items?.get(index)?.let { certificate ->
                                    RedeemedCertificateItem(
                                        certificate = certificate,
                                        currencySymbol = state.currencySymbol
                                    )
                                }
                            }
                        )
                        // Appends a blank item after the last card, sized by padding_bottom_panel,
                        // so the list ends with that much extra space.
                        item {
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.padding_bottom_panel)))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Measures the filter row and the nav bar once each with the incoming constraints. It publishes
 * their heights to the connection as the expanded and collapsed bounds, then lays out at a height
 * reduced by the connection's current offset. For example, with a 120px filter row and
 * headerOffset -40.4, the offset rounds to -40, the layout is 80px tall and the filter row is
 * placed at y = -40, so its top 40px sit outside the layout. These bounds are rewritten on every
 * measure pass, so they follow the current sizes of both slots.
 */
@Composable
fun RedeemCertificatesHeader(
    modifier: Modifier = Modifier,
    period: FilterPeriod,
    onIntent: (RedeemedCertificatesIntent) -> Unit,
    usePeriodFilter: Boolean,
    connection: CollapsingAppBarNestedScrollConnection
) {
    SubcomposeLayout(modifier = modifier) { constraints ->
        val headerPl = subcompose("header") {
            RedeemedFilterWidget(
                period = period,
                onIntent = onIntent,
                usePeriodFilter = usePeriodFilter
            )
        }.first().measure(constraints)
        // Uses the same constraints as the filter row, so both slots can take the full available
        // width.
        val navBarPl = subcompose("navBar") {
            RedeemCertificatesNavBarPlaceable(
                onIntent = onIntent
            )
        }.first().measure(constraints)
        connection.maxHeight = headerPl.height.toFloat()
        connection.minHeight = navBarPl.height.toFloat()
        // The visible height shrinks as the collapsing offset grows
        val size = IntSize(
            constraints.maxWidth,
            headerPl.height + connection.headerOffset.roundToInt(),
        )
        layout(size.width, size.height) {
            headerPl.place(0, connection.headerOffset.roundToInt())
            // The nav bar is placed after the filter row, so it draws on top of it where they
            // overlap. It stays pinned at the top center while the filter row slides underneath
            // it.
            navBarPl.place(Alignment.TopCenter.align(IntSize(navBarPl.width, navBarPl.height), size, layoutDirection))
        }
    }
}

/**
 * Shows a horizontally scrolling row of chips and owns the flag that opens the period sheet. Date
 * edits and confirmation from the sheet are not applied here; they are sent out as intents, and
 * the displayed range comes back through period and usePeriodFilter.
 */
@Composable
fun RedeemedFilterWidget(
    modifier: Modifier = Modifier,
    period: FilterPeriod,
    onIntent: (RedeemedCertificatesIntent) -> Unit,
    usePeriodFilter: Boolean
) {
    // Held with remember rather than in the shared state, so the sheet's open state is lost
    // whenever this widget leaves the composition.
    val isPeriodSheetVisible = remember {
        mutableStateOf(false)
    }
    // The sheet exists only while the flag is set. It clears the flag itself through
    // onDismiss.
    if (isPeriodSheetVisible.value) {
        PeriodSelectSheet(
            period = period,
            onStartDateChanged = { onIntent(RedeemedCertificatesIntent.OnPeriodStartUpdate(it)) },
            onEndDateChanged = { onIntent(RedeemedCertificatesIntent.OnPeriodEndUpdate(it)) },
            onConfirmClicked = { onIntent(RedeemedCertificatesIntent.OnFilterPeriodEnable) },
            onDismiss = { isPeriodSheetVisible.value = false }
        )
    }

    // The padding is only on the start side and horizontalScroll comes after it, so chips that
    // overflow the width scroll sideways rather than wrap.
    Row(
        modifier = modifier
            .padding(start = dimensionResource(id = R.dimen.margin_16dp))
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
        verticalAlignment = Alignment.Top
    ) {
        // The reset chip only appears while a period filter is active; tapping it sends
        // OnFilterResetClick and lets the state decide what to clear.
        if (usePeriodFilter) {
            Column(modifier = Modifier
                .clip(
                    RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                )
                .background(colorResource(id = R.color.color_card))
                .rippleClickable(
                    onClick = {
                        onIntent(RedeemedCertificatesIntent.OnFilterResetClick)
                    }
                )
                .padding(
                    vertical = dimensionResource(id = R.dimen.margin_4dp),
                    horizontal = dimensionResource(id = R.dimen.margin_16dp)
                ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.text_reset_filter),
                    textAlign = TextAlign.Center,
                    style = textNormal12().copy(
                        color = colorResource(id = R.color.red)
                    )
                )
            }
        }

        // Tapping this chip only sets the local flag; nothing is sent to onIntent until the sheet
        // reports a change.
        Column(modifier = Modifier
            .clip(
                RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
            )
            .background(colorResource(id = R.color.color_card))
            .rippleClickable(
                onClick = {
                    isPeriodSheetVisible.value = true
                }
            )
            .padding(
                vertical = dimensionResource(id = R.dimen.margin_4dp),
                horizontal = dimensionResource(id = R.dimen.margin_16dp)
            ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.period),
                maxLines = 1,
                style = textNormal12().copy(
                    color = colorResource(
                        id = R.color.gray_2
                    ),
                    textAlign = TextAlign.Center
                )
            )
            // With the filter on, it shows both period millis joined by a dash. Otherwise it shows
            // the common module's "for all time" string, read through App.getStr instead of
            // stringResource.
            Text(
                text = if (usePeriodFilter) {
                    DateUtil.createDottedDate(period.startMillis) +
                            "-" +
                            DateUtil.createDottedDate(period.endMillis)
                } else {
                    App.getStr(ru.garnetix.beauty.business.common.R.string.for_all_time)
                },
                modifier =  Modifier,
                maxLines = 1,
                style = textNormal12().copy(
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

/**
 * Draws one card: a thumbnail, the certificate number and the written-off amount on one line, then
 * the client name, then the date with the author's name.
 */
@Composable
fun RedeemedCertificateItem(
    modifier: Modifier = Modifier,
    certificate: RedeemedCertificateUi,
    currencySymbol: String
) {
    Row(modifier = modifier
        .clip(
            RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
        )
        .background(colorResource(id = R.color.color_card))
        .padding(
            horizontal = dimensionResource(id = R.dimen.margin_8dp),
            vertical = dimensionResource(id = R.dimen.margin_8dp)
        )
        .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The thumbnail comes from backgroundLink, and its height is fixed at 80dp so every card
        // has the same image height.
        MiniCertificateWidget(
            modifier = Modifier.height(80.dp),
            imageUrl = certificate.backgroundLink,
            usedForString = "",
            false
        )
        // The weight gives this column all the width left after the thumbnail and spacing, so
        // SpaceBetween below pushes the amount to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Row(modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.margin_4dp))
                .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = certificate.certificateNumber,
                    style = textNormal16().copy(
                        fontWeight = FontWeight.Bold
                    )
                )
                // A sum whose text after its last dot is "00" loses its last three characters. For
                // example, "1500.00" shows as "-1500" plus the currency symbol, while "1500.50"
                // keeps its decimals.
                Text(
                    text = "-" +
                            (if(certificate.writeOffSum.substringAfterLast(".") == "00"){
                                certificate.writeOffSum.dropLast(3)
                            } else {
                                certificate.writeOffSum
                            }) +
                            " " +
                            currencySymbol,
                    style = textNormal14().copy(
                        color = colorResource(id = R.color.red),
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            Text(
                text = certificate.clientName,
                modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.margin_4dp)),
                style = textNormal16().copy(
                    fontWeight = FontWeight.Bold
                )
            )
            // The date is split on dashes into its first, middle and last parts. The toInt calls
            // below throw NumberFormatException if any part is not a plain integer, for example
            // when the string has no dashes at all.
            val year = certificate.date.substringBefore("-")
            val month = certificate.date.substringAfter("-").substringBefore("-")
            val day = certificate.date.substringAfterLast("-")
            Text(
                text = DateUtil.createDottedDate(
                    year.toInt(), month.toInt(),
                    day.toInt()
                ) +
                        ", " +
                        certificate.authorName,
                style = textNormal14().copy(
                    color = colorResource(id = R.color.gray_2)
                )
            )
        }
    }
}

/**
 * writeOffSum "2134" has no dot, so substringAfterLast returns the whole string, the "00" check
 * fails, and the amount renders unchanged as "-2134 $".
 */
@Preview
@Composable
fun RedeemedCertificateItemPreview() {
    RedeemedCertificateItem(
        certificate = RedeemedCertificateUi(
            id = "2011",
            backgroundLink = "fringilla",
            certificateNumber = "6089",
            writeOffSum = "2134",
            clientId = "6608",
            clientName = "Test Client",
            authorId = "1773",
            authorName = "Test Author"
        ),
        currencySymbol = "$"
    )
}
