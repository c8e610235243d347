package ru.garnetix.beauty.business.common.utils

/**
 * Отвечает за то, какой согласно длительности записи будет итоговое время.
 * При записи на одну услугу, в любом другом случае различаются.
 * */
object EntryTimeType {
    /**
     * Values start at 1, so 0 matches neither type.
     */
    const val ONE = 1
    const val DIFFERENT = 2
}
