/*
 * Holds the free-slots screen state; as a data class it is usually replaced through copy. The
 * defaults describe a loading, unavailable screen with an empty list, single mode and employee
 * ordering. The default period is the next seven days counted from the moment each instance is
 * built without an explicit period. The two attention flags are var and can change without a copy.
 */
package ru.garnetix.beauty.business.feature_windows.main.mvi

import java.util.Calendar

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Next7Days

data class FreeSlotsState(
    val isLoading: Boolean = true,
    val isAvailable: Boolean = false,
    val period: MainPeriod = CustomPeriod(Next7Days(Calendar.getInstance())),
    val slots: List<SlotListItemUi> = listOf(),
    val selectedEmployeeList: List<SelectedEmployeeUi> = listOf(),
    val appliedServicesList: List<SelectedServiceUi> = listOf(),
    val receivedServicesList: List<SelectedServiceUi> = listOf(),
    val isSingleMode: Boolean = true,
    val orderBy: FreeSlotsOrder = FreeSlotsOrder.ByEmployee,
    val appliedSlotSettings: SlotsSettings = SlotsSettings(),
    val receivedSlotsSettings: SlotsSettings? = null,
    val fakeFilterValue: Int = 0,
    var showServicesAttention: Boolean = false,
    var showStepDurationAttention: Boolean = false,
    val fakeFilteredSlots: List<SlotListItemUi> = listOf(),
    val periodScrollTop: Boolean = false
) {
    /**
     * Only the applied services count here; a non-empty receivedServicesList with an empty applied
     * list still gives false.
     */
    fun isServicesChecked() = appliedServicesList.isNotEmpty()
}
