/*
 * Sizes the banner to the screen width minus a 4dp margin, keeping the bitmap's aspect ratio, then
 * displays the bitmap.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import android.graphics.Bitmap
import kotlin.math.ceil
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty

internal fun NotificationDashboardFragment.renderBannerBackground(
  bannerBackground: Bitmap?,
) {
  // A 600x300 bitmap gives ratio 2, so a width of 1000 gives a height of 500. A null bitmap gives
  // ratio 1, which makes the banner square.
  val bannerRatio: Float = bannerBackground?.width
    ?.div((bannerBackground?.height ?: 1).toFloat()) ?: 1f
  val desiredWidth = Beauty.width - Beauty.getDimen(R.dimen.margin_4dp)
  val desiredHeight = desiredWidth.div(bannerRatio)

  val bannerLayoutParams = binding?.clNotificationsBanner?.layoutParams
  bannerLayoutParams?.run {
    // Rounded up, so 333.3 becomes 334.
    height = ceil(desiredHeight).toInt()
  }
  bannerLayoutParams?.run {
    width = desiredWidth
  }
  binding?.clNotificationsBanner?.layoutParams = bannerLayoutParams
  binding?.ivBannerNotifications?.setImageBitmap(bannerBackground)
}
