/*
 * Holds the screen state for the SMS invitation settings sent after a cancelled visit, and changes
 * it when processIntents routes an intent to one of the public setters. SetArguments fills the
 * settings, record parameters and list type from a Bundle. The two reminder setters then rewrite
 * one field of the nested cancelledVisit settings. Each change is made as a copy of the state
 * inside updateState, launched in viewModelScope.
 */
package ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation.mvi.InvalidationScreenIntent
import ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation.mvi.InvalidationScreenState

class InvalidationViewModel : BaseMVIViewModel<InvalidationScreenState, InvalidationScreenIntent>() {

    /**
     * Builds a new InvalidationScreenState on every call.
     */
    override fun getInitialState(): InvalidationScreenState = InvalidationScreenState()

    override fun processIntents(intent: InvalidationScreenIntent) {
        // Each intent's single payload is passed unchanged to the setter of the same name.
        when (intent) {
            is InvalidationScreenIntent.SetArguments -> setArguments(intent.arguments)
            is InvalidationScreenIntent.SetSimpleReminder -> setSimpleReminder(intent.simpleReminder)
            is InvalidationScreenIntent.SetGroupReminder -> setGroupReminder(intent.groupReminder)
        }
    }

    /**
     * Writes the value into cancelledVisit.simpleReminder. Because of the safe calls, the value is
     * dropped while smsSettings or its cancelledVisit is null, for example before setArguments has
     * run.
     */
    fun setSimpleReminder(groupReminder: Int) {
        viewModelScope.launch {
            updateState {
                copy(
                    smsSettings = smsSettings?.copy(
                        cancelledVisit = smsSettings?.cancelledVisit?.copy(
                            simpleReminder = groupReminder
                        )
                    )
                )
            }
        }
    }

    /**
     * Uses the same copy chain as setSimpleReminder, but for groupReminder. A state whose
     * cancelledVisit is null keeps null there.
     */
    fun setGroupReminder(groupReminder: Int) {
        viewModelScope.launch {
            updateState {
                copy(
                    smsSettings = smsSettings?.copy(
                        cancelledVisit = smsSettings?.cancelledVisit?.copy(
                            groupReminder = groupReminder
                        )
                    )
                )
            }
        }
    }

    /** The settings hold no entry types of the invitation, so the choice stays on the screen. */
    fun updateTypeEntry(type: String, checked: Boolean) {
    }

    /**
     * Reads three Parcelable entries under the keys "settings", "records" and "notification". A
     * missing key leaves the matching field null, which makes both reminder setters do nothing.
     */
    fun setArguments(arguments: Bundle) {
        viewModelScope.launch {
            updateState {
                copy(
                    smsSettings = arguments.getParcelable("settings"),
                    recordParams = arguments.getParcelable("records"),
                    smsListType = arguments.getParcelable("notification")
                )
            }
        }
    }
}
