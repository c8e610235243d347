/*
 * Draws the salary schemes screen from a SalarySchemesState and turns every user action into a
 * SalarySchemesIntent passed to onIntent, so the screen keeps no business logic of its own. The
 * paged scheme list is collected from state.salarySchemesList and decides which parts appear: an
 * auto-accrual header with category chips, then a body that is a placeholder, an empty-list
 * message or a card holding the list, followed by an add-scheme row. Two popups, an info tooltip
 * and a filter, are driven by local flags seeded from state.showTooltip and state.showFilter.
 * Dismissing a popup clears its local flag and also sends an intent, so the state holder learns of
 * it too.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.flowOf

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.Description
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.compose.chip.CategoryChipList
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.toMillis
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.FilterSalarySchemes
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesIntent
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesState

@Composable
internal fun SalarySchemes(
    state: SalarySchemesState,
    onIntent: (SalarySchemesIntent) -> Unit
) {
    // These flags are mutable holders, not plain reads of state, because each popup's dismiss
    // handler writes false into its own flag directly while also sending the matching close
    // intent.
    val showInfoTooltip = rememberSaveableWithVolatileInitialValue(state.showTooltip)
    val showFilter = rememberSaveableWithVolatileInitialValue(state.showFilter)
    // state.salarySchemesList must be non-null whenever this screen is composed; the non-null
    // assertion throws otherwise, and the preview below supplies flowOf(PagingData.empty()) to
    // meet this.
    val list = state.salarySchemesList?.collectAsLazyPagingItems()!!
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.color_window))
            .padding(WindowInsets.navigationBars.asPaddingValues())
    ) {
        // The auto-accrual header and chips need all three conditions: loading is over, the paged
        // list has at least one item, and no worker is selected. A state with workerId = 7137, as
        // in the preview, never shows this block, whatever the list holds.
        if (!state.isLoading &&
            list.itemCount != 0
            && state.workerId == null
        ) {
            Row(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.margin_8dp))
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                    .rippleClickable {
                        // The current config, which may be null, is sent with the intent so the
                        // next screen opens with it.
                        onIntent(
                            SalarySchemesIntent.OpenAutoAccuralConfig(
                                config = state.config
                            )
                        )
                    }
                    .background(colorResource(id = R.color.color_card))
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_8dp)
                    ),

                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives this column all width left over after the status text and arrow,
                // which keeps those two pinned to the row's end.
                Column(modifier = Modifier.weight(1F)) {
                    Text(
                        text = stringResource(R.string.autoaccurals),
                        style = textNormal16().copy(colorResource(id = R.color.color_text))
                    )

                    // The subtitle appears only when a begin date exists. The string chosen
                    // depends on config.active, and the formatted date falls back to an empty
                    // string if DateUtil.createUIDate returns null.
                    if (state.config?.beginDate != null) {
                        Text(
                            text = stringResource(
                                if (state.config.active) R.string.turned_on_from else R.string.turned_off_from,
                                DateUtil.createUIDate(state.config.beginDate?.toMillis() ?: 0)
                                    ?: ""
                            ),
                            style = textNormal14().copy(
                                color = colorResource(id = R.color.gray_2)
                            )
                        )
                    }
                }
                // Only active == true counts as on; a null config or an inactive one both show the
                // turn-off label in gray.
                Text(
                    text = if (state.config?.active == true) stringResource(id = R.string.title_turn_on)
                    else stringResource(R.string.title_turn_off),
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_8dp)),
                    style = TextStyle(
                        color = if (state.config?.active == true) colorResource(R.color.green)
                        else colorResource(R.color.gray_2),
                        fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                        fontWeight = FontWeight.Medium,
                        fontFamily = googleSansFamily,
                    ),
                )

                Image(
                    painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }

            Description(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                text = stringResource(id = R.string.autoaccurals_descr)
            )

            Spacer(
                modifier = Modifier.size(
                    dimensionResource(R.dimen.margin_16dp)
                )
            )

            CategoryChipList(
                chipList = state.chipList,
                onChipClicked = { onIntent(SalarySchemesIntent.OnCategoryClick(it)) }
            )
        }

        // The body and the add row appear only once loading is over and the paging refresh has
        // settled as NotLoading, or appending has reached the end. While a refresh is still
        // loading or has failed, with appending not finished, nothing shows below the header, not
        // even the add row.
        if (!state.isLoading && (list.loadState.refresh is LoadState.NotLoading ||
                    list.loadState.append.endOfPaginationReached)
        ) {
            // Zero items with the ALL filter means no schemes exist, so the placeholder offers
            // adding a scheme or opening the wiki. Zero items under any other filter only means
            // the filter matched nothing, so the next branch shows a plain empty-list message
            // instead.
            if (list.itemCount == 0 && state.selectedFilter == FilterSalarySchemes.ALL) {
                SalarySchemesPlaceholder(
                    onAddSchemeClick = { onIntent(SalarySchemesIntent.OnAddClick) },
                    onMoreClick = { onIntent(SalarySchemesIntent.OnGoToWikiClick) }
                )
            } else if (list.itemCount == 0) {
                // Weight 1 stretches this box over the remaining column height, which pushes the
                // add-scheme row to the bottom of the screen.
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier.align(Alignment.Center)
                    ) {
                        Text(
                            text = stringResource(id = R.string.empty_list),
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.color_text),
                            fontSize = textSizeResource(id = R.dimen.text_size_22sp),
                            fontWeight = FontWeight.Bold,
                            fontFamily = googleSansFamily,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            } else {
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The zero elevation and the card colour used for both container and content
                    // make the card a flat rounded panel that clips the list rows to its corners.
                    Card(
                        modifier = Modifier
                            .padding(
                                horizontal = dimensionResource(
                                    id = R.dimen.margin_16dp
                                )
                            ),
                        shape = RoundedCornerShape(
                            CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                        ),
                        colors = CardDefaults.cardColors(
                            containerColor = colorResource(id = R.color.color_card),
                            contentColor = colorResource(id = R.color.color_card)
                        ),
                        elevation = CardDefaults.cardElevation(
                            dimensionResource(id = R.dimen.elevation_0dp)
                        )
                    ) {
                        LazyColumn {
                            // One lazy item per loaded index; each row is drawn by a
                            // SwipeableSchemeItem built from the paging items and onIntent, and
                            // invoked with that index.
                            items(list.itemCount) { index ->
                                with(SwipeableSchemeItem(list, onIntent)) { invoke(index) }
                            }
                        }
                    }
                }
            }

            // The add row is outside the branches above, so it follows the placeholder, the empty
            // message and the list alike.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.color_window))
                    .rippleClickable {
                        onIntent(SalarySchemesIntent.OnAddClick)
                    }
                    .padding(
                        dimensionResource(id = R.dimen.margin_16dp)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(id = R.drawable.ic_circle_add),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_16dp)))
                Text(
                    text = stringResource(R.string.salary_schemes_add_scheme),
                    style = textNormal16().copy(colorResource(id = R.color.blue))
                )
            }

        }
    }

    // The tooltip popup sits 8 pixels below the top centre. IntOffset is in pixels, not dp.
    // Clipping is disabled, so the tooltip may extend past the window bounds.
    if (showInfoTooltip.value) {
        Popup(
            alignment = Alignment.TopCenter,
            offset = IntOffset(0, 8),
            onDismissRequest = {
                showInfoTooltip.value = false
                onIntent(SalarySchemesIntent.OnCloseTooltip)
            },
            properties = PopupProperties(clippingEnabled = false, usePlatformDefaultWidth = true),
        ) {
            // Setting the view that hosts the popup content to transparent leaves only the rounded
            // card visible rather than a rectangular backdrop.
            LocalView.current.setBackgroundColor(App.getClr(R.color.transparent))
            Card(
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)),
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(id = R.color.color_card),
                    contentColor = colorResource(id = R.color.color_card)
                ),
                elevation = CardDefaults.cardElevation(2.dp)
            ) {
                // The tooltip content gets the same flag holder that the dismiss handler clears,
                // along with onIntent.
                with(SchemeInfoTooltipContent(showInfoTooltip, onIntent)) { invoke() }
            }
        }
    }
    // The filter popup mirrors the tooltip, but with clipping enabled, so it is kept inside the
    // window.
    if (showFilter.value) {
        Popup(
            alignment = Alignment.TopCenter,
            offset = IntOffset(0, 8),
            onDismissRequest = {
                showFilter.value = false
                onIntent(SalarySchemesIntent.OnFilterClose)
            },
            properties = PopupProperties(clippingEnabled = true, usePlatformDefaultWidth = true),
        ) {
            // As with the tooltip, the host view is made transparent so the card's rounded corners
            // show.
            LocalView.current.setBackgroundColor(App.getClr(R.color.transparent))
            Card(
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)),
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(id = R.color.color_card),
                    contentColor = colorResource(id = R.color.color_card)
                ),
                elevation = CardDefaults.cardElevation(2.dp)
            ) {
                // The filter content receives the whole state, not only the selected filter, plus
                // onIntent to report choices.
                with(SalarySchemesFilterContent(onIntent, state)) { Content() }
            }
        }
    }
}

/**
 * The preview renders an empty paged list with workerId set, which hides the header, and
 * showTooltip true, which opens the tooltip popup. The trailing empty lambda is the onIntent
 * callback, so every action is ignored.
 */
@AppFontPreview
@Composable
fun SalarySchemesPreview() {
    SalarySchemes(
        state = SalarySchemesState(
            salarySchemesList = flowOf(PagingData.empty()),
            chipList = listOf(),
            workerId = 7137,
            showTooltip = true
        ),
    ) {}
}
