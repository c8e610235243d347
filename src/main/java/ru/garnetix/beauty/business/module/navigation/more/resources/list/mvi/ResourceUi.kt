/*
 * Display state of one resource row; selected and active default to false.
 */
package ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi

data class ResourceUi(
    val id: Int,
    val isSelected: Boolean = false,
    val isActive: Boolean = false,
    val name: String
)
