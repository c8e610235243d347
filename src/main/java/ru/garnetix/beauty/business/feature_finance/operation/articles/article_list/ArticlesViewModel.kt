/*
 * Holds the article list screen's state and turns screen events into repository calls and view
 * commands. The arguments set the selector mode and the initial type filter, then start a load.
 * Each load, from the arguments, a filter change or a reload, goes through loadArticles, which
 * numbers its request so that only the newest response writes the state. Search narrows
 * filteredArticleList from allArticleList locally, while deleteArticle and updateList drop one
 * article from both lists and clear the search query.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.article_list

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleFilter
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleModelUi
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleRecipient
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleType
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.toArticleModelUi

class ArticlesViewModel : BaseViewModel<ArticlesView>() {

    /**
     * When true, onArticleClick hands the clicked article back to the view instead of opening its
     * editor.
     */
    var chooseMode = false
    /**
     * Incremented by every loadArticles call; each call keeps its own copy to compare against when
     * its response arrives.
     */
    private var loadRequestId = 0
    private val _state = MutableLiveData(ArticleScreenState())
    val state: LiveData<ArticleScreenState> get() = _state

    /**
     * filteredArticleList is what search produces from allArticleList; both start empty until the
     * first load succeeds.
     */
    data class ArticleScreenState(
        val allArticleList: List<ArticleModelUi> = emptyList(),
        val filteredArticleList: List<ArticleModelUi> = emptyList(),
        val searchQuery: String = "",
        val filter: ArticleFilter = ArticleFilter()
    )

    fun readArguments(arguments: Bundle) {
        chooseMode = arguments.getBoolean("SELECTOR_MODE")
        /**
         * A missing "type" becomes an empty string, which maps to ArticleType.All and is also sent
         * to the API as the type.
         */
        val articlesType = arguments.getString("type") ?: ""
        setupInitialFilters(articlesType)
        loadArticles(articlesType, "")
    }

    private fun setupInitialFilters(articlesType: String) {
        val initFilter = _state.value?.filter
        // Keeps the rest of the current filter and only replaces its type: "debt" gives Debt,
        // "cred" gives Cred, anything else gives All.
        _state.value = _state.value?.copy(
            filter = initFilter?.copy(
                type = when (articlesType) {
                    "debt" -> ArticleType.Debt
                    "cred" -> ArticleType.Cred
                    else -> ArticleType.All
                }
            ) ?: ArticleFilter()
        )
    }

    private fun loadArticles(type: String, owner: String) {
        // Example: two quick filter changes get ids 1 and 2; if response 1 arrives after response
        // 2, its check below fails and it is dropped.
        val requestId = ++loadRequestId
        getView()?.showProgressBar()
        safeApiCall(
            call = {
                repository.apiGetArticles(type, owner)
            },
            onSuccess = { data ->
                viewModelScope.launch {
                    if (requestId != loadRequestId) return@launch
                    // Only articles whose deleted flag is false are kept, and both lists get the
                    // same fresh result, so earlier search text is not reapplied.
                    _state.postValue(_state.value?.copy(
                        allArticleList = data.data.filter { it.deleted == false}.map { it.toArticleModelUi() },
                        filteredArticleList = data.data.filter { it.deleted == false}.map { it.toArticleModelUi() }
                    ))
                }
            },
            onError = {
                onGlobalError(it)
            }
        )
    }

    fun deleteArticle(article: ArticleModelUi) {
        // Non-editable articles never reach the API; a snackbar explains why instead.
        if (article.isEditable) {
            safeApiCall(
                call = {
                    repository.apiDeleteArticle(article.id)
                },
                onSuccess = {
                    val updArticleList = _state.value?.allArticleList.orEmpty()
                    _state.postValue(_state.value?.copy(
                        allArticleList = updArticleList.filterNot { it.id == article.id },
                        filteredArticleList = updArticleList.filterNot { it.id == article.id },
                        searchQuery = ""
                    ))
                },
                onError = {
                    onGlobalError(it)
                }
            )
        } else {
            getView()?.showSnack(ru.garnetix.beauty.business.feature_finance.R.string.finance_cash_flow_system_article_error)
        }
    }


    override fun init() {
    }

    fun onArticleClick(article: ArticleModelUi) {
        if (chooseMode) {
            getView()?.chooseArticle(article)
        } else {
            getView()?.openEditArticle(article)
        }
    }

    fun filterArticles(query: String) {
        _state.value = _state.value?.copy(
            filteredArticleList = _state.value?.allArticleList?.filter {
                // Case-insensitive substring match on the title over the full list; an empty query
                // matches every article.
                it.articleTitle.lowercase().contains(query.lowercase())
            }.orEmpty()
        )
    }

    fun openFilter() {
        getView()?.openFilter(_state.value?.filter ?: ArticleFilter())
    }

    fun updateFilter(newFilter: ArticleFilter) {
        // Translates the recipient into the owner parameter; All sends an empty owner.
        val recipient = when (newFilter.recipient) {
            ArticleRecipient.All -> ""
            ArticleRecipient.Client -> "clients"
            ArticleRecipient.Counterparty -> "counterparties"
            ArticleRecipient.Employee -> "masters"
        }
        when (newFilter.type) {
            ArticleType.All -> loadArticles("", recipient)
            ArticleType.Cred -> loadArticles("cred", recipient)
            ArticleType.Debt -> loadArticles("debt", recipient)
        }
        // The new filter is stored only after the request has started, so the load takes its
        // values from newFilter, not from the state.
        _state.value = _state.value?.copy(
            filter = newFilter
        )
    }

    fun onAddArticleClick() {
        getView()?.addArticle()
    }

    /**
     * Removes the article from both lists locally without an API call and clears the search query.
     */
    fun updateList(article: ArticleModelUi) {
        _state.value = _state.value?.copy(
            allArticleList = state.value?.allArticleList?.filterNot { it.id == article.id }.orEmpty(),
            filteredArticleList = state.value?.allArticleList?.filterNot { it.id == article.id }.orEmpty(),
            searchQuery = ""
        )
    }

    fun onReload() {
        // Repeats the current filter's request; the !! throws if the state has no filter.
        updateFilter(state.value?.filter!!)
    }
}
