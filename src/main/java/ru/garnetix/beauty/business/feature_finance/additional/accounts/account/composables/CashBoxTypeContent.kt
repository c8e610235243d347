/*
 * Draws a single row in a caller's Column: a "type" label on the left and the account's simpleItem
 * name on the right. Content is a ColumnScope extension, so it must be called inside a Column. The
 * nullable CashBoxState is fixed when the instance is built.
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

import ru.garnetix.beauty.business.common.compose.GoogleSansFamily
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

internal class CashBoxTypeContent(private val state: AccountsState.CashBoxState?) {

    /**
     * Вью-блока типа счета
     */
    @Composable
    fun ColumnScope.Content() {
        // padding comes before fillMaxWidth, so the row fills the width left inside the 12dp side
        // margins. SpaceBetween then pins the label to the left and the name to the right.
        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_12dp),
                          vertical = dimensionResource(R.dimen.margin_20dp))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.type),
                fontFamily = GoogleSansFamily,
                style = textNormal14()
            )
            // The text is empty when the state, simpleItem or name is null, while the balance
            // block shows "-" in that case.
            Text(
                text = state?.simpleItem?.name.orEmpty(),
                fontFamily = GoogleSansFamily,
                style = textNormal14()
            )
        }
    }
}
