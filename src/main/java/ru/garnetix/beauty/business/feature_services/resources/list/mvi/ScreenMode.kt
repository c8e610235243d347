package ru.garnetix.beauty.business.feature_services.resources.list.mvi

/**
 * Two modes only, the same choice InitParams carries as isSelection.
 */
enum class ScreenMode {
    SELECTION, // Режим выбора ресурсов для услуги
    VIEW // Режим просмотра ресурсов
}
