/*
 * Drives the screen that edits a salary scheme's company-sales percents for services and goods.
 * Every intent runs in a coroutine on Dispatchers.IO and either rewrites companySalesData in state
 * through updateState copies or opens another screen with the current data. Data arrives through
 * InitValues and comes back from child screens through UpdateCompanySalesData and
 * UpdateDefaultPercent. The ready click hands the result back under
 * "FRAGMENT_RESULT_COMPANY_SALES", keyed "BUNDLE_KEY_COMPANY_SALES". The default percent screen is
 * fed from services already held in state, or else from exceptions loaded through Repository with
 * the stored schemeId.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.company_sales_percent

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.CommonSettingsFragment
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.ClientDiscountMode
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.SettingsMode
import ru.garnetix.beauty.business.feature_salary_schemes.company_sales_percent.mvi.CompanySalesPercentIntent
import ru.garnetix.beauty.business.feature_salary_schemes.company_sales_percent.mvi.CompanySalesPercentState
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.DefaultPercentFragment
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.DefaultPercentMode
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.toCategoryChipModel
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.toUiModel
import ru.garnetix.beauty.business.feature_salary_schemes.only_worktime_setting.OnlyWorkTimeFragment
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CompanySalesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalarySchemeService
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.toException

/**
 * State type is CompanySalesPercentState, and input arrives only as CompanySalesPercentIntent
 * values through processIntents.
 */
