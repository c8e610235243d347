package ru.garnetix.beauty.business.feature_finance.additional.counterparties

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.adapter.TabAdapter
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.additional.counterparties.counterpartier.CounterpartierFragment
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.ClientsLoader
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.Payerable
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.WorkersLoader

/**
 * Builds one page fragment per loader up front, in the order of behaviors, so page index, title
 * and fragment all refer to the same loader.
 */
class CounterPartiesAdapter(
    private val fragment: Fragment,
    val behaviors: ArrayList<Payerable>,
    private val type: String?
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle), TabAdapter {

    var searchQuery: String = ""

    var listFragment: ArrayList<CounterpartierFragment> = arrayListOf()

    init {
        listFragment = arrayListOf()
        listFragment =
            arrayListOf<CounterpartierFragment>().apply {
                behaviors.forEach {
                    add(CounterpartierFragment.newInstance(it, type))
                }
            }
    }

    override fun createFragment(position: Int): Fragment {
        // Hands out a new instance and keeps it in listFragment, so onSearchQuerySubmit reaches
        // the same fragments the pager shows.
        return CounterpartierFragment.newInstance(behaviors[position], type).also { fragment ->
            listFragment[position] = fragment
            // The page's view model can be reached only once the page is created, so the query
            // is passed on then.
            fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    fragment.setSearchQuery(searchQuery)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return behaviors.size
    }

    /**
     * Any loader that is neither clients nor workers gets the suppliers title.
     */
    override fun getPageTitle(pos: Int): String {
        val behavior = behaviors[pos]
        return when (behavior) {
            is ClientsLoader -> App.getStr(R.string.clients)
            is WorkersLoader -> App.getStr(R.string.workers)
            else -> App.getStr(R.string.suppliers)
        }
    }

    /**
     * Pushes the shared query to every page the pager has attached, including ones not on screen.
     * Pages restored by the pager are not in listFragment, so they are looked up in the host's
     * child fragment manager.
     */
    fun onSearchQuerySubmit() {
        fragment.childFragmentManager.fragments.filterIsInstance<CounterpartierFragment>().forEach {
            it.setSearchQuery(searchQuery)
        }
    }
}
