/*
 * Supplies the withdraw bottom sheet body as a composable function object that the hosting sheet
 * calls with a way to hand over its SheetState. Once a state arrives, it draws
 * WithdrawBottomSheetContent with the client, the cash boxes and the refund sum, stamped with the
 * current time. Choosing a cash box runs the fragment's withdrawFromCashBox on the IO dispatcher,
 * and dismissing hides the sheet.
 */
package ru.garnetix.beauty.business.feature_appointment

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.compose.withdraw_bottomsheet.SelectableCashBox
import ru.garnetix.beauty.business.common.compose.withdraw_bottomsheet.WithdrawBottomSheetContent
import ru.garnetix.beauty.business.common.utils.DateUtil

private class WithdrawSheetContent(
    private val clientName: String,
    private val cashBoxList: List<SelectableCashBox>,
    private val refundSum: String,
    private val fragment: EntryPreviewFragment,
    private val articleId: Long,
) : @Composable (((SheetState) -> Unit) -> Unit) -> Unit {

    @Composable
    override fun invoke(onSheetState: ((SheetState) -> Unit) -> Unit) {
        val scope = rememberCoroutineScope()
        // This is a plain local rather than remembered state, so it starts null on each
        // recomposition and content shows only if onSheetState calls back at once.
        var sheetState: SheetState? = null

        // Receives the sheet state from the hosting bottom sheet
        onSheetState { sheetState = it }

        sheetState?.let {
            WithdrawBottomSheetContent(
                clientName = clientName,
                dateTime = DateUtil.getNowMillis(),
                cashBoxList = cashBoxList,
                refundSum = refundSum,
                sheetState = it,
                onSelect = remember(scope, fragment, articleId) {
                    { selectableCashBox: SelectableCashBox, given: Long ->
                        scope.launch(Dispatchers.IO) {
                            fragment.withdrawFromCashBox(
                                selectableCashBox = selectableCashBox,
                                given = given,
                                articleId = articleId,
                            )
                        }
                        // This makes the lambda return Unit rather than the launched Job.
                        Unit
                    }
                },
                onDismiss = { scope.launch { sheetState?.hide() } }
            )
        }
    }
}
