/*
 * Lists the setup events and user actions of the time-slot screen. Each is a subtype of one sealed
 * class, so a handler can match them all in a when.
 */
package ru.garnetix.beauty.business.feature_windows.time.mvi

import ru.garnetix.beauty.business.common.entity.SlotItem
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotListItemUi
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode

sealed class TimeIntent {

    data class FilterSlots(
        val filters : List<TimeFilter>
    ) : TimeIntent()
    /**
     * The type may be null, and the slots arrive as an ArrayList of UI items.
     */
    data class Init(
        val type: TypeMode?,
        val slots: ArrayList<SlotListItemUi>,
    ) : TimeIntent()

    data object OnCancelClick : TimeIntent()

    data class OnContinueClick(
        val slots: List<SlotListItemUi>
    ) : TimeIntent()

    data class OnShowClicked(
        val item: SlotListItemUi
    ) : TimeIntent()

    /**
     * Points to a slot by its String id rather than by the whole item.
     */
    data class OnSlotClick(
        val id: String
    ) : TimeIntent()
    data class OnFilterClick(
        val timeFilter : TimeFilter
    ) : TimeIntent()

    /**
     * Carries the SlotItem entity rather than the UI list item.
     */
    data class ChangeInterval(
        val slot: SlotItem
    ) : TimeIntent()

    /**
     * Has no data, so a single object stands for every click.
     */
    data object OnAllClick : TimeIntent()
}
