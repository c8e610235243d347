/*
 * Shows a searchable, filterable list of finance articles and passes the user's actions between a
 * view model, other screens and the activity's fragment manager. The view model publishes state
 * through LiveData, which is observed from onViewCreated and drives the adapter, the empty-list
 * message and the filter dot. The view model navigates by calling the ArticlesView methods back on
 * this fragment. Results from the filter, delete and save screens arrive as string-keyed fragment
 * results and are forwarded to the view model. The binding exists only between onCreateView and
 * onDestroyView, so every use of it is a safe call.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.article_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.dividers.getDivider
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.databinding.FragmentFinanceArticlesBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.add_edit.AddEditArticleFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.add_edit.AddEditArticleViewModel
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.filter.ArticlesFilterFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleFilter
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleModelUi
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleRecipient
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleType

class ArticlesFragment : BaseAppFragment(), ArticlesView, ErrorView.ErrorListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Set to null in onDestroyView so the fragment stops holding the destroyed view hierarchy,
     * which is why every access uses a safe call.
     */
    private var binding: FragmentFinanceArticlesBinding? = null

    override val viewModel: ArticlesViewModel by lazy { ViewModelProvider(this)[ArticlesViewModel::class.java] }

    /**
     * Created once with the fragment, so it outlives view recreation and is reattached in
     * onViewCreated. Its two callbacks send delete and tap events to the view model.
     */
    val adapter = ArticlesAdapter({ viewModel.deleteArticle(it) }, { viewModel.onArticleClick(it) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with this fragment as the lifecycle owner. Results posted on the
        // activity's fragment manager under these keys are delivered only once this fragment is at
        // least started again.
        initResultListeners()
    }

    private fun initResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ARTICLE_FILTER_RESULT",
            this
        ) { _, bundle ->
            Extensions.getParcelableExtra(bundle, "ARTICLES_FILTER", ArticleFilter::class.java)?.also {
                viewModel.updateFilter(it)
            }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ARTICLE_DELETED_RESULT",
            this
        ) { _, bundle ->
            Extensions.getParcelableExtra(bundle, "ARTICLE_DELETED", ArticleModelUi::class.java)?.also {
                viewModel.updateList(it)
            }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ARTICLE_SAVED_RESULT",
            this
        ) { _, bundle ->
            if (bundle.getBoolean("ARTICLE_SAVED", false)) viewModel.onReload()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val activity = requireActivity() as BeautyActivity
        // Makes this fragment the listener for the activity's shared toolbar. The filter screen
        // itself is opened through the action-view click set in setupFilterNavigationAction.
        activity.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.filter_menu, menu)
        setupFilterNavigationAction(menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Reports the filter item as handled without doing anything else; any other item returns
        // false.
        return item.itemId == R.id.filter
    }

    private var menuItem: MenuItem? = null

    /**
     * Stores the item so setupFilterNavigationIcon can toggle the dot later. Until the menu is
     * created, menuItem is null and those dot updates do nothing.
     */
    private fun setupFilterNavigationAction(menu: Menu) {
        menuItem = menu.findItem(R.id.filter)
        menuItem?.actionView?.setOnClickListener {
            viewModel.openFilter()
        }
    }

    override fun openFilter(filter: ArticleFilter) {
        parent?.replaceFragment(ArticlesFilterFragment.newInstance(filter))
    }

    private fun setupFilterNavigationIcon(showDot: Boolean) {
        menuItem?.actionView?.findViewById<View>(R.id.ivFilterDot)?.visibility =
            if (showDot) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFinanceArticlesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments exist when the fragment was built through newInstance; readArguments receives
        // the "type" string and the "SELECTOR_MODE" flag.
        if (arguments != null) {
            viewModel.readArguments(requireArguments())
        }

        binding?.search?.searchInput?.setHint(R.string.operations_search_hint)
        binding?.search?.searchIcon?.setImageResource(R.drawable.ic_search_grey)
        binding?.articleList?.adapter = adapter
        binding?.articleList?.run {
            addItemDecoration(getDivider())
        }

        initListeners()
        initObservers()
    }

    private fun initListeners() {
        // Filtering runs only on the keyboard's search action, not on every keystroke. Returning
        // true consumes the action; any other action returns false and is left to the system.
        binding?.search?.searchInput?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Beauty.hideKeyboard(requireActivity())
                binding?.search?.searchInput?.clearFocus()
                viewModel.filterArticles(v.text.toString())
                true
            } else {
                false
            }
        }

        binding?.fabAddArticle?.setOnClickListener { viewModel.onAddArticleClick() }
    }

    private fun initObservers() {
        viewModel.state.observe(viewLifecycleOwner) {
            adapter.submitList(it.filteredArticleList)
            // The empty-result message is toggled only when some articles exist; with an empty
            // full list its visibility stays as it was. Example: with 5 articles and a search
            // matching none, the message becomes visible.
            if (it.allArticleList.isEmpty().not()) {
                binding?.cashFlowErrorEmptyList?.visibility = if (it.filteredArticleList.isEmpty()) View.VISIBLE else View.GONE
            }

            // The dot shows when either the type or the recipient differs from All, compared as
            // strings. For example, type Income with recipient All still shows it.
            setupFilterNavigationIcon(
                it.filter.type.toString() != ArticleType.All.toString() || it.filter.recipient.toString() != ArticleRecipient.All.toString()
            )
        }
    }

    /**
     * Resets the title text and its colour on each resume because the toolbar belongs to the
     * activity.
     */
    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.let { it.toolbar?.setTitleTextColor(Extensions.getClr(it, R.color.color_text)) }
        (context as? BaseActivity)?.setCurrentTitle(R.string.finance_cash_flow_items)
    }

    override fun onReloadView() {
        viewModel.onReload()
    }

    /**
     * Posts the chosen article, which may be null, under key "ARTICLE" on the activity's fragment
     * manager, then pops back to the previous screen.
     */
    override fun chooseArticle(article: ArticleModelUi?) {
        val bundle = Bundle().apply {
            putParcelable("article", article)
        }
        requireActivity().supportFragmentManager.setFragmentResult("ARTICLE", bundle)
        parent?.popBackStack()
    }

    override fun addArticle() {
        parent?.replaceFragment(
            AddEditArticleFragment.newInstance(
                AddEditArticleViewModel.AddEditArticleScreenMode.Add
            )
        )
    }

    override fun openEditArticle(article: ArticleModelUi) {
        parent?.replaceFragment(
            AddEditArticleFragment.newInstance(
                AddEditArticleViewModel.AddEditArticleScreenMode.Edit,
                article
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Stores operationType as "type" and selectMode as "SELECTOR_MODE"; these are handed to
         * the view model in onViewCreated.
         */
        fun newInstance(operationType: String, selectMode: Boolean): Fragment {
            val fragment = ArticlesFragment()
            val bundle = Bundle()
            bundle.putString("type", operationType)
            bundle.putBoolean("SELECTOR_MODE", selectMode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
