/*
 * Draws the screen for one service inside a deal: a top bar with back and delete actions, a
 * discount card that opens a percent picker, and a list of employees that can be checked.
 * ServiceInfoPane holds no deal data of its own; it reads everything from ServiceInfoState and
 * turns each user action into a ServiceInfoIntent passed to onIntent, so the caller owns every
 * change to that data. The only local state is whether the percent picker is open. Nothing below
 * the top bar is drawn while the state is loading. ServiceInfoPanePreview renders the pane with
 * sample data and a no-op intent handler.
 */
package ru.garnetix.beauty.business.feature_deals.service_info.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.PercentPicker
import ru.garnetix.beauty.business.common.compose.TextButton
import ru.garnetix.beauty.business.common.compose.gray2
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.toDp
import ru.garnetix.beauty.business.common.compose.top_bars.IconAction
import ru.garnetix.beauty.business.common.compose.top_bars.TopBar
import ru.garnetix.beauty.business.common.utils.EdgeToEdge
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPriceUi
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealServiceCategory
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealTimeUi
import ru.garnetix.beauty.business.feature_deals.service_info.mvi.ServiceInfoIntent
import ru.garnetix.beauty.business.feature_deals.service_info.mvi.ServiceInfoState

/**
 * Stateless apart from the picker flag: every tap either flips that flag, clears focus or sends an
 * intent, and new data arrives only as a new state from the caller.
 */
