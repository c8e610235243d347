/*
 * Renders the certificates screen from a CertificatesState and passes user actions up as
 * CertificatesIntent values through the onIntent callback. CertificatesScreen chooses between
 * three outcomes: nothing while loading, a promo screen when access is not granted, or the main
 * content. The main content stacks a collapsing header over one of three bodies: a pager with
 * PageContent details for the current template, a full template list, or an empty-state prompt.
 * ExpandedCertificateHeader writes its measured heights into the shared
 * CollapsingAppBarNestedScrollConnection and reads headerOffset back from it, so it must get the
 * same connection instance that the Box hands to nestedScroll.
 */
package ru.garnetix.beauty.business.feature_certificates.main.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.compose.ui.draw.paint
import kotlin.math.roundToInt

import ru.garnetix.beauty.business.common.compose.CollapsingAppBarNestedScrollConnection
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.common.compose.textNormal20
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateStatus
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesDateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesIntent
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesState
import ru.garnetix.beauty.business.feature_certificates.main.mvi.UsageData
import ru.garnetix.beauty.business.feature_certificates.promo.composables.CertificatesPromo
import ru.garnetix.beauty.business.feature_certificates.R

/**
 * Entry composable for the feature; it only reads state and emits intents, so every change on
 * screen has to come back through a new CertificatesState.
 */
@Composable
fun CertificatesScreen(
    connection: CollapsingAppBarNestedScrollConnection, state: CertificatesState, onIntent: (CertificatesIntent) -> Unit
) {

    // Null when the state carries no paging flow; every later use goes through safe calls or
    // explicit null checks because of this.
    val templatesList = state.templatesList?.collectAsLazyPagingItems()

    // The pageCount lambda is re-read by the pager, so the page count follows itemCount as pages
    // load; with no list it is 0. The state is remembered before the loading and access branches,
    // so it is created on every composition, including ones that draw nothing.
    val pagerState = rememberPagerState(pageCount = { templatesList?.itemCount ?: 0 })

    // While isLoading is true nothing at all is emitted, neither the promo nor the content.
    if (state.isLoading.not()) {
        if (state.accessGranted) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = colorResource(id = R.color.color_window),
            ) {
                // The Box attaches the collapsing connection so that nested scroll events from the
                // children below reach it and can change headerOffset.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .nestedScroll(connection)
                ) {
                    // The scrollable state consumes 0f of every delta, so the column itself never
                    // moves; drags on it still take part in nested scrolling, which lets the
                    // connection react even where no lazy list is under the finger.
                    Column(
                        modifier = Modifier.scrollable(
                            state = rememberScrollableState { 0f },
                            orientation = Orientation.Vertical
                        ),
                        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
                    ) {
                        // Content is shown once refresh is NotLoading, or once append reports the
                        // end of pagination. For example, refresh still Loading with
                        // endOfPaginationReached true counts as shown. If templatesList is null,
                        // both checks are false.
                        val showListState =
                            templatesList?.loadState?.refresh is LoadState.NotLoading || templatesList?.loadState?.append?.endOfPaginationReached == true

                        // Traced for a null list: showListState is false, so this is false even
                        // though a null itemCount compares unequal to 0. It is true only when
                        // loaded data is non-empty.
                        val showPagerBlock = showListState && templatesList?.itemCount != 0

                        // Always composed, even while the list is still refreshing, so the
                        // connection gets its heights before any content appears.
                        ExpandedCertificateHeader(
                            connection = connection,
                            pagerMode = state.pagerMode,
                            onIntent = onIntent,
                            hasItems = showPagerBlock,
                        )

                        // When this is false, as during a refresh that is Loading or failed, only
                        // the header is drawn below the top of the screen.
                        if (showListState) {
                            if (templatesList != null && templatesList.itemCount != 0) {
                                // pagerMode selects between the single-template pager layout and
                                // the full list, and the same flag is passed to the header as
                                // listMode.
                                if (state.pagerMode) {
                                    LazyColumn {
                                        item {
                                            // CertificatePagerItem returns something invoked with
                                            // the LazyItemScope receiver, which is why the
                                            // explicit invoke(this) follows.
                                            CertificatePagerItem(
                                                pagerState = pagerState,
                                                templates = templatesList,
                                            ).invoke(this)
                                        }
                                        item {
                                            // Bottom gap of margin_72dp under the pager content,
                                            // kept the same as the list branch below.
                                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_72dp)))
                                        }
                                        if (templatesList.itemCount != 0) {
                                            item {
                                                // Indexing the paging items by
                                                // pagerState.currentPage recomposes this item
                                                // whenever the current page changes. A null entry,
                                                // such as one not yet loaded, draws nothing here.
                                                templatesList[pagerState.currentPage]?.let { template ->
                                                    PageContent(
                                                        certificateTemplate = template,
                                                        onIntent = onIntent,
                                                    )
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // weight(1f) comes from the enclosing Column scope and gives
                                    // the list the height left after the header.
                                    LazyColumn(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .weight(1f)
                                            .background(color = colorResource(id = R.color.color_window))
                                    ) {
                                        // One row per loaded index; TemplateListItem is invoked
                                        // with the item scope and the index, and it gets the whole
                                        // state and onIntent so each row can report its own
                                        // actions.
                                        items(templatesList.itemCount) { index ->
                                            TemplateListItem(
                                                templates = templatesList,
                                                state = state,
                                                onIntent = onIntent,
                                            ).invoke(this, index)
                                        }

                                        item {
                                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_72dp)))
                                        }
                                    }
                                }
                            } else {
                                // Empty state, reached only after loading finished with zero
                                // templates; the spacers of min_height_56dp frame the prompt text.
                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.min_height_56dp)))
                                Text(
                                    text = stringResource(id = R.string.add_your_first_certificate_template),
                                    modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                                    style = textNormal20().copy(
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                    )
                                )

                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.min_height_56dp)))
                                // A default-constructed CertificateTemplateUi is sent as the
                                // template to edit, so the editor starts from the model's default
                                // values.
                                GradientButton(
                                    modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                                    text = stringResource(id = R.string.add_certificate_template),
                                    onClick = { onIntent(CertificatesIntent.OnEditCertificate(CertificateTemplateUi())) }
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // Shown only once loading is done and access is not granted; the connect button maps
            // to ActivateCertificates.
            CertificatesPromo(
                onConnectClick = { onIntent(CertificatesIntent.ActivateCertificates) }
            )
        }
    }
}