class CompanySalesPercentViewModel :
    BaseMVIViewModel<CompanySalesPercentState, CompanySalesPercentIntent>() {

    init {
        // Calls updateState with a transform that returns the state exactly as it is, so no field
        // changes here.
        viewModelScope.launch(Dispatchers.IO) {
            updateState {
                it
            }
        }
    }

    /**
     * Starts from a default-constructed state; real values arrive later through InitValues.
     */
    override fun getInitialState(): CompanySalesPercentState = CompanySalesPercentState()

    override fun processIntents(intent: CompanySalesPercentIntent) {
        // Each intent gets its own coroutine, so two intents sent close together may run at the
        // same time; nothing here orders their state updates.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is CompanySalesPercentIntent.OnClientDiscountServicesClick -> {
                    processOnClientDiscountClick()
                }
                is CompanySalesPercentIntent.OnDefaultPercentClick -> {
                    processOnDefaultPercentClick()
                }
                is CompanySalesPercentIntent.OnWorkTimeClick -> {
                    processOnWorkTimeClick()
                }

                is CompanySalesPercentIntent.InitValues -> {
                    // Stores the scheme id next to the data; processOnDefaultPercentClick later
                    // sends it to the exceptions request and to DefaultPercentFragment, falling
                    // back to 0L when state is missing.
                    processInitValues(
                        companySalesData = intent.companySalesData,
                        schemeId = intent.schemeId
                    )
                }
                is CompanySalesPercentIntent.OnGoodsSwitchChecked -> {
                    processOnGoodsSwitchChecked(checked = intent.isChecked)
                }
                is CompanySalesPercentIntent.OnMaterialCostSwitchChecked -> {
                    processOnMaterialCostSwitchChecked(checked = intent.isChecked)
                }

                is CompanySalesPercentIntent.OnServicesSwitchChecked -> {
                    processOnServicesSwitchChecked(checked = intent.isChecked)
                }
                is CompanySalesPercentIntent.OnWorkerSelfSalesSwitchChecked -> {
                    processOnWorkerSelfSalesSwitchChecked(checked = intent.isChecked)
                }
                is CompanySalesPercentIntent.OnReadyClick -> {
                    processOnReadyClick()
                }
                is CompanySalesPercentIntent.UpdateDefaultPercent -> {
                    // Carries the default percent and the exception list picked on the default
                    // percent screen.
                    processUpdateDefaultPercent(
                        intent.defaultPercent,
                        intent.companyServicesExceptions
                    )
                }
                is CompanySalesPercentIntent.OnGoodsPercentChange -> {
                    processOnGoodsPercentChange(intent.percent)
                }
                is CompanySalesPercentIntent.OnShowGoodsPercentDialog -> {
                    processOnShowGoodsPercentDialog(intent.show)
                }
                is CompanySalesPercentIntent.OnClientGoodsDiscountClick -> {
                    processOnClientGoodsDiscountClick()
                }
                is CompanySalesPercentIntent.UpdateCompanySalesData -> {
                    // Replaces the whole data object with one returned from a child settings
                    // screen.
                    processUpdateCompanySalesData(intent.companySalesData)
                }
                is CompanySalesPercentIntent.GoodsPercentConfirm -> {
                    processGoodsPercentConfirm(intent.percent)
                }
            }
        }
    }

    /**
     * Confirms the goods dialog and closes it. Unlike processOnGoodsPercentChange, toIntOrNull
     * turns text that is not a whole number into null, not 0, which is the same value the goods
     * switch sets when it is turned off. For example, "20" gives 20 and "abc" gives null.
     */
    private suspend fun processGoodsPercentConfirm(percent: String?) {
        updateState {
            it.copy(
                companySalesData = it.companySalesData.copy(
                    companyProductPercent = percent?.toIntOrNull()
                ),
                showEditGoodsPercentDialog = false
            )
        }
    }

    /**
     * No merging takes place: every field of the incoming data overwrites the one in state.
     */
    private suspend fun processUpdateCompanySalesData(companySalesData: CompanySalesData) {
        updateState {
            it.copy(companySalesData = companySalesData)
        }
    }

    /**
     * Opens the client discount settings for goods. Nothing happens while state.value is null,
     * which also keeps the !! below from throwing.
     */
    private fun processOnClientGoodsDiscountClick() {
        if (state.value?.companySalesData != null) {
            view?.mviForward(
                CommonSettingsFragment.newInstance(
                    SettingsMode.CLIENT_DISCOUNT,
                    companySalesData = state.value!!.companySalesData,
                    clientDiscountMode = ClientDiscountMode.COMPANY_GOODS_DISCOUNT
                )
            )
        }
    }

    /**
     * Only sets the dialog flag; the percent itself changes through the change and confirm
     * intents.
     */
    private suspend fun processOnShowGoodsPercentDialog(show: Boolean) {
        updateState {
            it.copy(showEditGoodsPercentDialog = show)
        }
    }

    private suspend fun processOnGoodsPercentChange(percent: String) {
        updateState {
            // Any text that is not a whole number, such as "" or "12.5", becomes 0. For example,
            // "15" gives companyProductPercent = 15.
            val percentFinal = try {
                percent.toInt()
            } catch (e: NumberFormatException) {
                0
            }
            // useCompanySales can only go from false to true here, never back. For example, false
            // with "10" becomes true, and false with "0" stays false.
            it.copy(
                companySalesData = it.companySalesData.copy(
                    useCompanySales = it.companySalesData.useCompanySales || percentFinal != 0,
                    companyProductPercent = percentFinal
                )
            )
        }
    }

    /**
     * Stores the default services percent and copies each exception into a SalarySchemeService
     * with its id, percent, money, group and name. hasCompanyServiceExceptions is true only for a
     * non-empty list, and processOnDefaultPercentClick reads that flag to choose local data over a
     * network load.
     */
    private suspend fun processUpdateDefaultPercent(
        defaultPercent: Int,
        companyServicesExceptions: ArrayList<SchemeSelectableExceptionUi>
    ) {
        updateState {
            it.copy(
                companySalesData = it.companySalesData.copy(
                    companyServicePercent = defaultPercent,
                    hasCompanyServiceExceptions = companyServicesExceptions.isNotEmpty(),
                    companyServices = companyServicesExceptions.map { item ->
                        SalarySchemeService(item.id, item.percent, item.money, item.group, item.name)
                    }
                )
            )
        }
    }

    /**
     * Sends the current data back to the previous screen. If state.value is null, a
     * default-constructed CompanySalesData is sent instead.
     */
    private fun processOnReadyClick() {
        view?.mviBack(
            "FRAGMENT_RESULT_COMPANY_SALES",
            Bundle().apply {
                putParcelable(
                    "BUNDLE_KEY_COMPANY_SALES",
                    state.value?.companySalesData ?: CompanySalesData()
                )
            }
        )
    }

    /**
     * The worker self sales switch is stored as companyUseIgnoreCurrentMaster.
     */
    private suspend fun processOnWorkerSelfSalesSwitchChecked(checked: Boolean) {
        updateState {
            it.copy(
                companySalesData = it.companySalesData.copy(
                    companyUseIgnoreCurrentMaster = checked
                )
            )
        }
    }

    private suspend fun processOnServicesSwitchChecked(checked: Boolean) {
        // Turning services off clears the percent and also resets companyServiceUseProductCost to
        // false, so the material cost flag does not stay set without a services percent.
        if (!checked) {
            updateState {
                it.copy(
                    companySalesData = it.companySalesData.copy(
                        companyServicePercent = null,
                        companyServiceUseProductCost = false
                    )
                )
            }
        } else {
            // Turning services on only starts the percent at 0.
            updateState {
                it.copy(
                    companySalesData = it.companySalesData.copy(
                        companyServicePercent = 0
                    )
                )
            }
        }
    }

    /**
     * Sets only the material cost flag; the services percent is not read or changed.
     */
    private suspend fun processOnMaterialCostSwitchChecked(checked: Boolean) {
        updateState {
            it.copy(
                companySalesData = it.companySalesData.copy(
                    companyServiceUseProductCost = checked
                )
            )
        }
    }

    private suspend fun processOnGoodsSwitchChecked(checked: Boolean) {
        // Turning goods off clears the percent.
        if (!checked) {
            updateState {
                it.copy(
                    companySalesData = it.companySalesData.copy(
                        companyProductPercent = null
                    )
                )
            }
        } else {
            // Turning goods on only starts the percent at 0.
            updateState {
                it.copy(
                    companySalesData = it.companySalesData.copy(
                        companyProductPercent = 0
                    )
                )
            }
        }
    }

    /**
     * Overwrites both the data and the scheme id at once, so any edits made before this intent are
     * lost.
     */
    private suspend fun processInitValues(companySalesData: CompanySalesData, schemeId: Long) {
        updateState {
            it.copy(
                companySalesData = companySalesData,
                schemeId = schemeId
            )
        }
    }

    /**
     * Same as the goods discount click, but opens the settings in services discount mode.
     */
    private fun processOnClientDiscountClick() {
        if (state.value?.companySalesData != null) {
            view?.mviForward(
                CommonSettingsFragment.newInstance(
                    SettingsMode.CLIENT_DISCOUNT,
                    companySalesData = state.value!!.companySalesData,
                    clientDiscountMode = ClientDiscountMode.COMPANY_SERVICES_DISCOUNT
                )
            )
        }
    }

    private fun processOnDefaultPercentClick() {
        // Local data is used only when hasCompanyServiceExceptions is true and companyServices is
        // non-empty. The || short-circuits, so a null state never reaches the !!. Otherwise, for
        // example when the flag is false, the method goes on to safeApiCall and loads exceptions
        // and categories for the stored schemeId before it opens the screen.
        if (state.value?.companySalesData == null || state.value!!.companySalesData.hasCompanyServiceExceptions) {
            if (!state.value?.companySalesData?.companyServices.isNullOrEmpty()) {
                // Categories are passed empty on this path because only the services kept in state
                // are known; each one is turned back into an exception with toException.
                view?.mviForward(
                    DefaultPercentFragment.newInstance(
                        DefaultPercentMode.COMPANY_SALES,
                        defaultPercent = state.value?.companySalesData?.companyServicePercent
                            ?: 0,
                        workerId = 0L,
                        schemeId = state.value?.schemeId ?: 0L,
                        schemeExceptionsList = state.value?.companySalesData?.companyServices
                            ?.map { it.toException() }
                            ?: emptyList(),
                        categories = emptyList()
                    )
                )
                // Skips the network load when local exceptions were enough.
                return
            }
        }
        // Exceptions are not known locally, load them before opening the screen
        safeApiCall(
            call = {
                Repository.getInstance().getSalarySchemesCompanySalesExceptions(
                    schemeId = state.value?.schemeId ?: 0L
                )
            },
            onSuccess = {
                view?.mviForward(
                    DefaultPercentFragment.newInstance(
                        DefaultPercentMode.COMPANY_SALES,
                        defaultPercent = state.value?.companySalesData?.companyServicePercent
                            ?: 0,
                        workerId = 0L,
                        schemeId = state.value?.schemeId ?: 0L,
                        schemeExceptionsList = it.data.exceptionsList.map { item -> item.toUiModel() },
                        categories = it.data.categories.map { item -> item.toCategoryChipModel() },
                    )
                )
            },
            onError = {
                onError(it)
            }
        )
    }

    /**
     * Opens the work time setting with the current data, or with a default-constructed
     * CompanySalesData if state is null.
     */
    private fun processOnWorkTimeClick() {
        view?.mviForward(
            OnlyWorkTimeFragment.newInstance(state.value?.companySalesData
                ?: CompanySalesData())
        )
    }
}
