/*
 * Keeps a single row-scoped composable lambda that shows a hard-coded literal instead of a string
 * resource, so it is not localised.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming", "ktlint:standard:filename")
object CommonCompoosableSingletons {
    internal val placeholderLabel: @Composable RowScope.() -> Unit = {
        Text(text = "saf")
    }
}
