package ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.TabAdapter
import ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties.counterpartier.CounterpartierFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.ClientsLoader
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.Payerable
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.WorkersLoader

/**
 * One page per Payerable. Page positions, titles and fragments all follow the order of behaviors.
 */
class CounterPartiesAdapter(
    private val fragment: Fragment,
    val behaviors: ArrayList<Payerable>,
    type: String?
) : FragmentStateAdapter(fragment), TabAdapter {

    private var listFragment: ArrayList<Fragment> = ArrayList()
    var searchQuery = ""
    /**
     * Fragments are built up front and kept, so createFragment hands back the same instance for a
     * position. Pages restored by the pager are separate instances, so onSearchQuerySubmit looks pages up
     * in the host's child fragment manager.
     */
    init {
        behaviors.forEach {
            listFragment.add(CounterpartierFragment.newInstance(it, type))
        }
    }

    override fun createFragment(position: Int): Fragment {
        return listFragment[position]
    }

    override fun getPageTitle(pos: Int): String {
        val behavior = behaviors[pos]
        // Any behavior that is neither ClientsLoader nor WorkersLoader is titled as suppliers.
        return  when (behavior) {
            is ClientsLoader -> Beauty.getStr(R.string.clients)
            is WorkersLoader -> Beauty.getStr(R.string.workers)
            else -> Beauty.getStr(R.string.suppliers)
        }
    }

    override fun getItemCount(): Int {
        return behaviors.size
    }

    /**
     * Pushes the same query to every page the pager has attached, including pages that are not visible.
     */
    fun onSearchQuerySubmit() {
        fragment.childFragmentManager.fragments.filterIsInstance<CounterpartierFragment>().forEach {
            it.viewModel.searchQuery = searchQuery
        }
    }
}
