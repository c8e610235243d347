/*
 * Holds a nullable notification type and a nullable count, each defaulting to null.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.entry

data class ModelForCircleGraph(
    val typeNotification: TypeNotification? = null,
    val count: Int? = null
)
