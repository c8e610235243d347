/*
 * Renders the analytics cost row through AnalyticsItem with a title, a tooltip and the formatted
 * amount. There is no click action, since null is passed. Missing analytics or a missing value is
 * shown as the price of 0.0.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.main.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.feature_referral_offfer.R
import ru.garnetix.beauty.business.feature_referral_offfer.main.mvi.ReferralListState

internal class CostItem(private val state: ReferralListState) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        val title = stringResource(R.string.referral_analytics_cost)
        val tooltip = stringResource(R.string.referral_analytics_cost_tooltip)
        // The value is converted to Double before formatting, so priceToString always receives a
        // number even when analytics is absent.
        val value = StringUtils.priceToString(state.analytics?.value?.toDouble() ?: 0.0)
        AnalyticsItem(title, tooltip, value, null)
    }
}
