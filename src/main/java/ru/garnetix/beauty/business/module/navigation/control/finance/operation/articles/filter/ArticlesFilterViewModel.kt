/*
 * Holds the article filter being edited on the filter screen and turns user actions into calls on
 * the view. readArguments should run first: it stores the filter from the "ARTICLES_FILTER"
 * argument both as the baseline and as the current state, and falls back to a default
 * ArticleFilter when the argument is missing. updateFilter replaces the current filter, and the
 * selector, save and back actions all pass that current filter to the view.
 */
package ru.garnetix.beauty.business.module.navigation.control.finance.operation.articles.filter

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.feature_finance.operation.articles.filter.ArticleFilterView
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleFilter

class ArticlesFilterViewModel : BaseViewModel<ArticleFilterView>() {

    /**
     * Starts with a default filter, so state.value is set and the copy calls below take effect.
     */
    private val _state = MutableLiveData(ArticlesFilterScreenState())
    val state: LiveData<ArticlesFilterScreenState>
        get() = _state

    /** Фильтр, переданный на экран */
    private var oldFilter: ArticleFilter? = null

    override fun init() {
    }

    /**
     * Чтение переданных при создании фрагмента аргументов
     *
     * @param args переданные аргументы
     */
    fun readArguments(args: Bundle) {
        oldFilter =
            Extensions.getParcelableExtra(args, "ARTICLES_FILTER", ArticleFilter::class.java)
                ?: ArticleFilter()

        // The argument is read a second time here, so the baseline and the state each hold their
        // own parsed result.
        _state.value = state.value?.copy(
            filter = Extensions.getParcelableExtra(args, "ARTICLES_FILTER", ArticleFilter::class.java)
                ?: ArticleFilter()
        )
    }

    fun updateFilter(newFilter: ArticleFilter) {
        _state.value = state.value?.copy(filter = newFilter)
    }

    fun saveChanges() {
        // Falls back to a default filter only if the state value is null.
        view?.saveFilterAndGoBack(state.value?.filter ?: ArticleFilter())
    }

    fun openArticleTypeSelector() {
        view?.openArticleTypeSelector(state.value?.filter ?: ArticleFilter())
    }

    fun openRecipientSelector() {
        view?.openRecipientSelector(state.value?.filter ?: ArticleFilter())
    }

    fun onBackClick() {
        // Compares the baseline and the current filter with ArticleFilter's equals. If
        // readArguments never ran, oldFilter is null, so any filter differs and the confirm dialog
        // shows.
        if (oldFilter != state.value?.filter)
            view?.showConfirmDialog()
        else
            view?.saveFilterAndGoBack(state.value?.filter ?: ArticleFilter())
    }

    /**
     * Состояние экрана фильтра
     */
    data class ArticlesFilterScreenState(
        val filter: ArticleFilter = ArticleFilter()
    )
}
