/*
 * Groups four strings: title, type, useFor and hideText.
 */
package ru.garnetix.beauty.business.core_network.certificetes

data class AppearanceDataNM(
    val title: String,
    val type: String,
    val useFor: String,
    val hideText: String
)
