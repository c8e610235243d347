/*
 * Shows the schedule-position banner from preferences as a full or short dialog on the given
 * activity. Before showing it, the code stamps the banner's show time and writes the whole banner
 * list back as JSON. The time is therefore saved even when the activity is gone or a dialog is
 * already open.
 */
package ru.garnetix.beauty.business.common.utils

import com.google.gson.Gson
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.screen.banner.FullBannerDialog
import ru.garnetix.beauty.business.common.screen.banner.ShortBannerDialog

class BannerDisplayer(val context: BaseActivity?) {

    fun setUpBanner() {
        Preferences.getInstance().banners.find { it.position == "schedule" }
            ?.let { banner ->
                if (banner.showBanner) {
                    val banners = Preferences.getInstance().banners!!
                    // Matches by id in the list that gets saved, so the timestamp lands in the
                    // stored copy.
                    banners.find { it.position == "schedule" && it.id == banner.id }?.apply {
                        timeShowed = System.currentTimeMillis()
                    }
                    Preferences.getInstance().setBanners(Gson().toJson(banners))

                    // The tag depends on the banner kind, so an open dialog of the other kind is
                    // not found.
                    val dialogFragment = context?.findFragmentByTag(if (banner.isFull) "FullBannerDialog" else "ShortBannerDialog")
                    if (context != null && !context.isDestroyed) {
                        if (dialogFragment == null) {
                            if (banner.isFull) {
                                context?.supportFragmentManager?.let {
                                    FullBannerDialog.newInstance(banner).show(it)
                                }
                            } else {
                                context?.supportFragmentManager?.let {
                                    ShortBannerDialog.newInstance(banner).show(it)
                                }
                            }
                        } else {
                            // An existing dialog is refreshed instead of a second one being added.
                            dialogFragment.onResume()
                        }
                    }
                }
            }
    }
}