/**
 * Measures the header and the nav bar separately with SubcomposeLayout, because their heights must
 * be known before the connection's limits are set and before placement.
 */
@Composable
fun ExpandedCertificateHeader(
    modifier: Modifier = Modifier,
    connection: CollapsingAppBarNestedScrollConnection,
    pagerMode: Boolean,
    onIntent: (CertificatesIntent) -> Unit,
    hasItems: Boolean
) {
    // Both slots get the same incoming constraints, so each may take up to the full available
    // width and height.
    SubcomposeLayout(modifier = modifier) { constraints ->
        val header = subcompose("header") {
            // With no items, a 56.dp spacer replaces the header content, so maxHeight is still a
            // real value for the connection.
            if (hasItems) {
                HeaderPlaceableContent(switchVisible = true, onIntent = onIntent, listMode = pagerMode).invoke()
            } else {
                Spacer(modifier = Modifier.height(56.dp))
            }
        }.first().measure(constraints)

        // The nav bar is measured only to learn its height, which becomes the connection's
        // collapsed size.
        val navBar = subcompose("navBar") {
            NavBarContent(onIntent = onIntent).invoke()
        }.first().measure(constraints)

        // These are assigned during every measure pass, so a header whose content changes height,
        // such as when hasItems flips, updates the collapse range on the next layout.
        connection.maxHeight = header.height.toFloat()
        connection.minHeight = navBar.height.toFloat()

        // Size is fixed at measure time; placement shifts the header by the current offset.
        val layoutSize = IntSize(
            width = constraints.maxWidth,
            height = header.height + connection.headerOffset.roundToInt(),
        )

        // Example: a header 200 px tall with headerOffset -40 gives a layout 160 px high. The
        // header is placed at y = -40, so its top 40 px lie above the layout bounds.
        layout(
            width = layoutSize.width,
            height = layoutSize.height,
        ) {
            // The header moves with headerOffset while the nav bar below stays pinned at the top.
            header.place(0, connection.headerOffset.roundToInt())
            // TopCenter inside layoutSize gives x = (layout width - nav bar width) / 2 and y = 0.
            // For a 1080 px layout and a 1000 px nav bar, that is x = 40.
            navBar.place(
                Alignment.TopCenter.align(
                    size = IntSize(navBar.width, navBar.height),
                    space = layoutSize,
                    layoutDirection = layoutDirection
                )
            )
        }
    }
}

/**
 * Fixed 126.dp tall card with a blue linear gradient background, an add icon at the top start and
 * a label of up to three lines at the bottom start.
 */
