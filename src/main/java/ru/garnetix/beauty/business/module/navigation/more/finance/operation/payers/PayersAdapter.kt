package ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import java.util.ArrayList

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.TabAdapter
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.ClientsLoader
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.PayerFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.Payerable
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.WorkersLoader

/**
 * Builds one page per loader. Pages are created when the pager requests them; later changes to
 * behaviors are not reflected in the pager.
 */
class PayersAdapter(private val fragment: Fragment, val behaviors: ArrayList<Payerable>) : FragmentStateAdapter(fragment), TabAdapter {
    var type: String? = null
    private var listFragment = ArrayList<PayerFragment>()
    var searchQuery = ""

    init {
        listFragment = ArrayList<PayerFragment>()
        behaviors.forEach {
            listFragment.add(PayerFragment.newInstance(it, type))
        }
    }

    override fun createFragment(pos: Int): Fragment {
        listFragment[pos] = PayerFragment.newInstance(behaviors[pos], type)
        return listFragment[pos]
    }

    /**
     * Every loader other than clients or workers is titled as suppliers, which covers
     * counterparties.
     */
    override fun getPageTitle(pos: Int): String {
        return when (behaviors[pos]) {
            is ClientsLoader ->
                Beauty.getStr(R.string.clients)
            is WorkersLoader ->
                Beauty.getStr(R.string.workers)
            else ->
                Beauty.getStr(R.string.suppliers)
        }
    }

    override fun getItemCount(): Int {
        return listFragment.size
    }

    /**
     * Pushes the query to every attached page, not only the visible one, so switching tabs shows already
     * filtered results.
     */
    fun onSearchQuerySubmit() {
        fragment.childFragmentManager.fragments.filterIsInstance<PayerFragment>().forEach {
            it.viewModel.searchQuery = searchQuery
        }
    }
}
