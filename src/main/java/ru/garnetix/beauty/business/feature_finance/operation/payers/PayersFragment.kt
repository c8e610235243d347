/*
 * Hosts the payers screen: a tabbed pager of payer lists with one search box above it. The view
 * model supplies the tab behaviors, which a new adapter turns into pages each time the view is
 * created. The operation type from the arguments, defaulting to debt, is handed to that adapter.
 * Submitted or cleared search text is stored on the adapter and pushed to the open pages, and the
 * toolbar is recolored on every resume.
 */
package ru.garnetix.beauty.business.feature_finance.operation.payers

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
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinancePayersBinding

class PayersFragment : BaseAppFragment(), PayersView {

    override val viewModel: PayerViewModel by lazy {
        ViewModelProvider(this)[PayerViewModel::class.java]
    }

    /**
     * Holds a value only between onCreateView and onDestroyView, which is why every access is
     * null-safe.
     */
    var binding: FragmentFinancePayersBinding? = null

    var pagerAdapter: PayersAdapter? = null

    override fun onResume() {
        super.onResume()
        context?.setToolbarColor(App.getClr(R.color.gray_7))
        context?.toolbar?.setTitleTextColor(App.getClr(R.color.black))
        context?.toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = FragmentFinancePayersBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagerAdapter = PayersAdapter(this, viewModel.behaviors)
        // Assigned after the adapter is built, so only pages that createFragment makes later
        // receive it; a missing argument becomes debt.
        pagerAdapter?.type = arguments?.getString("type") ?: "debt"

        binding?.vp2Payers?.adapter = pagerAdapter
        // With three tabs at most, a limit of two keeps every page alive whichever tab is shown.
        binding?.vp2Payers?.offscreenPageLimit = 2
        binding?.indicator?.setViewPager(binding?.vp2Payers)

        setupSearchView()
    }

    private fun setupSearchView() {
        val searchManager =
            context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Expanded first and unfocused afterwards, so the field is shown without holding focus.
        binding?.svOperations?.isIconified = false
        context?.let {
            binding?.svOperations?.setSearchableInfo(
                searchManager.getSearchableInfo(it.componentName)
            )
        }
        binding?.svOperations?.clearFocus()
        if (pagerAdapter?.searchQuery?.isNotEmpty() == true) {
            // Passing false writes the stored query into the field without submitting it again.
            binding?.svOperations?.setQuery(pagerAdapter?.searchQuery, false)
        }
        binding?.svOperations?.inputType = InputType.TYPE_CLASS_TEXT
        binding?.svOperations?.setOnQueryTextListener(createQueryListener())
    }

    private fun createQueryListener(): SearchView.OnQueryTextListener? {
        return object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(queryText: String): Boolean {
                pagerAdapter?.searchQuery = queryText
                pagerAdapter?.onSearchQuerySubmit()
                App.hideKeyboard(context as Activity?)
                // Returning true tells the SearchView the submit was handled here.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the field resets an active search
                if (pagerAdapter?.searchQuery?.isNotEmpty() == true && newText == "") {
                    pagerAdapter?.searchQuery = ""
                    pagerAdapter?.onSearchQuerySubmit()
                }
                // Returning false leaves ordinary typing to the SearchView's default handling.
                return false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {

        /**
         * Stores type under the key onViewCreated reads; a null type there falls back to debt.
         */
        fun newInstance(type: String?): Fragment = PayersFragment().apply {
            val args = Bundle()
            args.putString("type", type)
            arguments = args
        }
    }

}