@Composable
fun AddCertificateCard(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .rippleClickable(onClick = onClick)
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
            .width(width = dimensionResource(id = R.dimen.standard_100))
            .height(height = 126.dp)
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFF26A0F5),
                        Color(0xFF25C2FA)
                    )
                )
            )
    ) {
        // The contentDescription is a fixed English literal rather than a string resource.
        Image(
            painter = painterResource(id = R.drawable.ic_circle_add_white),
            contentDescription = "Add",
            modifier = Modifier
                .align(alignment = Alignment.TopStart)
                .padding(dimensionResource(id = R.dimen.margin_12dp))
        )

        // fillMaxWidth after the padding keeps the label inside the 12dp inset; text longer than
        // three lines ends with an ellipsis.
        Text(
            modifier = Modifier
                .align(alignment = Alignment.BottomStart)
                .padding(dimensionResource(id = R.dimen.margin_12dp))
                .fillMaxWidth(),
            text = stringResource(id = R.string.add_certificate_template),
            style = textNormal12(),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
    }
}

@Composable
@Preview
fun AddCertificateCardPreview() {
    AddCertificateCard(onClick = {})
}

/**
 * Same frame as AddCertificateCard, but its background is a drawable stretched with FillBounds, so
 * the image is distorted to fill the card's fixed width and height.
 */
@Composable
fun CreateAndSaleCard(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .rippleClickable(onClick = onClick)
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
            .width(width = dimensionResource(id = R.dimen.standard_100))
            .height(height = 126.dp)
            .paint(
                painter = painterResource(id = R.drawable.certificate_creation_and_sale_image),
                contentScale = ContentScale.FillBounds,
            )
    ) {
        Text(
            modifier = Modifier
                .align(alignment = Alignment.BottomStart)
                .padding(dimensionResource(id = R.dimen.margin_12dp))
                .fillMaxWidth(),
            text = stringResource(id = R.string.creation_and_sale),
            style = textNormal12(),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
    }
}

@Composable
@Preview
fun CreateAndSaleCardPreview() {
    CreateAndSaleCard(onClick = {})
}

/**
 * Same layout as CreateAndSaleCard; only the background drawable and the label string differ.
 */
@Composable
fun PromoteCard(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .rippleClickable(onClick = onClick)
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
            .width(width = dimensionResource(id = R.dimen.standard_100))
            .height(height = 126.dp)
            .paint(
                painter = painterResource(id = R.drawable.certificate_write_off_image),
                contentScale = ContentScale.FillBounds,
            )
    ) {
        Text(
            modifier = Modifier
                .align(alignment = Alignment.BottomStart)
                .padding(dimensionResource(id = R.dimen.margin_12dp))
                .fillMaxWidth(),
            text = stringResource(id = R.string.how_to_promote_certificates),
            style = textNormal12(),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
    }
}

/**
 * Details block for one template: a sold counter, an online-sale block for DIGITAL templates only,
 * a 2-column action grid and a sell button.
 */
@Composable
fun PageContent(certificateTemplate: CertificateTemplateUi, onIntent: (CertificatesIntent) -> Unit) {
    Column(
        modifier = Modifier.background(color = colorResource(id = R.color.color_window)),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                .background(color = colorResource(id = R.color.color_card)),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                ),
                text = stringResource(id = R.string.number_sold),
                fontWeight = FontWeight.Bold,
                style = textNormal16().copy(color = colorResource(id = R.color.gray_2)),
            )
            // maxAmount 0 is shown as the unlimited string. For example, soldAmount 3 with
            // maxAmount 10 shows "3 / 10", and with maxAmount 0 it shows "3 / " followed by that
            // string.
            Text(
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_4dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = dimensionResource(id = R.dimen.margin_12dp),
                ),
                text = "${certificateTemplate.saleData.soldAmount} / ${
                    if (certificateTemplate.saleData.maxAmount == 0) stringResource(id = R.string.unlimited)
                    else certificateTemplate.saleData.maxAmount.toString()
                }",
                fontWeight = FontWeight.Bold,
                style = textNormal18()
            )
        }
        // Only DIGITAL templates show the online-sale switch. Its callback sends the new switch
        // value together with the template id, so the handler knows which template to update.
        if (certificateTemplate.type == CertificateTemplateType.DIGITAL) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
            OnlineSaleBlock(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                    .background(color = colorResource(id = R.color.color_card)),
                checked = certificateTemplate.availableOnline,
                onSwitchChanged = {
                    onIntent(
                        CertificatesIntent.OnlineSaleSwitchChange(
                            switchChange = it,
                            templateId = certificateTemplate.id
                        )
                    )
                }
            )

        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
        // The grid has a fixed height of 132.dp because it sits inside a Column. Three cells in a
        // Fixed(2) grid give two rows: indices 0 and 1 on the first, index 2 alone on the second.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .height(132.dp)
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp))
        ) {
            // Each cell calls the four-argument PageContent overload, passing the outer Column
            // scope, the template, the cell index and onIntent.
            items(3) { index ->
                PageContent(this@Column, certificateTemplate, index, onIntent)
            }
        }

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

        // The click sends the whole template, not just its id.
        GradientButton(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
            text = stringResource(id = R.string.sell_certificate),
            onClick = { onIntent(CertificatesIntent.OnSellClick(certificateTemplate)) },
            enabled = when (certificateTemplate.certificateStatus) {
                CertificateStatus.ACTIVE -> true
                CertificateStatus.NOT_ACTIVE, CertificateStatus.ARCHIVED -> false
            },
        )
    }
}

