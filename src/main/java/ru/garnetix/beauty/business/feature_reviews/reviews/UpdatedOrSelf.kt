/*
 * Returns the replacement stored under this id, or this review itself.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews

import ru.garnetix.beauty.business.common.entity.Review

internal fun Review.updatedOrSelf(updated: Map<Int, Review>): Review = updated.getOrDefault(id, this)
