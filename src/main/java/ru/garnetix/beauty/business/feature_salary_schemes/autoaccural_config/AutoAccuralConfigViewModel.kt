/*
 * Holds the auto-accrual configuration screen state and turns its intents into state changes or an
 * update request. Each intent runs in its own IO-dispatched coroutine, so intents may finish out
 * of order. Init seeds the config, the picker intent only toggles the period-picker flag, and a
 * change sends the chosen date and active flag to the repository. A successful change is reported
 * to the host through a fragment-result signal carrying the returned config, then written into
 * state.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.autoaccural_config

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.ZoneOffset
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.Config
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary_schemes.autoaccural_config.mvi.AutoAccuralConfigIntent
import ru.garnetix.beauty.business.feature_salary_schemes.autoaccural_config.mvi.AutoAccuralConfigState

class AutoAccuralConfigViewModel : BaseMVIViewModel<AutoAccuralConfigState, AutoAccuralConfigIntent>() {

    override fun getInitialState(): AutoAccuralConfigState = AutoAccuralConfigState()

    override fun processIntents(intent: AutoAccuralConfigIntent) {
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is AutoAccuralConfigIntent.Init -> processInit(intent.config)
                is AutoAccuralConfigIntent.PickerVisibility -> processPickerVisibility(intent.showPicker)
                is AutoAccuralConfigIntent.ChangeConfig -> processChangeConfig(intent.localDate, intent.active)
            }
        }
    }

    internal fun processChangeConfig(localDate: LocalDate, active: Boolean) {
        // The date is taken at midnight UTC, so the same calendar day yields the same millis
        // whatever the device time zone is.
        val millis = localDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        safeApiCall(
            // The request flag is inverted: 0 when active, 1 otherwise
            call = { repository.apiUpdateAutoAccuralConfig(if (active) 0 else 1, DateUtil.createDate(millis)) },
            onSuccess = { response ->
                view?.sendSignal(
                    "FRAGMENT_RESULT_AUTO_ACCURAL_CONFIG",
                    Bundle().apply { putParcelable("BUNDLE_KEY_CONFIG", response.data.config) }
                )
                viewModelScope.launch(Dispatchers.IO) {
                    updateState { copy(config = response.data.config) }
                }
            },
            onError = { onError(it) }
        )
    }

    private suspend fun processPickerVisibility(showPicker: Boolean) {
        updateState { copy(showPeriodPicker = showPicker) }
    }

    private suspend fun processInit(config: Config?) {
        updateState { copy(config = config) }
    }
}
