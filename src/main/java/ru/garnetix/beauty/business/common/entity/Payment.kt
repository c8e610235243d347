/*
 * Holds a payment option's integer code, display name and icon.
 */
package ru.garnetix.beauty.business.common.entity

data class Payment(var code: Int, var name: String, var icon: Int) {
}
