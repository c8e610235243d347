/*
 * Overlays local removals and edits onto a paged stream of reviews, matching each review by its
 * id.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import ru.garnetix.beauty.business.common.entity.Review

fun PagingData<Review>.filterAndUpdateReviews(
    removed : Set<Int>,
    updated : Map<Int, Review>,
): PagingData<Review> {
    // Filtering runs before mapping, so an id found in both removed and updated is dropped rather
    // than replaced.
    return this
        .filter { removed.contains(it.id) == false }
        .map { updated.getOrDefault(it.id, it) }
}
