/*
 * Edits one CreatedEntriesData record: a chosen worker's id and name, optional service and goods
 * percents, and a flag to ignore that worker's own appointments. The view sends intents to
 * processIntents, which routes each one to a handler. Most handlers replace the state with an
 * edited copy through updateState. Others open a worker picker or client discount settings with
 * mviForward, passing the current data. Two flags in the state show or hide the percent dialogs: a
 * click sets them, and confirm or cancel clears them. The ready click checks the data and returns
 * it to the caller as a fragment result.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.created_entries_percent

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.feature_permission.list.PermissionsFragment
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.CommonSettingsFragment
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.ClientDiscountMode
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.SettingsMode
import ru.garnetix.beauty.business.feature_salary_schemes.created_entries_percent.mvi.CreatedEntriesPercentIntent
import ru.garnetix.beauty.business.feature_salary_schemes.created_entries_percent.mvi.CreatedEntriesPercentState
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CreatedEntriesData

/**
 * The state type holds the record and the two dialog flags, and the intent type lists every event
 * the screen reacts to.
 */
class CreatedEntriesPercentViewModel : BaseMVIViewModel<CreatedEntriesPercentState, CreatedEntriesPercentIntent>() {

    override fun getInitialState(): CreatedEntriesPercentState = CreatedEntriesPercentState()

