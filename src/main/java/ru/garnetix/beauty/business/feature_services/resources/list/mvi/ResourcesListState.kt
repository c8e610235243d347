/*
 * Immutable resources list state, with defaults describing an idle, empty, non-selection list,
 * zero ids and more set to true.
 */
package ru.garnetix.beauty.business.feature_services.resources.list.mvi

/**
 * As a data class, updates go through copy, and every field not named keeps its value.
 */
data class ResourcesListState(
    val isLoading: Boolean = false,
    val resourcesList : List<ResourceUi> = listOf(),
    val isSelectionMode : Boolean = false,
    val clearTextButtonVisible : Boolean = false,
    val searchString : String = "",
    val showFab : Boolean = false,
    val showPlaceHolder : Boolean = false,
    val showPlaceHolderServices : Boolean = false,
    val showEmpty : Boolean = false,
    val serviceId: Int = 0,
    val editingServiceId: Int = 0,
    val link: String = "",
    val more: Boolean = true,
    val menuInfoVisible: Boolean = false,
    val isDeleted: Boolean = false,
    val isNeedToResetPagingState: Boolean = false
)
