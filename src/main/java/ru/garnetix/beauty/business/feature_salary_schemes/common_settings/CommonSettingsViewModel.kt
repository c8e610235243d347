/*
 * Holds the state of a salary-scheme settings screen that works in one of four modes: long visit,
 * client discount, repeat visit and graphic. An init call stores the data object it is given in a
 * field and builds the screen state from it. Later edit calls change only the state. On the ready
 * click, the stored object is copied with values read back from the switch and the settings list.
 * The copy is put in a Bundle under a mode-specific key and handed to the view with a result key,
 * so an init call for the current mode has to come before the ready click or there is nothing to
 * copy.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.ClientDiscountMode
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsIntent
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.SettingsMode
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CompanySalesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CreatedEntriesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.FixedData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.FixedIntervalData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SelfSalesData

class CommonSettingsViewModel : BaseMVIViewModel<CommonSettingsState, CommonSettingsIntent>() {

    /**
     * These are the data objects received by the init calls, kept outside the state so
     * processOnReadyClick can copy them with the edited values. The long-visit and graphic modes
     * share fixedData, and the repeat-visit and client-discount modes share selfSalesData, so the
     * last init call to write a field wins.
     */
    var fixedData: FixedData? = null
    var selfSalesData: SelfSalesData? = null
    var companySalesData: CompanySalesData? = null
    var createdEntriesData: CreatedEntriesData? = null
    var clientDiscountMode: ClientDiscountMode? = null

    override fun getInitialState() = CommonSettingsState()

    /**
     * Each intent gets its own coroutine on the IO dispatcher, so the process functions below run
     * off the main thread, and intents sent close together are not bound to finish in the order
     * they were sent.
     */
    override fun processIntents(intent: CommonSettingsIntent) {
        viewModelScope.launch(Dispatchers.IO) {
            processIntent(intent)
        }
    }

    /**
     * The edit calls from here down pass the current state to a helper, or to a newly built
     * intent-named object that is invoked on it, and give the result to updateState. None of them
     * touch the stored data fields, so edits reach the ready click only through switchState and
     * settingsList.
     */
    internal suspend fun processOnIntervalPriceChanged(sum: String) {
        updateState {
            intervalPriceStateUpdate(this, sum)
        }
    }

    /**
     * The data is stored before the state update, so a ready click in REPEAT_VISIT mode copies the
     * same object the screen was built from.
     */
    internal suspend fun processInitRepeatVisitSettings(mode: SettingsMode, selfSalesData: SelfSalesData) {
        this.selfSalesData = selfSalesData
        updateState {
            updateRepeatVisitSettings(this, selfSalesData, mode)
        }
    }

    /**
     * Despite the parameter name, this writes the same fixedData field as
     * processInitGraphicSettings.
     */
    internal suspend fun processInitLongVisitSettings(mode: SettingsMode, visitLengthData: FixedData) {
        fixedData = visitLengthData
        updateState {
            updateLongVisitSettings(this, visitLengthData, mode)
        }
    }

    internal suspend fun processInitGraphicSettings(mode: SettingsMode, fixedData: FixedData) {
        this.fixedData = fixedData
        updateState {
            updateGraphicSettings(this, fixedData, mode)
        }
    }

    /**
     * All four fields are overwritten, even with null, so a later ready click copies only what
     * this call passed. clientDiscountMode decides which object and which bundle key the ready
     * click uses.
     */
    internal suspend fun processInitClientDiscountSettings(
        mode: SettingsMode,
        selfSalesData: SelfSalesData?,
        companySalesData: CompanySalesData?,
        clientDiscountMode: ClientDiscountMode,
        createdEntriesData: CreatedEntriesData?,
    ) {
        this.selfSalesData = selfSalesData
        this.companySalesData = companySalesData
        this.clientDiscountMode = clientDiscountMode
        this.createdEntriesData = createdEntriesData
        updateState {
            updateClientDiscountSettings(this, clientDiscountMode, selfSalesData, companySalesData, createdEntriesData, mode)
        }
    }

    internal suspend fun processUpdateAmountOfIncrease(percent: String) {
        updateState {
            ProcessUpdateAmountOfIncrease(percent)(this)
        }
    }

    internal suspend fun processUpdateNumberOfVisits(num: String) {
        updateState {
            ProcessUpdateNumberOfVisits(num)(this)
        }
    }

    internal suspend fun processUpdateMaxDiscount(sum: String) {
        updateState {
            ProcessUpdateMaxDiscount(sum)(this)
        }
    }

    internal suspend fun processOnSwitchStateChanged(checked: Boolean) {
        updateState {
            ProcessOnSwitchStateChanged(checked)(this)
        }
    }

    internal suspend fun processVisitLengthForHourSelected() {
        updateState {
            ProcessVisitLengthForHourSelected()(this)
        }
    }

    internal suspend fun processVisitLengthForMinuteSelected() {
        updateState {
            ProcessVisitLengthForMinuteSelected()(this)
        }
    }

    internal suspend fun processOnFixedPriceChanged(sum: String) {
        updateState {
            fixedPriceStateUpdate(this, sum)
        }
    }

    internal suspend fun processOnForHourSelected() {
        updateState {
            forHourSelectedStateUpdate(this)
        }
    }

    internal suspend fun processOnForDaySelected() {
        updateState {
            forDaySelectedStateUpdate(this)
        }
    }

    internal suspend fun processOpenTimeSelector() {
        updateState {
            ProcessOpenTimeSelector()(this)
        }
    }

    internal suspend fun processOpenPeriodSelector() {
        updateState {
            ProcessOpenPeriodSelector()(this)
        }
    }

    // Sends the edited settings back to the calling screen, keyed by the current screen mode.
    internal fun processOnReadyClick() {
        // Both arguments switch on the same screenMode: the first gives the result key and the
        // second the Bundle. A null screenMode gives a null key and a null Bundle, and if view is
        // null nothing is sent.
        view?.mviBack(
                when (state.value?.screenMode) {
                    SettingsMode.LONG_VISIT -> "FRAGMENT_RESULT_SETTINGS_LONG_VISIT"
                    SettingsMode.CLIENT_DISCOUNT -> "FRAGMENT_RESULT_SETTINGS_CLIENT_DISCOUNT"
                    SettingsMode.REPEAT_VISIT -> "FRAGMENT_RESULT_SETTINGS_REPEAT_VISIT"
                    SettingsMode.GRAPHIC -> "FRAGMENT_RESULT_SETTINGS_GRAPHIC"
                    null -> null
                }, when (state.value?.screenMode) {
            // In LONG_VISIT mode, settingsList index 0 is read as the interval duration and index
            // 1 as its price, both from apiValue, so the list needs at least two entries or get
            // throws. Values that will not parse fall back to 1 and 0.0f, so apiValue "abc" at
            // index 0 gives a duration of 1. A null fixedIntervalData is replaced by a default
            // FixedIntervalData(), and a null fixedData puts a null parcelable.
            SettingsMode.LONG_VISIT -> Bundle().apply {
                putParcelable(
                        "BUNDLE_KEY_FIXED_LENGTH_AND_PAYMENT_DATA",
                        fixedData?.copy(
                                useFixed = state.value?.switchState ?: false,
                                fixedIntervalData = fixedData?.fixedIntervalData?.copy(
                                        useFixedInterval = state.value?.switchState == true,
                                        fixedIntervalDuration = state.value?.settingsList?.get(0)?.apiValue?.toIntOrNull() ?: 1,
                                        fixedIntervalPrice = state.value?.settingsList?.get(1)?.apiValue?.toFloatOrNull()
                                                ?: 0.0f
                                ) ?: FixedIntervalData()
                        )
                )
            }
            // The client-discount mode picks which stored object and which of its discount fields
            // are copied. Both SELF modes write under BUNDLE_KEY_SELF_SALES and both COMPANY modes
            // under BUNDLE_KEY_COMPANY_SALES, so the bundle key alone does not tell goods from
            // services.
            SettingsMode.CLIENT_DISCOUNT -> when (clientDiscountMode) {
                // With the switch on, the maximum discount is settingsList[0].displayedValue
                // parsed as an Int, or 0 when it will not parse, so "15" gives 15 and "abc" gives
                // 0. With the switch off, the use flag is false and the maximum is null. The same
                // rule holds for the next five branches.
                ClientDiscountMode.SELF_GOODS_DISCOUNT -> Bundle().apply {
                    putParcelable(
                            "BUNDLE_KEY_SELF_SALES",
                            selfSalesData?.copy(
                                    masterProductUseDiscount = state.value?.switchState ?: false,
                                    masterProductMaxDiscount = if (state.value?.switchState == true)
                                        state.value?.settingsList?.get(0)?.displayedValue?.toIntOrNull()
                                                ?: 0
                                    else
                                        null
                            )
                    )
                }
                // This applies the rule above to the master service fields of the same
                // selfSalesData object.
                ClientDiscountMode.SELF_SERVICES_DISCOUNT -> Bundle().apply {
                    putParcelable(
                            "BUNDLE_KEY_SELF_SALES",
                            selfSalesData?.copy(
                                    masterServiceUseDiscount = state.value?.switchState ?: false,
                                    masterServiceMaxDiscount = if (state.value?.switchState == true)
                                        state.value?.settingsList?.get(0)?.displayedValue?.toIntOrNull()
                                                ?: 0
                                    else
                                        null
                            )
                    )
                }
                // This copies companySalesData; if that field is null, a null parcelable goes into
                // the Bundle under the key.
                ClientDiscountMode.COMPANY_GOODS_DISCOUNT -> Bundle().apply {
                    putParcelable(
                            "BUNDLE_KEY_COMPANY_SALES",
                            companySalesData?.copy(
                                    companyProductUseDiscount = state.value?.switchState ?: false,
                                    companyProductMaxDiscount = if (state.value?.switchState == true)
                                        state.value?.settingsList?.get(0)?.displayedValue?.toIntOrNull()
                                                ?: 0
                                    else
                                        null
                            )
                    )
                }
                ClientDiscountMode.COMPANY_SERVICES_DISCOUNT -> Bundle().apply {
                    putParcelable(
                            "BUNDLE_KEY_COMPANY_SALES",
                            companySalesData?.copy(
                                    companyServiceUseDiscount = state.value?.switchState ?: false,
                                    companyServiceMaxDiscount = if (state.value?.switchState == true)
                                        state.value?.settingsList?.get(0)?.displayedValue?.toIntOrNull()
                                                ?: 0
                                    else
                                        null
                            )
                    )
                }
                // The discount-use flag and the discount both follow the switch, as in the other modes.
                ClientDiscountMode.APPOINTMENTS_SERVICES -> Bundle().apply {
                    putParcelable(
                            "BUNDLE_KEY_CREATED_ENTRIES_DATA",
                            createdEntriesData?.copy(
                                    appointmentAuthorServiceUseDiscount = state.value?.switchState ?: false,
                                    appointmentAuthorServiceMaxDiscount = if (state.value?.switchState == true)
                                        state.value?.settingsList?.get(0)?.displayedValue?.toIntOrNull()
                                                ?: 0
                                    else
                                        null
                            )
                    )
                }
                // This is the product counterpart of the branch above and writes to the same
                // BUNDLE_KEY_CREATED_ENTRIES_DATA key, so only the fields set tell the two apart.
                ClientDiscountMode.APPOINTMENTS_GOODS -> Bundle().apply {
                    putParcelable(
                            "BUNDLE_KEY_CREATED_ENTRIES_DATA",
                            createdEntriesData?.copy(
                                    appointmentAuthorProductUseDiscount = state.value?.switchState ?: false,
                                    appointmentAuthorProductMaxDiscount = if (state.value?.switchState == true)
                                        state.value?.settingsList?.get(0)?.displayedValue?.toIntOrNull()
                                                ?: 0
                                    else
                                        null
                            )
                    )
                }
                // With no clientDiscountMode stored, the caller gets an empty Bundle rather than
                // null, unlike the null screenMode case.
                null -> Bundle()
            }
            // With the switch on, the minimum count comes from index 0 and the percent from index
            // 1 with " %" removed, so "20 %" becomes 20, and either value falls back to 0 if it
            // will not parse. With the switch off, the count is reset to 0 and the percent to
            // null.
            SettingsMode.REPEAT_VISIT -> Bundle().apply {
                putParcelable(
                        "BUNDLE_KEY_SELF_SALES",
                        if (state.value?.switchState == true)
                            selfSalesData?.copy(
                                    masterServiceUseClientRepeat = true,
                                    masterServiceClientRepeatMinCount = state.value?.settingsList?.get(0)?.displayedValue?.toIntOrNull()
                                            ?: 0,
                                    masterServiceClientRepeatPercent = state.value?.settingsList?.get(1)?.displayedValue
                                            ?.replace(" %", "")
                                            ?.toIntOrNull()
                                            ?: 0
                            )
                        else
                            selfSalesData?.copy(
                                    masterServiceUseClientRepeat = false,
                                    masterServiceClientRepeatMinCount = 0,
                                    masterServiceClientRepeatPercent = null
                            )
                )
            }
            // A null fixedData makes the whole Bundle null in this mode, while the GRAPHIC result
            // key is still sent.
            SettingsMode.GRAPHIC -> fixedData?.let { fixedData ->
                Bundle().apply {
                    // settingsList[0].settingType picks the pricing. "use_fixed_hour" sets the
                    // hour flag and reads the price from index 1 as apiValue, leaving the day flag
                    // false and its price null, and "use_fixed_day" does the reverse. Any other
                    // type clears both flags and both prices, and a price that does not parse
                    // becomes null rather than 0.
                    putParcelable(
                            "BUNDLE_KEY_FIXED_LENGTH_AND_PAYMENT_DATA",
                            fixedData.copy(
                                    useFixed = state.value?.switchState ?: false,
                                    fixedHourData = fixedData.fixedHourData.copy(
                                            useFixedHour = state.value?.settingsList?.get(0)?.settingType == "use_fixed_hour",
                                            fixedHourPrice = if (state.value?.settingsList?.get(0)?.settingType == "use_fixed_hour")
                                                state.value?.settingsList?.get(1)?.apiValue?.toFloatOrNull()
                                            else
                                                null
                                    ),
                                    fixedDayData = fixedData.fixedDayData.copy(
                                            useFixedDay = state.value?.settingsList?.get(0)?.settingType == "use_fixed_day",
                                            fixedDayPrice = if (state.value?.settingsList?.get(0)?.settingType == "use_fixed_day")
                                                state.value?.settingsList?.get(1)?.apiValue?.toFloatOrNull()
                                            else
                                                null,
                                    )
                            )
                    )
                }
            }
            null -> null
        }
        )
    }

}
