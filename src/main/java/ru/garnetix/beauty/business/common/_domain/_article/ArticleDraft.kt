/*
 * Carries an article's id, type, owner, name and color into SaveArticleUseCase.
 */
package ru.garnetix.beauty.business.common._domain._article

data class ArticleDraft(
    val id: Long,
    val type: String,
    val owner: String,
    val name: String,
    val color: String,
)
