/*
 * Immutable state holding an optional Config and a picker flag, defaulting to no config and a
 * hidden picker.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.autoaccural_config.mvi

import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.Config

data class AutoAccuralConfigState(
    val config: Config? = null,
    val showPeriodPicker: Boolean = false
)
