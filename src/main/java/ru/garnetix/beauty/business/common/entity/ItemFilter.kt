/*
 * Holds an optional name and id plus a selection flag.
 */
package ru.garnetix.beauty.business.common.entity

data class ItemFilter(val name: String? = null, val id: String? = null, val isSelected: Boolean = false)
