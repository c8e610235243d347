/*
 * Enum of deal lifecycle states, each keyed by a raw string.
 */
package ru.garnetix.beauty.business.feature_deals.edit.mvi

enum class DealLifecycleStatus(val raw: String) {
    CREATED("created"),
    ACTIVE("active"),
    STOPPED("stopped"),
    ARCHIVE("archive"),
    UNKNOWN("");

    companion object {
        fun from(status: String): DealLifecycleStatus {
            // Matches raw exactly and case-sensitively, so any unknown string, such as "Active",
            // yields UNKNOWN.
            return DealLifecycleStatus.entries.firstOrNull { it.raw == status } ?: UNKNOWN
        }
    }
}
