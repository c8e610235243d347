/*
 * Lets a salary-scheme screen edit the master-schedule and online-only flags of a CompanySalesData
 * and send the edited copy back to the previous screen. Each intent runs in its own coroutine on
 * the IO dispatcher. InitValues stores the incoming data and sets both switches from it. The
 * switch intents change only the state. OnDoneClick copies the stored data with the current switch
 * values and returns it under a fragment-result key. If InitValues has not run first, the bundle
 * carries null.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.only_worktime_setting

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_salary_schemes.only_worktime_setting.mvi.OnlyWorkTimeIntent
import ru.garnetix.beauty.business.feature_salary_schemes.only_worktime_setting.mvi.OnlyWorkTimeState
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CompanySalesData

class OnlyWorkTimeViewModel: BaseMVIViewModel<OnlyWorkTimeState, OnlyWorkTimeIntent>() {

    override fun getInitialState(): OnlyWorkTimeState = OnlyWorkTimeState()

    /**
     * Set only by InitValues and read by OnDoneClick, which sends a changed copy rather than this
     * object.
     */
    private var companySalesData: CompanySalesData? = null

    override fun processIntents(intent: OnlyWorkTimeIntent) {
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is OnlyWorkTimeIntent.OnDoneClick -> processOnDoneClick()
                is OnlyWorkTimeIntent.OnOnlineEntrySwitchChange -> processOnOnlineEntrySwitchChange(
                    isChecked = intent.checked
                )

                is OnlyWorkTimeIntent.OnWorkTimeSwitchChange -> processOnWorkTimeSwitchChange(
                    isChecked = intent.checked
                )

                is OnlyWorkTimeIntent.InitValues -> processInitValues(intent.companySalesData)
            }
        }
    }

    private suspend fun processInitValues(companySalesData: CompanySalesData) {
        this.companySalesData = companySalesData
        updateState {
            it.copy(
                timeSwitchState = companySalesData.companyUseMasterSchedule,
                onlineEntrySwitchState = companySalesData.companyUseOnlyOnline
            )
        }
    }

    private fun processOnDoneClick() {
        // If the state is missing, both flags fall back to false.
        view?.mviBack(resultCode = "FRAGMENT_RESULT_COMPANY_SALES", bundle = bundleOf(
            "BUNDLE_KEY_COMPANY_SALES" to companySalesData?.copy(
                companyUseMasterSchedule = state.value?.timeSwitchState ?: false,
                companyUseOnlyOnline = state.value?.onlineEntrySwitchState ?: false
            )
        ))
    }

    private suspend fun processOnOnlineEntrySwitchChange(isChecked: Boolean){
        updateState {
            it.copy(
                onlineEntrySwitchState = isChecked
            )
        }
    }

    /**
     * Turning work time off also clears online entry, while turning it on keeps the current online
     * value. For example, (true, true) off gives (false, false), and switching on again gives
     * (true, false).
     */
    private suspend fun processOnWorkTimeSwitchChange(isChecked: Boolean){
        updateState {
            it.copy(
                timeSwitchState = isChecked,
                onlineEntrySwitchState = if (isChecked) it.onlineEntrySwitchState else false
            )
        }
    }
}
