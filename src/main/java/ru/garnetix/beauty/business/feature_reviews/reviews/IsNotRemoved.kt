/*
 * True unless this review's id is in the removed set.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews

import ru.garnetix.beauty.business.common.entity.Review

internal fun Review.isNotRemoved(removed: Set<Int>): Boolean = id !in removed
