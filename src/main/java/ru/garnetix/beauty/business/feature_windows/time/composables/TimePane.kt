/*
 * Draws a pane for choosing appointment time slots from a TimeState and turns every user action
 * into a TimeIntent passed to onIntent. When the state has slots, a row of filter chips (only in
 * TypeMode.Slots) sits above a lazy list of TimePaneSlot rows. A blurred footer over the list
 * holds a Continue button that is enabled only while some time is selected. With no slots, a
 * centred message appears instead. Tapping an interval inside a row stores that slot in local
 * state and opens IntervalSheet, whose edits are forwarded as intents too.
 */
package ru.garnetix.beauty.business.feature_windows.time.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.ExperimentalHazeApi
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.materials.ExperimentalHazeMaterialsApi
import dev.chrisbanes.haze.materials.HazeMaterials
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.common.entity.SlotItem
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotListItemUi
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode
import ru.garnetix.beauty.business.feature_windows.time.mvi.TimeIntent
import ru.garnetix.beauty.business.feature_windows.time.mvi.TimeState

/**
 * Экран выбора времени со слотами записи
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalHazeApi::class, ExperimentalHazeMaterialsApi::class)
@Composable
fun TimePane(
    state: TimeState,
    onIntent: (TimeIntent) -> Unit
) {
    // One height serves three places: the footer's height, the spacer at the end of the list, and
    // the bottom padding of the empty-state message. Changing it keeps the three in step.
    val minHeight = 64.dp

    // Local UI state that survives recomposition. The two values are set together when an interval
    // is tapped. selectedSlot is not cleared on dismiss; the next tap overwrites it, and showSheet
    // alone decides whether the sheet is shown.
    var selectedSlot by remember { mutableStateOf<SlotItem?>(null) }
    var showSheet by remember { mutableStateOf(false) }
    // The sheet state is created here rather than inside IntervalSheet so that onDismiss can
    // animate the sheet closed before removing it from composition.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState()
    // hide() is a suspend function, and the dismiss callback is not a coroutine, so it launches
    // into this composition-scoped scope.
    val scope = rememberCoroutineScope()

    // Clips only the top corners, so the pane reads as a sheet rising from the bottom. The
    // background is painted inside that clip.
    Box(
        Modifier
            .clip(
                RoundedCornerShape(
                    topStart = dimensionResource(R.dimen.card_corner_radius_22dp),
                    topEnd = dimensionResource(R.dimen.card_corner_radius_22dp)
                )
            )
            .background(colorResource(R.color.gray_07_or_gray_06),)
            .fillMaxSize()
    ) {
        // Links the hazeSource on the slot list to the hazeEffect on the footer. It is remembered
        // so both modifiers keep the same instance across recompositions.
        val hazeState = remember { HazeState() }
        Column(Modifier.fillMaxSize()) {
            // The Cancel button is plain text used as the navigation icon. Its style sets blue
            // explicitly, so the transparent navigationIconContentColor does not hide it.
            CenterAlignedTopAppBar(
                modifier = Modifier.fillMaxWidth(),
                title = { Text(stringResource(R.string.app_title)) },
                navigationIcon = {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                            .rippleClickable(onClick = { onIntent(TimeIntent.OnCancelClick) })
                    ) {
                        // Padding sits inside the clipped, clickable Box, so the ripple covers the
                        // padded area and not just the glyphs.
                        Text(
                            text = stringResource(R.string.cancel),
                            modifier = Modifier.padding(
                                horizontal = dimensionResource(R.dimen.margin_8dp),
                                vertical = dimensionResource(R.dimen.margin_4dp)
                            ),
                            style = textNormal18().copy(color = colorResource(R.color.blue)),
                        )
                    }
                },
                colors = TopAppBarColors(
                    containerColor = colorResource(R.color.gray_07_or_gray_06),
                    scrolledContainerColor = colorResource(R.color.color_window),
                    navigationIconContentColor = colorResource(R.color.transparent),
                    titleContentColor = colorResource(R.color.color_text),
                    actionIconContentColor = colorResource(R.color.transparent)
                )
            )
            // An empty slot list skips the chips, the list and the footer entirely, and falls
            // through to the message in the else branch.
            if (state.slots.isNotEmpty()) {
                Column {
                    // Filter chips appear only in TypeMode.Slots. In any other mode the list
                    // starts right below the app bar.
                    if (state.type == TypeMode.Slots) {
                        Row(
                            modifier = Modifier.padding(
                                vertical = dimensionResource(R.dimen.margin_12dp)
                            ),
                            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_12dp)),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The leading 4dp spacer plus the Row's 12dp spacing puts the "All"
                            // chip 16dp from the edge: 4 + 12 = 16.
                            Spacer(Modifier.width(dimensionResource(R.dimen.margin_4dp)))
                            // Modifier order matters here. clip comes before rippleClickable so
                            // the ripple keeps the rounded corners. background comes after it, and
                            // padding comes last so the colour fills the padded chip. The
                            // highlight follows state.all; toggling it is left to whoever handles
                            // OnAllClick.
                            Text(
                                text = stringResource(R.string.all),
                                modifier = Modifier
                                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp)))
                                    .rippleClickable(onClick = { onIntent(TimeIntent.OnAllClick) })
                                    .background(
                                        colorResource(
                                            if (state.all) R.color.blue
                                            else R.color.white_or_black
                                        ), RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp))
                                    )
                                    .padding(
                                        horizontal = dimensionResource(R.dimen.margin_12dp),
                                        vertical = dimensionResource(R.dimen.margin_8dp)
                                    ),
                                style = textNormal12().copy(
                                    color = colorResource(
                                        if (state.all) R.color.white else R.color.color_text
                                    )
                                )
                            )
                            // Each filter gets its own chip, coloured by its own selected flag. A
                            // tap sends that filter object, unchanged, in OnFilterClick.
                            state.allFilters.forEach { filter ->
                                Text(
                                    text = filter.name,
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp)))
                                        .rippleClickable(onClick = { onIntent(TimeIntent.OnFilterClick(filter)) })
                                        .background(
                                            colorResource(if (filter.selected) R.color.blue else R.color.white_or_black),
                                            RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp))
                                        )
                                        .padding(
                                            horizontal = dimensionResource(R.dimen.margin_12dp),
                                            vertical = dimensionResource(R.dimen.margin_8dp)
                                        ),
                                    style = textNormal12().copy(
                                        color = colorResource(
                                            if (filter.selected) R.color.white
                                            else R.color.color_text
                                        )
                                    )
                                )
                            }
                            // The trailing 16dp spacer also gets the Row's 12dp spacing, so the
                            // last chip ends 28dp before the spacer's far edge.
                            Spacer(Modifier.width(dimensionResource(R.dimen.margin_16dp)))
                        }
                    }

                    // A Box holds both the list and the footer, so the footer can be aligned to
                    // the bottom and drawn over the list instead of below it.
                    Box(
                        Modifier
                            .background(
                                colorResource(R.color.white_or_black),
                                RoundedCornerShape(
                                    topStart = dimensionResource(R.dimen.card_corner_radius_22dp),
                                    topEnd = dimensionResource(R.dimen.card_corner_radius_22dp)
                                )
                            )
                            .fillMaxSize()
                    ) {
                        // Список слотов служит источником размытия для нижней панели
                        LazyColumn(
                            modifier = Modifier
                                .padding(top = dimensionResource(R.dimen.margin_4dp))
                                .padding(horizontal = dimensionResource(R.dimen.margin_18dp))
                                .hazeSource(state = hazeState)
                                .fillMaxWidth(),
                            contentPadding = PaddingValues(vertical = dimensionResource(R.dimen.margin_16dp))
                        ) {
                            // Rows are built by index. Each row receives the whole state and
                            // onIntent. Its interval callback records the slot and sets showSheet,
                            // which opens the sheet at the end of this function.
                            items(state.slots.size) { index ->
                                TimePaneSlot(
                                    item = state.slots[index],
                                    state = state,
                                    onIntent = onIntent,
                                    onIntervalClick = { slot ->
                                        selectedSlot = slot
                                        showSheet = true
                                    }
                                )
                            }
                            // The list ends with a blank item as tall as the footer, so the last
                            // real row can scroll clear of the overlaid Continue bar. Together
                            // with the 16dp vertical content padding, that leaves 64 + 16 = 80dp
                            // below the last slot.
                            item {
                                Spacer(Modifier.height(minHeight))
                            }
                        }
                        // The footer overlays the bottom of the list, and hazeEffect blurs the
                        // list content scrolling behind it. The footer is also registered as a
                        // source on the same HazeState, with zIndex 1f.
                        Row(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(minHeight)
                                .hazeEffect(
                                    hazeState,
                                    HazeMaterials.ultraThin(colorResource(R.color.gray_5))
                                ) {
                                    // Blur is switched on explicitly with an 8dp radius on top of
                                    // the ultraThin material tint.
                                    blurEnabled = true
                                    blurRadius = 8.dp
                                }
                                .hazeSource(state = hazeState, zIndex = 1f),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Only TimingContent items carry times; every other SlotListItemUi
                            // kind is ignored. For example, with rows holding times [a, b] and
                            // [c], where only c is selected, allTimes has three entries,
                            // hasSelected is true, and the button is enabled. With no
                            // TimingContent rows at all, the button stays disabled.
                            val allTimes =
                                state.slots.filterIsInstance<SlotListItemUi.TimingContent>().flatMap { it.times }
                            val hasSelected = allTimes.any { it.selected }
                            // weight(1f) lets the button take the row's width minus its paddings.
                            // OnContinueClick carries the full slot list, not just the selected
                            // times, so the receiver has to pick out what is selected.
                            GradientButton(
                                modifier = Modifier
                                    .padding(
                                        start = dimensionResource(R.dimen.margin_16dp),
                                        top = dimensionResource(R.dimen.margin_8dp),
                                        end = dimensionResource(R.dimen.margin_8dp)
                                    )
                                    .weight(1f),
                                text = stringResource(R.string.txt_continue),
                                onClick = {
                                    onIntent(
                                        TimeIntent.OnContinueClick(
                                            state.slots
                                        )
                                    )
                                },
                                enabled = hasSelected
                            )
                        }
                    }
                }
            } else {
                // weight(1f) gives the message the column's remaining height below the app bar.
                // The bottom padding of minHeight moves the centred text up by half of it, 32dp.
                Box(
                    Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_36dp),
                            end = dimensionResource(R.dimen.margin_36dp),
                            bottom = minHeight
                        )
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // The same gray, centred style is used whether the list is empty before or
                    // after filtering, since only state.slots is checked.
                    Text(
                        text = stringResource(R.string.no_available_windows_found),
                        style = textMedium18().copy(
                            color = colorResource(R.color.gray_2),
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        }
    }
    // The sheet lives outside the pane's Box, so it is not clipped by the rounded background. It
    // is drawn only while showSheet is true and a slot has been recorded.
    if (showSheet) {
        // The sheet receives slot.copy(), a new SlotItem with the same fields whose nested objects
        // are still shared. Interval edits go out as ChangeInterval. A visibility change sends
        // OnSlotClick with the changed item's id.
        selectedSlot?.let { slot ->
            IntervalSheet(
                slot = slot.copy(),
                sheetState = sheetState,
                onDismiss = {
                    scope.launch {
                        // hide() is awaited before showSheet is cleared, so the sheet animates out
                        // first. Clearing the flag first would remove the sheet from composition
                        // at once, with no closing animation.
                        sheetState.hide()
                        showSheet = false
                    }
                },
                onChange = { onIntent(TimeIntent.ChangeInterval(it)) },
                onVisibilityChange = { onIntent(TimeIntent.OnSlotClick(it.id)) }
            )
        }
    }
}
