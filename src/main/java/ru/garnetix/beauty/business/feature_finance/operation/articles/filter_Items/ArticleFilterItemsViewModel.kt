/*
 * Keeps the selection state for a screen that edits an article filter by type and recipient.
 * readArguments loads the incoming filter and screen mode from the Bundle, fills both option lists
 * from the companion constants and marks the items that match the filter. onTypeSelected and
 * onRecipientSelected then move the selected mark within their own list. saveChanges builds a new
 * filter from the marked items and passes it to the view, while onBackClick first compares the
 * marks with the filter that came in and asks the view to confirm when they differ. Every change
 * replaces the state LiveData value with a copy rather than mutating it.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.filter_Items

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleFilter
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleFilterScreenMode
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleRecipient
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleRecipientFilterItem
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleType
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleTypeFilterItem

class ArticleFilterItemsViewModel : BaseViewModel<ArticleFilterItemsView>() {

    private val _state = MutableLiveData(ArticlesFilterScreenState())
    val state: LiveData<ArticlesFilterScreenState> = _state

    /**
     * The filter exactly as received, never updated afterwards, so onBackClick can tell whether
     * the user changed the selection.
     */
    private var oldFilter: ArticleFilter = ArticleFilter()

    fun readArguments(args: Bundle) {
        // Missing extras fall back to a default ArticleFilter and ArticleFilterScreenMode.None, so
        // the screen still opens without arguments.
        val filterParcel = args.getParcelableExtra("ARTICLES_FILTER", ArticleFilter::class.java) ?: ArticleFilter()
        val screenMode = args.getParcelableExtra("SELECTOR_MODE", ArticleFilterScreenMode::class.java)
            ?: ArticleFilterScreenMode.None
        oldFilter = filterParcel
        _state.value = state.value?.copy(
            filter = filterParcel,
            typeList = TYPE_LIST,
            recipientList = RECIPIENT_LIST,
            screenMode = screenMode
        )
        // Must run after the state above is set, because it reads typeList and recipientList from
        // it; before that both lists are empty and nothing would be marked.
        updateSelection()
    }

    private fun updateSelection() {
        val filter = state.value?.filter ?: ArticleFilter()
        val types = state.value?.typeList ?: listOf()
        val recipients = state.value?.recipientList ?: listOf()
        // For example, with filter.type equal to ArticleType.Cred, the Cred item becomes selected
        // and All and Debt are cleared; a filter value matching no item leaves the whole list
        // unselected.
        _state.value = state.value?.copy(
            typeList = types.map { it.copy(selected = it.type == filter.type) },
            recipientList = recipients.map { it.copy(selected = it.type == filter.recipient) }
        )
    }

    fun onTypeSelected(selectedItem: ArticleTypeFilterItem) {
        val types = state.value?.typeList ?: listOf()
        _state.value = state.value?.copy(
            typeList = types.map { it.copy(selected = it.type == selectedItem.type) },
        )
    }

    fun onRecipientSelected(selectedItem: ArticleRecipientFilterItem) {
        val recipients = state.value?.recipientList ?: listOf()
        _state.value = state.value?.copy(
            recipientList = recipients.map { it.copy(selected = it.type == selectedItem.type) },
        )
    }

    fun saveChanges() {
        val types = state.value?.typeList ?: listOf()
        val recipients = state.value?.recipientList ?: listOf()
        // first throws NoSuchElementException when no item is selected, for instance before
        // readArguments has filled the lists.
        val newType = types.first { it.selected }.type
        val newRecipient = recipients.first { it.selected }.type
        val newArticleFilter = ArticleFilter(newType, newRecipient)
        // If no view is attached, the new filter is dropped without any other effect.
        this.view?.saveNewFilterAndGoBack(newArticleFilter)
    }

    data class ArticlesFilterScreenState(
        val filter: ArticleFilter = ArticleFilter(),
        val typeList: List<ArticleTypeFilterItem> = listOf(),
        val recipientList: List<ArticleRecipientFilterItem> = listOf(),
        val screenMode: ArticleFilterScreenMode = ArticleFilterScreenMode.None
    )

    fun onBackClick() {
        /**
         * Shows the confirm dialog only when the selected type or recipient differs from the
         * filter read in readArguments. Otherwise the current selection is saved.
         */
        val selectedType = state.value?.typeList?.firstOrNull { it.selected }?.type
        val selectedRecipient = state.value?.recipientList?.firstOrNull { it.selected }?.type
        /**
         * firstOrNull gives null when nothing is selected, which counts as a change unless
         * oldFilter holds null too, so the dialog appears instead of saveChanges failing.
         */
        if (oldFilter.type != selectedType || oldFilter.recipient != selectedRecipient) {
            this.view?.showConfirmDialog()
            return
        }

        saveChanges()
    }

    override fun init() {

    }

    companion object {

        /**
         * Titles are resolved through App.getStr once, when these constants are initialized; every
         * item starts unselected and updateSelection marks one per screen.
         */
        val TYPE_LIST = listOf(
            ArticleTypeFilterItem(
                title = App.getStr(R.string.all),
                selected = false,
                type = ArticleType.All
            ),
            ArticleTypeFilterItem(
                title = App.getStr(R.string.charge),
                selected = false,
                type = ArticleType.Cred
            ),
            ArticleTypeFilterItem(
                title = App.getStr(R.string.profit_title),
                selected = false,
                type = ArticleType.Debt
            )
        )

        val RECIPIENT_LIST = listOf(
            ArticleRecipientFilterItem(
                title = App.getStr(R.string.all),
                selected = false,
                type = ArticleRecipient.All
            ),
            ArticleRecipientFilterItem(
                title = App.getStr(R.string.client),
                selected = false,
                type = ArticleRecipient.Client
            ),
            ArticleRecipientFilterItem(
                title = App.getStr(R.string.employee),
                selected = false,
                type = ArticleRecipient.Employee
            ),
            ArticleRecipientFilterItem(
                title = App.getStr(R.string.finance_cash_flow_counterparty),
                selected = false,
                type = ArticleRecipient.Counterparty
            )
        )
    }
}
