/*
 * Keeps the edit state of one cash-flow article in LiveData and sends save and delete requests
 * through the repository. readArguments sets the screen mode and the baseline article, so it has
 * to run before any edits for back-press change detection to work. Each editor method copies the
 * article and posts a new state. Results and failures of the queries go back to the view or to
 * onGlobalError.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.add_edit

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.retrofit.request.cashflow_articles.SaveArticleRequest
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleModelUi

class AddEditArticleViewModel : BaseViewModel<AddEditArticleView>() {


    companion object {
        /**
         * The starting state in Add mode, and the fallback when Edit arguments have no article.
         */
        val DEFAULT_ARTICLE = ArticleModelUi(
            id = 0,
            articleTitle = "",
            articleType = "cred",
            receiverPayer = "clients",
            isDeletable = true,
            hexColor = "#000000"
        )
    }

    // Article as it was when the screen opened; compared with the edited state on back press
    private var article: ArticleModelUi = DEFAULT_ARTICLE
    /**
     * A screen state is never changed in place; each change posts a new copy, so observers always
     * see a new value.
     */
    private val _state = MutableLiveData(AddEditArticleScreenState())
    val state: LiveData<AddEditArticleScreenState>
        get() = _state



    fun readArguments(args: Bundle) {
        // If the bundle has no mode, Add is used, and the baseline stays DEFAULT_ARTICLE.
        when (args.getParcelableExtra("ARTICLE_EDIT_MODE", AddEditArticleScreenMode::class.java)
            ?: AddEditArticleScreenMode.Add) {
            is AddEditArticleScreenMode.Add -> {
                _state.value = _state.value?.copy(screenMode = AddEditArticleScreenMode.Add)
            }

            is AddEditArticleScreenMode.Edit -> {
                // The baseline is stored apart from the state, so onBackPressed can tell whether
                // the user changed anything.
                article = args.getParcelableExtra("article", ArticleModelUi::class.java) ?: DEFAULT_ARTICLE
                _state.value = _state.value?.copy(article = article, screenMode = AddEditArticleScreenMode.Edit)
            }
        }
    }

    override fun init() {
    }

    fun changeName(newName: String) {
        // If the state value is null, the edit is dropped and nothing is posted.
        _state.value?.article?.let {
            _state.value = _state.value?.copy(article = it.copy(articleTitle = newName))
        }
    }

    fun saveChanges() {
        val articleName = _state.value?.article?.articleTitle
        // A null or empty title shows a snack and sends no request; a title of only spaces still
        // passes.
        if (articleName.isNullOrEmpty())
            view?.showSnack(R.string.finance_cash_flow_empty_name)
        else {
            val entity = _state.value?.article ?: DEFAULT_ARTICLE
            executeQuery(
                repository.apiSaveArticle(
                    id = entity.id,
                    request = SaveArticleRequest(
                        articleType = entity.articleType,
                        receiverPayer = entity.receiverPayer,
                        articleTitle = entity.articleTitle,
                        hexColor = entity.hexColor
                    )
                ),
                {
                    // A response can carry an error flag, while a transport failure reaches the
                    // second lambda; both end in onGlobalError.
                    if (!it.isError())
                        view?.onSuccessArticleSave()
                    else onGlobalError(it.getError())
                },
                {
                    onGlobalError(it)
                }
            )
        }
    }

    fun onColorClick() {
        // When there is no state, the picker gets an empty string.
        view?.openColorDialog(_state.value?.article?.hexColor ?: "")
    }

    fun updateColor(color: String) {
        _state.value?.article?.let {
            _state.value = _state.value?.copy(article = it.copy(hexColor = color))
        }
    }

    fun onArticleTypeClick() {
        // "cred" is only used when the state value is null.
        view?.openArticleTypeSelector(_state.value?.article?.articleType ?: "cred")
    }

    fun onRecipientClick() {
        // This fallback is "masters", not DEFAULT_ARTICLE's "clients", and it is only used when
        // the state value is null.
        view?.openArticleRecipientSelector(_state.value?.article?.receiverPayer ?: "masters")
    }

    fun selectType(type: String) {
        _state.value?.article?.let {
            _state.value = _state.value?.copy(article = it.copy(articleType = type))
        }
    }

    fun selectRecipient(recipient: String) {
        _state.value?.article?.let {
            _state.value = _state.value?.copy(article = it.copy(receiverPayer = recipient))
        }
    }

    fun onArticleDelete() {
        executeQuery(
            repository.apiDeleteArticle(article.id),
            {
                if (!it.isError())
                    view?.onSuccessArticleDelete(article)
                else onGlobalError(it.getError())
            },
            {
                onGlobalError(it)
            }
        )
    }

    fun onBackPressed() {
        // Data-class equality compares every field. Editing a title and then typing the original
        // back counts as no change and goes straight back.
        if (article != _state.value?.article)
            view?.showConfirmDialog()
        else view?.goBack()
    }

    /**
     * This is the full screen state that the view observes.
     */
    data class AddEditArticleScreenState(
        val article: ArticleModelUi = DEFAULT_ARTICLE,
        val screenMode: AddEditArticleScreenMode = AddEditArticleScreenMode.Add
    )

    /**
     * The mode is Parcelable so it can travel in the argument bundle that readArguments reads.
     */
    sealed class AddEditArticleScreenMode: Parcelable {
        @Parcelize
        object Add: AddEditArticleScreenMode()

        @Parcelize
        object Edit: AddEditArticleScreenMode()
    }
}
