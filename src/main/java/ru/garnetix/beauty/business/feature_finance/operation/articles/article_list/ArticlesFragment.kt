/*
 * Shows a searchable, filterable list of finance articles and hands every user action to
 * ArticlesViewModel, which navigates by calling back through the ArticlesView methods this
 * fragment implements. Results from the filter, delete and add/edit screens arrive through
 * listeners on the activity's fragment manager, registered in onCreate, and each one feeds the
 * view model. The view model's state LiveData drives the adapter, the empty-list message and the
 * filter dot. The dot can only be updated after onCreateOptionsMenu has stored the menu item.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.article_list

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.dividers.getDivider
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinanceArticlesBinding
import ru.garnetix.beauty.business.feature_finance.operation.articles.add_edit.AddEditArticleFragment
import ru.garnetix.beauty.business.feature_finance.operation.articles.add_edit.AddEditArticleViewModel
import ru.garnetix.beauty.business.feature_finance.operation.articles.filter.ArticlesFilterFragment
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleFilter
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleModelUi
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleRecipient
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleType

class ArticlesFragment : BaseAppFragment(), ArticlesView, ErrorView.ErrorListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through ?. and does
     * nothing while no view exists.
     */
    private var binding: FragmentFinanceArticlesBinding? = null

    /**
     * Scoped to this fragment, so it outlives view recreation and keeps the loaded list and
     * filter.
     */
    override val viewModel: ArticlesViewModel by lazy {
        ViewModelProvider(this)[ArticlesViewModel::class.java]
    }
    /**
     * Stays null until the options menu is created, so dot updates that arrive before then are
     * dropped.
     */
    private var menuItem: MenuItem? = null
    /**
     * The first lambda handles deletion and the trailing one handles taps; both only delegate to
     * the view model.
     */
    internal val adapter = ArticlesAdapter({
        viewModel.deleteArticle(it)
    }) {
        viewModel.onArticleClick(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with this fragment as owner, so the listeners survive view
        // recreation.
        initResultListeners()
    }

    private fun initResultListeners() {
        // The keys must match the ones the filter, delete and add/edit screens use when they set
        // their results on the activity's fragment manager.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ARTICLE_FILTER_RESULT",
            this
        ) { _, bundle ->
            val filter: ArticleFilter? = Extensions.getParcelableExtra(
                bundle,
                "ARTICLES_FILTER",
                ArticleFilter::class.java
            )
            // A missing filter is ignored, so the current filter stays in place.
            filter?.let {
                viewModel.updateFilter(it)
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ARTICLE_DELETED_RESULT",
            this
        ) { _, bundle ->
            val article: ArticleModelUi? = Extensions.getParcelableExtra(
                bundle,
                "ARTICLE_DELETED",
                ArticleModelUi::class.java
            )
            article?.let {
                // The deleted article is handed to the view model instead of reloading the whole
                // list.
                viewModel.updateList(it)
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ARTICLE_SAVED_RESULT",
            this
        ) { _, bundle ->
            if (bundle.getBoolean("ARTICLE_SAVED", false)) {
                // An absent flag reads as false, so nothing is reloaded.
                viewModel.onReload()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        (requireActivity() as BaseActivity).toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.filter_menu, menu)
        setupFilterNavigationAction(menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The click is consumed but does nothing here; the filter opens through the action
            // view's listener set below.
            R.id.filter -> {
                true
            }
            else -> false
        }
    }

    private fun setupFilterNavigationAction(menu: Menu) {
        menuItem = menu.findItem(R.id.filter)

        // The click goes to the view model, which answers by calling openFilter with the current
        // filter.
        menuItem?.actionView?.setOnClickListener {
            viewModel.openFilter()
        }
    }

    override fun openFilter(filter: ArticleFilter) {
        // The filter screen starts from the current filter and reports back through
        // ARTICLE_FILTER_RESULT.
        parent?.replaceFragment(ArticlesFilterFragment.newInstance(filter))
    }

    private fun setupFilterNavigationIcon(showDot: Boolean) {
        menuItem?.actionView?.findViewById<View>(R.id.ivFilterDot)?.isVisible =
            showDot
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFinanceArticlesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read only while the loaded list is empty, so coming back to a filled
        // screen does not reset it. If the state has no value yet, the check is not true and the
        // arguments are skipped.
        if(arguments != null && viewModel.state.value?.allArticleList?.isEmpty() == true) {
            viewModel.readArguments(requireArguments())
        }

        binding?.fabAddArticle?.let {
            it.applyNavigationBarMargin(
                App.getDimen(R.dimen.margin_16dp),
                App.getDimen(R.dimen.margin_16dp)
            )
        }
        binding?.search?.searchInput?.setHint(R.string.operations_search_hint)
        binding?.search?.searchIcon?.setImageResource(R.drawable.ic_search_grey)
        binding?.articleList?.adapter = adapter
        // The non-null assertion relies on the binding inflated in onCreateView.
        binding?.articleList?.addItemDecoration(binding?.articleList!!.getDivider())

        initListeners()
        initObservers()
    }

    private fun initListeners() {
        // Only the IME search action is handled. Any other action returns false and keeps its
        // default behaviour.
        binding?.search?.searchInput?.setOnEditorActionListener { textView: TextView, i: Int, _: KeyEvent? ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                App.hideKeyboard(requireActivity())
                binding?.search?.searchInput?.clearFocus()
                viewModel.filterArticles(
                    textView.text.toString()
                )
                true
            } else false
        }
        binding?.fabAddArticle?.setOnClickListener {
            viewModel.onAddArticleClick()
        }
    }


    private fun initObservers() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            adapter.submitList(state.filteredArticleList)

            // The empty message changes only once some articles exist. For example, with 5
            // articles loaded and a search that matches none, the message appears; while the full
            // list is empty, its visibility is left alone.
            if (state.allArticleList.isNotEmpty()) {
                binding?.cashFlowErrorEmptyList?.isVisible = state.filteredArticleList.isEmpty()
            }

            // The filter icon shows a dot while any non-default filter is applied
            val currentFilterAction =
                state.filter.type.toString() != ArticleType.All.toString() || state.filter.recipient.toString() != ArticleRecipient.All.toString()

            // The comparison uses string forms, so any type or recipient whose text differs from
            // All turns the dot on.
            setupFilterNavigationIcon(currentFilterAction)
        }
    }

    override fun onResume() {
        super.onResume()
        (context as BaseActivity?)?.let {
            // The toolbar is shared with other screens, so its colour and title are set again on
            // every resume.
            it.toolbar?.setTitleTextColor(Extensions.getClr(it, R.color.color_text))
        }
        (context as BaseActivity?)?.setCurrentTitle(R.string.finance_cash_flow_items)
    }

    override fun onReloadView() {
        viewModel.onReload()
    }

    /**
     * A null article is passed on unchanged, and the screen then pops itself so whoever listens
     * for "ARTICLE" receives it.
     */
    override fun chooseArticle(article: ArticleModelUi?) {
        val bundle = Bundle().apply {
            this.putParcelable("article", article)
        }
        requireActivity().supportFragmentManager.setFragmentResult("ARTICLE", bundle)
        parent?.popBackStack()
    }

    /**
     * Add mode passes no article, so the screen opens empty.
     */
    override fun addArticle() {
        (parent)?.replaceFragment(
            AddEditArticleFragment.newInstance(
                AddEditArticleViewModel.AddEditArticleScreenMode.Add
            )
        )
    }

    /**
     * Edit mode passes the tapped article so its fields can be pre-filled.
     */
    override fun openEditArticle(article: ArticleModelUi) {
        parent?.replaceFragment(
            AddEditArticleFragment.newInstance(
                mode = AddEditArticleViewModel.AddEditArticleScreenMode.Edit,
                article = article
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * The "type" and "SELECTOR_MODE" keys are the arguments that onViewCreated passes to
         * viewModel.readArguments.
         */
        fun newInstance(operationType: String, selectMode:Boolean): Fragment =
            ArticlesFragment().apply {
                arguments = bundleOf(
                    "type" to operationType,
                    "SELECTOR_MODE" to selectMode
                )
            }
    }
}