@Composable
fun ServiceInfoPane(
    state: ServiceInfoState,
    onIntent: (ServiceInfoIntent) -> Unit
) {

    // Read here so the full-screen background tap can drop focus from any input field.
    val focusManager = LocalFocusManager.current
    // Kept with remember, so it survives recomposition but not a configuration change. Only the
    // picker's onDismiss sets it back to false.
    var showPercentPicker by remember { mutableStateOf(false) }

    // WindowInsets(0) keeps Scaffold from adding system-bar insets to innerPadding. That is why
    // the bottom of the list adds the navigation bar height itself. A null service gives an empty
    // title.
    Scaffold(
        topBar = {
            TopBar(
                onBackClick = { onIntent(ServiceInfoIntent.OnBackClick) },
                title = state.service?.name ?: ""
            ) {
                // Delete sends OnServiceDelete straight to the caller; what happens next is up to
                // the intent handler.
                IconAction(
                    iconRes = R.drawable.ic_delete_day_night,
                    color = colorResource(R.color.red),
                    onClick = { onIntent(ServiceInfoIntent.OnServiceDelete) }
                )
            }
        },
        contentWindowInsets = WindowInsets(0)
    ) { innerPadding ->

        Box(
            // Tapping outside of input fields clears the focus
            modifier = Modifier
                .background(colorResource(R.color.color_window))
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = { focusManager.clearFocus() },
                )
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {

            // While loading, only the window-coloured Box is shown, with no content inside it.
            if (!state.isLoading) {

                // Modifier order matters here. innerPadding sits outside the scroll, so the top
                // bar area never scrolls. Horizontal and IME padding sit inside it, so the content
                // scrolls clear of the keyboard. Children are spaced 16dp apart.
                Column(
                    modifier = Modifier
                        .padding(innerPadding)
                        .verticalScroll(rememberScrollState())
                        .background(colorResource(R.color.color_window))
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp)
                        )
                        .imePadding()
                        .background(colorResource(R.color.color_window))
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp))
                ) {

                    // Together with the 16dp spacing, this leaves 24dp between the top bar padding
                    // and the discount card.
                    Spacer(Modifier.height(dimensionResource(R.dimen.margin_8dp)))

                    // The whole card opens the picker, not just the button. The shape is clipped
                    // before rippleClickable so the ripple keeps the rounded corners.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .background(
                                colorResource(R.color.color_card),
                                RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                            )
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                            .rippleClickable { showPercentPicker = true }
                            .fillMaxWidth()
                            .padding(
                                horizontal = dimensionResource(R.dimen.margin_16dp),
                                vertical = dimensionResource(R.dimen.margin_12dp)
                            )
                    ) {
                        Text(
                            text = stringResource(R.string.discount_size),
                            style = textNormal16().gray2()
                        )

                        // Takes up all the free width, which pushes the discount button to the end
                        // of the row.
                        Spacer(Modifier.weight(1f))

                        // Built from the raw discount, so 15 shows as "15%"; a null service yields
                        // the text "null%".
                        TextButton(
                            text = "${state.service?.discount}%",
                            onClick = { showPercentPicker = true }
                        )
                    }

                    if (showPercentPicker) {
                        // The discount goes in as a string and comes back as a string. onApply
                        // forwards it unchanged in OnDiscountEdit, leaving any parsing to the
                        // handler. onApply does not reset showPercentPicker itself.
                        PercentPicker(
                            header = stringResource(R.string.text_description_percent),
                            value = state.service?.discount.toString(),
                            onDismiss = {
                                showPercentPicker = false
                            },
                            onApply = { discount: String ->
                                onIntent(ServiceInfoIntent.OnDiscountEdit(discount))
                            }
                        )
                    }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        // Section header in upper case, indented 16dp on both sides to line up
                        // with the card content.
                        Text(
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(R.dimen.margin_16dp),
                                    end = dimensionResource(R.dimen.margin_16dp),
                                    bottom = dimensionResource(R.dimen.margin_16dp),
                                )
                                .fillMaxWidth(),
                            text = stringResource(R.string.workers).uppercase(),
                            style = textMedium16().copy(
                                color = colorResource(R.color.gray_2),
                            ),
                        )

                        // The 1dp spacing lets the window background show between items as thin
                        // dividers. The clip rounds only the outer corners of the whole group.
                        Column(
                            modifier = Modifier
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                                .background(colorResource(R.color.color_window))
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(1.dp),
                        ) {
                            // With an empty list, only the header is shown. Prices are turned into
                            // text with toString, isSelected drives the check mark, and a tap
                            // sends the whole employee object in OnEmployeeClick.
                            state.employeesList.forEach { employee ->
                                DealServiceWorkerItem(
                                    name = employee.name,
                                    imageLink = employee.image,
                                    costText = employee.newPrice.toString(),
                                    showFrom = employee.isFloatingPrice,
                                    oldPrice = employee.oldPrice.toString(),
                                    timeText = employee.serviceDuration,
                                    showTimeFrom = employee.isFloatingTime,
                                    isOnline = employee.isAvailableForOnlineAppointment,
                                    isChecked = employee.isSelected,
                                    onClick = {
                                        onIntent(ServiceInfoIntent.OnEmployeeClick(employee))
                                    }
                                )
                            }
                        }

                        // Bottom spacing: 8dp of breathing room, then the navigation bar height
                        // converted with toDp. This is needed because Scaffold insets were set to
                        // zero above.
                        Spacer(Modifier.height(dimensionResource(R.dimen.margin_8dp)))
                        Spacer(Modifier.height(EdgeToEdge.navigationBarHeight.toDp()))
                    }
                }
            }
        }
    }
}

/**
 * Design-time preview with a filled service and no employees, so only the discount card and the
 * workers header appear.
 */
@Composable
@Preview
fun ServiceInfoPanePreview() {
    // The trailing lambda is the onIntent handler and ignores every intent. The preview never
    // changes state, so the picker can open but applying a value does nothing.
    return ServiceInfoPane(
        ServiceInfoState(
            service = DealService(
                id = 3541,
                name = "Alex Example",
                price = DealPriceUi(
                    newPrice = "volutpat",
                    oldPrice = "erroribus",
                    isFloating = false,
                ),
                time = DealTimeUi(
                    timeValue = "2 hours",
                    isFloating = true,
                ),
                discount = 4072,
                employeesCount = 5650,
                category = DealServiceCategory(
                    id = 5440,
                    title = "lacus",
                ),
                excludedEmployeesIdList = listOf(),
            ),
            employeesList = listOf()
        )
    ) { }
}
