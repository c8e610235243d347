/*
 * Feeds a ViewPager with fragments supplied by the caller, under two fixed tab titles, clients
 * then workers. getCount follows the fragment list and stays 0 until setPagerFragments supplies
 * one. titles always has two entries, so only positions 0 and 1 have a title.
 */
package ru.garnetix.beauty.business.feature_chat.adapters

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_chat.R

class ParticipantsCategoryAdapter(private val manager: FragmentManager) :
  FragmentPagerAdapter(manager) {

  private val titles: ArrayList<Int> = object : ArrayList<Int>() {
    init {
      add(R.string.clients)
      add(R.string.workers)
    }
  }

  private var pagerFragments: ArrayList<BaseAppFragment>? = null

  fun setPagerFragments(pagerFragments: ArrayList<BaseAppFragment>?) {
    this.pagerFragments = pagerFragments
  }

  fun getResourceId(position: Int) =
    titles[position]

  override fun getPageTitle(position: Int): CharSequence = App.getStr(titles[position])

  override fun getItem(i: Int): BaseAppFragment {
    return pagerFragments!![i]
  }

  override fun getCount(): Int = pagerFragments?.size ?: 0
}
