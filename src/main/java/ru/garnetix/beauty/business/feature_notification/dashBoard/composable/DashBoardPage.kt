/*
 * Renders one pager page of the notification dashboard by keeping only the banners whose
 * showBanner is set, taking the one at the page index, and drawing it inside a card colored from a
 * resource. The intent sender and both navigation callbacks go through unchanged to
 * BannerCardContent.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardIntent
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardState
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * Content of one dashboard pager page: shows the [page]-th banner among those marked to be shown.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class DashBoardPage(
    private val state: NotificationDashBoardState,
    private val sendIntent: (NotificationDashBoardIntent) -> Unit,
    private val openChannel: () -> Unit,
    private val openNotificationSettings: () -> Unit
) {
    @Composable
    fun invoke(scope: PagerScope, page: Int) {
        // A null banners list yields a null sms and still draws the card; otherwise page must be
        // below the shown count, e.g. with three shown banners, pages 0 to 2.
        val sms = state.banners?.filter { it.showBanner }?.get(page)

        Card(
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.color_card)
            )
        ) {
            // The banner passed here may be null.
            with(BannerCardContent(sendIntent, sms, openChannel, openNotificationSettings)) { invoke() }
        }
    }
}
