/*
 * Holds the state of a screen where the user picks one article type and one recipient as a filter.
 * readArguments loads the incoming filter and screen mode from a Bundle, fills the state with the
 * fixed option lists and marks the options that match the filter. The two select handlers move the
 * mark within their list, saveChanges builds a new ArticleFilter from the marked items and hands
 * it to the view, and onBackClick compares the marks with the filter received at start. All
 * changes replace one LiveData value with a copy, so readArguments must run first for the lists to
 * be non-empty.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.filter_Items

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleFilter
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleFilterScreenMode
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleRecipient
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleRecipientFilterItem
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleType
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleTypeFilterItem

/**
[ArticleFilterItemsViewModel] - Выдает данные [ArticleFilterItemsView] и работает с ними
 */
class ArticleFilterItemsViewModel : BaseViewModel<ArticleFilterItemsView>() {

    /**
     * Starts with empty lists and None mode; each method replaces the whole value with a copy
     * instead of changing it in place.
     */
    private val _state = MutableLiveData(ArticlesFilterScreenState())
    val state: LiveData<ArticlesFilterScreenState> = _state

    data class ArticlesFilterScreenState(
        val filter: ArticleFilter = ArticleFilter(),
        val typeList: List<ArticleTypeFilterItem> = emptyList(),
        val recipientList: List<ArticleRecipientFilterItem> = emptyList(),
        val screenMode: ArticleFilterScreenMode = ArticleFilterScreenMode.None
    )

    /**
     * The filter received in readArguments, left untouched afterwards so onBackClick can tell
     * whether the user changed the selection.
     */
    private var oldFilter = ArticleFilter()

    fun readArguments(args: Bundle) {
        /**
         * A missing filter falls back to ArticleFilter() and a missing mode to None.
         */
        val receivedFilter = args.getParcelableExtra("ARTICLES_FILTER", ArticleFilter::class.java) ?: ArticleFilter()
        val receivedMode = args.getParcelableExtra("SELECTOR_MODE", ArticleFilterScreenMode::class.java) ?: ArticleFilterScreenMode.None

        oldFilter = receivedFilter
        /**
         * The option lists come from the companion with nothing selected, so updateSelection must
         * run next to mark the received filter.
         */
        _state.value = state.value?.copy(filter = receivedFilter, typeList = TYPE_LIST, recipientList = RECIPIENT_LIST, screenMode = receivedMode)
        updateSelection()
    }

    /**
     * Marks each item whose type equals the filter's type or recipient; for example, a filter with
     * type Cred leaves only the charge item selected in the type list.
     */
    private fun updateSelection() {
        val selectedFilter = state.value?.filter ?: ArticleFilter()
        val rawTypeList = state.value?.typeList ?: emptyList()
        val rawRecipientList = state.value?.recipientList ?: emptyList()
        _state.value = state.value?.copy(
            typeList = rawTypeList.map { item ->
                item.copy(selected = item.type == selectedFilter.type)
            },
            recipientList = rawRecipientList.map { item ->
                item.copy(selected = item.type == selectedFilter.recipient)
            })
    }

    fun onTypeSelected(selectedItem: ArticleTypeFilterItem) {
        val typeList = state.value?.typeList ?: emptyList()
        // Mapping the whole list clears the previous choice, so picking Debt after All leaves only
        // Debt marked.
        _state.value = _state.value?.copy( typeList = typeList.map { item -> item.copy(selected = item.type == selectedItem.type) })
    }

    fun onRecipientSelected(selectedItem: ArticleRecipientFilterItem) {
        val recipientList = state.value?.recipientList ?: emptyList()
        // Same single-choice rule as onTypeSelected, applied to the recipient list.
        _state.value = _state.value?.copy( recipientList = recipientList.map { item -> item.copy(selected = item.type == selectedItem.type) })
    }

    fun saveChanges() {
        val typeList = state.value?.typeList ?: emptyList()
        val recipientList = state.value?.recipientList ?: emptyList()
        // Takes the first selected item of each list; first throws if a list has no selected item.
        val selectedFilter = ArticleFilter(
            type = typeList.first { item -> item.selected }.type,
            recipient = recipientList.first { item -> item.selected }.type
        )
        view?.saveNewFilterAndGoBack(selectedFilter)
    }

    fun onBackClick(){
        // If the selected type and recipient still equal the received filter, it saves and leaves;
        // otherwise a confirm dialog is shown.
        val selectedType = state.value?.typeList?.firstOrNull { it.selected }?.type
        // firstOrNull gives null when no item is selected, and that null takes part in the
        // comparison below.
        val selectedRecipient = state.value?.recipientList?.firstOrNull { it.selected }?.type
        if (oldFilter.type == selectedType && oldFilter.recipient == selectedRecipient){
            saveChanges()
        }else{
            view?.showConfirmDialog()
        }
    }

    /**
     * Nothing to set up here; the state is filled only by readArguments.
     */
    override fun init() {}

    companion object {

       /**
        * Built once with the companion, with titles from Beauty.getStr; items start unselected and
        * are only ever copied with a new selected flag.
        */
       val TYPE_LIST = listOf<ArticleTypeFilterItem>(
            ArticleTypeFilterItem(title = Beauty.getStr(R.string.all), type = ArticleType.All, selected = false),
            ArticleTypeFilterItem(title = Beauty.getStr(R.string.charge), type = ArticleType.Cred, selected = false),
            ArticleTypeFilterItem(title = Beauty.getStr(R.string.profit_title), type = ArticleType.Debt, selected = false)
        )
        val RECIPIENT_LIST = listOf(
            ArticleRecipientFilterItem(title = Beauty.getStr(R.string.all), type = ArticleRecipient.All, selected = false),
            ArticleRecipientFilterItem(title = Beauty.getStr(R.string.client), type = ArticleRecipient.Client, selected = false),
            ArticleRecipientFilterItem(title = Beauty.getStr(R.string.employee), type = ArticleRecipient.Employee, selected = false),
            ArticleRecipientFilterItem(title = Beauty.getStr(R.string.finance_cash_flow_counterparty), type = ArticleRecipient.Counterparty, selected = false)
        )
    }


}
