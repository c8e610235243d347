/*
 * Holds a required id plus nullable name, value, default and modified strings.
 */
package ru.garnetix.beauty.business.data.model

data class TemplateType(
    val id: Long,
    val name: String?,
    val value: String?,
    val default: String?,
    val modified: String?
)
