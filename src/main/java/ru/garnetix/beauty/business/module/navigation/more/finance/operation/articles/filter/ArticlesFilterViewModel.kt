/*
 * Keeps the filter being edited on the articles filter screen alongside the filter the screen was
 * opened with, and passes the current filter to the view for selecting, saving or leaving.
 * readArguments fills both from the same bundle key, and it must run before onBackClick so that
 * the comparison has a baseline. updateFilter replaces the edited filter, and onBackClick asks for
 * confirmation only when it no longer equals the original.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.filter

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleFilter

class ArticlesFilterViewModel(

) : BaseViewModel<ArticleFilterView>() {

    data class ArticlesFilterScreenState(
        val filter: ArticleFilter = ArticleFilter()
    )

    /**
     * Starts with an empty ArticleFilter, so state.value and its filter are non-null from
     * construction.
     */
    private val _state = MutableLiveData(ArticlesFilterScreenState())
    val state: LiveData<ArticlesFilterScreenState>
        get() {
            return _state
        }

    /**
     * Stays null until readArguments runs. Until then onBackClick finds null unequal to any filter
     * and always shows the dialog.
     */
    private var oldFilter: ArticleFilter? = null


    private val articlesFilterKey = "ARTICLES_FILTER"

    override fun init() {}


    fun readArguments(args: Bundle) {
        // A missing key falls back to an empty ArticleFilter here and in the state below, so the
        // two start equal.
        oldFilter = args.getParcelableExtra(
            articlesFilterKey, ArticleFilter::class.java
        )
            ?: ArticleFilter()

        _state.value = state.value?.copy(
            filter = args.getParcelableExtra(
                articlesFilterKey, ArticleFilter::class.java
            ) ?: ArticleFilter()
        )
    }

    fun updateFilter(newFilter: ArticleFilter) {
        _state.value = state.value?.copy(
            filter = newFilter
        )
    }

    fun saveChanges() {
        view?.saveFilterAndGoBack(
            state.value?.filter ?: ArticleFilter()
        )
    }

    fun openArticleTypeSelector() {
        view?.openArticleTypeSelector(
            state.value?.filter ?: ArticleFilter()
        )
    }

    fun openRecipientSelector() {
        view?.openRecipientSelector(
            state.value?.filter ?: ArticleFilter()
        )
    }

    fun onBackClick() {
        // The comparison uses equals. If nothing changed since readArguments, the filter is saved
        // as-is and the screen closes without asking.
        if (oldFilter != state.value?.filter) {
            view?.showConfirmDialog()
        } else {
            view?.saveFilterAndGoBack(
                state.value?.filter ?: ArticleFilter()
            )
        }
    }
}
