/*
 * Shows a pager with one page per loader from the view model, a search field, and an add button.
 * The fragment inflates the binding in onCreateView, then onViewCreated builds the adapter from
 * viewModel.behaviors and wires the pager, page indicator and search field. Each page change
 * stores its index in the view model, and the add button later reads that index through
 * getCurrentBehavior. A submitted query is stored on the adapter and then pushed to every attached
 * page.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties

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
import androidx.viewpager2.widget.ViewPager2

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.databinding.FragmentFinanceCounterpartiesBinding

class CounterpartiesFragment : BaseAppFragment(),
    CounterpartiesView {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through a null check.
     */
    private var binding: FragmentFinanceCounterpartiesBinding? = null
    override val viewModel: CounterpartiesViewModel by lazy {
        ViewModelProvider(this)[CounterpartiesViewModel::class.java]
    }

    var pagerAdapter : CounterPartiesAdapter? = null
    companion object {
        /**
         * The value is stored under "type", and onViewCreated reads it back from there for the
         * adapter; the default null is passed on as is.
         */
        fun newInstance(value: String? = null) : Fragment {
            val argum = Bundle()
            val listFragment = CounterpartiesFragment()
            argum.apply {
                putString("type", value)
            }
            listFragment.arguments = argum
            return listFragment
        }
    }


    override fun onResume() {
        super.onResume()
        context?.apply {
            toolbar?.setTitleTextColor(Extensions.getClr(this, R.color.color_text))
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentFinanceCounterpartiesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The list order sets the page order, so page index N always matches behaviors[N].
        pagerAdapter = CounterPartiesAdapter(this, viewModel.behaviors, arguments?.getString("type"))

        binding?.vp2Payers?.apply {
            isUserInputEnabled = false
            adapter = pagerAdapter
            // There are two or three pages, so a limit of 2 keeps all of them attached, which lets
            // onSearchQuerySubmit reach every page.
            offscreenPageLimit = 2
        }
        binding?.vp2Payers?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // This is the only place currentPage changes, so the add button always acts on the
                // visible page.
                viewModel.currentPage = position
            }
        })

        binding?.btnAdd?.setOnClickListener {
            // Asks the current page's loader for a card built from null and lets the host replace
            // the screen with it.
            parent?.replaceFragment(viewModel.getCurrentBehavior().openCard(null))
        }


        binding?.indicator?.setViewPager(binding?.vp2Payers)
        setupSearchView()
    }



    private fun setupSearchView() {
        val searchManager = context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        binding?.svOperations?.isIconified = false
        context?.apply {
            binding?.svOperations?.setSearchableInfo(searchManager.getSearchableInfo(this.componentName))
        }

        binding?.svOperations?.clearFocus()
        // The field is refilled only when the adapter already holds a non-empty query.
        if (pagerAdapter?.searchQuery != null) {
            if (pagerAdapter!!.searchQuery.isNotEmpty()) {
                binding?.svOperations?.setQuery(pagerAdapter?.searchQuery, false)
            }
        }

        binding?.svOperations?.inputType = InputType.TYPE_CLASS_TEXT
        binding?.svOperations?.setOnQueryTextListener(createQueryListener())
    }

    private fun createQueryListener() = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(queryText: String): Boolean {
            // The query must be stored before onSearchQuerySubmit runs, because that call reads it
            // from the adapter.
            pagerAdapter?.searchQuery = queryText
            pagerAdapter?.onSearchQuerySubmit()
            Beauty.hideKeyboard(context as Activity?)
            // Returning true marks the submit as handled, so SearchView does not run its own
            // search action.
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            if (pagerAdapter?.searchQuery != null) {
                // Typing alone never filters. If "abc" was submitted and the field is then
                // cleared, every page gets "" again.
                if (pagerAdapter!!.searchQuery.isNotEmpty() && newText == "") {
                    pagerAdapter?.searchQuery = ""
                    pagerAdapter?.onSearchQuerySubmit()
                }
            }
            return false
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
