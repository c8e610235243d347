/*
 * Keeps a SelfSalesData value inside SelfSalesState and changes it as screen intents arrive, then
 * returns it to the previous screen when the user finishes. Each intent is handled in its own
 * coroutine. Most handlers rebuild selfSalesData through nested copy calls inside updateState. The
 * click handlers instead open a settings or default-percent screen and pass the current data to
 * it. InitValues supplies the starting data, workerId and schemeId, which the default-percent flow
 * later needs. UpdateDefaultPercent and UpdateSelfSalesData write edited values back into the
 * state.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.self_sales

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.CommonSettingsFragment
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.ClientDiscountMode
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.SettingsMode
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.DefaultPercentFragment
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.DefaultPercentMode
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.toCategoryChipModel
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.toUiModel
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalarySchemeService
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SelfSalesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.toException
import ru.garnetix.beauty.business.feature_salary_schemes.self_sales.mvi.SelfSalesIntent
import ru.garnetix.beauty.business.feature_salary_schemes.self_sales.mvi.SelfSalesState
import ru.garnetix.beauty.business.common.data.Repository

class SelfSalesViewModel : BaseMVIViewModel<SelfSalesState, SelfSalesIntent>() {

    init {
        // Re-emit the current state unchanged
        viewModelScope.launch(Dispatchers.IO) {
            updateState { this }
        }
    }

    override fun getInitialState() = SelfSalesState()

    override fun processIntents(intent: SelfSalesIntent) {
        // Every intent starts a separate coroutine on Dispatchers.IO, so two intents sent close
        // together are not guaranteed to update state in the order they were sent.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is SelfSalesIntent.OnClientDiscountClick -> processOnClientDiscountClick()
                is SelfSalesIntent.OnDefaultPercentClick -> processOnDefaultPercentClick()
                is SelfSalesIntent.OnReadyClick -> processOnReadyClick()
                is SelfSalesIntent.OnRepeatVisitClick -> processOnRepeatVisitClick()
                is SelfSalesIntent.OnMaterialCostSwitchChecked -> processOnMaterialCostSwitchChecked(intent.goodsActive)
                is SelfSalesIntent.OnServicesSwitchChecked -> processOnServicesSwitchChecked(intent.servicesActive)
                is SelfSalesIntent.InitValues -> processInitValues(intent.selfSalesData, intent.workerId, intent.schemeId)
                is SelfSalesIntent.UpdateDefaultPercent -> processUpdateDefaultPercent(intent.defaultPercent, intent.schemeExceptionsList.filterNotNull())
                is SelfSalesIntent.OnGoodsClientDiscountUseClick -> processOnGoodsClientDiscountUseClick()
                is SelfSalesIntent.OnGoodsPercentChange -> processOnGoodsPercentChange(intent.percent)
                is SelfSalesIntent.OnShowGoodsPercentDialog -> processOnShowGoodsPercentDialog(intent.isShow)
                is SelfSalesIntent.OnGoodsSwitchChecked -> processOnGoodsSwitchChecked(intent.switchState)
                is SelfSalesIntent.UpdateSelfSalesData -> processUpdateSelfSalesData(intent.selfSalesData)
            }
        }
    }

    private suspend fun processUpdateSelfSalesData(selfSalesData: SelfSalesData) {
        // Replaces the whole data object, including every service, goods and discount field, with
        // the one supplied.
        updateState {
            copy(
                selfSalesData = selfSalesData
            )
        }
    }

    private suspend fun processOnGoodsSwitchChecked(switchState: Boolean) {
        // Switching goods on changes nothing here. Only switching off resets the three
        // master-product fields, and the service-related fields stay untouched.
        if (!switchState) {
            //clear master goods data
            updateState {
                copy(selfSalesData = selfSalesData.copy(
                    masterProductUseDiscount = false,
                    masterProductPercent = null,
                    masterProductMaxDiscount = null
                ))
            }
        }
    }

    private suspend fun processOnGoodsPercentChange(percent: String) {
        // Логика для изменения процента
        updateState {
            copy(
                selfSalesData = selfSalesData.copy(
                    useSelfSales = if (percent.toIntOrNull() == 0 && !selfSalesData.useSelfSales) false else true,
                    masterProductPercent = try {
                        // toIntOrNull returns null for text that is not a number, so for example
                        // "abc" stores a null goods percent. The edit dialog is closed in the same
                        // state update.
                        percent.toIntOrNull()
                    } catch (e: NumberFormatException) {
                        0
                    }
                ),
                showEditGoodsPercentDialog = false
            )
        }
    }

    private suspend fun processOnGoodsClientDiscountUseClick() {
        if (state.value?.selfSalesData != null)
            // The non-null check before the !! covers the forwarded data. This differs from
            // processOnClientDiscountClick only in the ClientDiscountMode it passes.
            view?.mviForward(
                CommonSettingsFragment.newInstance(
                    SettingsMode.CLIENT_DISCOUNT,
                    state.value?.selfSalesData!!,
                    ClientDiscountMode.SELF_GOODS_DISCOUNT
                )
            )
    }

    private suspend fun processOnShowGoodsPercentDialog(isShow: Boolean) {
        updateState {
            copy(
                showEditGoodsPercentDialog = isShow
            )
        }
    }

    private suspend fun processUpdateDefaultPercent(
        defaultPercent: Int,
        schemeExceptionsList: List<SchemeSelectableExceptionUi>
    ) {
        updateState {
            copy(
                selfSalesData = selfSalesData.copy(
                    useSelfSales = defaultPercent != 0 || schemeExceptionsList.isNotEmpty(),
                    masterServicePercent = defaultPercent,
                    hasMasterServiceExceptions = schemeExceptionsList.isNotEmpty(),
                    masterServices = schemeExceptionsList.map {
                        SalarySchemeService(
                            id = it.id,
                            percent = it.percent,
                            money = it.money,
                            group = it.group,
                            name = it.name
                        )
                    }
                )
            )
        }
    }

    private suspend fun processOnServicesSwitchChecked(servicesActive: Boolean) {
        // Switching services on only resets the service percent to 0 and keeps every other field.
        if (servicesActive) {
            updateState {
                copy(
                    selfSalesData = selfSalesData.copy(
                        masterServicePercent = 0
                    )
                )
            }
        } else {
            // Switching off starts from a default SelfSalesData and copies back only the three
            // master-product fields. The service percent, exceptions, material-cost flag and
            // useSelfSales all return to their default values.
            updateState {
                copy(
                    selfSalesData = SelfSalesData().copy(
                        masterProductUseDiscount = selfSalesData.masterProductUseDiscount,
                        masterProductPercent = selfSalesData.masterProductPercent,
                        masterProductMaxDiscount = selfSalesData.masterProductMaxDiscount
                    )
                )
            }
        }
    }


    private suspend fun processOnMaterialCostSwitchChecked(goodsActive: Boolean) {
        updateState {
            copy(
                selfSalesData = selfSalesData.copy(
                    masterServiceUseProductCost = goodsActive,
                    useSelfSales = if (selfSalesData.useSelfSales) true else goodsActive
                )
            )
        }
    }

    private fun processOnReadyClick() {
        // The data is returned under a fixed request key and bundle key. If the state holds no
        // data, a default SelfSalesData is sent instead, so the receiver always gets a value.
        view?.mviBack(
            "FRAGMENT_RESULT_SELF_SALES",
            Bundle().apply {
                putParcelable(
                    "BUNDLE_KEY_SELF_SALES",
                    state.value?.selfSalesData ?: SelfSalesData()
                )
            }
        )
    }

    private suspend fun processInitValues(selfSalesData: SelfSalesData, workerId: Long, schemeId: Long) {
        // workerId and schemeId stored here are what processOnDefaultPercentClick later checks and
        // sends to the repository and to the next screen.
        updateState {
            copy(
                selfSalesData = selfSalesData,
                workerId = workerId,
                schemeId = schemeId
            )
        }
    }

    private fun processOnClientDiscountClick() {
        if (state.value?.selfSalesData != null)
            // Uses the same guard as the goods-discount handler but passes SELF_SERVICES_DISCOUNT
            // as the mode.
            view?.mviForward(
                CommonSettingsFragment.newInstance(
                    SettingsMode.CLIENT_DISCOUNT,
                    state.value?.selfSalesData!!,
                    ClientDiscountMode.SELF_SERVICES_DISCOUNT
                )
            )
    }


    private fun processOnRepeatVisitClick() {
        if (state.value?.selfSalesData != null)
            // REPEAT_VISIT is opened without a ClientDiscountMode argument, unlike the two
            // client-discount handlers.
            view?.mviForward(
                CommonSettingsFragment.newInstance(
                    SettingsMode.REPEAT_VISIT,
                    state.value?.selfSalesData!!
                )
            )
    }

    private fun processOnDefaultPercentClick() {
        if (state.value?.workerId != null) {
            // Stored services are reused only when exceptions were already set; otherwise they are loaded
            if (state.value?.selfSalesData?.hasMasterServiceExceptions == false ||
                state.value?.selfSalesData?.masterServices.isNullOrEmpty()
            ) {
                // A null schemeId or workerId is sent as 0L. On success the fetched exceptions and
                // categories are mapped to UI models and forwarded together with the current
                // service percent. Failures go to onError, and no screen is opened.
                safeApiCall(
                    call = {
                        Repository.getInstance()
                            .getSalarySchemesSelfSalesExceptions(
                                state.value?.schemeId ?: 0L,
                                state.value?.workerId ?: 0L
                            )
                    },
                    onSuccess = { result ->
                        view?.mviForward(
                            DefaultPercentFragment.newInstance(
                                DefaultPercentMode.SELF_SALES,
                                state.value?.selfSalesData?.masterServicePercent ?: 0,
                                state.value?.workerId ?: 0L,
                                state.value?.schemeId ?: 0L,
                                result.data.exceptionsList.map { it.toUiModel() },
                                result.data.categories.map { it.toCategoryChipModel() }
                            )
                        )
                    },
                    onError = {
                        onError(it)
                    }
                )
            } else {
                // The stored services are converted back with toException. The category list is
                // empty in this branch because nothing is loaded.
                view?.mviForward(
                    DefaultPercentFragment.newInstance(
                        DefaultPercentMode.SELF_SALES,
                        state.value?.selfSalesData?.masterServicePercent ?: 0,
                        state.value?.workerId ?: 0L,
                        state.value?.schemeId ?: 0L,
                        state.value?.selfSalesData?.masterServices?.map { it.toException() }
                            ?: listOf(),
                        listOf()
                    )
                )

            }
        } else {
            // This is reached whenever workerId is still null, for example before InitValues has
            // supplied one.
            view?.showSnack(App.getStr(R.string.worker_must_be_selected))
        }
    }
}
