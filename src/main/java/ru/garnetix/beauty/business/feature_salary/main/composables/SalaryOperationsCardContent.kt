/*
 * Renders paged salary operations as a lazy list, grouped under date headers, where each row can
 * be swiped to reveal a delete action. Rows come from a LazyPagingItems source. A header is drawn
 * whenever an operation's date differs from the row before it. The caller owns the MutableState
 * values. This code writes lastClickedOperation when a row's action is revealed, and passes the
 * same states on to OperationRow and DeleteOperationButton.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey

import ru.garnetix.beauty.business.common.compose.SwipeToRevealContainer
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

/**
 * The MutableState parameters are shared with the caller, so writes made here or in the row and
 * delete composables are visible to it.
 */
@Composable
internal fun ColumnScope.SalaryOperationsCardContent(
    operations: LazyPagingItems<SalaryOperationsResponse.Operation>,
    emptyState: LazyListState,
    lazyListState: LazyListState,
    onPaymentShowClicked: (orderId: Int) -> Unit,
    onIntent: (SalaryIntent) -> Unit,
    state: SalaryState,
    lastClickedOperation: MutableState<SalaryOperationsResponse.Operation?>,
    showSingleAccuralType: MutableState<Boolean>,
    showRemove: MutableState<Boolean>,
) {
    // While itemCount is 0, the list is bound to emptyState rather than lazyListState, so the
    // empty list never drives the position held in lazyListState.
    LazyColumn(
        modifier = Modifier.background(Color.Transparent),
        state = if (operations.itemCount == 0) emptyState else lazyListState,
    ) {
        // Items are keyed by operation id, and LazyColumn requires these keys to be unique across
        // every loaded page. Indexing operations[index] may trigger a page load and yields null
        // for placeholders, while peek in the header check reads without triggering a load.
        items(
            count = operations.itemCount,
            key = operations.itemKey { it.id },
        ) { index ->
            val operation = operations[index]
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // index 0 has no previous row, so it always gets a header; other rows compare with
                // the row before them.
                if (index == 0 || operations.peek(index - 1)?.date != operation?.date) {
                    // The current year is read from the device clock each time a header composes.
                    // A date in that year shows day and month only, and any other year goes
                    // through DateUtil.UI.year.
                    val currentYear = DateUtil.getYearFromDate(System.currentTimeMillis())
                    // The !! means the chosen formatter must return non-null text, because a null
                    // result throws during composition.
                    Text(
                        text = (if (DateUtil.getYearFromDate(operation?.date) == currentYear) {
                            DateUtil.UI.shortDayMonth(operation?.date)
                        } else {
                            DateUtil.UI.year(operation?.date, true)
                        })!!,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(colorResource(R.color.color_card))
                            .padding(
                                start = dimensionResource(
                                    R.dimen.margin_16dp,
                                ),
                                top = dimensionResource(
                                    R.dimen.margin_16dp,
                                ),
                            ),
                        color = colorResource(R.color.gray_2),
                        fontSize = textSizeResource(R.dimen.text_size_14sp),
                        fontFamily = googleSansFamily,
                    )
                }

                // draggableContent is the normal row; content is the removal action revealed by
                // swiping.
                SwipeToRevealContainer(
                    draggableContent = {
                        OperationRow(
                            operation = operation,
                            onPaymentShowClicked = onPaymentShowClicked,
                            onIntent = onIntent,
                            state = state,
                            lastClickedOperation = lastClickedOperation,
                            showSingleAccuralType = showSingleAccuralType,
                        )()
                    },
                    content = {
                        DeleteOperationButton(
                            operation = operation,
                            state = state,
                            showRemove = showRemove,
                        )()
                    },
                    onRevealAction = remember(operations, index) {
                        {
                            // This reads operations[index] when the action is revealed, rather
                            // than the operation captured at composition. The lambda is remembered
                            // per operations and index, so it is rebuilt only when either of them
                            // changes.
                            lastClickedOperation.value = operations[index]
                        }
                    },
                )
            }
        }

        // A 16dp trailing spacer follows the last row. It is also emitted when the list is empty.
        item {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
        }
    }
}
