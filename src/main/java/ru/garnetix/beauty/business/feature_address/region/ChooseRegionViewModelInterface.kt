/*
 * Actions the region screen sends to its view model, plus the inherited item-click callback.
 */
package ru.garnetix.beauty.business.feature_address.region

import android.os.Bundle
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface ChooseRegionViewModelInterface : SimpleItemClickListener {
    fun readArguments(args: Bundle)
    fun searchRegion(text: String)
}
