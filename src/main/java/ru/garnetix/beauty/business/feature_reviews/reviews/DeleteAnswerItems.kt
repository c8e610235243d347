/*
 * Removes reviews whose ids are in a set from a paging stream and swaps in replacements by id.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import ru.garnetix.beauty.business.common.entity.Review

/**
 * Filtering runs before mapping, so a removed id wins over an updated one.
 */
internal fun deleteAnswerItems(
    data: PagingData<Review>,
    removed: Set<Int>,
    updated: Map<Int, Review>
): PagingData<Review> =
    data.filter { it.isNotRemoved(removed) }
        .map { it.updatedOrSelf(updated) }
