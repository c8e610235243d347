package ru.garnetix.beauty.business.feature_retention.main.mvi

import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod

/**
 * Интенты экрана удержания клиентов.
 */
sealed class RetentionIntent {
    /** Инициализация данных. */
    data object InitData : RetentionIntent()

    /** Перезагрузка данных. */
    data object OnReload : RetentionIntent()

    /** Проверить доступ к функции. */
    data object CheckAccess : RetentionIntent()

    /** Смена периода: основной период, период сравнения и кастомный диапазон (если есть). */
    data class OnPeriodChanged(
        val main: Period,
        val comparison: Period?,
        val custom: CustomPeriod?,
    ) : RetentionIntent()

    /** Сохранить кастомный период. */
    data class SavePeriod(val custom: CustomPeriod?) : RetentionIntent()

    /** Нажатие на кнопку активации. */
    data object OnActivateClick : RetentionIntent()

    /** Нажатие на баннер. */
    data object OnBannerClick : RetentionIntent()

    /** Смена режима отображения сотрудников. */
    data class OnEmployeesModeChanged(val mode: EmployeeMode) : RetentionIntent()

    /** Клик на сотрудника. */
    data class OnEmployeeClicked(val employee: EmployeeRetentionUi) : RetentionIntent()

    /** Переключение в режим списка. */
    data object OnListModeClick : RetentionIntent()

    /** Переключение в детальный режим. */
    data object OnDetailsModeClick : RetentionIntent()

    /** Клик на «Всего потеряно». */
    data object OnTotalLostClick : RetentionIntent()

    /** Клик на «Впервые потеряно». */
    data object OnNewLostClick : RetentionIntent()

    /** Клик на «Всего потеряно» для конкретного сотрудника. */
    data class OnWorkerTotalLostClick(val employeeId: Int) : RetentionIntent()

    /** Клик на «Впервые потеряно» для конкретного сотрудника. */
    data class OnWorkerNewLostClick(val employeeId: Int) : RetentionIntent()

    /** Назад. */
    data object OnBackClick : RetentionIntent()
}
