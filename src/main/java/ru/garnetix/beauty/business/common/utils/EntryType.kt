package ru.garnetix.beauty.business.common.utils

/** Types of an entry add or edit  */
object EntryType {
    /** Ordinary entry.  */
    const val SIMPLE_ENTRY = 1

    /** Online entry which was confirmed neither.  */
    const val NEW_ONLINE = 2

    /** Reserved time.  */
    const val RESERVED = 3

    /** Empty period.  */
    const val EMPTY = 4

    /** Break.  */
    const val BREAK = 5

    /** Online entry  */
    const val ONLINE = 6

    /**
     * The blocked bounds use 22 and 23, outside the 1–6 range of the other types.
     */
    const val BLOCKED_START = 22

    const val BLOCKED_END = 23
}
