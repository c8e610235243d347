/*
 * Renders a bottom sheet with three actions for a sale payment: add the funds to the balance, make
 * a refund, or delete the payment. The caller passes in the sheet state through a callback. Each
 * action starts hiding the sheet on a remembered coroutine scope and then calls the matching
 * handler on the fragment's view model. The title is shown only for an overpayment.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.compose.list_buttons_bottomsheet.ListButtonsSheetContent
import ru.garnetix.beauty.business.common.compose.list_buttons_bottomsheet.TextButton
import ru.garnetix.beauty.business.feature_sale.R

@OptIn(ExperimentalMaterial3Api::class)
internal class RefundOrDistributeSheetContent(
    private val isOverpayment: Boolean,
    private val fragment: PaymentCreationFragment
) {
    @Composable
    operator fun invoke(onSheetState: ((SheetState) -> Unit) -> Unit) {
        val scope = rememberCoroutineScope()
        // The host hands over the sheet state through a callback; nothing is shown without it
        var sheet: SheetState? = null
        onSheetState { sheet = it }
        // The setter must be called synchronously inside onSheetState; otherwise sheet stays null
        // and this composition emits nothing.
        val sheetState = sheet ?: return
        // The onClicks entries match buttonList by index, so both lists must keep the same
        // order.
        ListButtonsSheetContent(
            sheetState = sheetState,
            onDismiss = { scope.launch { sheetState.hide() } },
            title = if (isOverpayment) fragment.getString(R.string.payment_exceeded) else "",
            subTitle = fragment.getString(R.string.choose_next_action),
            buttonList = listOf<@Composable (() -> Unit) -> Unit>(
                { TextButton(text = fragment.getString(R.string.add_fund_to_balance), onClick = it) },
                { TextButton(text = fragment.getString(R.string.make_a_refund), onClick = it) },
                { TextButton(text = fragment.getString(R.string.delete_payment), onClick = it) }
            ),
            onClicks = listOf(
                {
                    // The hide is launched rather than awaited, so the view model handler runs at
                    // once, before the sheet animation finishes.
                    scope.launch { sheetState.hide() }
                    fragment.viewModel.onAddToBalanceClick()
                },
                {
                    scope.launch { sheetState.hide() }
                    fragment.viewModel.onMakeRefundClick()
                },
                {
                    scope.launch { sheetState.hide() }
                    fragment.viewModel.onDeletePayment()
                }
            )
        )
    }
}
