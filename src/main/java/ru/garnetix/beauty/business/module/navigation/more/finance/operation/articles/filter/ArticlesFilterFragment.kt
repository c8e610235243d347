/*
 * Shows an edit screen for an ArticleFilter with two rows, article type and recipient, and sends
 * the edited filter back to the screen that opened it. User actions (selector rows, the ready menu
 * item, back) go to ArticlesFilterViewModel. The fragment implements ArticleFilterView to open
 * selectors, show the save prompt, publish the result and leave. Selector screens return an
 * updated filter through the activity's fragment manager under "ARTICLE_FILTER_ITEMS_RESULT", and
 * this screen publishes its own result under "ARTICLE_FILTER_RESULT". Both results carry the
 * filter under "ARTICLES_FILTER", the same key its arguments use.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentArticlesFilterBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.filter_Items.ArticleFilterItemsFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleFilter
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleFilterScreenMode
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleRecipient
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleType

class ArticlesFilterFragment : BaseAppFragment(), ErrorView.ErrorListener,
    Toolbar.OnMenuItemClickListener,
    ArticleFilterView {
    override val viewModel: ArticlesFilterViewModel by lazy {
        ViewModelProvider(this).get(ArticlesFilterViewModel::class.java)
    }

    /**
     * Valid only between onCreateView and onDestroyView; every access uses safe calls, so UI
     * updates outside that window do nothing.
     */
    private var binding: FragmentArticlesFilterBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state, if any, goes to the view model before the arguments are read, and the
        // arguments are read on every creation; requireArguments throws if the fragment was not
        // built through newInstance.
        savedInstanceState?.let { viewModel.restore(it) }
        viewModel.readArguments(requireArguments())
        // Registered on the activity's fragment manager, so a selector must set its result there
        // to reach this screen. With this fragment as lifecycle owner, results arrive only while
        // it is at least started, and the listener is dropped when it is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ARTICLE_FILTER_ITEMS_RESULT",
            this
        ) { _, bundle ->
            val updateFilter: ArticleFilter? =
                (bundle.getParcelableExtra("ARTICLES_FILTER", ArticleFilter::class.java))

            // A missing or unparcelable filter in the result bundle is ignored and the current
            // state stays as it is.
            updateFilter?.let { viewModel.updateFilter(it) }

        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val activity = (requireActivity() as BeautyActivity)
        // The ready item lives in the activity toolbar, so its clicks reach onMenuItemClick only
        // through this listener.
        activity.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.ready_menu, menu)
    }

    /**
     * Returns true only for the ready item; any other item is reported as unhandled so other
     * handlers can process it.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean =
        if (item.itemId == R.id.ready) {
            viewModel.saveChanges()
            true

        } else {
            false
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentArticlesFilterBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsHelper.sendView("Фильтр", this)
        render()
        initListeners()
    }

    /**
     * Runs on every resume, including a return from a selector screen, so the drawer lock and the
     * filter title are set again.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as BeautyActivity).disableDrawer()
        (requireActivity() as BeautyActivity).setCurrentTitle(Beauty.getStr(R.string.filter))
    }

    private fun render() {
        // Observes with the view lifecycle, so the observer goes away with the binding. An "All"
        // value is drawn in blue and a specific choice in gray: for example, type Cred with
        // recipient All shows the charge label in gray and "all" in blue.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state.filter.type) {
                ArticleType.Cred -> {
                    binding?.selectedTypes?.text = Beauty.getStr(R.string.charge)
                    binding?.selectedTypes?.setTextColor(Beauty.getClr(R.color.gray_2))
                }
                ArticleType.Debt -> {
                    binding?.selectedTypes?.text = Beauty.getStr(R.string.profit_title)
                    binding?.selectedTypes?.setTextColor(Beauty.getClr(R.color.gray_2))
                }
                ArticleType.All -> {
                    binding?.selectedTypes?.text = Beauty.getStr(R.string.all)
                    binding?.selectedTypes?.setTextColor(Beauty.getClr(R.color.blue))
                }
            }
            when (state.filter.recipient) {
                ArticleRecipient.Client -> {
                    binding?.selectedRecipient?.text = Beauty.getStr(R.string.client)
                    binding?.selectedRecipient?.setTextColor(Beauty.getClr(R.color.gray_2))
                }
                ArticleRecipient.Counterparty -> {
                    binding?.selectedRecipient?.text =
                        Beauty.getStr(R.string.finance_cash_flow_counterparty)
                    binding?.selectedRecipient?.setTextColor(Beauty.getClr(R.color.gray_2))
                }
                ArticleRecipient.Employee -> {
                    binding?.selectedRecipient?.text = Beauty.getStr(R.string.employee)
                    binding?.selectedRecipient?.setTextColor(Beauty.getClr(R.color.gray_2))
                }
                ArticleRecipient.All -> {
                    binding?.selectedRecipient?.text = Beauty.getStr(R.string.all)
                    binding?.selectedRecipient?.setTextColor(Beauty.getClr(R.color.blue))
                }
            }
        }
    }

    private fun initListeners() {
        // Clicks only notify the view model; it supplies the filter that openArticleTypeSelector
        // and openRecipientSelector pass to the selector screen.
        binding?.articleTypeSelectButton?.setOnClickListener { viewModel.openArticleTypeSelector() }
        binding?.recipientSelectButton?.setOnClickListener { viewModel.openRecipientSelector() }
    }

    override fun openArticleTypeSelector(filter: ArticleFilter) {
        // The selector gets the current filter and a mode that tells it which field to edit; the
        // updated filter returns through the result listener set up in onCreate.
        parent?.replaceFragment(
            ArticleFilterItemsFragment.newInstance(filter, ArticleFilterScreenMode.TypeSelection)
        )
    }

    override fun openRecipientSelector(filter: ArticleFilter) {
        parent?.replaceFragment(
            ArticleFilterItemsFragment.newInstance(filter, ArticleFilterScreenMode.RecipientSelector)
        )
    }

    /**
     * The back press is always consumed, and onBackClick in the view model decides what happens
     * next.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackClick()
        return true
    }

    override fun saveFilterAndGoBack(filter: ArticleFilter) {
        // Whoever listens for "ARTICLE_FILTER_RESULT" on the activity's fragment manager receives
        // the filter under "ARTICLES_FILTER" before this screen is popped.
        requireActivity().supportFragmentManager.setFragmentResult(
            "ARTICLE_FILTER_RESULT", bundleOf(
                "ARTICLES_FILTER" to filter
            )
        )
        parent?.popBackStack()
    }


    /**
     * "Yes" runs the same saveChanges path as the ready item; "No" pops the screen without
     * publishing any result, so the edits are lost.
     */
    override fun showConfirmDialog() {
        TwoButtonsDialog.Builder().description(getString(R.string.text_title_save_changes))
            .positiveText(getString(R.string.yes))
            .negativeText(getString(R.string.no))
            .positiveAction {
                viewModel.saveChanges()
            }
            .negativeAction {
                parent?.popBackStack()
            }
            .build()
            .show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
    }

    override fun goBack() {
        parent?.popBackStack()
    }

    override fun onReloadView() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment instance may still
        // sit on the back stack.
        binding = null
    }

    companion object {
        /**
         * Stores the starting filter under "ARTICLES_FILTER"; onCreate needs these arguments, so
         * create the screen only through this factory.
         */
        fun newInstance(
            articlesFilter : ArticleFilter
        ): Fragment {

            val fragment = ArticlesFilterFragment()
            fragment.arguments = bundleOf(
                "ARTICLES_FILTER" to articlesFilter,
            )
            return fragment
        }

    }
}
