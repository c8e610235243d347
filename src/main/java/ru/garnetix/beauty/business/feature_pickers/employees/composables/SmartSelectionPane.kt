/*
 * Draws a selection pane for services or employees from a SmartSelectionState and reports each
 * user action back through onIntent as a SmartSelectionIntent. The only state kept here is the
 * search text, which filters state.itemsList again on every recomposition. When a category with a
 * positive id is selected, the list is also narrowed to that category. A top bar holds back and
 * done actions, a lazy list shows the filtered items and ends with a footer spacer, and a blurred
 * bottom bar with reset and a selected count is drawn over the end of the list. One HazeState
 * joins the content column, which is the blur source, to the bottom bar, which draws the blur.
 */
package ru.garnetix.beauty.business.feature_pickers.employees.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.materials.HazeMaterials
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.common.compose.chip.CategoryChipList
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SelectionDataType
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectableItemUi
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectionIntent
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectionState

/**
 * Reads state only. Selection, category and navigation changes leave through onIntent and return
 * as a new state. The search text is the one exception: it lives here and is never sent as an
 * intent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SmartSelectablePane(
    state: SmartSelectionState,
    onIntent: (SmartSelectionIntent) -> Unit
) {
    // Set to true the first time the search field is laid out. The guard means the write happens
    // on that first pass only, not on every later layout pass.
    val isSearchFocused = remember { mutableStateOf(false) }
    // Starts empty. Because it stays in this composable, the state never holds the search text,
    // and filtering the list below depends on it alone.
    var searchEditText by rememberSaveableWithVolatileInitialValue("")

    // The same height sizes the overlaying bottom bar and the footer item, so the last real item
    // can scroll clear of the bar instead of staying hidden under it.
    val height = dimensionResource(R.dimen.size_48dp)

    // Items matching the search text, limited to the selected category if there is one
    val query =
        if ((state.categoryList.firstOrNull { it.isSelected }?.id
                ?: 0) > 0
        ) {
            // The selected category is looked up a second time here, and `this` refers to it. Only
            // the first category with isSelected counts, even when several are selected. For
            // example, if the category with id 5 is selected and the search is "an", the result
            // holds only items with categoryId 5 whose title contains "an", ignoring case.
            with(state.categoryList.firstOrNull { it.isSelected }) {
                state.itemsList.filter {
                    it.title.contains(searchEditText, true) && it.categoryId == this?.id
                }
            }
        } else {
            // Reached when no category is selected, or when the selected one has id 0 or less,
            // because the elvis gives 0 and 0 > 0 is false. An empty search matches every title,
            // since contains("") is true, so the whole list is shown.
            state.itemsList.filter {
                it.title.contains(searchEditText, true)
            }
        }

    // The Box stacks the scrolling column under the bottom bar. Its clip rounds only the top
    // corners, which gives the pane its sheet-like top edge.
    Box(
        Modifier
            .fillMaxSize()
            .clip(
                RoundedCornerShape(
                    topStart = dimensionResource(R.dimen.card_corner_radius_22dp),
                    topEnd = dimensionResource(R.dimen.card_corner_radius_22dp)
                )
            )
            .background(colorResource(R.color.gray_07_or_gray_06))
    ) {

        // This state must be shared by the hazeSource on the column and the hazeEffect on the
        // bottom bar. If each used its own state, the bar would have nothing to blur.
        val hazeState = remember { HazeState() }

        // Marking the whole column as a haze source is what lets the bottom bar blur the list
        // content that scrolls beneath it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .hazeSource(state = hazeState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This row wraps the top bar, the search field and the optional chips in one
            // full-width column.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {

                    // The bar is built from the pane's own background color and transparent parts,
                    // so it blends into the sheet and does not read as a separate surface.
                    val colors = TopAppBarColors(
                        colorResource(R.color.gray_07_or_gray_06),
                        colorResource(R.color.gray_07_or_gray_06),
                        colorResource(R.color.transparent),
                        colorResource(R.color.color_text),
                        colorResource(R.color.transparent),
                        colorResource(R.color.gray_2)
                    )
                    // The title follows selectionDataMode. The back action is always active, while
                    // the done action becomes active only under the rule below.
                    CenterAlignedTopAppBar(
                        title = {
                            val title = when (state.selectionDataMode) {
                                // SERVICE shows the services title and EMPLOYEE the workers title.
                                SelectionDataType.SERVICE -> stringResource(R.string.services)
                                SelectionDataType.EMPLOYEE -> stringResource(R.string.workers)
                                // NONE leaves the title empty, but the back and done actions are
                                // still shown.
                                SelectionDataType.NONE -> ""
                            }
                            Text(
                                text = title,
                                style = textNormal18().copy(
                                    fontWeight = FontWeight.Bold
                                ),
                            )
                        },
                        modifier = Modifier.fillMaxWidth(),
                        navigationIcon = {
                            Row(
                                modifier = Modifier
                                    .clip(
                                        RoundedCornerShape(
                                            dimensionResource(
                                                R.dimen.card_corner_radius_12dp
                                            )
                                        )
                                    )
                                    .rippleClickable {
                                        // Only an intent is sent. The local search text is left as
                                        // it is, and whether the pane closes depends on whoever
                                        // handles the intent.
                                        onIntent.invoke(SmartSelectionIntent.OnBackClick)
                                    },
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                                content = {
                                    Image(
                                        painter = painterResource(R.drawable.ic_arrow_blue_small),
                                        contentDescription = null,
                                        modifier = Modifier.padding(
                                            dimensionResource(R.dimen.margin_8dp),
                                            dimensionResource(R.dimen.margin_4dp),
                                        )
                                    )
                                    Text(
                                        text = stringResource(R.string.back),
                                        style = textNormal18().copy(
                                            colorResource(R.color.blue)
                                        ),
                                        modifier = Modifier.padding(
                                            dimensionResource(R.dimen.margin_8dp),
                                            dimensionResource(R.dimen.margin_4dp)
                                        )
                                    )
                                },
                            )

                        },
                        actions = {
                            Box(
                                modifier = Modifier.clip(
                                    RoundedCornerShape(
                                        dimensionResource(R.dimen.card_corner_radius_12dp)
                                    )
                                )
                                    .then(
                                        if (state.itemsList.any { itemUi -> itemUi.isSelected } || state.selectionDataMode == SelectionDataType.SERVICE)
                                            Modifier.rippleClickable {
                                                // The clickable modifier is attached only when at
                                                // least one item is selected or the mode is SERVICE.
                                                // Otherwise the plain Modifier leaves the text
                                                // inert, so in EMPLOYEE mode the pane cannot be
                                                // confirmed with nothing chosen.
                                                onIntent.invoke(SmartSelectionIntent.OnDoneClick)
                                            } else Modifier
                                    ),
                                content = {
                                    val color =
                                        if (state.itemsList.none { itemUi -> itemUi.isSelected } && state.selectionDataMode != SelectionDataType.SERVICE) {
                                            // This condition is the exact negation of the
                                            // clickable condition above, so gray always marks an
                                            // inert Done. For example, EMPLOYEE with nothing
                                            // selected shows gray and ignores taps, while SERVICE
                                            // with nothing selected shows blue and sends
                                            // OnDoneClick.
                                            R.color.gray_5
                                        } else {
                                            // Blue marks the active Done, whenever an item is
                                            // selected or the mode is SERVICE.
                                            R.color.blue
                                        }
                                    Text(
                                        text = stringResource(R.string.ready),
                                        style = textNormal18().copy(
                                            colorResource(color)
                                        ),
                                        modifier = Modifier.padding(
                                            dimensionResource(R.dimen.margin_8dp),
                                            dimensionResource(R.dimen.margin_4dp)
                                        )
                                    )
                                })

                        },
                        colors = colors,
                    )

                    // This is the search field row, with an icon, the text input and an optional
                    // clear button, on a rounded background inset from the sides.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                            .background(
                                colorResource(R.color.gray_06_or_gray_07),
                                RoundedCornerShape(
                                    dimensionResource(R.dimen.card_corner_radius_12dp)
                                )
                            ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A decorative search icon tinted gray, with no content description.
                        Image(
                            painter = painterResource(R.drawable.ic_search_grey),
                            contentDescription = null,
                            modifier = Modifier.padding(
                                start = dimensionResource(R.dimen.margin_16dp)
                            ),
                            colorFilter = ColorFilter.tint(colorResource(R.color.gray_2))
                        )

                        // Weight 1f makes the input take all the width left between the search
                        // icon and the clear button, so the clear button can appear without
                        // shifting the icon.
                        EditText(
                            modifier = Modifier
                                .weight(1f)
                                .padding(dimensionResource(R.dimen.margin_8dp))
                                .onGloballyPositioned {
                                    // This write only flips the flag to true and never back, since
                                    // nothing shown here sets it to false.
                                    if (!isSearchFocused.value) isSearchFocused.value = true
                                },
                            s = searchEditText,
                            onTextChanged = { searchEditText = it },
                            hint = stringResource(R.string.search)
                        )

                        // The clear button exists only while there is text to clear, so an empty
                        // field shows just the icon and the input.
                        if (searchEditText.isNotEmpty()) {
                            Image(
                                painter = painterResource(R.drawable.ic_close_round),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = dimensionResource(R.dimen.margin_8dp))
                                    .clickable {
                                        // Clearing the text makes the next recomposition filter
                                        // with an empty search. The list goes back to every item,
                                        // still limited to the selected category if there is one.
                                        searchEditText = ""
                                    }
                            )
                        }
                    }//Search field

                    // Chips are shown only in EMPLOYEE mode. The category filter in query does not
                    // check the mode, though, so a selected category with a positive id still
                    // narrows the list in other modes.
                    if (state.selectionDataMode == SelectionDataType.EMPLOYEE) {
                        // A chip tap only sends OnCategoryClick. The highlighted chip and the
                        // filtered list change only when a new state arrives with the updated
                        // isSelected flags.
                        CategoryChipList(
                            chipList = state.categoryList,
                            itemBackgroundColor = colorResource(R.color.gray_06_or_gray_07),
                            startPadding = dimensionResource(R.dimen.margin_8dp),
                            onChipClicked = {
                                onIntent.invoke(SmartSelectionIntent.OnCategoryClick(category = it))
                            }
                        )
                    }
                }
            }

            // Items come from the filtered query, not from itemsList, so the list shows only what
            // the search and category allow.
            LazyColumn(
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_8dp))
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                    .fillMaxWidth(),
                content = {
                    items(
                        count = query.size,
                    ) { itemIndex ->
                        SmartSelectablePaneItemContent(
                            query,
                            onIntent = onIntent,
                            index = itemIndex
                        )
                    }
                    item {//Footer
                        // The footer uses the bottom bar's height, so the last item can scroll
                        // above the blurred bar.
                        SmartSelectablePaneBottomSpacer(height)
                    }
                })
        }

        // A thin haze material tinted with gray_5, so the content behind the bar stays faintly
        // visible through the blur.
        val hazeStyle = HazeMaterials.ultraThin(
            containerColor = colorResource(R.color.gray_5)
        )

        // The bar is aligned to the bottom of the Box, over the column. It draws the blurred
        // column content behind itself, and it also registers itself as a haze source at zIndex 1,
        // above the column's layer.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(height)
                .hazeEffect(
                    state = hazeState,
                    style = hazeStyle
                ) {
                    // The blur is switched on explicitly with a radius of 8dp, applied on top of
                    // the material style.
                    blurEnabled = true
                    blurRadius = 8.dp
                }
                .hazeSource(hazeState, zIndex = 1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // This box pads the reset action away from the bar's start and top edges.
            Box(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_8dp),
                    top = dimensionResource(R.dimen.margin_8dp)
                )
            ) {
                // The padding comes after the clip and the ripple, so the touch target and ripple
                // cover the padded area around the text.
                Text(
                    text = stringResource(R.string.reset),
                    style = textNormal16().copy(
                        color = colorResource(R.color.red)
                    ),
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                dimensionResource(R.dimen.card_corner_radius_12dp)
                            )
                        )
                        .rippleClickable {
                            // Reset is only an intent. The search text is not cleared here, so a
                            // filter the user typed stays in place after a reset.
                            onIntent.invoke(SmartSelectionIntent.OnResetClick)
                        }
                        .padding(
                            dimensionResource(R.dimen.margin_8dp),
                            dimensionResource(R.dimen.margin_4dp)
                        )
                )
            }
            // The count covers all of itemsList, not only the filtered query, so selected items
            // hidden by the search text or the category filter are still included in this number.
            Text(
                text = stringResource(
                    R.string.checked,
                    state.itemsList.count { it.isSelected }
                ),
                style = textNormal16().copy(
                    color = colorResource(R.color.blue)
                ),
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.margin_12dp),
                    end = dimensionResource(R.dimen.margin_16dp)
                )
            )
        }
    }
}

/**
 * This preview builds a fixed state in SERVICE mode, so no chips are shown and Done is always
 * active. The onIntent lambda ignores every intent.
 */
