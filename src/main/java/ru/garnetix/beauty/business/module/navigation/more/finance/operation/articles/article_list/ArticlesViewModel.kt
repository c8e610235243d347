/*
 * Drives a screen listing cash-flow articles, keeping the full list, a title-searched copy, the
 * search text and the active filter in one LiveData state. Launch arguments set the first type
 * filter and start a load from the repository. Each later filter change starts a new load with
 * type and recipient codes. A request counter makes only the newest load's response land in state.
 * Deletes and external updates remove one item locally, and clicks either hand an article back
 * (choose mode) or open it for editing.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.article_list

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Consumer

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.retrofit.response.cashflow_articles.ArticlesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.cashflow_articles.DeleteArticleResponse
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleFilter
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleModelUi
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleRecipient
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleType
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.toArticleModelUi

class ArticlesViewModel : BaseViewModel<ArticlesView>() {

    var chooseMode = false
    /**
     * Incremented by every load; each response callback compares the id it captured against this
     * value.
     */
    private var loadRequestId = 0

    data class ArticleScreenState(
        val allArticleList: List<ArticleModelUi> = emptyList(),
        val filteredArticleList: List<ArticleModelUi> = emptyList(),
        val searchQuery: String = "",
        val filter: ArticleFilter = ArticleFilter()
    )

    private val _state = MutableLiveData(ArticleScreenState())
    val state: LiveData<ArticleScreenState> get() = _state

    fun readArguments(arguments: Bundle) {
        // When true, clicking an article selects it instead of opening the editor.
        chooseMode = arguments.getBoolean("SELECTOR_MODE")
        val articlesType = arguments.getString("type") ?: ""

        setupInitialFilters(articlesType)
        loadArticles(articlesType, "")
    }

    private fun setupInitialFilters(articlesType: String) {
        val currentFilter = state.value?.filter
        // Maps the argument to a type, for example "cred" to Cred, and a missing or unknown value
        // to All. If the state has no filter, a default ArticleFilter is used.
        _state.value = state.value?.copy(
            filter = currentFilter?.copy(
                type = when {
                    articlesType == "debt" -> ArticleType.Debt
                    articlesType == "cred" -> ArticleType.Cred
                    else -> ArticleType.All
                }
            ) ?: ArticleFilter()
        )
    }

    private fun loadArticles(articlesType: String, recipientType: String) {
        // For example, two quick filter changes take ids 1 and 2. If response 1 arrives after
        // response 2, its id no longer matches, so it is ignored.
        val requestId = ++loadRequestId
        view?.showProgressBar()
        executeQuery(
            repository.apiGetArticles(articlesType, recipientType),
            Consumer<ArticlesResponse> { response ->
                // A response to an older request is dropped, so it cannot replace newer results.
                if (requestId != loadRequestId) return@Consumer
                view?.hideProgressBar()
                if (response.isError()) {
                    onGlobalError(response.error)
                    return@Consumer
                }

                // Deleted articles are removed, and both lists get the same items. Any search
                // typed earlier is therefore not reapplied to the new results.
                _state.postValue(
                    state.value?.copy(
                        allArticleList = response.data.filter { !it.deleted }.map(ArticlesResponse.Article::toArticleModelUi),
                        filteredArticleList = response.data.filter { !it.deleted }
                            .map(ArticlesResponse.Article::toArticleModelUi)
                    )
                )
            },
            Consumer { onGlobalError(it) }
        )
    }

    fun deleteArticle(article: ArticleModelUi) {
        // Non-editable articles never reach the repository; the user sees a snackbar instead.
        if (article.isEditable){
            executeQuery(
                repository.apiDeleteArticle(article.id),
                Consumer<DeleteArticleResponse> { response ->
                    if (!response.isError()) {
                        // The list is read when the response arrives, so it reflects any reload
                        // that finished while the delete was running.
                        val articles = state.value?.allArticleList ?: emptyList()
                        _state.postValue(
                            state.value?.copy(
                                allArticleList = articles.filter { it.id != article.id },
                                filteredArticleList = articles.filter { it.id != article.id },
                                searchQuery = ""
                            )
                        )
                    } else {
                        onGlobalError(response.error)
                    }
                },
                Consumer { onGlobalError(it) }
            )
        } else {
            view?.showSnack(R.string.finance_cash_flow_system_article_error)
        }
    }


    fun onArticleClick(article: ArticleModelUi) {
        if (chooseMode) {
            view?.chooseArticle(article)
        } else {
            view?.openEditArticle(article)
        }
    }

    fun filterArticles(query: String) {
        _state.value = state.value?.copy(
            filteredArticleList = state.value?.allArticleList?.filter {
                // The match is a case-insensitive substring test, so an empty query keeps every
                // article.
                it.articleTitle.lowercase().contains(query.lowercase())
            } ?: emptyList()
        )
    }

    fun openFilter() {
        view?.openFilter(state.value?.filter ?: ArticleFilter())
    }

    /** Обновляем фильтры и перезагружаем записи **/
    fun updateFilter(newFilter: ArticleFilter) {
        val articlesType = newFilter.type
        // Turns the recipient into the API code. All maps to an empty string, the same value
        // readArguments passes for an unfiltered load.
        val recipientType = when (newFilter.recipient) {
            ArticleRecipient.All -> ""
            ArticleRecipient.Client -> "clients"
            ArticleRecipient.Counterparty -> "counterparties"
            ArticleRecipient.Employee -> "masters"
        }

        when (articlesType) {
            ArticleType.Cred -> loadArticles("cred", recipientType)
            ArticleType.Debt -> loadArticles("debt", recipientType)
            ArticleType.All -> loadArticles("", recipientType)
        }

        // The new filter is stored after the load starts. Because the load callback copies
        // state.value only when its response arrives, the stored filter survives that update.
        _state.value = state.value?.copy(filter = newFilter)
    }


    fun onAddArticleClick() {
        view?.addArticle()
    }

    fun onReload() {}

    /**
     * Removes the article by id from both lists and clears the search query, the same result as a
     * successful delete. Unlike the delete path, it updates state synchronously with setValue.
     */
    fun updateList(article: ArticleModelUi) {
        val articles = state.value?.allArticleList ?: emptyList()

        _state.value = state.value?.copy(
            allArticleList = articles.filter { it.id != article.id },
            filteredArticleList = articles.filter { it.id != article.id },
            searchQuery = ""
        )
    }

    override fun init() {
    }
}
