/*
 * Backs a ViewPager2 with a prebuilt list of fragments, returning the listed instance for each
 * position.
 */
package ru.garnetix.beauty.business.legacy.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class PresentationAdapter(fragment: Fragment, private val fragments: ArrayList<Fragment>) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment  = fragments[position]
    override fun getItemCount(): Int = fragments.size
}
