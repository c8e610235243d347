package ru.garnetix.beauty.business.common.screen.banner

import ru.garnetix.beauty.business.common.core.BaseDialogView
import ru.garnetix.beauty.business.common.entity.banner.Banner

/**
 * Shows the banner image with its ratio, opens a tab
 * or a fragment from the banner's controller.
 */
interface BannerDialogView : BaseDialogView {
    fun showFragmentFromController(banner: Banner)
    /**
     * ratio is 0f when the banner has none. This is only called when the banner has a file.
     */
    fun setUpBanner(image: String, ratio: Float)
    fun openTab(url: String)
}
