/*
 * Shows a ViewPager2 of counterparty lists, one page per loader in CounterpartiesViewModel, with
 * one search box whose query is shared by all pages through CounterPartiesAdapter. The view model
 * owns the loader list and the selected index. The adapter is built from them once in
 * onViewCreated. The pager is moved to currentPage there and again in onResume, because onPause
 * detaches the adapter. Card results come through the activity's fragment manager and go to the
 * last page's view model. The add button opens the card of the selected page's loader.
 */
package ru.garnetix.beauty.business.feature_finance.additional.counterparties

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

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Counterpartier
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinanceCounterpartiesBinding

class CounterpartiesFragment : BaseAppFragment(), CounterpartiesView {

    companion object {
        /**
         * The value is stored under "type" and read back in onViewCreated, where it goes to the
         * adapter for every page; the default null is stored as is.
         */
        fun newInstance(value: String? = null): Fragment {
            val bundle = Bundle()
            val fm = CounterpartiesFragment()
            bundle.putString("type", value)
            fm.arguments = bundle
            return fm
        }
    }

    /**
     * Obtained through ViewModelProvider scoped to this fragment, so the loaders and currentPage
     * outlive view recreation; viewModel exposes the same instance to the base class.
     */
    private val viewModelHolder: CounterpartiesViewModel by lazy {
        ViewModelProvider(this).get(CounterpartiesViewModel::class.java)
    }

    override val viewModel: CounterpartiesViewModel get() = viewModelHolder

    /**
     * Kept across view recreation, so the pages and searchQuery survive a return from a card
     * screen.
     */
    var pagerAdapter: CounterPartiesAdapter? = null

    private var binding: FragmentFinanceCounterpartiesBinding? = null

    override fun onResume() {
        super.onResume()
        context?.let { ctx ->
            ctx.toolbar?.setTitleTextColor(Extensions.getClr(ctx, R.color.color_text))
        }
        // onPause clears the adapter, so it is set again here; the null check keeps the one
        // onViewCreated may already have set.
        if (binding?.vp2Payers?.getAdapter() == null) {
            binding?.vp2Payers?.setAdapter(pagerAdapter)
        }
        // Posted 10 ms later so the page and indicator are restored after the pager has taken the
        // adapter again.
        binding?.vp2Payers?.postDelayed({
            binding?.vp2Payers?.currentItem = viewModel.currentPage
            binding?.indicator?.setSelectedItem(viewModel.currentPage)
        }, 10)
    }

    /** Результат добавления/изменения сущности для плательщика */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so a result is handed over only while
        // this fragment is at least started.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "COUNTERPARTIER_INSERT",
            this
        ) { _, bundle ->
            val item = bundle.getParcelable<Counterpartier>("COUNTERPARTIER")
            // The counterparties page is always the last one
            pagerAdapter?.listFragment?.lastOrNull()?.viewModel?.insert(item as Payer)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "COUNTERPARTIER_UPDATE",
            this
        ) { _, bundle ->
            val item = bundle.getParcelable<Counterpartier>("COUNTERPARTIER")
            // Same path as insert, but an edited counterparty replaces its entry on the last page.
            pagerAdapter?.listFragment?.lastOrNull()?.viewModel?.update(item as Payer)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        binding = FragmentFinanceCounterpartiesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The elvis reuses the existing adapter when the view is recreated, so the query and page
        // fragments are not rebuilt.
        pagerAdapter = pagerAdapter ?: CounterPartiesAdapter(this, viewModel.behaviors, arguments?.getString("type"))

        binding?.btnAdd?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_16dp),
            App.getDimen(R.dimen.margin_16dp)
        )

        // Swiping is off, so pages change only through the indicator bound below or through
        // currentItem.
        binding?.vp2Payers?.setUserInputEnabled(false)
        if (binding?.vp2Payers?.getAdapter() == null) {
            binding?.vp2Payers?.setAdapter(pagerAdapter)
        }

        binding?.indicator?.setViewPager(binding?.vp2Payers)
        binding?.indicator?.setSelectedItem(viewModel.currentPage)
        binding?.vp2Payers?.setCurrentItem(viewModel.currentPage)
        // With two or three pages, a limit of 2 keeps every page attached, so onSearchQuerySubmit
        // finds each one in the child fragment manager.
        binding?.vp2Payers?.setOffscreenPageLimit(2)
        binding?.vp2Payers?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Stored so that onResume restores this page and currentBehavior, used by the add
                // button, matches it.
                viewModel.currentPage = position
            }
        })

        binding?.btnAdd?.setOnClickListener {
            parent?.replaceFragment(viewModel.currentBehavior.openCard(null))
        }

        setupSearchView()
    }

    private fun setupSearchView() {
        val searchManager = context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // The search view is expanded and then loses focus, so it shows its field without raising
        // the keyboard.
        binding?.svOperations?.setIconified(false)

        context?.let {
            binding?.svOperations?.setSearchableInfo(searchManager.getSearchableInfo(it.componentName))
        }

        binding?.svOperations?.clearFocus()

        // Restores a query that outlived the view; false sets the text without submitting it
        // again.
        if (pagerAdapter?.searchQuery?.isNotEmpty() == true) {
            binding?.svOperations?.setQuery(pagerAdapter?.searchQuery, false)
        }

        binding?.svOperations?.setInputType(InputType.TYPE_CLASS_TEXT)
        binding?.svOperations?.setOnQueryTextListener(createQueryListener())
    }

    private fun createQueryListener(): SearchView.OnQueryTextListener {
        return object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(queryText: String): Boolean {
                // Stored on the adapter before the push, so pages it creates later get the same
                // query when they are created.
                pagerAdapter?.searchQuery = queryText
                pagerAdapter?.onSearchQuerySubmit()
                App.hideKeyboard(context)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Сброс поиска по нажатию кнопки [x]
                if (pagerAdapter?.searchQuery?.isNotEmpty() == true && newText == "") {
                    pagerAdapter?.searchQuery = ""
                    pagerAdapter?.onSearchQuerySubmit()
                }

                // False leaves the default handling of the text change to SearchView.
                return false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Detached here and set again in onResume.
        binding?.vp2Payers?.setAdapter(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared; every later use goes through ?. and does nothing.
        binding = null
    }
}
