/*
 * Holds a required id, nullable name and value, and a nullable list of TemplateType entries.
 */
package ru.garnetix.beauty.business.data.model

data class Template(
    val id: Long,
    val name: String?,
    val value: String?,
    val types: List<TemplateType>?
)