@Preview
@Composable
fun SmartSelectablePanePreview() {
    // Several sample categories share id 1373 and are marked selected, but query uses only the
    // first selected one, so all of them filter to categoryId 1373.
    SmartSelectablePane(
        SmartSelectionState(
            categoryList = arrayListOf(
                CategoryCountedUi(
                    id = 1373,
                    title = "sapien",
                    titleForMany = "porttitor",
                    count = 2328,
                    isSelected = false
                ),
                CategoryCountedUi(
                    id = 1373,
                    title = "sapien",
                    titleForMany = "porttitor",
                    count = 2328,
                    isSelected = true
                ),
                CategoryCountedUi(
                    id = 1373,
                    title = "sapien",
                    titleForMany = "porttitor",
                    count = 2328,
                    isSelected = false
                ),
                CategoryCountedUi(
                    id = 1373,
                    title = "sapien",
                    titleForMany = "porttitor",
                    count = 2328,
                    isSelected = true
                ),
                CategoryCountedUi(
                    id = 1373,
                    title = "sapien",
                    titleForMany = "porttitor",
                    count = 2328,
                    isSelected = false
                ),
                CategoryCountedUi(
                    id = 1373,
                    title = "sapien",
                    titleForMany = "porttitor",
                    count = 2328,
                    isSelected = true
                )
            ),
            itemsList = listOf(
                SmartSelectableItemUi(
                    id = 1373,
                    title = "sapien",
                    isEnabled = false,
                    description = "porttitor"
                ),
                SmartSelectableItemUi(
                    id = 1372,
                    title = "sapien",
                    isEnabled = true,
                    description = "porttitor"
                )
            ),
            selectionDataMode = SelectionDataType.SERVICE
        )
    ) {}
}
