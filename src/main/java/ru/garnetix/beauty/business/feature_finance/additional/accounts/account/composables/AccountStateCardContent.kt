/*
 * Renders one non-clickable row with a fixed type label on the left and the name of the account
 * state's item on the right. The row's content comes only from the AccountState passed to the
 * constructor.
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

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

/**
 * Card body content; the card's ColumnScope content block calls invoke with its scope.
 */
internal class AccountStateCardContent(
    private val state: AccountsState.AccountState?,
) {

    /**
     * The instance holds only the immutable state it was built with, so showing a different
     * account needs a new instance.
     */
    @Composable
    fun invoke(cardScope: ColumnScope) {
        // Padding comes before fillMaxWidth, so the row spans the full width with the margin_20dp
        // and margin_12dp insets inside it. SpaceBetween pins the label to the start and the value
        // to the end.
        Row(
            modifier = Modifier
                .padding(
                    vertical = dimensionResource(R.dimen.margin_20dp),
                    horizontal = dimensionResource(R.dimen.margin_12dp),
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.type),
                fontFamily = googleSansFamily,
                style = textNormal14()
            )

            // If the state is null or its simpleItem is null, the value is an empty string and the
            // label stands alone on the row.
            Text(
                text = state?.simpleItem?.name ?: "",
                fontFamily = googleSansFamily,
                style = textNormal14()
            )
        }
    }
}
