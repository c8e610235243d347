/*
 * Renders one tappable link cell of a lazy list: it casts the item at the given index to
 * ManualMessage.Link, shows its icon as a 64 dp clickable image, and shows its title below it.
 * Tapping the icon passes the link and the notifications data held by this class to the itemClick
 * callback.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import coil.compose.AsyncImage

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.feature_notifications.R

internal class CustomBottomSheetItemContent(private val items: List<Any>, private val itemClick: (link: ManualMessage.Link, state: ManualNotificationsResponse.Data) -> Unit, private val state: ManualNotificationsResponse.Data, private val pagerState: PagerState, private val navController: NavHostController, private val selectedChanel: MutableIntState) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // At every rendered index, items must hold a ManualMessage.Link; any other type throws
        // ClassCastException, and an index outside the list throws too.
        val link = items[index] as ManualMessage.Link
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {
            AsyncImage(
                model = link.icon,
                contentDescription = "",
                modifier = Modifier
                    .size(64.dp)
                    .rippleClickable {
                        // The state passed here is the one given at construction, not re-read on
                        // each tap.
                        itemClick(link, state)
                    }
            )
            // A null title renders only the icon, with no padded text below it.
            link.title?.let {
                // Each space becomes a line break, so a title of "Hair cut" renders as two
                // centered lines.
                Text(
                    it.replace(" ", "\n"),
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_8dp)),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Center,
                    style = textNormal12()
                )
            }
        }
    }
}
