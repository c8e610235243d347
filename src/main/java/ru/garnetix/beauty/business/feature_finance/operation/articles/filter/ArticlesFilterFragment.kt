/*
 * Shows the article filter screen, where the user picks an article type and a recipient and then
 * hands the resulting ArticleFilter back to the previous screen. The starting filter arrives as
 * the "ARTICLES_FILTER" argument and goes to the view model. The view model's LiveData state is
 * turned into label text and colours by render(). Picks made on the selector sub-screen come back
 * as the "ARTICLE_FILTER_ITEMS_RESULT" fragment result and are passed on through updateFilter.
 * Saving posts the filter as "ARTICLE_FILTER_RESULT" on the activity's fragment manager and then
 * pops the back stack.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentArticlesFilterBinding
import ru.garnetix.beauty.business.feature_finance.operation.articles.filter_Items.ArticleFilterItemsFragment
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleFilter
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleFilterScreenMode
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleRecipient
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleType
import ru.garnetix.beauty.business.module.navigation.control.finance.operation.articles.filter.ArticlesFilterViewModel

class ArticlesFilterFragment : BaseAppFragment(),
        ErrorView.ErrorListener,
        Toolbar.OnMenuItemClickListener,
        ArticleFilterView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through binding?. and
     * does nothing once the view is gone.
     */
    private var binding: FragmentArticlesFilterBinding? = null
    /**
     * Scoped to this fragment, so the same view model instance outlives configuration changes.
     */
    override val viewModel: ArticlesFilterViewModel by lazy { ViewModelProvider(this).get(ArticlesFilterViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restore runs only when the fragment is recreated, while readArguments runs on every
        // creation. requireArguments throws if the fragment was not built through newInstance.
        savedInstanceState?.let {
            viewModel.restore(it)
        }
        viewModel.readArguments(requireArguments())

        // Registered on the activity's manager with this fragment as lifecycle owner, so the
        // selector must post on that same manager. A result without a parcelable filter is
        // ignored.
        requireActivity().supportFragmentManager.setFragmentResultListener("ARTICLE_FILTER_ITEMS_RESULT", this) { _, bundleResult ->
            Extensions.getParcelableExtra(bundleResult, "ARTICLES_FILTER", ArticleFilter::class.java)?.let {
                viewModel.updateFilter(it)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (requireActivity() as BaseActivity).toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.ready_menu, menu)
    }

    /**
     * Only the ready item is consumed; returning false lets other handlers see any other item.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean =
        if (item.itemId == R.id.ready) {
            viewModel.saveChanges()
            true
        } else {
            false
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentArticlesFilterBinding.inflate(inflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sends a screen-view analytics event each time a new view is created.
        AnalyticsHelper.sendView("Фильтр", this)

        // The observer is bound to viewLifecycleOwner, so it is dropped with the view and
        // registered again for each new view.
        render()
        initListeners()
    }

    /**
     * A reload request from the error view has no effect on this screen.
     */
    override fun onReloadView() {}

    override fun onResume() {
        super.onResume()
        (requireActivity() as DrawerImpl).disableDrawer()
        (requireActivity() as BaseActivity).setCurrentTitle(App.getStr(R.string.filter))
    }

    private fun render() {
        // Each emission redraws both labels: the "All" choice is blue and a specific choice is
        // gray_2. For example, type Cred shows the charge string in gray_2.
        viewModel.state.observe(viewLifecycleOwner) { model ->
            when (model.filter.type) {
                ArticleType.All -> {
                    binding?.selectedTypes?.text = App.getStr(R.string.all)
                    binding?.selectedTypes?.setTextColor(App.getClr(R.color.blue))
                }

                ArticleType.Cred -> {
                    binding?.selectedTypes?.text = App.getStr(R.string.charge)
                    binding?.selectedTypes?.setTextColor(App.getClr(R.color.gray_2))
                }

                ArticleType.Debt -> {
                    binding?.selectedTypes?.text = App.getStr(R.string.profit_title)
                    binding?.selectedTypes?.setTextColor(App.getClr(R.color.gray_2))
                }
            }

            when (model.filter.recipient) {
                ArticleRecipient.All -> {
                    binding?.selectedRecipient?.text = App.getStr(R.string.all)
                    binding?.selectedRecipient?.setTextColor(App.getClr(R.color.blue))
                }

                ArticleRecipient.Client -> {
                    binding?.selectedRecipient?.text = App.getStr(R.string.client)
                    binding?.selectedRecipient?.setTextColor(App.getClr(R.color.gray_2))
                }

                ArticleRecipient.Employee -> {
                    binding?.selectedRecipient?.text = App.getStr(R.string.employee)
                    binding?.selectedRecipient?.setTextColor(App.getClr(R.color.gray_2))
                }

                ArticleRecipient.Counterparty -> {
                    binding?.selectedRecipient?.text = App.getStr(R.string.finance_cash_flow_counterparty)
                    binding?.selectedRecipient?.setTextColor(App.getClr(R.color.gray_2))
                }
            }
        }
    }

    private fun initListeners() {
        // The clicks only notify the view model; no fragment is opened from here.
        binding?.articleTypeSelectButton?.setOnClickListener { viewModel.openArticleTypeSelector() }
        binding?.recipientSelectButton?.setOnClickListener { viewModel.openRecipientSelector() }
    }

    /**
     * The result uses the same "ARTICLES_FILTER" key as the arguments. If parent is null, the
     * result is still posted but nothing is popped.
     */
    override fun saveFilterAndGoBack(filter: ArticleFilter) {
        requireActivity().supportFragmentManager.setFragmentResult("ARTICLE_FILTER_RESULT", Bundle().apply {
            putParcelable("ARTICLES_FILTER", filter)
        })
        parent?.popBackStack()
    }

    override fun openArticleTypeSelector(filter: ArticleFilter) {
        // The selector gets the current filter and its mode, and its answer returns through the
        // listener registered in onCreate.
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
     * "Yes" saves through the view model; "No" leaves without saving. The dialog is tagged with
     * its class name in the child fragment manager.
     */
    override fun showConfirmDialog() {
        TwoButtonsDialog.Builder()
            .description(getString(R.string.text_title_save_changes))
            .positiveText(getString(R.string.yes))
            .negativeText(getString(R.string.no))
            .positiveAction { viewModel.saveChanges() }
            .negativeAction { parent?.popBackStack() }
            .build()
            .show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
    }

    override fun goBack() {
        parent?.popBackStack()
    }

    /**
     * Always reports the back press as handled, leaving the choice between leaving, confirming and
     * saving to the view model.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackClick()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment stays
        // on the back stack.
        binding = null
    }

    companion object {

        /**
         * This is the only place the arguments are set, and onCreate requires them.
         */
        fun newInstance(articlesFilter: ArticleFilter): Fragment =
            ArticlesFilterFragment().apply {
                arguments = Bundle().apply { putParcelable("ARTICLES_FILTER", articlesFilter) }
            }
    }
}
