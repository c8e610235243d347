/*
 * Renders the recommenders analytics row, showing the recommenders count or 0 when analytics is
 * missing. A click sends OpenClients for the state's current month and year with the source string
 * "referer". This differs from the engagements row only in these values.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.main.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.feature_referral_offfer.R
import ru.garnetix.beauty.business.feature_referral_offfer.main.mvi.ReferralListIntent
import ru.garnetix.beauty.business.feature_referral_offfer.main.mvi.ReferralListState

internal class RecommendersItem(private val state: ReferralListState, private val onIntent: (ReferralListIntent) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        val title = stringResource(R.string.referral_analytics_recomendators)
        val tooltip = stringResource(R.string.referral_analytics_recomendators_tooltip)
        val value = (state.analytics?.recommenders ?: 0).toString()
        // Remembered per onIntent and state pair, so recomposition with the same state reuses the
        // lambda, while a new month or year produces a fresh one.
        val action = remember(onIntent, state) {
            { onIntent(ReferralListIntent.OpenClients(state.currentMonth, state.currentYear, "referer")) }
        }
        AnalyticsItem(title, tooltip, value, action)
    }
}
