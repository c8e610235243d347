package ru.garnetix.beauty.business.feature_retention.main.mvi

/**
 * MVI: One-shot события — тоастеры, навигация, открытие URL.
 */
sealed class RetentionEffect {
    /** Открыть клиентов (возвращаются / не возвращаются). */
    data class OpenLostClients(
        val isNewLostClients: Boolean,
        val companyId: Int,
        val workerId: Int,
        val startReturnDate: String,
        val endReturnDate: String,
        val startVisitDate: String,
        val endVisitDate: String,
    ) : RetentionEffect()
    /** Открыть веб-фрагмент по URL. */
    data class OpenWebFragment(val url: String) : RetentionEffect()
    /** Открыть URL. */
    data class OpenUrl(val url: String) : RetentionEffect()
    /** Показать Toast по ресурсу строки. */
    data class ShowToast(val resId: Int) : RetentionEffect()
    /** Открыть выбор периода. */
    data object OpenPeriodPicker : RetentionEffect()
}
