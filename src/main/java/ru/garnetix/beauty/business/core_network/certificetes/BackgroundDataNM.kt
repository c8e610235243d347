/*
 * Holds a list of integer backgrounds plus a default id.
 */
package ru.garnetix.beauty.business.core_network.certificetes

data class BackgroundDataNM(
    val backgroundList: List<Int>,
    val defaultId: Int
)
