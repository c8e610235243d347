/*
 * Draws the account's balance-date block inside a caller's Column: a row with a label and the
 * starting-balance date, then a full-width gray note below it. Content is an extension on
 * ColumnScope, so it can only be called from within a Column. Each part reads the one nullable
 * CashBoxState held by the instance, and a missing state still renders the layout.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.compose.GoogleSansFamily
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

/**
 * The state is a read-only constructor value, so showing a different state needs a new instance.
 */
internal class CashBoxBalanceContent(private val state: AccountsState.CashBoxState?) {

    /**
     * Вью-блока с информацией о дате баланса
     */
    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_12dp),
                          vertical = dimensionResource(R.dimen.margin_20dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.date_of_balance_deposit),
                fontFamily = GoogleSansFamily,
            )
            // Shows "-" when either the state or its beginBalanceDate is null. fillMaxWidth comes
            // after the start padding, so the text takes the rest of the row width. Together with
            // TextAlign.End, that pushes the date to the right edge, cut to one line.
            Text(
                text = state?.beginBalanceDate ?: "-",
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.margin_8dp))
                    .fillMaxWidth(),
                fontFamily = GoogleSansFamily,
                textAlign = TextAlign.End,
                maxLines = 1
            )
        }
        // This Text sits outside the Row, so it is a sibling in the caller's Column below the date
        // row. background comes before padding, so the gray also fills the 16dp padding around the
        // text.
        Text(
            text = stringResource(R.string.descr_start_balance),
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.gray_8))
                .padding(dimensionResource(R.dimen.margin_16dp)),
            fontFamily = GoogleSansFamily,
            style = textNormal12()
        )
    }
}
