/*
 * Shows an account's opening-balance date in a row with a label, followed by a full-width note on
 * a gray background. The class holds the account state and a `MutableState<Boolean>` flag that the
 * caller owns. Tapping the date sets that flag to true, and the caller reacts to it. The code here
 * never sets the flag back to false. The content is a `ColumnScope` extension, so it only runs
 * inside a Column's content.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Text

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

/**
 * `state` may be null, in which case the date shows a dash. `showDatePicker` is shared with the
 * caller, and this class only ever writes true to it.
 */
internal class AccountBalanceDate(
    private val state: AccountsState.AccountState?,
    private val showDatePicker: MutableState<Boolean>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Top alignment keeps the label and date aligned at their first line even though their
        // text sizes differ (14 vs 16).
        Row(
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.margin_12dp),
                vertical = dimensionResource(id = R.dimen.margin_20dp),
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.date_of_balance_deposit),
                fontFamily = googleSansFamily,
                style = textNormal14()
            )
            // If `state` or `beginBalanceDate` is null, a dash is shown. `rippleClickable` comes
            // before `padding`, so the padded area is also tappable. `fillMaxWidth` together with
            // `TextAlign.End` pushes the date to the right edge. `maxLines` = 1 stops a long value
            // from wrapping.
            Text(
                text = state?.beginBalanceDate ?: "-",
                modifier = Modifier
                    .rippleClickable { showDatePicker.value = true }
                    .padding(start = dimensionResource(id = R.dimen.margin_8dp))
                    .fillMaxWidth(),
                style = textNormal16().copy(
                    color = colorResource(id = R.color.blue)
                ),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End,
                maxLines = 1,
            )
        }
        // This note is placed after the Row, so it sits below it in the column. The background is
        // applied before the padding, so the gray fills the padded area as well.
        Text(
            text = stringResource(id = R.string.descr_start_balance),
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.gray_8))
                .padding(dimensionResource(id = R.dimen.margin_16dp)),
            fontFamily = googleSansFamily,
            style = textNormal12()
        )
    }
}
