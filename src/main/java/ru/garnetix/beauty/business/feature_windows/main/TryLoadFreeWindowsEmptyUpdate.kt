package ru.garnetix.beauty.business.feature_windows.main

/** Снимаем loading и отмечаем пустое состояние в зависимости от режима. */
internal class TryLoadFreeWindowsEmptyUpdate(
    private val model: FreeSlotsViewModel,
) {
    suspend operator fun invoke() {
        // isServicesEmpty mirrors single mode, so it is reset to false in any other mode.
        model.updateState { state ->
            state.copy(
                isLoading = false,
                isRefreshing = false,
                isServicesEmpty = state.isSingleMode
            )
        }
    }
}
