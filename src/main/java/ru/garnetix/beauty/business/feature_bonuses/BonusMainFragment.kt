/*
 * Builds the bonuses screen as a tabbed pager with a programs page followed by an operations page,
 * links the tab strip to the pager and sets the activity title each time the fragment resumes.
 */
package ru.garnetix.beauty.business.feature_bonuses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_bonuses.adapter.TabAdapter
import ru.garnetix.beauty.business.feature_bonuses.databinding.FragmentBonusMainBinding

class BonusMainFragment : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private var binding: FragmentBonusMainBinding? = null

    override fun onResume() {
        super.onResume()
        // The title is set only while the fragment is attached; a null context skips it.
        val context: BaseActivity? = context
        context?.setCurrentTitle(App.getStr(ru.garnetix.beauty.business.common.R.string.bonuses))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBonusMainBinding.inflate(inflater, container, false)
        // The adapter has to be attached before setupWithViewPager so the tab strip can create its
        // tabs from the adapter's page titles.
        binding?.viewpager?.let { setupViewPager(it) }
        binding?.resultTabs?.setupWithViewPager(binding?.viewpager)
        return binding?.root
    }

    private fun setupViewPager(viewPager: ViewPager) {
        // The child fragment manager owns the page fragments, since they are nested inside this
        // one; the order of addFragment calls below sets tab order, with programs at index 0.
        val adapter = TabAdapter(childFragmentManager)
        adapter.addFragment(BonusProgramsFragment(), App.getStr(ru.garnetix.beauty.business.common.R.string.programs))
        adapter.addFragment(BonusOperationFragment(), App.getStr(ru.garnetix.beauty.business.common.R.string.operations))
        viewPager.adapter = adapter
    }
}
