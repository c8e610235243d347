/*
 * Holds one immutable snapshot of the resources list screen as a Kotlin data class, so each change
 * is made by copying it with new values. Defaults describe a starting screen with no items, an
 * empty search and every flag off except more.
 */
package ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi

data class ResourcesListState(
    val isLoading: Boolean = false,
    val resourcesList: List<ResourceUi> = emptyList(),
    val isSelectionMode: Boolean = false,
    val clearTextButtonVisible: Boolean = false,
    val searchString: String = "",
    val showFab: Boolean = false,
    val showPlaceHolder: Boolean = false,
    val showPlaceHolderServices: Boolean = false,
    val showEmpty: Boolean = false,
    val serviceId: Int = 0,
    val link: String = "",
    val more: Boolean = true,
    val menuInfoVisible: Boolean = false
)
