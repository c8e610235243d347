/*
 * Drives a time-slot picker: each incoming intent is handled in a coroutine and turned into a new
 * TimeState holding a flat slot list, the time filters, an "all" flag and a mode. The flat list
 * encodes a tree through parentId, with primary, secondary and tertiary titles above rows of
 * individual times. Click, filter and expand handlers set the selected flag on individual times,
 * then recompute selected bottom-up from content rows to primary titles. After that pass, each
 * title shows whether any time beneath it is selected. A filter click clears every selection and
 * then issues a FilterSlots intent, which reselects times by time of day, while Cancel closes the
 * dialog and Continue returns the intent's slot list as a fragment result.
 */
package ru.garnetix.beauty.business.feature_windows.time

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.SlotItem
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotListItemUi
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode
import ru.garnetix.beauty.business.feature_windows.time.mvi.TimeFilter
import ru.garnetix.beauty.business.feature_windows.time.mvi.TimeIntent
import ru.garnetix.beauty.business.feature_windows.time.mvi.TimeState

/**
 * Every handler below except cancel and continue produces the next state through updateState or
 * updateStateAndExecuteIntent.
 */
class TimeViewModel : BaseMVIViewModel<TimeState, TimeIntent>() {
    override fun getInitialState(): TimeState {
        return TimeState()
    }

