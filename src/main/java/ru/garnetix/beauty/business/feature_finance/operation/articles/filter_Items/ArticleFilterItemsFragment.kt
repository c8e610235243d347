/*
 * Shows a list for editing an article filter, either by article types or by recipients, depending
 * on the screen mode held in the view model's state. The filter and mode arrive as arguments, and
 * the view model turns them into lists. Each state change refills both adapters but attaches only
 * the one that matches the mode. The ready menu item and the dialog's yes button both call
 * saveChanges, and the edited filter goes back to the caller as a fragment result before the
 * screen is popped. Back presses are always consumed here and handed to the view model's
 * onBackClick.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.filter_Items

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
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentArticleFilterItemsBinding
import ru.garnetix.beauty.business.feature_finance.operation.articles.filter_Items.adapter.ArticleRecipientItemsAdapter
import ru.garnetix.beauty.business.feature_finance.operation.articles.filter_Items.adapter.ArticleTypeItemsAdapter
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleFilter
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleFilterScreenMode

class ArticleFilterItemsFragment : BaseAppFragment(), ErrorView.ErrorListener,
    Toolbar.OnMenuItemClickListener, ArticleFilterItemsView {

    companion object {
        /**
         * Builds the fragment with its input; readArguments in onCreate reads this bundle, and the
         * result bundle in saveNewFilterAndGoBack reuses the "ARTICLES_FILTER" key.
         */
        fun newInstance(
            articlesFilter: ArticleFilter,
            selectionMode: ArticleFilterScreenMode
        ): Fragment =
            ArticleFilterItemsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARTICLES_FILTER", articlesFilter)
                    putParcelable("SELECTOR_MODE", selectionMode)
                }
            }
    }

    private var binding: FragmentArticleFilterItemsBinding? = null

    /**
     * ViewModelProvider scopes the view model to this fragment, so state and selections outlive
     * view recreation; it is created on first access.
     */
    private val viewModelDelegate by lazy {
        ViewModelProvider(this).get(
            ArticleFilterItemsViewModel::class.java
        )
    }

    override val viewModel: ArticleFilterItemsViewModel
        get() {
            return viewModelDelegate
        }

    /**
     * Both adapters live as long as the fragment, not its view, so a recreated view gets the same
     * instances back in render; row taps go straight to the view model.
     */
    private val typeAdapter = ArticleTypeItemsAdapter {
        viewModel.onTypeSelected(it)
    }
    private val recipientAdapter = ArticleRecipientItemsAdapter {
        viewModel.onRecipientSelected(it)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is restored before the arguments are read. They are read only while the view
        // model has no lists yet, so a retained one keeps the user's selection.
        savedInstanceState?.let {
            viewModel.restore(it)
        }
        if (viewModel.state.value?.typeList.isNullOrEmpty()) viewModel.readArguments(requireArguments())
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        (requireActivity() as BaseActivity?)?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.ready_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the ready item is handled; returning false leaves any other item to other handlers.
        return if (item.itemId == R.id.ready) {
            viewModel.saveChanges()
            true
        } else
            false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentArticleFilterItemsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsHelper.sendView("Фильтр", this)
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as DrawerImpl?)?.disableDrawer()
        render()
    }

    private fun render() {
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed;
        // both lists are submitted on every state even though only one adapter is attached.
        viewModel.state.observe(viewLifecycleOwner) { state ->

            typeAdapter.submitList(state.typeList)
            recipientAdapter.submitList(state.recipientList)

            when (state.screenMode) {
                ArticleFilterScreenMode.RecipientSelector -> {
                    context?.setCurrentTitle(App.getStr(R.string.finance_cash_flow_recipient_payer))
                }

                ArticleFilterScreenMode.TypeSelection -> {
                    context?.setCurrentTitle(App.getStr(R.string.finance_cash_flow_article_types))
                }

                ArticleFilterScreenMode.None -> {}
            }

            // The adapter is chosen once, on the first state that has a selection mode
            if (binding?.list?.adapter == null) {
                // With mode None nothing is attached, so the check runs again on the next state;
                // once an adapter is set, a later change of mode does not swap it.
                when (state.screenMode) {
                    ArticleFilterScreenMode.RecipientSelector -> {
                        binding?.list?.adapter = recipientAdapter
                    }

                    ArticleFilterScreenMode.TypeSelection -> {
                        binding?.list?.adapter = typeAdapter
                    }

                    ArticleFilterScreenMode.None -> {}
                }
            }
        }
    }

    override fun saveNewFilterAndGoBack(articleFilter: ArticleFilter) {
        // The result is posted on the activity's fragment manager under
        // "ARTICLE_FILTER_ITEMS_RESULT", so the receiving listener has to be registered on that
        // manager.
        requireActivity().supportFragmentManager.setFragmentResult(
            "ARTICLE_FILTER_ITEMS_RESULT",
            Bundle().apply {
                putParcelable("ARTICLES_FILTER", articleFilter)
            }
        )
        parent?.popBackStack()
    }

    override fun onReloadView() {
    }

    /**
     * Yes saves the same way as the ready item; No pops the screen without posting a result.
     */
    override fun showConfirmDialog() {
        TwoButtonsDialog.Builder()
            .title(getString(R.string.text_title_save_changes))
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

    override fun onBackPressed(): Boolean {
        // Always returns true so the host does not pop the screen itself; the view model decides
        // what happens next.
        viewModel.onBackClick()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding must not outlive the view; after this, render's safe calls skip adapter
        // setup.
        binding = null
    }

}
