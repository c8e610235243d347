/*
 * Renders the free-slots pane as one stateless composable: it reads everything from FreeSlotsState
 * and reports every user action upward as a FreeSlotsIntent through onIntent. Four cases decide
 * the content: while loading only the top bar is shown; when loaded but unavailable a placeholder
 * offers connection; when loaded and available the filters, the sort control, the slot list (or an
 * empty message) and a blurred bottom bar with Continue appear. A few UI-only flags, such as the
 * open date picker and the expanded sort menu, live in remembered local state. The alert flags are
 * instead copied from the state on every recomposition.
 */
package ru.garnetix.beauty.business.feature_windows.main.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.materials.HazeMaterials

import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.compose.DateRangeConstraint
import ru.garnetix.beauty.business.common.compose.DateRangePicker
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.MessageAlert
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.createDate
import ru.garnetix.beauty.business.common.utils.toMidnight
import ru.garnetix.beauty.business.feature_windows.common.composables.DropDownMenuItem
import ru.garnetix.beauty.business.feature_windows.common.composables.SlotsDropDownMenu
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsIntent
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsOrder
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode

import ru.garnetix.beauty.business.common.R

/**
 * Top-level pane for picking free slots; callers own the state and must feed back a new
 * FreeSlotsState for any intent to have a visible effect.
 */
