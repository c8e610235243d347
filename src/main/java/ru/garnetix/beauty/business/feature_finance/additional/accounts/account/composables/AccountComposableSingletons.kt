/*
 * Holds two composable content lambdas with layout-scope receivers: a row-scoped label showing the
 * initial balance string, and a column-scoped white label showing the ready string. Each is a val
 * in an object, so every caller that passes one as a slot gets the same lambda instance. Text,
 * spacing and colour are read from Android resources each time the lambda composes.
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
import ru.garnetix.beauty.business.feature_finance.R

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming", "ktlint:standard:filename")
object AccountComposableSingletons {
    /**
     * The RowScope receiver means this can only run as content of a row-like layout. The start
     * padding keeps a fixed gap from whatever sits before it in that row.
     */
    internal val initialBalanceLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.initial_balance),
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.margin_12dp)),
            fontFamily = googleSansFamily
        )
    }

    /**
     * fillMaxWidth with TextAlign.Center keeps the text centred across the full column width. Its
     * colour is fixed to the white resource rather than inherited.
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
