/*
 * Draws salary operations as a date-grouped list inside a column, with each row in a
 * swipe-to-reveal container. Rows are walked in list order, and the previous row's date decides
 * whether a date header comes first. A tap is routed by the operation type: an intent, the payment
 * callback, or dialog flags on the state. Swiping a row stores it in lastClickedOperation, and the
 * revealed delete action raises showRemove; all three MutableState holders come from the caller.
 */
package ru.garnetix.beauty.business.feature_salary.worker.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.garnetix.beauty.business.common.compose.SwipeToRevealContainer
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.NavigationBarSpacing
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.common.OperationListItem
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * Holds the list, the callbacks and the caller-owned mutable states that the composable below
 * reads and writes.
 */
internal class WorkerSalaryOperationsContent(
    private val operations: List<SalaryOperationsResponse.Operation>,
    private val onPaymentShowClicked: ((Int) -> Unit)?,
    private val onIntent: (WorkerSalaryIntent) -> Unit,
    private val state: WorkerSalaryState,
    private val lastClickedOperation: MutableState<SalaryOperationsResponse.Operation?>,
    private val showSingleAccuralType: MutableState<Boolean>,
    private val showRemove: MutableState<Boolean>
) {

    /**
     * Declared as a ColumnScope extension, so it can only be called from inside a Column's
     * content.
     */
    @Composable
    fun ColumnScope.Content() {
        // A plain local rather than remembered state, so it starts at null on every composition
        // and only carries a date from one row to the next.
        var previousDate: String? = null
        // Example: for row dates A, A and B, headers appear before row 0 and row 2 only.
        operations.forEachIndexed { index, operation ->
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Заголовок с датой выводится перед первой операцией и при смене даты
                if (previousDate != operation.date || index == 0) {
                    // The current year is read again for each header, so a list that spans a new
                    // year is split correctly.
                    val currentYear = DateUtil.getYearFromDate(System.currentTimeMillis())
                    // A date in the current year is shown as day and month; any other year goes
                    // through DateUtil.UI.year with the flag set to true.
                    val operationsYear = DateUtil.getYearFromDate(operation.date)
                    Text(
                        text = operation.date.let { date ->
                            if (operationsYear == currentYear) {
                                DateUtil.UI.shortDayMonth(date)
                            } else {
                                DateUtil.UI.year(date, true)
                            }
                        },
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            top = dimensionResource(R.dimen.margin_16dp)
                        ),
                        color = colorResource(R.color.gray_2),
                        fontSize = textSizeResource(R.dimen.text_size_14sp),
                        fontFamily = googleSansFamily
                    )
                }
                // Keyed on the list and the position, so the lambda is rebuilt when either
                // changes; it reads operations[index] only when it is called.
                val onSwipe = remember(operations, index) {
                    // Устанавливаем выбранную операцию
                    {
                        lastClickedOperation.value = operations[index]
                    }
                }
                // The content is the row itself, endActionContent is what the swipe reveals, and
                // onSwipeExpandClick receives onSwipe.
                SwipeToRevealContainer(
                    content = {
                        val onItemClick =
                            remember(onPaymentShowClicked, onIntent, operation, state) {
                                { op: SalaryOperationsResponse.Operation ->
                                    when (op.type) {
                                        // Type 1 sends ShowAutoAccrual carrying this row's
                                        // operation.
                                        1 -> {
                                            onIntent(WorkerSalaryIntent.ShowAutoAccrual(operation))
                                        }

                                        // Type 5 passes the operation id to the payment callback;
                                        // when that callback is null, the tap does nothing.
                                        5 -> {
                                            onPaymentShowClicked?.invoke(op.id)
                                        }

                                        else -> {
                                            // Every other type is recorded as the last clicked
                                            // operation, and its type is then copied into the
                                            // state.
                                            lastClickedOperation.value = op
                                            val operationType =
                                                lastClickedOperation.value
                                                    ?.type ?: 2
                                            // The type is set before the dialog flag, so the
                                            // dialog is raised with the type already set.
                                            state.operationType = operationType
                                            // The state object's fields are assigned directly
                                            // here, not sent as an intent through onIntent.
                                            state.showSchemeOperationItemDialog = true
                                            showSingleAccuralType.value = true
                                        }
                                    }
                                }
                            }
                        OperationListItem(
                            operation = operation,
                            onItemClicked = onItemClick
                        )
                    },
                    endActionContent = {
                        if (!state.project.canDeleteSalary() || operation.type == 1) {
                            // Returning early leaves the revealed area empty, so no delete button
                            // appears without delete rights or for type 1 rows.
                            return@SwipeToRevealContainer
                        }
                        val onSwipeToRevealDeleteClick = remember {
                            {
                                // Only raises the flag; the one row this code keeps a record of is
                                // lastClickedOperation, which onSwipe sets.
                                showRemove.value = true
                            }
                        }

                        Text(
                            text = stringResource(R.string.delete),
                            modifier = Modifier
                                .fillMaxHeight()
                                .rippleClickable(onClick = onSwipeToRevealDeleteClick)
                                .background(colorResource(R.color.red))
                                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                                .wrapContentHeight(),
                            style = textNormal14().copy(color = colorResource(R.color.white)),
                            textAlign = TextAlign.Center
                        )
                    },
                    onSwipeExpandClick = onSwipe
                )
                // Updated after the header check, so the next row is compared with this row's
                // date.
                previousDate = operation.date
            }
        }
        // Adds spacing after the last row, sized from the navigation bar with an extra 8dp.
        NavigationBarSpacing(diffSize = dimensionResource(R.dimen.margin_8dp))
    }
}
