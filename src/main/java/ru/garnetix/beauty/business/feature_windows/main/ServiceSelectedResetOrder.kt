package ru.garnetix.beauty.business.feature_windows.main

import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsOrder
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState

/** Сбрасываем выбранные услуги и возвращаем сортировку в дефолт для текущего режима. */
internal class ServiceSelectedResetOrder {
    suspend operator fun invoke(state: FreeSlotsState): FreeSlotsState {
        // Single mode falls back to ByDate and any other mode to ByEmployee. The service list is
        // emptied either way.
        return state.copy(
            selectedService = emptyList(),
            order = if (state.isSingleMode) FreeSlotsOrder.ByDate else FreeSlotsOrder.ByEmployee
        )
    }
}
