/*
 * Defines the status strings that callers compare against, such as active, moderation and reject.
 */
package ru.garnetix.beauty.business.common.utils

object OnlineEntryStatus {
    const val ACTIVE = "active"
    const val MODERATION = "moderation"
    const val REJECT = "reject"
    const val DISABLED = "disabled"
    const val CONCEAL = "conceal"
    const val LINK = "link"
    const val NEW = "new"
    const val VERIFICATION = "verification"
    const val POSTPONED = "postponed"
}
