/*
 * Validates an ArticleDraft, maps it to a SaveArticleRequest and saves it through the repository
 * under the draft's id, reducing the outcome to Result<Unit>.
 */
package ru.garnetix.beauty.business.common._domain._article

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.core_network.cashflow_articles.SaveArticleRequest

class SaveArticleUseCase(
    private val repository: Repository,
) {
    suspend operator fun invoke(draft: ArticleDraft): Result<Unit> {
        // Whitespace-only names also count as blank, so a name of "  " fails here without calling
        // the repository.
        if (draft.name.isBlank()) {
            return Result.failure(EmptyArticleNameException)
        }
        val request = SaveArticleRequest(
            articleType = draft.type,
            owner = draft.owner,
            articleName = draft.name,
            hexColor = draft.color,
        )
        val result = repository.apiSaveArticle(id = draft.id, request = request)
        // Drops the success payload; failures pass through unchanged.
        return result.fold(
            onSuccess = { Result.success(Unit) },
            onFailure = { throwable -> Result.failure(throwable) }
        )
    }
}
