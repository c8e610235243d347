/*
 * Holds the state of a screen that creates or edits a finance article and turns user actions into
 * state changes or view calls. readArguments should run first: it picks Add or Edit mode from the
 * bundle and, in Edit mode, stores the passed article both as a baseline field and in the screen
 * state. Each setter copies the state's article with one field changed and publishes the new
 * state. Saving and deleting go through the use case or repository and report back to the view on
 * the UI thread.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.add_edit

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common._domain._article.ArticleDraft
import ru.garnetix.beauty.business.common._domain._article.SaveArticleUseCase
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleModelUi

class AddEditArticleViewModel : BaseViewModel<AddEditArticleView>() {

    private val saveArticleUseCase = SaveArticleUseCase(repository)

    /**
     * Baseline article set only by readArguments and never touched by the setters, so
     * onBackPressed and onArticleDelete see the values as loaded, including the id.
     */
    private var article: ArticleModelUi = DEFAULT_ARTICLE

    private val _state = MutableLiveData(AddEditArticleScreenState())
    val state = _state as LiveData<AddEditArticleScreenState>

    override fun init() {}

    fun readArguments(args: Bundle) {
        // A missing mode extra falls back to Add.
        val mode = args.getParcelableExtra("ARTICLE_EDIT_MODE", AddEditArticleScreenMode::class.java)
            ?: AddEditArticleScreenMode.Add

        when (mode) {
            is AddEditArticleScreenMode.Add -> {
                // Add mode leaves DEFAULT_ARTICLE in both the field and the state, so a save sends
                // id 0.
                _state.value = state.value?.copy(screenMode = AddEditArticleScreenMode.Add)
                return
            }
            is AddEditArticleScreenMode.Edit -> {
                // A missing article extra falls back to DEFAULT_ARTICLE.
                article = args.getParcelableExtra("article", ArticleModelUi::class.java)
                    ?: DEFAULT_ARTICLE
                _state.value =
                    state.value?.copy(article = article, screenMode = AddEditArticleScreenMode.Edit)
                return
            }
        }
    }

    fun changeName(newName: String) {
        // Each setter starts from the article in the current state, so edits stack: renaming and
        // then recoloring keeps both changes.
        val article = state.value?.article ?: return
        _state.value = state.value?.copy(article = article.copy(articleTitle = newName))
    }

    fun saveChanges() {
        val article = state.value?.article ?: DEFAULT_ARTICLE

        // Only an empty title is rejected; a title made of spaces passes this check.
        if (article.articleTitle.isEmpty()) {
            view?.showSnack(R.string.finance_cash_flow_empty_name)
            return
        }

        // The draft is built from the edited state rather than the baseline, so it carries the
        // user's current choices.
        smartSafeApiCall(
            call = {
                saveArticleUseCase.invoke(
                    ArticleDraft(
                        id = article.id,
                        type = article.articleType,
                        owner = article.receiverPayer,
                        name = article.articleTitle,
                        color = article.hexColor,
                    )
                )
            },
            onSuccess = { runOnUi { view?.onSuccessArticleSave() } },
            onError = ::onGlobalError
        )
    }

    fun onColorClick() {
        view?.apply {
            // Falls back to an empty string if the state holds no article.
            openColorDialog(state.value?.article?.hexColor ?: "")
        }
    }

    fun updateColor(color: String) {
        val article = state.value?.article ?: return
        _state.value = state.value?.copy(article = article.copy(hexColor = color))
    }

    fun onArticleTypeClick() {
        view?.apply {
            // Falls back to "cred" if the state holds no article.
            openArticleTypeSelector(state.value?.article?.articleType ?: "cred")
        }
    }

    fun onRecipientClick() {
        view?.apply {
            // Falls back to "masters", while DEFAULT_ARTICLE uses "clients".
            openArticleRecipientSelector(state.value?.article?.receiverPayer ?: "masters")
        }
    }

    fun selectType(type: String) {
        val article = state.value?.article ?: return
        _state.value = state.value?.copy(article = article.copy(articleType = type))
    }

    fun selectRecipient(recipient: String) {
        val article = state.value?.article ?: return
        _state.value = state.value?.copy(article = article.copy(receiverPayer = recipient))
    }

    fun onArticleDelete() {
        // Deletes by the baseline id, and the view is handed the baseline article, not the edited
        // copy.
        safeApiCall(
            call = {
                repository.apiDeleteArticle(article.id)
            },
            onSuccess = {
                runOnUi {
                    view?.onSuccessArticleDelete(article)
                }
            },
            onError = ::onGlobalError
        )
    }

    fun onBackPressed() {
        // Data class equality compares every field, so renaming from A to B and back to A counts
        // as unchanged and leaves without the dialog.
        if (article != state.value?.article) {
            view?.showConfirmDialog()
        } else {
            view?.goBack()
        }
    }

    data class AddEditArticleScreenState(
        val article: ArticleModelUi = DEFAULT_ARTICLE,
        val screenMode: AddEditArticleScreenMode = AddEditArticleScreenMode.Add
    )

    /**
     * Parcelable so the mode can be passed in the arguments bundle.
     */
    sealed class AddEditArticleScreenMode: Parcelable {
        object Add: AddEditArticleScreenMode() {
            @JvmField
            val CREATOR: Parcelable.Creator<Add> = Creator()

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Writes one int marker. The creator reads and discards it and returns the
                // singleton, so the is checks in readArguments still match after unparcelling.
                dest.writeInt(1)
            }

            class Creator : Parcelable.Creator<Add> {
                override fun createFromParcel(parcel: Parcel): Add {
                    parcel.readInt()
                    return Add
                }

                override fun newArray(size: Int): Array<Add?> {
                    return arrayOfNulls(size)
                }
            }
        }
        object Edit: AddEditArticleScreenMode() {
            @JvmField
            val CREATOR: Parcelable.Creator<Edit> = Creator()

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Uses the same single-int marker scheme as Add.
                dest.writeInt(1)
            }

            class Creator : Parcelable.Creator<Edit> {
                override fun createFromParcel(parcel: Parcel): Edit {
                    parcel.readInt()
                    return Edit
                }

                override fun newArray(size: Int): Array<Edit?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    companion object {

        /**
         * Starting article for Add mode and the fallback when arguments lack an article. Its id 0
         * is the id sent when a new article is saved.
         */
        val DEFAULT_ARTICLE = ArticleModelUi(
            id = 0,
            articleTitle = "",
            articleType = "cred",
            receiverPayer = "clients",
            isEditable = true,
            hexColor = "#000000"
        )
    }
}
