/*
 * Provides two composable content lambdas, created once as vals in this object and shared by every
 * caller. One is a row-scoped initial balance label. The other is a column-scoped, full-width,
 * centred white label for the ready string.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_finance.R

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming", "ktlint:standard:filename")
object CashBoxComposableSingletons {
    /**
     * Text merges its explicit parameters over the given style, so googleSansFamily wins over any
     * font family set by textNormal14(). The remaining text properties still come from that style.
     */
    internal val initialBalanceLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.initial_balance),
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.margin_12dp)),
            fontFamily = googleSansFamily,
            style = textNormal14()
        )
    }

    /**
     * Vertical padding adds height around the text, while fillMaxWidth and centre alignment keep
     * it centred whatever the column's width.
     */
    internal val readyButtonLabel: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ready),
            modifier = Modifier
                .padding(vertical = dimensionResource(id = R.dimen.margin_12dp))
                .fillMaxWidth(),
            color = colorResource(id = R.color.white),
            fontFamily = googleSansFamily,
            textAlign = TextAlign.Center
        )
    }
}