    override fun processIntents(intent: CreatedEntriesPercentIntent) {
        // Each intent is handled in its own coroutine on the IO dispatcher, launched in
        // viewModelScope, so that work is cancelled together with the view model.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is CreatedEntriesPercentIntent.OnReadyClick -> processOnReadyClick()
                is CreatedEntriesPercentIntent.InitValues -> processInitValues(intent.createdEntriesData)
                is CreatedEntriesPercentIntent.OnGoodsSwitchChecked -> processOnGoodsSwitchChecked(intent.switchChecked)
                is CreatedEntriesPercentIntent.OnPercentSwitchChecked -> processOnPercentSwitchChecked(intent.switchChecked)
                is CreatedEntriesPercentIntent.OnServicesSwitchChecked -> processOnServicesSwitchChecked(intent.switchChecked)
                is CreatedEntriesPercentIntent.OnUserClicked -> processOnUserClicked()
                is CreatedEntriesPercentIntent.UpdateWorker -> processUpdateWorker(intent.worker)
                is CreatedEntriesPercentIntent.OnGoodsPercentClick -> processOnGoodsPercentClick()
                is CreatedEntriesPercentIntent.OnServicesPercentClick -> processOnServicesPercentClick()
                is CreatedEntriesPercentIntent.OnUseClientDiscountInGoodsClicked -> processOnUseClientDiscountInGoodsClicked()
                is CreatedEntriesPercentIntent.OnUseClientDiscountInServicesClicked -> processOnUseClientDiscountInServicesClicked()
                is CreatedEntriesPercentIntent.OnConfirmEditServicesPercent -> processOnConfirmEditServicesPercent(intent.servicesPercent)
                is CreatedEntriesPercentIntent.OnServicePercentDialogCancel -> processOnServicePercentDialogCancel()
                is CreatedEntriesPercentIntent.UpdateCreatedEntriesData -> processUpdateCreatedEntriesData(intent.createdEntriesData)
                is CreatedEntriesPercentIntent.OnGoodsPercentDialogCancel -> processOnGoodsPercentDialogCancel()
                is CreatedEntriesPercentIntent.OnConfirmEditGoodsPercent -> processOnConfirmEditGoodsPercent(intent.goodsPercent)
                is CreatedEntriesPercentIntent.OnIgnoreMasterSwitchChecked -> processOnIgnoreMasterSwitchChecked(intent.ignore)
            }
        }
    }

    /**
     * Changes only the ignore flag and leaves the worker and both percents as they are.
     */
    private suspend fun processOnIgnoreMasterSwitchChecked(ignore: Boolean) {
        updateState { copy(createdEntriesData = createdEntriesData.copy(ignoreMasterSelfAppointments = ignore)) }
    }

    /**
     * Parses the dialog text with toIntOrNull and closes the goods dialog. For example "15" stores
     * 15, while "abc" or null stores null, which clears the goods percent.
     */
    private suspend fun processOnConfirmEditGoodsPercent(goodsPercent: String?) {
        updateState {
            copy(
                createdEntriesData = createdEntriesData.copy(appointmentAuthorProductPercent = goodsPercent?.toIntOrNull()),
                showGoodsPercentSettings = false
            )
        }
    }

    /**
     * Replaces the whole record, so any field the incoming data lacks is lost from the screen.
     */
    private suspend fun processUpdateCreatedEntriesData(createdEntriesData: CreatedEntriesData) {
        updateState {
            copy(createdEntriesData = createdEntriesData)
        }
    }

    /**
     * Closes the services dialog and keeps the stored services percent unchanged.
     */
    private suspend fun processOnServicePercentDialogCancel() {
        updateState { copy(showServicesPercentSettings = false) }
    }

    private suspend fun processOnGoodsPercentDialogCancel() {
        updateState { copy(showGoodsPercentSettings = false) }
    }

    /**
     * Works like the goods confirm, but for the services percent: "7" becomes 7, and text that is
     * not a number becomes null.
     */
    private suspend fun processOnConfirmEditServicesPercent(servicesPercent: String?) {
        updateState {
            copy(
                createdEntriesData = createdEntriesData.copy(appointmentAuthorServicePercent = servicesPercent?.toIntOrNull()),
                showServicesPercentSettings = false
            )
        }
    }

    /**
     * Opens client discount settings for services. It passes the current record, or a default
     * record when the state is null, so the settings screen can edit the same data.
     */
    private fun processOnUseClientDiscountInServicesClicked() {
        view?.run {
            mviForward(
                CommonSettingsFragment.newInstance(
                    mode = SettingsMode.CLIENT_DISCOUNT,
                    createdEntriesData = state.value?.createdEntriesData ?: CreatedEntriesData(),
                    clientDiscountMode = ClientDiscountMode.APPOINTMENTS_SERVICES
                )
            )
        }
    }

    /**
     * Does the same as the services handler, but in goods mode.
     */
    private fun processOnUseClientDiscountInGoodsClicked() {
        view?.run {
            mviForward(
                CommonSettingsFragment.newInstance(
                    mode = SettingsMode.CLIENT_DISCOUNT,
                    createdEntriesData = state.value?.createdEntriesData ?: CreatedEntriesData(),
                    clientDiscountMode = ClientDiscountMode.APPOINTMENTS_GOODS
                )
            )
        }
    }

    /**
     * Only opens the dialog. The value is written when the user confirms.
     */
    private suspend fun processOnServicesPercentClick() {
        updateState { copy(showServicesPercentSettings = true) }
    }

    private suspend fun processOnGoodsPercentClick() {
        updateState { copy(showGoodsPercentSettings = true) }
    }

    /**
     * Stores the picked Permission as the worker and turns useAppointmentAuthor on, so choosing a
     * worker also enables the scheme. Its id is widened to Long.
     */
    private suspend fun processUpdateWorker(worker: Permission) {
        updateState {
            copy(
                createdEntriesData = createdEntriesData.copy(
                    useAppointmentAuthor = true,
                    appointmentAuthorUserId = worker.id.toLong(),
                    appointmentAuthorUserName = worker.name
                )
            )
        }
    }

    /**
     * Opens the permissions list in selection mode, where the user picks a worker.
     */
    private fun processOnUserClicked() {
        view?.mviForward(PermissionsFragment.newInstance(isSelectionMode = true))
    }

    /**
     * Turning the switch on keeps everything already entered.
     */
    private suspend fun processOnPercentSwitchChecked(switchChecked: Boolean) {
        updateState {
            copy(
                createdEntriesData = if (switchChecked) {
                    createdEntriesData.copy(useAppointmentAuthor = true)
                } else {
                    // Turning it off swaps in a fresh default record. This drops the worker, both
                    // percents and the ignore flag, not just the flag.
                    CreatedEntriesData().copy(useAppointmentAuthor = false)
                }
            )
        }
    }

    /**
     * The on branch writes 0, not the earlier value, so turning the switch off and then on resets
     * the goods percent to 0.
     */
    private suspend fun processOnGoodsSwitchChecked(switchChecked: Boolean) {
        // Off clears the percent, so it is not carried into the result.
        if (!switchChecked) {
            updateState {
                copy(
                    createdEntriesData = createdEntriesData.copy(
                        appointmentAuthorProductPercent = null
                    )
                )
            }
        } else if (switchChecked) {
            updateState {
                copy(
                    createdEntriesData = createdEntriesData.copy(
                        appointmentAuthorProductPercent = 0
                    )
                )
            }
        }
    }

    /**
     * Mirrors the goods switch: off sets the services percent to null, and on sets it to 0.
     */
    private suspend fun processOnServicesSwitchChecked(switchChecked: Boolean) {
        // Off clears the services percent.
        if (!switchChecked) {
            updateState {
                copy(
                    createdEntriesData = createdEntriesData.copy(
                        appointmentAuthorServicePercent = null
                    )
                )
            }
        } else if (switchChecked) {
            updateState {
                copy(createdEntriesData = createdEntriesData.copy(appointmentAuthorServicePercent = 0))
            }
        }
    }

    /**
     * Fills the screen from the data it opened with, replacing the state's default record.
     */
    private suspend fun processInitValues(createdEntriesData: CreatedEntriesData) {
        updateState {
            copy(createdEntriesData = createdEntriesData)
        }
    }

    /**
     * Returns the result to the previous screen. The data may be cleaned first, depending on
     * whether the setup is complete.
     */
    private fun processOnReadyClick() {
        // The setup counts as complete only when a worker id is set and at least one percent is
        // non-null. For example, id 42 with services 10 and goods null gives true, while id 42
        // with both percents null gives false.
        val percentEnabled = state.value?.createdEntriesData?.appointmentAuthorUserId != null &&
            (state.value?.createdEntriesData?.appointmentAuthorServicePercent != null ||
                state.value?.createdEntriesData?.appointmentAuthorProductPercent != null)

        // The result key and bundle key must match the ones the receiving screen reads.
        view?.mviBack(
            "FRAGMENT_RESULT_CREATED_ENTRIES",
            Bundle().apply {
                // When the setup is incomplete, the result has useAppointmentAuthor false and no
                // worker name or id, while the other fields pass through. A null state returns a
                // default record instead.
                putParcelable(
                    "BUNDLE_KEY_CREATED_ENTRIES",
                    state.value?.createdEntriesData?.copy(
                        useAppointmentAuthor = percentEnabled,
                        // если свитч выключаем, обнуляем значения воркера, чтоб не сохранялись
                        appointmentAuthorUserName = state.value?.createdEntriesData?.appointmentAuthorUserName.takeIf { percentEnabled },
                        appointmentAuthorUserId = state.value?.createdEntriesData?.appointmentAuthorUserId.takeIf { percentEnabled }
                    ) ?: CreatedEntriesData()
                )
            }
        )
    }
}
