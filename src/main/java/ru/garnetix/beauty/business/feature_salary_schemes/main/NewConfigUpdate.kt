package ru.garnetix.beauty.business.feature_salary_schemes.main

import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.Config
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesState

/**
 * Reducer that sets config directly, unlike accuralConfigUpdate, which unwraps a response
 * first.
 */
internal fun newConfigUpdate(
    config: Config
): suspend (SalarySchemesState) -> SalarySchemesState = { state ->
    state.copy(config = config)
}
