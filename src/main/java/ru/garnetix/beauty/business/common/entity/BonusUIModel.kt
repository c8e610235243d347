/*
 * Holds the editable values of a bonus form as strings and flags, defaulting to a one-week
 * lifetime.
 */
package ru.garnetix.beauty.business.common.entity

class BonusUIModel(
    var lifetimeType: String = "week",
    var lifetimeCount: String = "1",
    var toDate: String = "",
    var sum: String = "",
    var description: String = "",
    var sendPush: Boolean = false,
    var lifeTimeEnabled: Boolean = false
)
