/*
 * Draws the worker salary screen as the content block of a pull-to-refresh box. The block is a
 * class whose instance is itself a composable BoxScope lambda, so the caller can hand it straight
 * to the box as content. All data arrives through the constructor: the screen state, the
 * operations list, navigation callbacks and several MutableState flags that the caller owns. Taps
 * never navigate here directly; they either call a supplied callback, send a WorkerSalaryIntent,
 * or flip one of the shared flags so that a dialog or sheet elsewhere opens. The state object's
 * operationType and showOperationDialog fields are also written on one tap.
 */
package ru.garnetix.beauty.business.feature_salary.worker.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import java.util.Locale

import ru.garnetix.beauty.business.common.compose.PeriodPicker
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.common.OverviewWidget
import ru.garnetix.beauty.business.feature_salary.main.composables.SalaryEmpty
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * Контент экрана зарплаты сотрудника внутри pull-to-refresh.
 *
 * Отображает:
 * - фон цвета зарплаты (300dp) и градиентный переход (160dp);
 * - при загруженных данных ([WorkerSalaryState.remain] != null): [PeriodPicker], [OverviewWidget],
 *   ряд кнопок действий: Расчеты / Начисление / Удержание / Выплата (только при canEditSalary),
 *   заголовок операций с кнопкой перехода ко всем операциям и список операций
 *   или заглушку [SalaryEmpty], если операций нет.
 *
 * При [showInfoSelector] отображает [Popup] с выбором информации.
 */
