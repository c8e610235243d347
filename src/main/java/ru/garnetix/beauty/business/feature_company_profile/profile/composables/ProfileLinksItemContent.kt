/*
 * Draws the icon for one entry of a profile-link list, picking the drawable by that entry's link
 * type. An instance holds the list and is called like a composable from a lazy list item, with the
 * item's position passed as the index.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.LinkType
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.ProfileLinkUi

// Icon of a single profile link, chosen by the link type.
internal class ProfileLinksItemContent(
  private val links: List<ProfileLinkUi>,
) {
  @Composable
  operator fun invoke(
    itemScope: LazyItemScope,
    it: Int,
  ) {
    // Width and height come from the same dimension resource, so the icon always occupies a square
    // box.
    val modifier = Modifier.height(dimensionResource(R.dimen.menu_icon_32dp))
        .width(dimensionResource(R.dimen.menu_icon_32dp))
    // The index must lie within the links list, or the lookup throws IndexOutOfBoundsException;
    // each link type maps to its own 30dp drawable.
    val resId: Painter = when(links[it].type) {
      LinkType.SITE -> painterResource(R.drawable.ic_links_network_30dp_x_30dp)
      LinkType.VK -> painterResource(R.drawable.ic_links_vk_30dp_x_30dp)
      LinkType.TELEGRAM -> painterResource(R.drawable.ic_links_telegram_30dp_x_30dp)
      LinkType.INSTAGRAM -> painterResource(R.drawable.ic_links_instagram_30dp_x_30dp)
      LinkType.TIKTOK -> painterResource(R.drawable.ic_links_tiktok_30dp_x_30dp)
      LinkType.TWITTER -> painterResource(R.drawable.ic_links_twitter_30dp_x_30dp)
      LinkType.YOUTUBE -> painterResource(R.drawable.ic_links_youtube_30dp_x_30dp)
      LinkType.FACEBOOK -> painterResource(R.drawable.ic_links_facebook_30dp_x_30dp)
    }
    // With a null content description, accessibility services treat the icon as decorative.
    Image(
      painter = resId,
      contentDescription = null,
      modifier = modifier,
    )
  }
}
