/*
 * Hosts a tabbed pager of payer lists with one search field above it. The view model supplies the
 * ordered loaders. onViewCreated hands them to a PayersAdapter along with the operation type from
 * the arguments. The search listener writes queries into that adapter, which forwards them to
 * every attached page. The adapter and binding are set up in onViewCreated, and the binding is
 * dropped in onDestroyView.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.databinding.FragmentFinancePayersBinding

class PayersFragment : BaseAppFragment(), PayersView {
    /**
     * Scoped to this fragment, so the loader list survives configuration changes for as long as
     * the fragment does.
     */
    override val viewModel by lazy {
        ViewModelProvider(this).get(PayerViewModel::class.java)
    }

    /**
     * Reapplies the gray toolbar, black title and black back arrow each time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        (context as BaseActivity?)?.apply {
            setToolbarColor(Beauty.getClr(R.color.gray_7))
            toolbar?.setTitleTextColor(Beauty.getClr(R.color.black))
            toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        }
    }

    var binding: FragmentFinancePayersBinding? = null
    var pagerAdapter: PayersAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return (FragmentFinancePayersBinding.inflate(inflater, container, false)
            .also { binding = it }).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is built for each view and shares the view model's loader list, so its
        // searchQuery starts out empty.
        pagerAdapter = PayersAdapter(this, viewModel.behaviors)
        // Set before the adapter is attached, because createFragment reads type when pages are
        // built; a missing argument means "debt".
        pagerAdapter!!.type = arguments?.getString("type") ?: "debt"
        binding?.vp2Payers?.adapter = pagerAdapter
        // With at most three tabs, a limit of two keeps every created page attached, so a
        // submitted query reaches all of them.
        binding?.vp2Payers?.offscreenPageLimit = 2
        binding?.indicator?.setViewPager(binding?.vp2Payers)
        setupSearchView()
    }

    private fun setupSearchView() {
        val searchManager = context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        binding?.svOperations?.setIconified(false)

        context?.let {
            binding?.svOperations?.setSearchableInfo(searchManager.getSearchableInfo(it.componentName))
        }
        binding?.svOperations?.clearFocus()
        if ((pagerAdapter?.searchQuery?.length ?: 0) > 0)
            binding?.svOperations?.setQuery(pagerAdapter?.searchQuery, false)
        binding?.svOperations?.inputType = InputType.TYPE_CLASS_TEXT
        binding?.svOperations?.setOnQueryTextListener(createQueryListener())
    }

    private fun createQueryListener(): SearchView.OnQueryTextListener {
        return object : SearchView.OnQueryTextListener {
            /**
             * Returning true marks the submit as handled, so SearchView does not launch its own
             * search intent.
             */
            override fun onQueryTextSubmit(qs: String): Boolean {
                pagerAdapter?.searchQuery = qs
                pagerAdapter?.onSearchQuerySubmit()
                Beauty.hideKeyboard(context as Activity?)
                return true
            }

            /**
             * Clearing a query that was active resets every page at once, without waiting for a
             * submit.
             */
            override fun onQueryTextChange(newText: String): Boolean {
                if ((pagerAdapter?.searchQuery?.length ?: 0) > 0 && newText == "") {
                    pagerAdapter?.searchQuery = ""
                    pagerAdapter?.onSearchQuerySubmit()
                }
                return false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(type: String?): Fragment {
            val args = Bundle()
            args.putString("type", type)
            val fragment = PayersFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
