/*
 * Renders the menu screen's list of MenuBlock items. It diffs each submitted list asynchronously
 * with DiffCallback and passes every item to the first of the five registered delegates that
 * accepts it. The banner delegate reports taps to the BannerCallback. All four menu delegates
 * share the PartitionCallback, so one listener receives every partition click, whichever layout
 * shows the row.
 */
package ru.garnetix.beauty.business.module.navigation.more.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

import ru.garnetix.beauty.business.common.entity.more.menu.MenuBlock
import ru.garnetix.beauty.business.module.navigation.more.adapter.delegates.bannerDelegate
import ru.garnetix.beauty.business.module.navigation.more.adapter.delegates.menuDelegate
import ru.garnetix.beauty.business.module.navigation.more.adapter.delegates.squareable2menuDelegate
import ru.garnetix.beauty.business.module.navigation.more.adapter.delegates.squareable3menuDelegate
import ru.garnetix.beauty.business.module.navigation.more.adapter.delegates.squareable4menuDelegate

class MenuAdapter(
    partitionCallback: PartitionCallback,
    bannerCallback: BannerCallback,
) : AsyncListDifferDelegationAdapter<MenuBlock>(
    DiffCallback(),
    AdapterDelegatesManager<List<MenuBlock>>(
        bannerDelegate(bannerCallback),
        menuDelegate(partitionCallback),
        squareable2menuDelegate(partitionCallback),
        squareable3menuDelegate(partitionCallback),
        squareable4menuDelegate(partitionCallback),
    )
)