@Composable
fun FreeSlotsPane(
    state: FreeSlotsState,
    onIntent: (FreeSlotsIntent) -> Unit
) {
    // Coroutine scope bound to this composition; jobs launched from the alert callbacks are
    // cancelled when the pane leaves composition.
    val scope = rememberCoroutineScope()
    // Local flags survive recomposition via remember, but not a configuration change, since
    // remember is not rememberSaveable.
    var isOrderMenuExpanded by remember { mutableStateOf(false) }
    var isDatePickerVisible by remember { mutableStateOf(false) }
    var isServicesAttentionVisible by remember { mutableStateOf(false) }
    // Overwritten from the state on every recomposition, so the services alert is shown exactly
    // while state.showServicesAttention is true, whatever the local var was set to before.
    isServicesAttentionVisible = state.showServicesAttention
    var isStepDurationAttentionVisible by remember { mutableStateOf(false) }
    // Same mirroring as above for the step-duration alert, driven by
    // state.showStepDurationAttention.
    isStepDurationAttentionVisible = state.showStepDurationAttention

    // True only when loading has finished and the feature is unavailable; for example
    // isLoading=true with isAvailable=false gives false, so nothing but the top bar renders until
    // loading ends.
    val isNotConnected = !state.isLoading && !state.isAvailable
    // Shared by three places: the height of the overlaid bottom bar, the bottom padding of the
    // empty message and the list footer, so changing it keeps them in step.
    val bottomBarHeight = 64.dp

    // The picker is composed only while the local flag is set; both cancel and selection clear the
    // flag, closing it.
    if (isDatePickerVisible) {

        // Both period bounds go through DateUtil.getMillis and then toMidnight before being handed
        // to the picker as its initial range.
        val start = DateUtil.getMillis(state.period.start).toMidnight()
        val end = DateUtil.getMillis(state.period.end).toMidnight()
        // The chosen range is wrapped in a CustomPeriod and sent as OnPeriodSelected; a null start
        // or end from the picker falls back to the current time, so picking only a start gives a
        // range ending now. The constraint limits picks to today and later.
        DateRangePicker(
            startDateMillis = start,
            endDateMillis = end,
            onRangeCancel = { isDatePickerVisible = false },
            onRangeSelected = { startDate, endDate ->
                onIntent(
                    FreeSlotsIntent.OnPeriodSelected(
                        CustomPeriod(
                            (startDate ?: System.currentTimeMillis()).createDate(),
                            (endDate ?: System.currentTimeMillis()).createDate()
                        )
                    )
                )
                isDatePickerVisible = false
            },
            constraint = DateRangeConstraint.TodayAndFuture
        )
    }

    // One HazeState links the content column, which is marked as the haze source, with the bottom
    // bar's hazeEffect, so the bar blurs whatever content scrolls underneath it.
    val hazeState = remember { HazeState() }

    // Root container clipping only the top corners to 22dp-style radius and painting the pane
    // background; its later children, the bottom bar, draw over the column.
    Box(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = dimensionResource(R.dimen.card_corner_radius_22dp),
                    topEnd = dimensionResource(R.dimen.card_corner_radius_22dp)
                )
            )
            .background(colorResource(R.color.gray_07_or_gray_06))
            .fillMaxSize()
    ) {
        // Holds the header and the content area; marking it as a haze source is what the bottom
        // bar's blur samples.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .hazeSource(state = hazeState)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Header bar with a Cancel text on the left sending OnCancelClick and an info
                    // icon on the right sending OnInfoClick; the title comes from
                    // FreeSlotsPaneTitle.
                    CenterAlignedTopAppBar(
                        title = { FreeSlotsPaneTitle() },
                        modifier = Modifier.fillMaxWidth(),
                        navigationIcon = {
                            val onCancel = remember(onIntent) { { onIntent(FreeSlotsIntent.OnCancelClick) } }
                            Box(
                                modifier = Modifier
                                    .clip(
                                        RoundedCornerShape(
                                            dimensionResource(R.dimen.card_corner_radius_12dp)
                                        )
                                    )
                                    .rippleClickable(onClick = onCancel)
                            ) {
                                // The explicit blue color in the style sets the text color here
                                // rather than the navigation content color given in
                                // TopAppBarColors.
                                Text(
                                    text = stringResource(R.string.cancel),
                                    modifier = Modifier.padding(
                                        horizontal = dimensionResource(
                                            R.dimen.margin_8dp
                                        ), vertical = dimensionResource(R.dimen.margin_4dp)
                                    ),
                                    style = textNormal18().copy(
                                        color = colorResource(R.color.blue)
                                    )
                                )
                            }
                        },
                        actions = {
                            val onInfo = remember(onIntent) { { onIntent(FreeSlotsIntent.OnInfoClick) } }
                            Box(
                                modifier = Modifier
                                    .clip(
                                        RoundedCornerShape(
                                            dimensionResource(R.dimen.card_corner_radius_12dp)
                                        )
                                    )
                                    .rippleClickable(onClick = {})
                            ) {
                                // The info intent is sent from this IconButton's onClick, not from
                                // the surrounding Box's clickable.
                                IconButton(onClick = onInfo) { InfoIcon() }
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

                    // Reduces to isAvailable && !isLoading, so the period picker, filter blocks
                    // and sort control appear only for loaded, available data.
                    if (!isNotConnected && !state.isLoading) {
                        val period = state.period
                        // No remember key is needed because the lambda only sets the local flag,
                        // which makes the DateRangePicker above compose on the next pass.
                        val onDatePickerOpen = remember { { isDatePickerVisible = true } }
                        // Periods chosen inside RangePicker are forwarded unchanged as
                        // OnPeriodSelected.
                        val onPeriodSelected =
                            remember(onIntent) { { period: MainPeriod -> onIntent(FreeSlotsIntent.OnPeriodSelected(period)) } }
                        // Keyed on state so the lambda is rebuilt whenever the state changes and
                        // steps from the current period via prev(); without the key it would keep
                        // stepping from the period captured at first composition.
                        val onPrevious =
                            remember(state, onIntent) { { onIntent(FreeSlotsIntent.OnPeriodSelected(state.period.prev())) } }
                        // Same keying as onPrevious, stepping forward via the current period's
                        // next().
                        val onNext =
                            remember(state, onIntent) { { onIntent(FreeSlotsIntent.OnPeriodSelected(state.period.next())) } }
                        RangePicker(
                            period = period,
                            onRangeClicked = onDatePickerOpen,
                            onChangePeriod = onPeriodSelected,
                            onPrevClicked = onPrevious,
                            onNextClicked = onNext
                        )

                        // Horizontally scrollable row of parameter blocks spaced 8dp apart; the
                        // first and last blocks carry a 16dp outer padding so the row starts and
                        // ends inset from the edges.
                        Row(
                            modifier = Modifier
                                .padding(vertical = dimensionResource(R.dimen.margin_8dp))
                                .horizontalScroll(rememberScrollState()),
                            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The employee block exists only outside single mode; when it is
                            // absent the services block becomes first and takes over the 16dp
                            // start padding.
                            if (!state.isSingleMode) {

                                val onEmployeeSelect =
                                    remember(onIntent) { { onIntent(FreeSlotsIntent.OnEmployeeSelectClick) } }
                                // The block receives the icons of the selected employees as its
                                // list, with the not_selected text passed alongside.
                                val value = state.selectedEmployeeList.map { it.icon }

                                ParameterBlock(
                                    modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_16dp)),
                                    icon = R.drawable.ic_employee_gradient_17dp_x_18dp,
                                    blockTitle = stringResource(R.string.employee),
                                    blockConditionText = stringResource(R.string.not_selected),
                                    list = value,
                                    onClick = onEmployeeSelect
                                )
                            }

                            // Chosen so that the start inset is applied to whichever block is
                            // first in the row: services in single mode, employees otherwise.
                            val servicesModifier = if (state.isSingleMode) {
                                Modifier.padding(start = dimensionResource(R.dimen.margin_16dp))
                            } else {
                                Modifier
                            }
                            // Shows not_selected for an empty list, otherwise the count of applied
                            // services, so three applied services display as "3".
                            val servicesValue = if (state.appliedServicesList.isEmpty()) {
                                stringResource(R.string.not_selected)
                            } else {
                                state.appliedServicesList.size.toString()
                            }
                            val onServiceSelectClick =
                                remember(onIntent) { { onIntent(FreeSlotsIntent.OnServiceSelectClick) } }
                            ParameterBlock(
                                modifier = servicesModifier,
                                icon = R.drawable.ic_services_gradient_18dp_x_18dp,
                                blockTitle = stringResource(R.string.service),
                                blockConditionText = servicesValue,
                                onClick = onServiceSelectClick
                            )

                            // TypeMode.Slots titles the block with the slots string; any other
                            // type mode uses the intervals string.
                            val slotsTitle =
                                if (state.appliedSlotSettings.typeMode == TypeMode.Slots)
                                    stringResource(R.string.slots)
                                else
                                    stringResource(R.string.intervals)
                            // Reports manual when slot settings have slots enabled and auto
                            // otherwise.
                            val slotsValue = stringResource(
                                if (state.appliedSlotSettings.isSlotsEnabled) R.string.manual else R.string.auto
                            )
                            val onSlotsSettingsClick =
                                remember(onIntent) { { onIntent(FreeSlotsIntent.OnSlotsSettingsClick) } }
                            ParameterBlock(
                                icon = R.drawable.ic_slots_gradient_18dp_x_18dp,
                                blockTitle = slotsTitle,
                                blockConditionText = slotsValue,
                                onClick = onSlotsSettingsClick
                            )

                            // Zero shows the capitalized disabled string; any other value is shown
                            // as a percentage, so 25 renders as "25 %".
                            val fakeFilterValue =
                                if (state.fakeFilterValue == 0)
                                    stringResource(R.string.disabled).capitalize()
                                else
                                    "${state.fakeFilterValue} %"
                            val onFakeFilterClick =
                                remember(onIntent) { { onIntent(FreeSlotsIntent.OnFakeFilterClick) } }
                            // Last block in the row, hence the 16dp end padding matching the start
                            // inset of the first block.
                            ParameterBlock(
                                modifier = Modifier.padding(end = dimensionResource(R.dimen.margin_16dp)),
                                icon = R.drawable.ic_fake_it_gradient_18dp_x_18dp,
                                blockTitle = stringResource(R.string.fake_it_filter),
                                blockConditionText = fakeFilterValue,
                                onClick = onFakeFilterClick
                            )
                        }

                        // Overlays two controls in one full-width box: the sort selector aligned
                        // at the start and the Change action aligned at the end.
                        Box(modifier = Modifier.fillMaxWidth()) {
                            // Change action; the modifier order puts the padding outside the clip,
                            // so the ripple covers only the rounded text area.
                            Box(
                                modifier = Modifier
                                    .padding(
                                        top = dimensionResource(R.dimen.margin_4dp),
                                        end = dimensionResource(R.dimen.margin_12dp)
                                    )
                                    .align(Alignment.CenterEnd)
                                    .clip(
                                        RoundedCornerShape(
                                            dimensionResource(R.dimen.card_corner_radius_12dp)
                                        )
                                    )
                                    .rippleClickable(onClick = {
                                        if (state.slots.isNotEmpty()) {
                                            // The intent is sent only when there are slots,
                                            // carrying the current slot list; with no slots the
                                            // click does nothing and the text below is drawn gray
                                            // instead of blue.
                                            onIntent(FreeSlotsIntent.OnTimeChangeClick(state.slots))
                                        }
                                    }),
                            ) {
                                Text(
                                    text = stringResource(R.string.change),
                                    modifier = Modifier.padding(
                                        horizontal = dimensionResource(
                                            R.dimen.margin_8dp
                                        ), vertical = dimensionResource(R.dimen.margin_4dp)
                                    ),
                                    style = textNormal18().copy(
                                        color = colorResource(
                                            if (state.slots.isEmpty()) R.color.gray_2 else R.color.blue
                                        )
                                    )
                                )

                            }

                            // Sort selector; the outer padding acts as a margin, then the clip
                            // bounds both the ripple and the card background, and the inner
                            // padding spaces the content inside the card. A tap only expands the
                            // menu.
                            Row(
                                modifier = Modifier
                                    .padding(
                                        start = dimensionResource(R.dimen.margin_16dp),
                                        top = dimensionResource(R.dimen.margin_4dp)
                                    )
                                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                                    .rippleClickable(onClick = { isOrderMenuExpanded = true })
                                    .background(colorResource(R.color.color_card))
                                    .padding(
                                        horizontal = dimensionResource(R.dimen.margin_16dp),
                                        vertical = dimensionResource(R.dimen.margin_8dp)
                                    ),
                                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_up_down_arrows_16dp_x_14dp),
                                    contentDescription = null
                                )
                                // The when has no else branch, so it names every FreeSlotsOrder
                                // value; adding an order value requires a label here and a menu
                                // item below.
                                Text(
                                    text = when (state.orderBy) {
                                        FreeSlotsOrder.ByDate -> stringResource(R.string.by_date)
                                        FreeSlotsOrder.ByService -> stringResource(R.string.by_services)
                                        FreeSlotsOrder.ByEmployee -> stringResource(R.string.by_workers)
                                    },
                                    style = textNormal14(),
                                )
                            }

                            // Each item sends OnFilterApply with its order and is marked selected
                            // when it matches state.orderBy; take(2) in single mode drops the
                            // by-workers entry, since only the first two of the three items
                            // survive.
                            SlotsDropDownMenu(
                                expanded = isOrderMenuExpanded,
                                onDismissRequest = { isOrderMenuExpanded = false },
                                items = listOf(
                                    DropDownMenuItem(
                                        text = stringResource(R.string.by_date),
                                        isSelected = state.orderBy == FreeSlotsOrder.ByDate,
                                        onClick = {
                                            onIntent(
                                                FreeSlotsIntent.OnFilterApply(
                                                    FreeSlotsOrder.ByDate
                                                )
                                            )
                                        }
                                    ),
                                    DropDownMenuItem(
                                        text = stringResource(R.string.by_services),
                                        isSelected = state.orderBy == FreeSlotsOrder.ByService,
                                        onClick = {
                                            onIntent(
                                                FreeSlotsIntent.OnFilterApply(
                                                    FreeSlotsOrder.ByService
                                                )
                                            )
                                        }
                                    ),
                                    DropDownMenuItem(
                                        text = stringResource(R.string.by_workers),
                                        isSelected = state.orderBy == FreeSlotsOrder.ByEmployee,
                                        onClick = {
                                            onIntent(
                                                FreeSlotsIntent.OnFilterApply(
                                                    FreeSlotsOrder.ByEmployee
                                                )
                                            )
                                        }
                                    )
                                ).take(if (state.isSingleMode) 2 else 3)
                            )
                        }
                    }
                }
            }

            // Content area: placeholder when unavailable, nothing while loading, then either the
            // empty message or the slot list.
            if (isNotConnected) {
                PlaceholderPane(
                    onConnectClick = { onIntent(FreeSlotsIntent.OnConnectClick) },
                    onMoreClick = { onIntent(FreeSlotsIntent.OnMoreClick) }
                )
            } else {
                if (!state.isLoading) {
                    if (state.slots.isEmpty()) {
                        // weight(1f) makes the message box fill the column height left below the
                        // header, and the bottom padding equal to the bar height keeps the text
                        // centered in the part not covered by the bottom bar.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = dimensionResource(R.dimen.margin_36dp).value.dp,
                                    end = dimensionResource(R.dimen.margin_36dp).value.dp,
                                    bottom = bottomBarHeight
                                )
                                .weight(1f),
                            contentAlignment = Alignment.Center
                        ) {
                            // Shown when loading finished with an empty slot list; the Change
                            // action and Continue button are also inactive in this case.
                            Text(
                                text = stringResource(R.string.no_available_windows_found),
                                style = textMedium18()
                                    .copy(
                                        color = colorResource(R.color.gray_2),
                                        textAlign = TextAlign.Center
                                    )
                            )
                        }
                    } else {
                        // Slot list inset from the sides and padded vertically; the bottom bar is
                        // drawn over its lower part.
                        LazyColumn(
                            modifier = Modifier
                                .padding(top = dimensionResource(R.dimen.margin_4dp))
                                .padding(horizontal = dimensionResource(R.dimen.margin_18dp))
                                .fillMaxWidth(),
                            contentPadding = PaddingValues(
                                vertical = dimensionResource(R.dimen.margin_16dp)
                            )
                        ) {
                            // Each row gets the whole state plus its index rather than a single
                            // slot; the footer, given the bar height, is always the last list
                            // item.
                            items(state.slots.size) { FreeSlotItem(state, it) }
                            item { FreeSlotFooter(bottomBarHeight) }
                        }
                    }
                }
            }
        }

        // Same visibility rule as the filters; placed after the column inside the Box so it draws
        // on top, aligned to the bottom edge.
        if (!isNotConnected && !state.isLoading) {
            // Fixed-height bar that blurs the content behind it through the shared HazeState and
            // also registers itself as a haze source at zIndex 1.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(bottomBarHeight)
                    .hazeEffect(
                        state = hazeState,
                        style = HazeMaterials.ultraThin(colorResource(R.color.gray_5))
                    ) {
                        // Turns on blur with an 8dp radius on top of the ultra-thin material
                        // tinted with gray_5.
                        blurEnabled = true
                        blurRadius = 8.dp
                    }
                    .hazeSource(state = hazeState, zIndex = 1f),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Continue fills the remaining row width via weight and is enabled only when the
                // state holds at least one slot.
                GradientButton(
                    text = stringResource(R.string.txt_continue),
                    onClick = { onIntent(FreeSlotsIntent.OnContinueClick) },
                    enabled = state.slots.isNotEmpty(),
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            top = dimensionResource(R.dimen.margin_8dp),
                            end = dimensionResource(R.dimen.margin_8dp)
                        )
                        .weight(1f),
                )
            }
        }
    }

    // Both alerts can be shown at the same time when both state flags are set; they are composed
    // after the root Box.
    if (isServicesAttentionVisible) {
        MessageAlert(
            message = stringResource(R.string.services_priority_message),
            onClick = {
                scope.launch {
                    // The handler runs in the composition scope and receives the visibility flag
                    // as a Boolean value, so it cannot change the local var; the alert closes only
                    // when the state's flag turns false.
                    servicesPriorityMessageAction(
                        onIntent,
                        state,
                        isServicesAttentionVisible
                    )
                }
            },
            onDismiss = {
                scope.launch {
                    // Dismissal passes state and the flag by value as well, and sends no intent
                    // from this call site.
                    servicesPriorityMessageDismiss(
                        state,
                        isServicesAttentionVisible
                    )
                }
            }
        )
    }

    // Step-duration alert, visible exactly while state.showStepDurationAttention is true via the
    // assignment near the top.
    if (isStepDurationAttentionVisible) {
        MessageAlert(
            message = stringResource(R.string.step_duration_proirity_message),
            onClick = {
                scope.launch {
                    // Same pattern as the services alert: the click runs in the composition scope
                    // with onIntent, state and the flag value.
                    stepDurationPriorityMessageAction(
                        onIntent,
                        state,
                        isStepDurationAttentionVisible
                    )
                }
            },
            onDismiss = {
                scope.launch {
                    // Dismissal handler for the step-duration alert, given the state and the
                    // current flag value.
                    stepDurationPriorityMessageDismiss(
                        state,
                        isStepDurationAttentionVisible
                    )
                }
            }
        )
    }
}

/**
 * Design-time preview rendering the pane from a default FreeSlotsState with an intent handler that
 * ignores every intent.
 */
@Composable
@Preview
fun FreeSlotsPanePreview() {
    FreeSlotsPane(
        state = FreeSlotsState(),
        onIntent = {}
    )
}
