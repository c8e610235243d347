/*
 * Immutable id–value string pair used in FilterCategory default value lists.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

data class DefaultValue(val id: String, val value: String)
