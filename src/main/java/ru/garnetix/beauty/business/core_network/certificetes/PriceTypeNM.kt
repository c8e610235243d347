/*
 * Lists two price kinds; valueOf throws IllegalArgumentException for any other name.
 */
package ru.garnetix.beauty.business.core_network.certificetes

enum class PriceTypeNM {
    DISCRETE,
    RANGE
}
