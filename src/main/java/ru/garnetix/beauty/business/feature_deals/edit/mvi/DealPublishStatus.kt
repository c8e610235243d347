/*
 * Enum of deal publication states keyed by nullable raw strings.
 */
package ru.garnetix.beauty.business.feature_deals.edit.mvi

enum class DealPublishStatus(val raw: String?) {
    NOT_PUBLIC(null),
    MODERATION("moderation"),
    /**
     * PUBLISHED is stored as raw "active".
     */
    PUBLISHED("active"),
    WAITING("waiting"),
    BLOCKED("blocked"),
    DISAPPROVED("disapproved"),
    COMPLETED("completed"),
    UNKNOWN("");

    companion object {
        fun from(publish: String?): DealPublishStatus {
            // A null input maps to NOT_PUBLIC.
            if (publish == null) return DealPublishStatus.NOT_PUBLIC
            // Non-null strings are matched exactly against raw, and any unmatched string becomes
            // UNKNOWN.
            return DealPublishStatus.entries.firstOrNull { it.raw == publish } ?: UNKNOWN
        }
    }
}
