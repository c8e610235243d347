/*
 * Draws the salary screen: a colored header whose height animates with the chosen tab, a three-way
 * segment selector, and a pull-to-refresh area that shows one of three panels. The chosen tab is
 * held in the local `checked` value, which starts from `salaryState.currentSegment`. Each tab
 * change writes three places in turn: `checked`, the state object's `currentSegment`, and the
 * `onSegmentChange` callback. Flags on `salaryState` decide whether the date range picker, the
 * single-date picker and the info popup are shown. User actions leave through `onIntent` or
 * through the optional callbacks; a callback left null means that action does nothing here.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import java.time.LocalDate
import java.util.ArrayList

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.DatePicker
import ru.garnetix.beauty.business.common.compose.DateRangeConstraint
import ru.garnetix.beauty.business.common.compose.DateRangePicker
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState
import ru.garnetix.beauty.business.feature_salary.R

/**
 * The popup, the pickers and the tabbed content all read the same `salaryState`, and refresh,
 * period and popup actions go back through `onIntent`.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun Salary(
    salaryState: SalaryState,
    onSegmentChange: ((Int) -> Unit)? = null,
    onFilterClicked: ((ArrayList<FilterItem>) -> Unit)? = null,
    onItemClicked: ((SalarySchemeUi) -> Unit)? = null,
    onDismissPicker: (() -> Unit)? = null,
    onPeriodSelected: ((Long?, Long?) -> Unit)? = null,
    onPaymentShowClicked: ((Int) -> Unit)? = null,
    onAddWorker: (() -> Unit)? = null,
    onIntent: (SalaryIntent) -> Unit,
) {
    // `remember` has no keys, so `currentSegment` is read only on the first composition. If
    // `salaryState.currentSegment` changes later from outside, `checked` does not follow it until
    // this composable leaves composition and is created again.
    val checked = remember { mutableIntStateOf(salaryState.currentSegment) }

    // Header height follows the tab: 0 gives 300dp, 1 gives 80dp, and any other value gives 160dp,
    // animated over 500 ms. For example, switching from tab 0 to tab 2 shrinks the header from
    // 300dp to 160dp.
    val height by animateDpAsState(
        targetValue = when (checked.intValue) {
            0 -> 300.dp
            1 -> 80.dp
            else -> 160.dp
        },
        animationSpec = tween(500),
    )

    val refreshState = rememberPullToRefreshState()

    Box(modifier = Modifier.fillMaxSize()) {

        // Background
        Column(modifier = Modifier) {
            // The solid block takes the animated height, and the 160dp gradient below it fades the
            // same color to transparent. On tab 0 the color therefore reaches about 460dp down,
            // behind the content column.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .background(color = colorResource(id = R.color.salary_color)),
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                colorResource(id = R.color.salary_color),
                                colorResource(id = R.color.transparent),
                            ),
                        ),
                    ),
            )
        }

        // Content
        Column(
            modifier = Modifier,
        ) {
            // The selector appears only when `employeeId` is 0. With any other id there are no
            // buttons, and `checked` keeps its first value unless `SalaryRemain` changes it
            // through its own callback.
            if (salaryState.employeeId == 0) {
                val btnTitles = listOf(
                    stringResource(R.string.remain),
                    stringResource(R.string.calculations),
                    stringResource(R.string.operations),
                )

                Row(modifier = Modifier.background(colorResource(id = R.color.salary_color))) {
                    SingleChoiceSegmentedButtonRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                                vertical = dimensionResource(id = R.dimen.margin_4dp),
                            ),
                    ) {
                        // Index 0, 1 and 2 stand for remain, calculations and operations. These
                        // match the branches of the header-height `when` and of the content `when`
                        // below.
                        btnTitles.forEachIndexed { index, btnTitle ->
                            SegmentedButton(
                                selected = checked.intValue == index,
                                onClick = remember(index, salaryState, onSegmentChange) {
                                    {
                                        checked.intValue = index
                                        salaryState.currentSegment = index
                                        onSegmentChange?.invoke(index)
                                    }
                                },
                                shape = when (index) {
                                    // Only the outer ends are rounded, 20dp on the left of the
                                    // first button and on the right of the last, so the three
                                    // buttons look like one pill. The middle button is square.
                                    0 -> RoundedCornerShape(
                                        topStart = 20.dp,
                                        topEnd = 0.dp,
                                        bottomEnd = 0.dp,
                                        bottomStart = 20.dp,
                                    )

                                    2 -> RoundedCornerShape(
                                        topStart = 0.dp,
                                        topEnd = 20.dp,
                                        bottomEnd = 20.dp,
                                        bottomStart = 0.dp,
                                    )

                                    else -> RoundedCornerShape(0.dp)
                                },
                                icon = {},
                                modifier = Modifier.height(32.dp),
                                colors = SegmentedButtonDefaults.colors(
                                    activeContainerColor = colorResource(R.color.white_or_black)
                                        .copy(alpha = 0.4f),
                                    inactiveContainerColor = colorResource(R.color.white_or_black)
                                        .copy(alpha = 0.2f),
                                    activeContentColor = colorResource(R.color.white),
                                    inactiveContentColor = colorResource(R.color.white),
                                ),
                                border = SegmentedButtonDefaults.borderStroke(
                                    color = if (GlobalScope.isDarkAppThemeOn()) {
                                        // In dark theme the border is transparent and 0dp wide. In
                                        // light theme it is half-opaque white at 0.7dp.
                                        Color.Transparent
                                    } else {
                                        Color.White.copy(alpha = 0.5f)
                                    },
                                    width = if (GlobalScope.isDarkAppThemeOn()) 0.dp else 0.7.dp,
                                ),
                                label = {
                                    Text(
                                        text = btnTitle,
                                        color = colorResource(id = R.color.white),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = textNormal12(),
                                    )
                                },
                            )
                        }
                    }
                }
            }

            // The spinner is driven only by `salaryState.loading`, so it stops only once the state
            // reports loading as false. The refresh lambda is remembered on `onIntent` so its
            // identity stays the same across recompositions.
            PullToRefreshBox(
                isRefreshing = salaryState.loading,
                onRefresh = remember(onIntent) {
                    {
                        // A pull sends `LoadData`; this composable does not set any refreshing
                        // flag itself.
                        onIntent(SalaryIntent.LoadData)
                    }
                },
                modifier = Modifier,
                state = refreshState,
                indicator = {
                    PullToRefreshDefaults.Indicator(
                        state = refreshState,
                        isRefreshing = salaryState.loading,
                        modifier = Modifier.align(Alignment.TopCenter),
                        containerColor = colorResource(R.color.gray_7),
                        color = colorResource(R.color.blue),
                    )
                },
            ) {
                // Only values 0 to 2 draw a panel. Any other value leaves the refresh area empty
                // while the header uses its 160dp height.
                when (checked.intValue) {
                    // The remain panel gets its own tab-changing lambda that does the same three
                    // writes as the buttons. This lets it move to another tab even when the
                    // selector row is hidden.
                    0 -> SalaryRemain(
                        state = salaryState,
                        onFilterClicked = onFilterClicked,
                        onItemClicked = onItemClicked,
                        onSegmentChange = remember(salaryState, onSegmentChange) {
                            { index: Int ->
                                checked.intValue = index
                                // Writing `currentSegment` here keeps the state object in step
                                // with `checked`, just as the button click does.
                                salaryState.currentSegment = index
                                onSegmentChange?.invoke(index)
                            }
                        },
                        onPaymentShowClicked = onPaymentShowClicked,
                        onAddWorker = onAddWorker,
                        onIntent = onIntent,
                    )

                    // `onItemClicked` is passed by position as the second argument.
                    1 -> SalaryCalculations(
                        state = salaryState,
                        onItemClicked,
                        onIntent = onIntent,
                    )

                    // The operations panel gets `onPaymentShowClicked` by position.
                    2 -> SalaryOperations(
                        salaryState,
                        onPaymentShowClicked,
                        onIntent = onIntent,
                    )
                }
            }
        }
    }

    // The range picker is opened on the current period, with its start and end turned into
    // milliseconds. It allows only past dates and today, and sends dismissal and selection to the
    // nullable callbacks.
    if (salaryState.showRangePicker) {
        DateRangePicker(
            DateUtil.getMillis(salaryState.period.start),
            DateUtil.getMillis(salaryState.period.end),
            onDismissPicker,
            onPeriodSelected,
            DateRangeConstraint.PastAndToday,
        )
    }
    // Choosing a date sends `SetupPeriodFromLocalDate`. Dismissing sends
    // `OnPeriodSelectClicked(false, …)` with the current period, which is expected to clear
    // `showPeriodPicker`.
    if (salaryState.showPeriodPicker) {
        DatePicker(
            salaryState.period.start,
            remember(onIntent) {
                { date: LocalDate ->
                    onIntent(SalaryIntent.SetupPeriodFromLocalDate(date))
                }
            },
            remember(onIntent, salaryState) {
                {
                    // `salaryState` is among the remember keys, so a new state object gives a new
                    // lambda and the latest `period` is sent.
                    onIntent(SalaryIntent.OnPeriodSelectClicked(false, salaryState.period))
                }
            },
            null,
            System.currentTimeMillis(),
        )
    }

    // Popup visibility is held locally, seeded from `showInfoSelector`, so it can be hidden right
    // away without waiting for the state to change.
    val state = rememberSaveableWithVolatileInitialValue(salaryState.showInfoSelector)
    if (state.value) {
        val onDismiss = remember(onIntent, state) {
            {
                // The local flag is cleared before the intent is sent, so the popup closes at once
                // and the state is told afterwards.
                state.value = false
                onIntent.invoke(SalaryIntent.ShowInfoSelector(false))
            }
        }
        // The popup is anchored at the top center and moved 8 pixels down (`IntOffset` is in
        // pixels). Clipping is off, so it may extend past the window edges.
        Popup(
            alignment = Alignment.TopCenter,
            offset = IntOffset(0, 8),
            onDismissRequest = onDismiss,
            properties = PopupProperties(
                clippingEnabled = false,
                usePlatformDefaultWidth = true,
            ),
        ) {
            val view = LocalView.current
            // Sets the popup's host view background to the transparent color, so only the rounded
            // card shows. This runs on every recomposition of the popup content.
            view.setBackgroundColor(App.getClr(R.color.transparent))

            Card(
                shape = RoundedCornerShape(dimensionResource((R.dimen.card_corner_radius_12dp))),
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(R.color.color_card),
                    contentColor = colorResource(R.color.color_card),
                ),
                elevation = CardDefaults.cardElevation(2.dp),
            ) {
                Card(
                    shape = RoundedCornerShape(dimensionResource((R.dimen.card_corner_radius_12dp))),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(R.color.color_card),
                        contentColor = colorResource(R.color.color_card),
                    ),
                    elevation = CardDefaults.cardElevation(2.dp),
                ) {
                    // Draws two rows, with a separator before the second row only. Row 0 is module
                    // info and row 1 is contact support.
                    repeat(2) { variant ->
                        if (variant != 0) {
                            Separator()
                        }

                        Row(
                            modifier = Modifier
                                .rippleClickable(
                                    onClick = remember(variant, onIntent) {
                                        {
                                            // Any variant other than 1 opens module info, and 1
                                            // contacts support. Clicking a row sends the intent
                                            // but does not clear the local visibility flag, so the
                                            // popup stays open.
                                            when (variant != 1) {
                                                true -> onIntent(SalaryIntent.OpenModuleInfo)
                                                else -> onIntent(SalaryIntent.ContactSupport)
                                            }
                                        }
                                    },
                                )
                                .padding(
                                    start = dimensionResource(id = R.dimen.margin_16dp),
                                    top = dimensionResource(id = R.dimen.margin_8dp),
                                    end = dimensionResource(id = R.dimen.margin_16dp),
                                    bottom = dimensionResource(id = R.dimen.margin_8dp),
                                ),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The label uses the same `variant != 1` test as the click handler, so
                            // each row's text always matches its action.
                            Text(
                                text = if (variant != 1) {
                                    stringResource(R.string.dialog_info)
                                } else {
                                    stringResource(R.string.contact_support)
                                },
                                modifier = Modifier
                                    .weight(1f),
                                style = textNormal14(),
                            )
                        }
                    }
                }
            }
        }
    }
}
