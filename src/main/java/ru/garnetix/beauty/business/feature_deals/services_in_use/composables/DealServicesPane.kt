/*
 * Renders the deal services screen from a DealServicesState and reports every user action back
 * through onIntent as a DealServicesIntent. A Scaffold holds the top bar, a floating add button
 * and a body. The body shows either an empty-state hint or a scrolling list of services grouped by
 * category. The list's scroll state also drives the floating button, which hides while a scroll is
 * in progress and whenever there are no groups. The preview calls the pane with a
 * default-constructed state and a callback that ignores intents.
 */
package ru.garnetix.beauty.business.feature_deals.services_in_use.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.SmallActionButton
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.toDp
import ru.garnetix.beauty.business.common.utils.EdgeToEdge
import ru.garnetix.beauty.business.feature_deals.R as DealsR
import ru.garnetix.beauty.business.feature_deals.services_in_use.mvi.DealServiceCategoryGroup
import ru.garnetix.beauty.business.feature_deals.services_in_use.mvi.DealServicesIntent
import ru.garnetix.beauty.business.feature_deals.services_in_use.mvi.DealServicesState

/**
 * Apart from the remembered scroll position, the pane keeps no state of its own. All data arrives
 * in state, and clicks leave only as intents.
 */
@Composable
fun DealServicesPane(
    state: DealServicesState,
    onIntent: (DealServicesIntent) -> Unit
) {
    // A plain ScrollState is enough because the list is a Column with verticalScroll. It is
    // attached only in the non-empty branch, so in the empty branch the scroll flag it reports
    // stays false.
    val listState = rememberScrollState()
    // derivedStateOf means the floating button's visibility is recomputed only when the
    // in-progress flag flips, not on every change of scroll offset.
    val isScrolling by remember { derivedStateOf { listState.isScrollInProgress } }
    // Zero insets stop the Scaffold from padding its content for system bars. The bottom inset is
    // instead added by hand from EdgeToEdge.navigationBarHeight, on the button and in the trailing
    // Spacer.
    val insets = WindowInsets(0, 0, 0, 0)
    Scaffold(
        topBar = {
            DealServicesTopBar(
                onBackClick = { onIntent(DealServicesIntent.OnBackClick) }
            )
        },
        floatingActionButton = {
            AnimatedVisibility(
                visible = !isScrolling && state.servicesGroups.isNotEmpty(),
                enter = fadeIn(animationSpec = tween(200)) +
                    scaleIn(animationSpec = tween(220), initialScale = 0.6f),
                exit = fadeOut(animationSpec = tween(150)) +
                    scaleOut(animationSpec = tween(180), targetScale = 0.6f)
            ) {
                // The bottom padding is the navigation bar height plus the 16dp margin, because
                // the Scaffold insets are zero. For example, a bar that converts to 24dp gives
                // 40dp, which lifts the button clear of the bar.
                FloatingActionButton(
                    onClick = { onIntent(DealServicesIntent.OnAddServiceClicked) },
                    modifier = Modifier.padding(
                        end = dimensionResource(DealsR.dimen.margin_16dp),
                        bottom = toDp(EdgeToEdge.navigationBarHeight) + dimensionResource(DealsR.dimen.margin_16dp)
                    ),
                    containerColor = colorResource(DealsR.color.blue),
                    contentColor = colorResource(DealsR.color.white_or_black)
                ) {
                    Icon(imageVector = Icons.Default.Add, contentDescription = null)
                }
            }
        },
        contentWindowInsets = insets
    ) {
        // With no groups, the hint offers its own add button, which sends the same
        // OnAddServiceClicked intent as the floating button. This matters because the floating
        // button is hidden in this case.
        if (state.servicesGroups.isEmpty()) {
            // Here padding(it) comes before background, so the area under the top bar is not
            // painted by this Box. The non-empty branch instead paints the whole Box and moves the
            // padding onto the scrolling Column.
            Box(
                modifier = Modifier.padding(it)
                    .background(colorResource(id = R.color.color_window))
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.Companion
                        .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp)),
                    horizontalAlignment = Alignment.Companion.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.hint_add_entry),
                        contentDescription = null
                    )

                    Text(
                        text = stringResource(R.string.no_services),
                        style = textNormal16().copy(
                            color = colorResource(
                                R.color.gray_2
                            )
                        )
                    )

                    SmallActionButton(
                        text = stringResource(R.string.add_service),
                        onClick = { onIntent(DealServicesIntent.OnAddServiceClicked) }
                    )
                }
            }
        } else {
            // The background fills the full Box, including the area behind the top bar.
            Box(
                modifier = Modifier
                    .background(colorResource(id = R.color.color_window))
                    .fillMaxSize(),
                contentAlignment = Alignment.Companion.TopStart
            ) {
                // Modifier order matters here. padding(it) sits outside verticalScroll, so content
                // starts below the top bar instead of scrolling under it. The horizontal padding
                // is inside the scroll, and imePadding lets the content scroll clear of an open
                // keyboard.
                Column(
                    modifier = Modifier.padding(it)
                        .verticalScroll(listState)
                        .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                        .imePadding()
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp)),
                    horizontalAlignment = Alignment.Companion.Start
                ) {
                    // Each group emits a header followed by a rounded card of its services.
                    // spacedBy puts 16dp between each header and its card and between one group
                    // and the next.
                    state.servicesGroups.forEach { group: DealServiceCategoryGroup ->
                        ServiceHeader(header = group.category.title)

                        // The card is clipped to rounded corners, and its 1dp spacing leaves gaps
                        // where the card background shows between items.
                        Column(
                            modifier = Modifier.Companion
                                .clip(
                                    RoundedCornerShape(
                                        dimensionResource(R.dimen.card_corner_radius_12dp)
                                    )
                                )
                                .background(colorResource(id = R.color.color_window)),
                            verticalArrangement = Arrangement.spacedBy(1.dp),
                            horizontalAlignment = Alignment.Companion.Start
                        ) {
                            // Price and time values are passed field by field. employeesCount and
                            // discount become text through toString, so their display is exactly
                            // that default form.
                            group.services.forEach { service ->
                                DealServiceItem(
                                    serviceName = service.name,
                                    serviceCost = service.price.newPrice,
                                    isFromPrice = service.price.isFloating,
                                    oldCost = service.price.oldPrice,
                                    serviceTime = service.time.timeValue,
                                    isFromTime = service.time.isFloating,
                                    employeesCount = service.employeesCount.toString(),
                                    discountText = service.discount.toString(),
                                    onClick = { onIntent(DealServicesIntent.OnServiceClick(service)) }
                                )
                            }
                        }
                    }

                    // This spacer adds the navigation bar height after the last card. Because the
                    // insets are zero, the last card can then scroll clear of the bar.
                    Spacer(modifier = Modifier.Companion.height(toDp(EdgeToEdge.navigationBarHeight)))
                }
            }
        }
    }
}

/**
 * This is a preview entry that renders the pane with default state and an onIntent that ignores
 * every intent.
 */
@Composable
@Preview
fun DealServicesPanePreview() {
    DealServicesPane(
        state = DealServicesState(),
        onIntent = {}
    )
}
