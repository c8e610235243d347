/*
 * Keeps the state of the birthday-greeting SMS settings screen and turns screen intents into state
 * changes. processIntents sends each intent to a handler that launches a coroutine on
 * viewModelScope and replaces the state through updateState with a data-class copy. The edit
 * handlers take effect only once the state holds non-null settings with birthday greetings.
 * getAlertTime reads the stored seconds back as hours.
 */
package ru.garnetix.beauty.business.feature_notification.settings.birthday

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_notification.settings.birthday.mvi.BirthdayScreenIntent
import ru.garnetix.beauty.business.feature_notification.settings.birthday.mvi.BirthdayScreenState

class BirthdayViewModel : BaseMVIViewModel<BirthdayScreenState, BirthdayScreenIntent>() {

    override fun getInitialState(): BirthdayScreenState = BirthdayScreenState()

    override fun processIntents(intent: BirthdayScreenIntent) {
        when (intent) {
            is BirthdayScreenIntent.SetArguments -> setArguments(intent.arguments)
            is BirthdayScreenIntent.ChangeStatus -> changeStatus(intent.status)
            is BirthdayScreenIntent.SetDayBefore -> setDayBefore(intent.id)
            is BirthdayScreenIntent.OnUpdateSmsSettingsHour -> onUpdateSmsSettingsHour(intent.alertHour)
        }
    }

    private fun changeStatus(status: Boolean) {
        viewModelScope.launch {
            updateState {
                // The chain is null-safe: a null smsSettings stays null, and a null
                // birthdayGreetings stays null, so in either case the new status is dropped.
                copy(
                    smsSettings = smsSettings?.copy(birthdayGreetings = smsSettings?.birthdayGreetings?.copy(status = status))
                )
            }
        }
    }

    fun setDayBefore(id: Int) {
        viewModelScope.launch {
            updateState {
                copy(
                    smsSettings = smsSettings?.copy(birthdayGreetings = smsSettings?.birthdayGreetings?.copy(dayBefore = id))
                )
            }
        }
    }


    private fun onUpdateSmsSettingsHour(alertHour: Int) {
        viewModelScope.launch {
            updateState {
                // For example, an alertHour of 9 is stored as 32400.
                copy(
                    // alert time is kept in seconds
                    smsSettings = smsSettings?.copy(birthdayGreetings = smsSettings?.birthdayGreetings?.copy(alertTime = alertHour * 3600))
                )
            }
        }
    }

    fun getAlertTime(): Int? {
        // Integer division truncates, so 32400 gives 9 and 5400 gives 1, and the result is null if
        // any link in the chain is null.
        return state.value?.smsSettings?.birthdayGreetings?.alertTime?.let { it / 3600 }
    }

    fun setArguments(arguments: Bundle) {
        viewModelScope.launch {
            updateState {
                // This copy is positional: the three parcels fill the state's first three
                // constructor parameters in order, and a missing key yields null.
                copy(
                    arguments.getParcelable("settings"),
                    arguments.getParcelable("records"),
                    arguments.getParcelable("notification")
                )
            }
        }
    }

}
