/*
 * Row model for the resources list; the selection and active flags default to false.
 */
package ru.garnetix.beauty.business.feature_services.resources.list.mvi

data class ResourceUi(
    val id: Int,
    val isSelected: Boolean = false,
    val isActive: Boolean = false,
    val name: String
)
