/*
 * Shows an "active" label with a switch whose position comes from the account's `statusId`. The
 * switch does not change the state directly. Each toggle is sent as an
 * `AccountsIntent.ChangeStatus` through the `intent` callback, and the updated state is expected
 * to come back through `state`.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text

import ru.garnetix.beauty.business.common.compose.SwitchView
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsIntent
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

/**
 * `state` may be null, and then the switch shows as off. `intent` is the only path by which a
 * toggle leaves this class.
 */
internal class AccountStatusSwitch(
    private val state: AccountsState.AccountState?,
    private val intent: (AccountsIntent) -> Unit,
) {

    @Composable
    operator fun ColumnScope.invoke() {
        // `SpaceBetween` with `fillMaxWidth` keeps the label at the start of the row and the
        // switch at the end.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_12dp),
                    vertical = dimensionResource(id = R.dimen.margin_4dp),
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.active),
                fontFamily = googleSansFamily,
                style = textNormal14()
            )
            // Status 1 is active, status 2 is inactive
            SwitchView(
                checked = state?.statusId == 1
            ) { s ->
                if (s) {
                    // Turning the switch on sends status 1. For example, an account with
                    // `statusId` 2 shows unchecked, and switching it on sends `ChangeStatus(1)`.
                    // Any `statusId` other than 1 also shows unchecked.
                    intent(AccountsIntent.ChangeStatus(1))
                } else {
                    // Turning the switch off always sends status 2, whatever the previous
                    // `statusId` was.
                    intent(AccountsIntent.ChangeStatus(2))
                }
            }
        }
    }
}
