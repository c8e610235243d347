/*
 * Draws a row with a label and a switch bound to the cash box statusId, and turns each switch
 * toggle into an AccountsIntent.ChangeStatus intent. The switch does not keep its own value:
 * checked is recomputed from state, so the switch only changes visibly once the intent handler
 * updates statusId.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.compose.SwitchView
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsIntent
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

@Composable
internal fun ColumnScope.CashBoxStatusRow(
    state: AccountsState.CashBoxState?,
    intent: (AccountsIntent) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_12dp),
                vertical = dimensionResource(id = R.dimen.margin_4dp)
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            fontFamily = googleSansFamily,
            text = stringResource(id = R.string.active),
            style = textNormal14()
        )
        SwitchView(
            checked = state?.statusId == 1,
            onCheckedChange = {
                if (it) {
                    // Turning the switch on sends 1, the same value that renders as checked, and
                    // turning it off always sends 2, so this row never produces a statusId other
                    // than 1 or 2.
                    intent(
                        AccountsIntent.ChangeStatus(1)
                    )
                } else {
                    intent(
                        AccountsIntent.ChangeStatus(2)
                    )
                }
            }
        )
    }
}
