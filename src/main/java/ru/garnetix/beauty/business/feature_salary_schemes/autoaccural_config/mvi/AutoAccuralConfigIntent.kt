/*
 * Sealed set of three intents: one carries a possibly null Config, one a LocalDate with an active
 * flag, and one a picker-visibility flag.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.autoaccural_config.mvi

import java.time.LocalDate
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.Config

sealed class AutoAccuralConfigIntent {
    data class Init(val config: Config?) : AutoAccuralConfigIntent()
    data class ChangeConfig(val localDate: LocalDate, val active: Boolean) : AutoAccuralConfigIntent()
    data class PickerVisibility(val showPicker: Boolean) : AutoAccuralConfigIntent()
}
