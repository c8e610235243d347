/*
 * Builds the list delegate for BannerUi items. It inflates the banner layout, sizes the image from
 * the screen width and the banner's ratio, loads the image with Glide, and forwards taps to the
 * BannerCallback.
 */
@file:JvmName("BannerDelegateKt")

package ru.garnetix.beauty.business.module.navigation.more.adapter.delegates

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.entity.more.menu.BannerUi
import ru.garnetix.beauty.business.common.entity.more.menu.MenuBlock
import ru.garnetix.beauty.business.databinding.ListItemMoreBannerBinding
import ru.garnetix.beauty.business.module.navigation.more.adapter.BannerCallback

fun bannerDelegate(callback: BannerCallback): AdapterDelegate<List<MenuBlock>> =
    adapterDelegateViewBinding<BannerUi, MenuBlock, ListItemMoreBannerBinding>({ layoutInflater, root ->
        ListItemMoreBannerBinding.inflate(
            layoutInflater,
            root,
            false
        )
    }) {
        bind {
            binding.backgroundBanner.setOnClickListener {
                // Known controllers open an in-app screen, anything else opens the link
                if (item.controller != "" && item.controller == "schedule"
                    || item.controller == "schedules"
                    || item.controller == "notify"
                    || item.controller == "propertiesOfOnlineRecord"
                    || item.controller == "mailing"
                    || item.controller == "support"
                ) callback.onClickTransitionController(item)
                else callback.onClickTransitionLink(item.link)
            }

            // The swipe-revealed delete view and the close button both dismiss the banner by its
            // id.
            binding.delete.setOnClickListener { callback.onCloseBannerClick(item.id) }
            binding.close.setOnClickListener { callback.onCloseBannerClick(item.id) }

            // Closable banners show the close button and can be swiped open to reveal delete.
            // Other banners have both disabled.
            binding.close.isVisible = item.isClose
            binding.swipeLayout.setLockDrag(!item.isClose)

            // Width is Beauty.getWidth() minus twice margin_16dp, and height is that width divided
            // by ratio, rounded up. For example, a width of 1080 and a margin of 48 give 984, and
            // a ratio of 2 then gives a height of 492.
            val screenWith = Beauty.getWidth() - Beauty.getDimen(R.dimen.margin_16dp) * 2
            val screenHeight = screenWith / item.ratio
            binding.backgroundBanner.layoutParams =
                binding.backgroundBanner.layoutParams.apply {
                    height = kotlin.math.ceil(screenHeight.toDouble()).toInt()
                    width = screenWith
                }

            // The delete view takes the banner's height, so it fills the row when swiped in.
            binding.delete.layoutParams = binding.delete.layoutParams.apply {
                height = kotlin.math.ceil(screenHeight.toDouble()).toInt()
            }

            // dontTransform stops Glide from applying any transformation of its own to the loaded
            // image.
            Glide.with(context).load(item.file).dontTransform().into(binding.backgroundBanner)
        }
    }
