/*
 * View-model operations for the region screen: storing start arguments, text filtering and row
 * clicks.
 */
package ru.garnetix.beauty.business.legacy.fragment.profile.region

import android.os.Bundle
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface ChooseRegionViewModelInterface : SimpleItemClickListener {
    fun readArguments(args: Bundle)

    fun searchRegion(text: String)
}
