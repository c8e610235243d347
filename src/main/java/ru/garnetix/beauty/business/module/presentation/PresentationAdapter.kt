/*
 * Feeds a ViewPager2 from a list of already built fragments: the page count is the list size, and
 * each position returns the fragment stored at that index.
 */
package ru.garnetix.beauty.business.module.presentation

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class PresentationAdapter(fragment: Fragment,
                          private val fragments: ArrayList<Fragment>) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