/**
 * Stateless: the Switch shows only the checked value it is given, so it changes position only
 * after the caller's state changes in response to onSwitchChanged.
 */
@Composable
fun OnlineSaleBlock(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onSwitchChanged: (Boolean) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_12dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = 0.dp,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The trailing space separates this label from the status word composed right
                // after it.
                Text(
                    text = "${stringResource(id = R.string.online_sale)} ",
                    style = textNormal16(),
                    fontWeight = FontWeight.Bold,
                )
                // The status word and its colour both come from checked: green for activated, red
                // for disabled.
                Text(
                    text = if (checked) {
                        stringResource(id = R.string.activated)
                    } else {
                        stringResource(id = R.string.disabled)
                    },
                    style = textNormal16().copy(color = colorResource(id = if (checked) R.color.green else R.color.red)),
                    fontWeight = FontWeight.Bold,
                )
            }

            // Checked and unchecked colours are set to the same values, so the thumb position and
            // the status text are what show the state.
            Switch(
                checked = checked,
                onCheckedChange = { onSwitchChanged(it) },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = colorResource(id = R.color.blue),
                    checkedTrackColor = colorResource(id = R.color.gray_7),
                    checkedBorderColor = colorResource(id = R.color.gray_5),

                    uncheckedThumbColor = colorResource(id = R.color.blue),
                    uncheckedTrackColor = colorResource(id = R.color.gray_7),
                    uncheckedBorderColor = colorResource(id = R.color.gray_5),
                )
            )
        }
        Text(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                top = dimensionResource(id = R.dimen.margin_8dp),
                end = dimensionResource(id = R.dimen.margin_16dp),
                bottom = dimensionResource(id = R.dimen.margin_12dp),
            ),
            text = stringResource(id = R.string.online_sale_desc),
            style = textNormal14().copy(color = colorResource(id = R.color.gray_2)),
        )
    }
}

/**
 * Generic row card with a resource icon and title; padding comes after background and clip, so the
 * 16dp inset sits inside the coloured, rounded area.
 */
@Composable
fun CertificateButtonCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    @DrawableRes icon: Int,
    @StringRes title: Int,
) {
    Row(
        modifier = modifier
            .rippleClickable(onClick = onClick)
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
            .background(color = colorResource(id = R.color.color_card))
            .padding(dimensionResource(id = R.dimen.margin_16dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null because the title text next to it carries the meaning.
        Image(painter = painterResource(id = icon), contentDescription = null)
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_12dp)))
        Text(
            text = stringResource(id = title),
            style = textNormal14(),
        )
    }
}

@Composable
@Preview
fun CertificateButtonCardPreview() {
    CertificateButtonCard(
        onClick = {},
        icon = R.drawable.ic_sales_and_write_offs,
        title = R.string.sales,
    )
}


/**
 * Uses a DIGITAL, ACTIVE template so the preview shows the online-sale block and an enabled sell
 * button; other fields keep their defaults.
 */
@Composable
@Preview
fun PageContentPreview() {
    PageContent(
        certificateTemplate = CertificateTemplateUi(
            id = 2199,
            type = CertificateTemplateType.DIGITAL,
            certificateStatus = CertificateStatus.ACTIVE,
            availableOnline = false,
        ),
        onIntent = {},
    )
}

@Composable
@Preview
fun PromoteCardPreview() {
    PromoteCard(onClick = {})
}

@Composable
@Preview
fun CertificatesScreenPreview() {
    // A fresh connection and a state with isLoading false; every other field of the state keeps
    // its default.
    CertificatesScreen(
        connection = CollapsingAppBarNestedScrollConnection(),
        state = CertificatesState(isLoading = false),
        onIntent = {}
    )
}
