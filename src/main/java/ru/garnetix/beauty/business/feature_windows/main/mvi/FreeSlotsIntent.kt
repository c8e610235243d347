/*
 * Defines the closed set of messages, in MVI style, for a screen that deals with free slots,
 * filters, employees, services and periods. Some messages are payload-free data objects signalling
 * a click or a forced action, and others are data classes carrying selections, rule modes or
 * loaded slot lists.
 */
package ru.garnetix.beauty.business.feature_windows.main.mvi

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectableItemUi
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RoundingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RulesDurationMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StepMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StickingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode

/**
 * Because the class is sealed, a when over it can be exhaustive without an else branch, so adding
 * a subtype makes such exhaustive handlers fail to compile until they cover it.
 */
sealed class FreeSlotsIntent {
    /**
     * Data objects are singletons with a readable toString, so they compare equal to themselves
     * and need no payload.
     */
    data object OnSlotsSettingsClick : FreeSlotsIntent()
    /**
     * Bundles the online-appointment flag with one value from each of five rule mode types into a
     * single message.
     */
    data class OnRulesReceived(
        val onlineAppointmentEnabled: Boolean,
        val durationMode: RulesDurationMode,
        val stepMode: StepMode,
        val roundingMode: RoundingMode,
        val stickingMode: StickingMode,
        val typeMode: TypeMode,
    ) : FreeSlotsIntent()

    /**
     * Only isSingleMode is required; the other fields default to null, an empty list and zero, and
     * data class equality compares the list by contents.
     */
    data class CheckAccess(
        val isSingleMode: Boolean,
        val period: MainPeriod? = null,
        val employeesId: ArrayList<Int> = arrayListOf(),
        val serviceId: Int = 0,
    ) : FreeSlotsIntent()

    data object OnFakeFilterClick : FreeSlotsIntent()
    data object OnEmployeeSelectClick : FreeSlotsIntent()
    data object OnServiceSelectClick : FreeSlotsIntent()
    data object OnInfoClick : FreeSlotsIntent()
    data object OnMoreClick : FreeSlotsIntent()
    data object OnConnectClick : FreeSlotsIntent()
    data object ForceServices : FreeSlotsIntent()
    data object ForceDurationStep : FreeSlotsIntent()
    data object OnCancelClick : FreeSlotsIntent()
    data object OnContinueClick : FreeSlotsIntent()

    /**
     * Shares the employee list and service id defaults with CheckAccess, adding the isFreelancer
     * flag.
     */
    data class InitValues(
        val isFreelancer: Boolean, val employeesId: ArrayList<Int> = arrayListOf(),
        val serviceId: Int = 0,
    ) : FreeSlotsIntent()

    data class OnFilterApply(
        val order: FreeSlotsOrder
    ) : FreeSlotsIntent()

    /**
     * Carries a mutable ArrayList, so its contents can change after the message is built.
     */
    data class OnFilteredSlotReceived(
        val slots: ArrayList<SlotListItemUi>,
    ) : FreeSlotsIntent()

    data class OnEmploySelected(
        val selectedEmployee: ArrayList<SmartSelectableItemUi>,
    ) : FreeSlotsIntent()

    data class OnServicesListReceived(val selectedServicesList: List<SmartSelectableItemUi>) : FreeSlotsIntent()
    data class OnPeriodSelected(val period: Period) : FreeSlotsIntent()
    data class OnTimeChangeClick(val slots: List<SlotListItemUi>) : FreeSlotsIntent()
    data class OnFakeFilterReceived(val fakeValue: Int) : FreeSlotsIntent()
    data object TryLoadFreeWindows : FreeSlotsIntent()
}