internal class WorkerSalaryPullToRefreshContent(
    private val showInfoSelector: MutableState<Boolean>,
    private val onIntent: (WorkerSalaryIntent) -> Unit,
    private val state: WorkerSalaryState,
    private val scrollState: ScrollState,
    private val onNextClicked: () -> Unit,
    private val onPrevClicked: () -> Unit,
    private val onPeriodClicked: (MainPeriod) -> Unit,
    private val onCustomPeriodClicked: (MainPeriod) -> Unit,
    private val operations: List<SalaryOperationsResponse.Operation>,
    private val onCalculationsClicked: ((Int, SalaryDashboardResponse.Data?, MainPeriod) -> Unit)?,
    private val onPaymentClicked: (() -> Unit)?,
    private val showAccuralType: MutableState<Boolean>,
    private val showSingleAccuralType: MutableState<Boolean>,
    private val onOperationsClicked: ((Int, MainPeriod) -> Unit)?,
    private val onPaymentShowClicked: (Int) -> Unit,
    private val lastClickedOperation: MutableState<SalaryOperationsResponse.Operation>,
    private val showRemove: MutableState<Boolean>
) : @Composable BoxScope.() -> Unit {

    /**
     * Implements the function type, so the BoxScope arrives as an ordinary parameter. Wrapping the
     * body in with() restores it as receiver so that scope-only modifiers stay available, the same
     * as in a normal trailing lambda.
     */
    @Composable
    override fun invoke(pullToRefreshBox: BoxScope) = with(pullToRefreshBox) {
        // The children of this Box share one origin and are stacked in declaration order. The
        // colored background drawn next therefore sits underneath the scrolling column that
        // follows it rather than above or beside it.
        Box(
            modifier = Modifier
                .wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // Only the local flag decides whether the popup shows. The intent sent on dismiss
            // keeps the screen state in step with it, but the popup is not driven by that state.
            if (showInfoSelector.value) {
                // The offset is an IntOffset, so the 8 is in pixels, not dp, and its visual gap
                // shrinks on denser screens. The dismiss handler both clears the shared flag and
                // sends ShowInfoSelector(false); dropping either call would leave the popup flag
                // and the screen state disagreeing about whether the selector is open.
                Popup(
                    alignment = Alignment.TopCenter,
                    offset = IntOffset(0, 8),
                    onDismissRequest = {
                        showInfoSelector.value = false
                        onIntent(WorkerSalaryIntent.ShowInfoSelector(false))
                    },
                    properties = PopupProperties(
                        clippingEnabled = false,
                        usePlatformDefaultWidth = true
                    )
                ) {
                    // The selector receives only onIntent, so any choice made in it reaches the
                    // screen as an intent rather than through a direct callback.
                    WorkerSalaryInfoSelector(onIntent)
                }
            }
            // Static backdrop, kept outside the scrolling column so it stays put while content
            // scrolls over it. It adds up to 460dp of color: 300dp solid plus a 160dp fade.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
            ) {
                // Solid block in the salary color, the top 300dp of the backdrop.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(300.dp)
                        .background(colorResource(R.color.salary_color))
                )
                // Fades from the same salary color to transparent over 160dp, so the solid block
                // above has no hard lower edge.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    colorResource(R.color.salary_color),
                                    colorResource(R.color.transparent)
                                )
                            )
                        )
                )
            }
            // Until remain is non-null, nothing but the backdrop is drawn: no period picker, no
            // totals and no operations, even if the operations list already holds items.
            if (state.remain != null)
                // The scroll position lives in the caller's ScrollState, so it is not reset when
                // this content recomposes with new state, and the caller can read or drive it.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .verticalScroll(scrollState)
                ) {
                    // The next, previous and period callbacks pass straight through. The picker's
                    // own intent lambda always sends OnPeriodSelectClicked(true), so opening
                    // period selection is reported to the screen state rather than handled here.
                    PeriodPicker(
                        onNextClicked = onNextClicked,
                        onPrevClicked = onPrevClicked,
                        currentPeriod = state.period,
                        onPeriodClicked = onPeriodClicked,
                        onCustomPeriodClicked = onCustomPeriodClicked,
                        intent = {
                            onIntent(WorkerSalaryIntent.OnPeriodSelectClicked(true))
                        }
                    )
                    // All four figures come from remain: payrollBalanceEnd as the amount, payable
                    // as the amount to pay, plus overpaymentEnd and overpaymentAble. Both tap
                    // handlers are passed as null.
                    OverviewWidget(
                        main = true,
                        earningTapped = null,
                        rewardWithholdTapped = null,
                        amount = state.remain?.payrollBalanceEnd,
                        amountToPay = state.remain?.payable,
                        overpaymentEnd = state.remain?.overpaymentEnd,
                        overpayment = state.remain?.overpaymentAble
                    )
                    // The four action buttons appear only when the project's canEditSalary()
                    // returns true. Otherwise the operations header follows the overview directly,
                    // and the accrual and withholding flags can't be raised from this screen.
                    if (state.project.canEditSalary()) {
                        // Each of the four columns takes weight 1f and they are separated by three
                        // 8dp spacers. The row width, minus 16dp padding on each side and 24dp of
                        // spacers, is therefore split equally four ways.
                        Row(
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(
                                    start = dimensionResource(R.dimen.margin_16dp),
                                    end = dimensionResource(R.dimen.margin_16dp)
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Background with its rounded shape comes first, then clip, then
                            // rippleClickable. Because the ripple comes after the clip, its
                            // highlight stays inside the 12dp rounded corners; moving
                            // rippleClickable ahead of clip would let it spill square. The click
                            // sends the worker id, or 0 when no worker is loaded, together with
                            // remain and the period. Nothing happens beyond the ripple if
                            // onCalculationsClicked is null.
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .background(
                                        colorResource(R.color.white_or_black).copy(0.3f),
                                        RoundedCornerShape(
                                            dimensionResource(R.dimen.card_corner_radius_12dp)
                                        )
                                    )
                                    .clip(
                                        RoundedCornerShape(
                                            dimensionResource(R.dimen.card_corner_radius_12dp)
                                        )
                                    )
                                    .rippleClickable(
                                        onClick = {
                                            onCalculationsClicked?.invoke(
                                                state.worker?.id ?: 0,
                                                state.remain,
                                                state.period
                                            )
                                        }
                                    ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Modifier order matters here. The outer padding of 12dp top and
                                // 4dp bottom spaces the circle within the card; the circle
                                // background is then sized to 28dp. The inner 8dp top and bottom
                                // padding leaves the painter a 28 − 16 = 12dp tall area, while its
                                // width stays the full 28dp.
                                Image(
                                    painter = painterResource(id = R.drawable.ic_i),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(
                                            top = dimensionResource(R.dimen.margin_12dp),
                                            bottom = dimensionResource(R.dimen.margin_4dp)
                                        )
                                        .background(
                                            colorResource(R.color.white_or_black).copy(0.5f),
                                            CircleShape
                                        )
                                        .height(28.dp)
                                        .width(28.dp)
                                        .padding(
                                            top = dimensionResource(R.dimen.margin_8dp),
                                            bottom = dimensionResource(R.dimen.margin_8dp)
                                        )
                                        .align(Alignment.CenterHorizontally)
                                )
                                // minLines and maxLines are both 1, so every label takes exactly
                                // one line and all four buttons keep the same height whatever the
                                // text length.
                                Text(
                                    text = stringResource(R.string.calculations),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(bottom = dimensionResource(R.dimen.margin_12dp)),
                                    color = colorResource(R.color.white),
                                    fontSize = textSizeResource(R.dimen.text_size_10sp),
                                    fontFamily = googleSansFamily,
                                    textAlign = TextAlign.Center,
                                    maxLines = 1,
                                    minLines = 1
                                )
                            }
                            // An 8dp gap between buttons, one of three in the row.
                            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                            // Raises only the caller's showAccuralType flag. It sends no intent
                            // and leaves the state object untouched, so whatever reacts to that
                            // flag decides what opens next.
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .background(
                                        colorResource(R.color.white_or_black).copy(0.3f),
                                        RoundedCornerShape(
                                            dimensionResource(R.dimen.card_corner_radius_12dp)
                                        )
                                    )
                                    .clip(
                                        RoundedCornerShape(
                                            dimensionResource(R.dimen.card_corner_radius_12dp)
                                        )
                                    )
                                    .rippleClickable(
                                        onClick = {
                                            showAccuralType.value = true
                                        }
                                    ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Same icon layout as the calculations button: 28dp circle, 12dp
                                // tall drawing area.
                                Image(
                                    painter = painterResource(id = R.drawable.ic_plus),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(
                                            top = dimensionResource(R.dimen.margin_12dp),
                                            bottom = dimensionResource(R.dimen.margin_4dp)
                                        )
                                        .background(
                                            colorResource(R.color.white_or_black).copy(0.5f),
                                            CircleShape
                                        )
                                        .height(28.dp)
                                        .width(28.dp)
                                        .padding(
                                            top = dimensionResource(R.dimen.margin_8dp),
                                            bottom = dimensionResource(R.dimen.margin_8dp)
                                        )
                                        .align(Alignment.CenterHorizontally)
                                )
                                // Label for the accrual button, styled the same as the other
                                // three.
                                Text(
                                    text = stringResource(R.string.accrual),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(bottom = dimensionResource(R.dimen.margin_12dp)),
                                    color = colorResource(R.color.white),
                                    fontSize = textSizeResource(R.dimen.text_size_10sp),
                                    fontFamily = googleSansFamily,
                                    textAlign = TextAlign.Center,
                                    maxLines = 1,
                                    minLines = 1
                                )
                            }
                            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                            // Before raising showSingleAccuralType, the click writes directly into
                            // the state object, setting operationType to 3 and showOperationDialog
                            // to true. Whatever opens from the flag can therefore read those two
                            // fields already set. The same showSingleAccuralType flag is also
                            // handed to the operations list below, so both places share one
                            // switch.
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .background(
                                        colorResource(R.color.white_or_black).copy(0.3f),
                                        RoundedCornerShape(
                                            dimensionResource(R.dimen.card_corner_radius_12dp)
                                        )
                                    )
                                    .clip(
                                        RoundedCornerShape(
                                            dimensionResource(R.dimen.card_corner_radius_12dp)
                                        )
                                    )
                                    .rippleClickable(
                                        onClick = {
                                            state.operationType = 3
                                            state.showOperationDialog = true
                                            showSingleAccuralType.value = true
                                        }
                                    ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The inner padding here is start and end instead of top and
                                // bottom. The painter therefore gets a 12dp wide by 28dp tall
                                // area, unlike the other icons in the row.
                                Image(
                                    painter = painterResource(id = R.drawable.ic_minus),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(
                                            top = dimensionResource(R.dimen.margin_12dp),
                                            bottom = dimensionResource(R.dimen.margin_4dp)
                                        )
                                        .background(
                                            colorResource(R.color.white_or_black).copy(0.5f),
                                            CircleShape
                                        )
                                        .height(28.dp)
                                        .width(28.dp)
                                        .padding(
                                            start = dimensionResource(R.dimen.margin_8dp),
                                            end = dimensionResource(R.dimen.margin_8dp)
                                        )
                                        .align(Alignment.CenterHorizontally)
                                )
                                // Label for the withholding button, styled the same as the others.
                                Text(
                                    text = stringResource(R.string.penalty_operation),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(bottom = dimensionResource(R.dimen.margin_12dp)),
                                    color = colorResource(R.color.white),
                                    fontSize = textSizeResource(R.dimen.text_size_10sp),
                                    fontFamily = googleSansFamily,
                                    textAlign = TextAlign.Center,
                                    maxLines = 1,
                                    minLines = 1
                                )
                            }
                            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                            // Only calls onPaymentClicked, which may be null; in that case the tap
                            // shows a ripple and does nothing else.
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .background(
                                        colorResource(R.color.white_or_black).copy(0.3f),
                                        RoundedCornerShape(
                                            dimensionResource(R.dimen.card_corner_radius_12dp)
                                        )
                                    )
                                    .clip(
                                        RoundedCornerShape(
                                            dimensionResource(R.dimen.card_corner_radius_12dp)
                                        )
                                    )
                                    .rippleClickable(
                                        onClick = {
                                            onPaymentClicked?.invoke()
                                        }
                                    ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // An Icon rather than an Image, so the drawable is tinted green.
                                // The 6dp inner padding leaves a 16dp tall drawing area, and
                                // rotate(180f) turns the navigation arrow upside down; the
                                // rotation applies to the whole padded circle.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_arrow_navigation),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(
                                            top = dimensionResource(R.dimen.margin_12dp),
                                            bottom = dimensionResource(R.dimen.margin_4dp)
                                        )
                                        .background(
                                            colorResource(R.color.white_or_black).copy(0.5f),
                                            CircleShape
                                        )
                                        .height(28.dp)
                                        .width(28.dp)
                                        .padding(
                                            top = dimensionResource(R.dimen.margin_6dp),
                                            bottom = dimensionResource(R.dimen.margin_6dp)
                                        )
                                        .align(Alignment.CenterHorizontally)
                                        .rotate(180f),
                                    tint = colorResource(R.color.green)
                                )
                                // Label for the payment button, styled the same as the others.
                                Text(
                                    text = stringResource(R.string.payment_operation),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(bottom = dimensionResource(R.dimen.margin_12dp)),
                                    color = colorResource(R.color.white),
                                    fontSize = textSizeResource(R.dimen.text_size_10sp),
                                    fontFamily = googleSansFamily,
                                    textAlign = TextAlign.Center,
                                    maxLines = 1,
                                    minLines = 1
                                )
                            }
                        }
                    }
                    // Header for the operations section. Its start padding is 32dp against 16dp at
                    // the end, so the title sits further in from the left edge than the cards
                    // below it.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(R.dimen.margin_32dp),
                                top = dimensionResource(R.dimen.margin_16dp),
                                end = dimensionResource(R.dimen.margin_16dp),
                                bottom = dimensionResource(R.dimen.margin_8dp)
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // uppercase(Locale.ROOT) makes the result independent of the device
                        // locale, so locale-specific case rules such as Turkish dotted and dotless
                        // i never change the heading. weight(1f) lets the title take all the free
                        // width and pushes the "all" link to the right edge.
                        Text(
                            stringResource(R.string.operations).uppercase(Locale.ROOT),
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically),
                            color = colorResource(R.color.white).copy(0.6f),
                            fontSize = textSizeResource(R.dimen.text_size_14sp),
                            fontFamily = googleSansFamily
                        )
                        // Opens the full operations list with the worker id, or 0 when no worker
                        // is loaded, and the current period. This is a no-op if
                        // onOperationsClicked is null.
                        Text(
                            stringResource(R.string.all),
                            color = colorResource(R.color.white).copy(0.6f),
                            modifier = Modifier
                                .rippleClickable(
                                    onClick = {
                                        onOperationsClicked?.invoke(
                                            state.worker?.id ?: 0,
                                            state.period
                                        )
                                    }
                                ),
                            fontSize = textSizeResource(R.dimen.text_size_14sp),
                            fontFamily = googleSansFamily
                        )
                    }
                    // This check looks at the constructor's operations list, not at the state
                    // object, so an empty list shows the placeholder even while remain is loaded.
                    if (operations.isEmpty()) {
                        Column(
                            modifier = Modifier
                        ) {
                            // A fixed 140dp gap that pushes the empty-state placeholder down below
                            // the header.
                            Spacer(modifier = Modifier.height(140.dp))
                            SalaryEmpty()
                        }
                    } else {
                        // Zero elevation keeps the card flat against the backdrop, with no shadow.
                        // The 12dp corner radius matches the action buttons above.
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                            shape = RoundedCornerShape(
                                dimensionResource(R.dimen.card_corner_radius_12dp)
                            ),
                            colors = CardDefaults.cardColors(
                                containerColor = colorResource(R.color.color_card),
                                contentColor = colorResource(R.color.color_card)
                            ),
                            elevation = CardDefaults.cardElevation(
                                defaultElevation = 0.dp
                            )
                        ) {
                            // Shares lastClickedOperation, showSingleAccuralType and showRemove
                            // with the list, so taps on an operation change the same flags the
                            // caller watches. Payment taps from the list are forwarded unchanged,
                            // Int included, to onPaymentShowClicked.
                            WorkerSalaryOperationsList(
                                operations,
                                onPaymentClicked = {
                                    onPaymentShowClicked(it)
                                },
                                onIntent = onIntent,
                                state = state,
                                lastClickedOperation = lastClickedOperation,
                                showSingleAccuralType = showSingleAccuralType,
                                showRemove = showRemove
                            )
                        }
                    }
                }
        }
    }
}
