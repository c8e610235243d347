/*
 * Lists either article types or recipients for the finance articles filter, and hands each click
 * to ArticleFilterItemsViewModel. onCreate loads the view model's state, and every onResume runs
 * render, which observes that state, submits both lists and titles the screen by its mode. The
 * Ready menu item and the dialog's positive button both call saveChanges, and the view model
 * answers through this fragment's ArticleFilterItemsView methods. saveNewFilterAndGoBack publishes
 * the filter as a fragment result before the screen is popped.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.filter_Items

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

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentArticleFilterItemsBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.filter_Items.adapter.ArticleRecipientItemsAdapter
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.filter_Items.adapter.ArticleTypeItemsAdapter
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleFilter
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleFilterScreenMode

class ArticleFilterItemsFragment : BaseAppFragment(), ErrorView.ErrorListener,
    Toolbar.OnMenuItemClickListener, ArticleFilterItemsView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
     * render therefore reaches it only through safe calls.
     */
    private var binding: FragmentArticleFilterItemsBinding? = null

    override fun getViewModel(): ArticleFilterItemsViewModel {
        return viewModelLazy
    }

    /**
     * Obtained through ViewModelProvider scoped to this fragment, so the same instance is returned
     * for as long as the fragment's store lives.
     */
    private val viewModelLazy by lazy {
        ViewModelProvider(this)[ArticleFilterItemsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores saved state first; readArguments then runs only while the view model has no
        // lists yet, so a retained one keeps the user's selection.
        savedInstanceState?.let { getViewModel().restore(it) }

        if (getViewModel().state.value?.typeList.isNullOrEmpty()) getViewModel().readArguments(requireArguments())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (requireActivity() as BeautyActivity).toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.ready_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.ready -> {
                // Saving is left to the view model, and returning true marks the Ready click as
                // handled.
                getViewModel().saveChanges()
                true
            }

            else -> false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentArticleFilterItemsBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsHelper.sendView("Фильтр", this)
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as BeautyActivity).disableDrawer()

        // Runs after onViewCreated, so viewLifecycleOwner is available for the observer that
        // render registers.
        render()
    }

    /**
     * Clicks in either list go straight to the view model, and the fragment keeps no selection of
     * its own.
     */
    private val typeAdapter = ArticleTypeItemsAdapter { type ->
        getViewModel().onTypeSelected(type)
    }
    private val recipientAdapter = ArticleRecipientItemsAdapter { recipient ->
        getViewModel().onRecipientSelected(recipient)
    }

    private fun render() {
        getViewModel().state.observe(viewLifecycleOwner) {
            // Both lists are submitted on every emission, even though only the adapter attached
            // below is shown.
            typeAdapter.submitList(it.typeList)
            recipientAdapter.submitList(it.recipientList)

            when (it.screenMode) {
                ArticleFilterScreenMode.None -> {               // do nothing
                }

                ArticleFilterScreenMode.RecipientSelector -> {
                    (requireActivity() as BeautyActivity)
                        .setCurrentTitle(Beauty.getStr(R.string.finance_cash_flow_recipient_payer))
                }

                ArticleFilterScreenMode.TypeSelection -> {
                    (requireActivity() as BeautyActivity)
                        .setCurrentTitle(Beauty.getStr(R.string.finance_cash_flow_article_types))
                }
            }

            // The adapter is attached only while the list has none, from the screenMode of that
            // emission. A later mode change updates the title but keeps the first adapter, and
            // while the mode is None nothing is attached.
            if (binding?.list?.adapter == null) {
                when (it.screenMode) {
                    ArticleFilterScreenMode.None -> {                   // do nothing
                    }

                    ArticleFilterScreenMode.RecipientSelector -> {
                        binding?.list?.adapter = recipientAdapter
                    }
                    ArticleFilterScreenMode.TypeSelection -> {
                        binding?.list?.adapter = typeAdapter
                    }
                }
            }

        }
    }


    override fun onReloadView() {}

    /**
     * The positive button saves through the view model. The negative button pops the screen
     * without setting any fragment result.
     */
    override fun showConfirmDialog() {
        TwoButtonsDialog.Builder()
            .title(getString(R.string.text_title_save_changes))
            .positiveText(getString(R.string.yes))
            .negativeText(getString(R.string.no))
            .positiveAction {
                getViewModel().saveChanges()
            }
            .negativeAction {
                getParent()?.popBackStack()
            }
            .build()
            .show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
    }

    override fun saveNewFilterAndGoBack(articleFilter: ArticleFilter) {
        val bundle = Bundle()
        bundle.putParcelable("ARTICLES_FILTER", articleFilter)

        // The result is set on the activity's fragment manager under ARTICLE_FILTER_ITEMS_RESULT,
        // with the filter stored under ARTICLES_FILTER, and only then is the screen popped.
        requireActivity().supportFragmentManager.setFragmentResult(
            "ARTICLE_FILTER_ITEMS_RESULT",
            bundle
        )

        getParent()?.popBackStack()
    }

    override fun goBack() {
        getParent()?.popBackStack()
    }

    override fun onBackPressed(): Boolean {
        // Always reports back as handled, leaving the view model to choose between the dialog and
        // closing.
        getViewModel().onBackClick()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {

        fun newInstance(
            articlesFilter: ArticleFilter,
            selectionMode: ArticleFilterScreenMode
        ): Fragment {
            val fragment = ArticleFilterItemsFragment()

            val bundle = Bundle()
            // The keys ARTICLES_FILTER and SELECTOR_MODE are the arguments that onCreate hands to
            // the view model's readArguments.
            bundle.putParcelable("ARTICLES_FILTER", articlesFilter)
            bundle.putParcelable("SELECTOR_MODE", selectionMode)

            fragment.arguments = bundle

            return fragment
        }

    }
}
