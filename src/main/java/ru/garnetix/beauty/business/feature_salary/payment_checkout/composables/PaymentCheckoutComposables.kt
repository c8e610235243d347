/*
 * Renders the salary payout checkout screen from a PaymentCheckoutState and sends each user action
 * back as a PaymentCheckoutIntent through onIntent. Accounts are split by their checked flag.
 * Checked ones appear as swipeable rows in a card with a total, and unchecked ones appear in a
 * two-row horizontal grid. The sum of usedSum over the checked accounts is compared with
 * paymentSum parsed as a float. If it is larger, an error line shows and the pay-out button is
 * disabled. The scrollable body sits above a fixed button padded for the navigation bar.
 */
package ru.garnetix.beauty.business.feature_salary.payment_checkout.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.base.toDecimalCostString
import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.SwipeToRevealContainer
import ru.garnetix.beauty.business.common.compose.Title
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.common.PaymentStatus
import ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi.PaymentCheckoutIntent
import ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi.PaymentCheckoutState

@Composable
internal fun PaymentCheckout(
    state: PaymentCheckoutState,
    onIntent: (PaymentCheckoutIntent) -> Unit,
) {
    // The child rows and actions receive indices into this filtered list, not into state.accounts,
    // so both lists must be built from the same state on each recomposition.
    val checkedAccounts = state.accounts.filter { it.checked }

    val uncheckedAccounts = state.accounts.filterNot { it.checked }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                paddingValues = WindowInsets
                    .navigationBars
                    .asPaddingValues()
            ),
    ) {
        // A weight with fill set to false lets the scrolling body shrink to its content while
        // never pushing the button below it off screen.
        Column(
            modifier = Modifier
                .weight(weight = 1f, fill = false)
                .fillMaxSize()
                .verticalScroll(
                    state = rememberScrollState(),
                ),
        ) {
            // Shows the worker's name and category and the payment sum, which is formatted from
            // its string form.
            PaymentStatus(
                false,
                state.workerName,
                state.workerCategory,
                state.paymentSum.toDecimalCostString(),
            )

            // PAYMENT ACCOUNTS
            Title(
                modifier = Modifier.padding(
                    top = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = dimensionResource(id = R.dimen.margin_4dp),
                ),
                text = stringResource(
                    id = R.string.accounts_and_cashboxes,
                    (state.date as NowPeriod).shortUiDate(),
                )
                    .uppercase(),
            )

            // The card holds one swipeable row per checked account, followed by the total row.
            DefaultCard(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.margin_8dp),
                ),
                false,
            ) {
                // Each row gets its position and the whole checkedAccounts list rather than the
                // item itself, so the row and its revealed actions look the account up by that
                // index.
                checkedAccounts.forEachIndexed { index, _ ->
                    SwipeToRevealContainer(
                        draggableContent = {
                            AccountCheckoutRow(
                                index = index,
                                checkedAccounts = checkedAccounts,
                                onIntent = onIntent,
                            )
                        },
                        content = {
                            PaymentCheckoutAccountActions(
                                index = index,
                                accounts = checkedAccounts,
                                onIntent = onIntent,
                            )
                        },
                    )
                }

                // The weighted label takes the remaining width, which pushes the amount to the
                // right edge.
                Row(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_8dp),
                    ),
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.total),
                        color = colorResource(id = R.color.gray_2),
                        style = textNormal16(),
                    )
                    // The fold starts at 0f, so an empty selection shows the formatted form of
                    // "0.0". For usedSum values of 1500.5 and 500, the sum is 2000.5, and the
                    // string "2000.5" is passed to toDecimalCostString.
                    Text(
                        text = checkedAccounts
                            .fold(0f) { sum, account -> sum + account.usedSum }
                            .toString()
                            .toDecimalCostString(),
                        color = colorResource(id = R.color.gray_2),
                        style = textNormal16(),
                    )
                }
            }

            // paymentSum is a string, and a value that does not parse counts as 0, so any positive
            // checked total then shows the error. For example, "1000" against a total of 1200
            // shows it, while equal sums do not.
            if ((state.paymentSum.toFloatOrNull() ?: 0f) < checkedAccounts.fold(0f) { sum, account -> sum + account.usedSum }) {
                Text(
                    modifier = Modifier.padding(
                        top = dimensionResource(id = R.dimen.margin_4dp),
                        start = dimensionResource(id = R.dimen.margin_32dp),
                        end = dimensionResource(id = R.dimen.margin_16dp),
                    ),
                    text = stringResource(id = R.string.sum_error),
                    style = textNormal12().copy(color = colorResource(id = R.color.red)),
                )
            }

            // The height is capped at 148dp. With two fixed rows, the items fill column by column
            // and scroll sideways, each item addressed by its index into uncheckedAccounts.
            LazyHorizontalGrid(
                modifier = Modifier.heightIn(
                    max = 148.dp,
                ),
                rows = GridCells.Fixed(2),
                content = {
                    items(
                        count = uncheckedAccounts.size,
                        itemContent = { i ->
                            PaymentCheckoutGridItem(
                                index = i,
                                onIntent = onIntent,
                                accounts = uncheckedAccounts,
                            )
                        },
                    )
                },
            )

            // This hint is shown whatever the selection.
            Text(
                modifier = Modifier.padding(
                    top = dimensionResource(id = R.dimen.margin_4dp),
                    start = dimensionResource(id = R.dimen.margin_32dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                ),
                text = stringResource(id = R.string.payment_method_hint),
                style = textNormal12().copy(color = colorResource(id = R.color.gray_2)),
            )
        }

        // The enabled test is the exact negation of the error test above, so the button is active
        // exactly when the error text is hidden. For example, a payment of "1000" with checked
        // accounts totalling 1000 leaves it enabled. A click sends PayOut.
        GradientButton(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                end = dimensionResource(id = R.dimen.margin_16dp),
                bottom = dimensionResource(id = R.dimen.margin_16dp),
            ),
            text = stringResource(id = R.string.payment_operation),
            onClick = { onIntent(PaymentCheckoutIntent.PayOut) },
            enabled = (state.paymentSum.toFloatOrNull() ?: 0f) >= checkedAccounts.fold(0f) { sum, account -> sum + account.usedSum },
        )
    }
}

/**
 * Renders the screen in the IDE preview with a default-constructed state and an intent handler
 * that ignores every intent.
 */
@Preview(showBackground = true)
@Composable
fun PaymentCheckoutPreview() {
    PaymentCheckout(
        state = PaymentCheckoutState(),
        onIntent = {},
    )
}