    override fun processIntents(intent: TimeIntent) {
        // Each intent launches its own coroutine on the IO dispatcher, so intents sent close
        // together are not guaranteed to finish in the order sent; the cancel and continue
        // handlers reach the view only through runOnUi.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is TimeIntent.Init -> processInit(
                    intent.type,
                    intent.slots
                )
                is TimeIntent.OnAllClick -> processClearFilters()
                is TimeIntent.OnCancelClick -> processCancelClick()
                is TimeIntent.OnContinueClick -> processContinueClick(intent.slots)
                is TimeIntent.OnSlotClick -> processSlotClick(intent.id)
                is TimeIntent.OnFilterClick -> processTimeFilterClick(intent.timeFilter)
                is TimeIntent.OnShowClicked -> processShow(intent.item)
                is TimeIntent.FilterSlots -> processFilterSlots(intent.filters)
                is TimeIntent.ChangeInterval -> processChangeInterval(intent.slot)
            }
        }
    }

    /**
     * Copies the chosen start and end of slot onto the time with the same id and leaves every
     * selected flag unchanged. In each content row, the first time with that id is replaced inside
     * the row's own times list. The row is then swapped for a copy holding fresh copies of its
     * times. If no time has the id, the slots come back unchanged.
     */
    private suspend fun processChangeInterval(slot: SlotItem) {
        updateState {
            // newColl is the state's own list, not a copy, so the index writes below change it in
            // place and the same list object is returned in the new state.
            val newColl = it.slots
            newColl.forEachIndexed { index, item ->
                if (item is SlotListItemUi.TimingContent) {
                    item.times.find { it.id == slot.id }?.let { t ->
                        item.times[item.times.indexOf(t)] = t.copy(
                            selectedStart = slot.selectedStart,
                            selectedEnd = slot.selectedEnd
                        )
                        // Writing by index during forEachIndexed replaces an element without
                        // changing the list size, so iteration carries on over the remaining rows.
                        newColl[index] = item.copy(
                            times = ArrayList(
                                item.times.map { it.copy() }
                            )
                        )
                    }

                }

            }
            it.copy(slots = newColl)
        }
    }

    /**
     * Sets selected on every time of the content rows whose parent is one of [parentIds]. The cast
     * throws if such a row is not a TimingContent.
     */
    private fun selectContentUnder(slots: ArrayList<SlotListItemUi>, parentIds: List<String?>, selected: Boolean) {
        // Rows are found again with indexOf, which compares by equality, so if two rows are equal
        // the first one receives the update.
        slots.filter { it.parentId in parentIds }.forEach { c ->
            val contentItem = c as SlotListItemUi.TimingContent
            slots[slots.indexOf(contentItem)] = contentItem.copy(
                times = ArrayList(contentItem.times.map { it.copy(selected = selected) })
            )
        }
    }

    /**
     * Toggles show on the row whose id matches item and sets selected on every time beneath it to
     * the new show value, so expanding a title selects all its times and collapsing deselects
     * them. The copy is made from item as sent in the intent, not from the row in the list.
     * Example: a SecondaryTitle sent with show false becomes show true, and every time in the
     * content rows under its tertiary titles becomes selected.
     */
    private suspend fun processShow(item: SlotListItemUi) {
        updateState {
            val collection = it.slots
            collection.forEachIndexed { index, u ->
                if (item.id == u.id) {
                    if (item is SlotListItemUi.PrimaryTitle) {
                        collection[index] = item.copy(show = !item.show)
                        // The tree is linked by parentId: Primary -> Secondary -> Tertiary ->
                        // TimingContent. Every child chain at each level is touched.
                        val secondaryIds = it.slots.filter { it.parentId == item.id }.map { it.id }
                        // timeIds holds the ids of the tertiary titles, whose children are the
                        // content rows that selectContentUnder updates.
                        val timeIds = it.slots.filter { it.parentId in secondaryIds }.map { it.id }
                        selectContentUnder(collection, timeIds, !item.show)
                    }
                    if (item is SlotListItemUi.SecondaryTitle) {
                        collection[index] = item.copy(show = !item.show)
                        // The ids collected here are those of the tertiary titles one level down,
                        // so the update lands on content rows two levels below the clicked title.
                        val timeIds = it.slots.filter { it.parentId == item.id }.map { it.id }
                        selectContentUnder(collection, timeIds, !item.show)
                    }
                    if (item is SlotListItemUi.TertiaryTitle) {
                        collection[index] = item.copy(show = !item.show)
                        // Only the first row whose parentId is this title's id is updated; the
                        // cast throws if there is no such row or it is not a TimingContent.
                        val contentItem = it.slots.find { it.parentId == item.id } as SlotListItemUi.TimingContent
                        collection[it.slots.indexOf(contentItem)] = contentItem.copy(
                            times = ArrayList(
                                contentItem.times.map { it.copy(selected = !item.show) }
                            )
                        )
                    }
                }
            }
            // These four passes roll selection up one level each and must run in this order:
            // content rows from their times, then tertiary, secondary and primary titles from
            // their direct children. Each pass reads values the previous one just wrote, so moving
            // a title pass earlier would leave it with stale values. Example: one selected time
            // makes its row and its tertiary, secondary and primary titles selected.
            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.TimingContent) {
                    collection[index] =
                        item.copy(selected = item.times.any { it.selected })
                }
            }
            // A title with no children ends up unselected, because any over an empty list is
            // false.
            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.TertiaryTitle) {
                    collection[index] = item.copy(
                        selected = collection.filter { it.parentId == item.id }
                            .any { it.selected })
                }
            }

            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.SecondaryTitle) {
                    collection[index] = item.copy(
                        selected = collection.filter { it.parentId == item.id }
                            .any { it.selected })
                }
            }
            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.PrimaryTitle) {
                    collection[index] = item.copy(
                        selected = collection.filter { it.parentId == item.id }
                            .any { it.selected })
                }
            }
            // Wrapping collection in a new ArrayList gives the new state a different list object
            // from the one just edited; the rows inside are shared.
            it.copy(
                slots = ArrayList(collection)
            )
        }
    }

    /**
     * Flips the all flag and applies the new value everywhere: every filter is deselected, every
     * time's selected equals the flag, and tertiary and secondary titles get show equal to it,
     * while primary titles keep their show value. Example: with all false, a click sets it true,
     * selects every time and expands the lower two title levels; a second click clears and
     * collapses them.
     */
    private suspend fun processClearFilters() {
        updateState {
            // Filters are changed on the existing objects, so filters below refers to the same,
            // already cleared list.
            it.allFilters.forEach { i -> i.selected = false}
            val filters = it.allFilters
            val all = !it.all
            val collection = it.slots

            // every slot gets the new "all" value as its selection
            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.TimingContent) {
                    collection[index] = item.copy(times = item.times.run {
                        val updatedObj = ArrayList<SlotItem>()
                        this.forEach {
                            updatedObj.add(it.copy(selected = all))
                        }
                        updatedObj
                    })
                }
            }
            // Selection then rolls up in the same bottom-up order as in processShow; a content row
            // with an empty times list stays unselected even when all is true.
            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.TimingContent) {
                    collection[index] =
                        item.copy(selected = item.times.any { it.selected })
                }
            }
            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.TertiaryTitle) {
                    collection[index] = item.copy(
                        show = all,
                        selected = collection.filter { it.parentId == item.id }
                            .any { it.selected }
                    )
                }
            }

            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.SecondaryTitle) {
                    collection[index] = item.copy(
                        show = all,
                        selected = collection.filter { it.parentId == item.id }
                            .any { it.selected }
                    )
                }
            }
            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.PrimaryTitle) {
                    collection[index] = item.copy(
                        selected = collection.filter { it.parentId == item.id }
                            .any { it.selected }
                    )
                }
            }
            it.copy(slots = ArrayList(collection), allFilters = filters, all = all)
        }
    }

    /**
     * Replaces every time's selection with the filter result, discarding manual picks, then rolls
     * it up through the title levels without touching show. Indices 0 to 2 are read for each time,
     * so the list needs at least three filters whenever any content row has times. Example: with
     * only the first filter selected, a time flagged morning and evening is selected and one
     * flagged only afternoon is not.
     */
    private suspend fun processFilterSlots(filters: List<TimeFilter>) {
        updateState {
            val collection = it.slots
            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.TimingContent) {
                    collection[index] = item.copy(times = item.times.run {
                        val updatedObj = ArrayList<SlotItem>()
                        this.forEach {
                            // filters[0..2] stand for morning, afternoon and evening
                            updatedObj.add(
                                it.copy(
                                    selected =
                                    (filters[0].selected && it.morning)
                                            || (filters[1].selected && it.afternoon)
                                            || (filters[2].selected && it.evening)
                                ))
                        }
                        updatedObj
                    })
                }
            }
            // Content rows are recomputed before titles so each title pass sees its children's
            // fresh values.
            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.TimingContent) {
                    collection[index] =
                        item.copy(selected = item.times.any { it.selected })
                }
            }
            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.TertiaryTitle) {
                    collection[index] = item.copy(
                        selected = collection.filter { it.parentId == item.id }
                            .any { it.selected }
                    )
                }
            }

            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.SecondaryTitle) {
                    collection[index] = item.copy(
                        selected = collection.filter { it.parentId == item.id }
                            .any { it.selected }
                    )
                }
            }
            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.PrimaryTitle) {
                    collection[index] = item.copy(
                        selected = collection.filter { it.parentId == item.id }
                            .any { it.selected }
                    )
                }
            }
            it.copy(
                slots = ArrayList(collection)
            )
        }
    }

    /**
     * Clears every selection at all four levels, toggles the filters of the clicked kind, sets all
     * to false, then hands off to processFilterSlots through a FilterSlots intent. Filters are
     * matched by runtime class, not by equality, so every filter of the same subtype as timeFilter
     * flips. The intent carries the filter list read from state.value before the handler runs, or
     * an empty list when there is no state.
     */
    private suspend fun processTimeFilterClick(timeFilter: TimeFilter) {
        // The handler flips selected on the filter objects themselves rather than on copies, so
        // any list holding those same objects sees the toggle.
        val collection = state.value?.allFilters ?: emptyList()
        updateStateAndExecuteIntent(
            handler = {
                val newColl = it.slots
                newColl.forEachIndexed { index, item ->
                    if (item is SlotListItemUi.TimingContent) {
                        newColl[index] = item.copy(selected = false).copy(
                            times = ArrayList(item.times.map { it.copy(selected = false) })
                        )
                    }

                }
                newColl.forEachIndexed { index, item ->
                    if (item is SlotListItemUi.TertiaryTitle) {
                        // Titles are cleared directly rather than rolled up, since every time
                        // beneath them has just been deselected.
                        newColl[index] = item.copy(selected = false)
                    }

                }
                newColl.forEachIndexed { index, item ->
                    if (item is SlotListItemUi.SecondaryTitle) {
                        newColl[index] = item.copy(selected = false)
                    }
                }
                newColl.forEachIndexed { index, item ->
                    if (item is SlotListItemUi.PrimaryTitle) {
                        newColl[index] = item.copy(selected = false)
                    }
                }

                val collection = it.allFilters
                collection.forEach { filter ->
                    if (timeFilter::class == filter::class) {
                        filter.selected = !filter.selected
                    }
                }
                it.copy(slots = ArrayList(newColl), allFilters = ArrayList(collection), all = false)
            },
            intent = TimeIntent.FilterSlots(collection)
        )
    }

    /**
     * Toggles the selected flag of the time with this id in every content row that holds it; all
     * other times keep their flags, and an unknown id changes no time though the roll-up still
     * runs. Example: clicking the only selected time under a primary title deselects it, and its
     * row and all three title ancestors become unselected.
     */
    private suspend fun processSlotClick(id: String) {
        updateState {
            val collection = it.slots
            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.TimingContent) {
                    item.times.find { it.id == id }?.let { t ->
                        collection[index] = item.copy(
                            times = ArrayList(
                                item.times.map {
                                    // Every time's id is compared with t.id, so if one row holds
                                    // several times sharing the id, each of them flips.
                                    it.copy(selected = if (t.id == it.id) !it.selected else it.selected)
                                }
                            )
                        )
                    }
                }
            }
            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.TimingContent) {
                    collection[index] =
                        item.copy(selected = item.times.any { it.selected })
                }
            }
            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.TertiaryTitle) {
                    collection[index] = item.copy(
                        selected = collection.filter { it.parentId == item.id }
                            .any { it.selected }
                    )
                }
            }

            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.SecondaryTitle) {
                    collection[index] = item.copy(
                        selected = collection.filter { it.parentId == item.id }
                            .any { it.selected }
                    )
                }
            }
            collection.forEachIndexed { index, item ->
                if (item is SlotListItemUi.PrimaryTitle) {
                    collection[index] = item.copy(
                        selected = collection.filter { it.parentId == item.id }
                            .any { it.selected }
                    )
                }
            }
            it.copy(
                slots = ArrayList(collection)
            )
        }
    }

    /**
     * Stores the mode, using TypeMode.Slots when none is given, and keeps the slot list as given
     * rather than copying it. The handlers above write by index into whatever list the state
     * holds, which after Init is the caller's list.
     */
    private suspend fun processInit(
        typeMode: TypeMode?,
        slots: ArrayList<SlotListItemUi>
    ) {
        updateState {
            it.copy(
                type = typeMode ?: TypeMode.Slots,
                slots = slots
            )
        }
    }

    private fun processCancelClick() {
        // Closes only when the view is a BaseBottomDialog; with any other view or none, the intent
        // does nothing.
        runOnUi {
            (view as? BaseBottomDialog)?.closeDialog()
        }
    }

    /**
     * Returns the slots carried by the intent, not the ones held in state, under
     * BUNDLE_KEY_TIME_FILTER in the result FRAGMENT_RESULT_TIME_FILTER; nothing is sent when view
     * is null.
     */
    private fun processContinueClick(slots: List<SlotListItemUi>) = runOnUi {
        view?.let {
            val res = Bundle()
            // putParcelableArrayList takes an ArrayList of Parcelable items, so the slots are
            // copied into one and SlotListItemUi has to be Parcelable.
            res.putParcelableArrayList(
                "BUNDLE_KEY_TIME_FILTER",
                ArrayList(slots)
            )
            it.mviBack("FRAGMENT_RESULT_TIME_FILTER", res)
        }
    }


}
