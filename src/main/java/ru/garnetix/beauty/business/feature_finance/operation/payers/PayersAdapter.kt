/*
 * Feeds a ViewPager2 one PayerFragment per payer behavior, in list order, and titles each page by
 * the behavior's class. Fragments are prebuilt at construction and replaced when the pager asks
 * for a page. The search query stored here is pushed to whichever PayerFragments the host's child
 * fragment manager currently holds.
 */
package ru.garnetix.beauty.business.feature_finance.operation.payers

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.adapter.TabAdapter
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.ClientsLoader
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.PayerFragment
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.Payerable
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.WorkersLoader

class PayersAdapter(
    private val fragment: Fragment,
    val behaviors: ArrayList<Payerable>
) : FragmentStateAdapter(fragment), TabAdapter {

    /**
     * Filled once from behaviors in init; getItemCount reads its size, so the page count is fixed
     * when the adapter is constructed.
     */
    private var listFragment = arrayListOf<PayerFragment>()
    /**
     * The init block runs before any caller can assign this, so the prebuilt fragments receive
     * null and only fragments made later in createFragment see the assigned value.
     */
    var type: String? = null
    var searchQuery = ""

    init {
        behaviors.mapTo(listFragment) {
            PayerFragment.newInstance(it, type)
        }
    }

    override fun createFragment(position: Int): Fragment {
        // Swaps the prebuilt fragment in this slot for a fresh one built with the current type.
        listFragment[position] = PayerFragment.newInstance(behaviors[position], type)
        return listFragment[position]
    }

    override fun getPageTitle(pos: Int): String {
        // Any behavior that is neither ClientsLoader nor WorkersLoader gets the suppliers title.
        return when (behaviors[pos]) {
            is ClientsLoader -> App.getStr(R.string.clients)
            is WorkersLoader -> App.getStr(R.string.workers)
            else -> App.getStr(R.string.suppliers)
        }
    }

    override fun getItemCount(): Int {
        return listFragment.size
    }

    fun onSearchQuerySubmit() {
        // Only pages already attached as child fragments are reached; each one gets the current
        // query through its view model.
        fragment.childFragmentManager.fragments.filterIsInstance<PayerFragment>()
            .forEach { it.viewModel.searchQuery = searchQuery }
    }

}
