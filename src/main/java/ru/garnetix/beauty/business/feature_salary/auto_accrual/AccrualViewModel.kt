/*
 * Loads one automatic salary accrual from the repository into AccrualState and forwards the user
 * to the linked sale or salary scheme screen. Each intent reaches processIntents and is handled on
 * an IO coroutine. InitValues fetches the accrual and splits its payroll entries by type code into
 * four sections. Opening a sale or scheme raises needUpdate, so a later CheckForUpdates sends
 * InitValues again with the id and access rights kept in state.
 */
package ru.garnetix.beauty.business.feature_salary.auto_accrual

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.AccessRights
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.AccrualIntent
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.AccrualItem
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.AccrualState
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.FixedAccrualItem
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.FixedPayroll
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.GuaranteedAccrualItem
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.GuaranteedPayroll
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.SalaryScheme
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.ServicesAndGoodsPayroll
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.WorkTimePayroll
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.Worker
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.SalarySchemeAddFragment
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.SalarySchemeAddFragment.Companion.SalaryAddSchemeType
import ru.garnetix.beauty.business.feature_sale.sale.SaleFragment

class AccrualViewModel : BaseMVIViewModel<AccrualState, AccrualIntent>() {

  override fun getInitialState() = AccrualState()
  /**
   * Raised before forwarding to another screen. Nothing in this class sets it back to false, so
   * every CheckForUpdates after the first forward reloads the accrual.
   */
  private val needUpdate = MutableLiveData<Boolean>(false)

  /**
   * Each intent runs in its own coroutine on Dispatchers.IO, so two intents sent close together
   * are not ordered against each other.
   */
  override fun processIntents(intent: AccrualIntent) {
    viewModelScope.launch(Dispatchers.IO) {
      when (intent) {
        is AccrualIntent.InitValues -> processInitValues(
          intent.accrualId,
          intent.accessRights
        )
        is AccrualIntent.OpenSalaryScheme -> processOpenSalaryScheme()
        is AccrualIntent.OpenSale -> processOpenSale(intent.saleId)
        is AccrualIntent.CheckForUpdates -> processCheckForUpdates()
      }
    }
  }

  private suspend fun processCheckForUpdates() {
    if(needUpdate.value == true){
      // The reload goes back through the intent pipeline rather than calling processInitValues
      // directly. With no state yet, it asks for accrual id 0 with ADMIN rights.
      sendIntent(
        AccrualIntent.InitValues(
        state.value?.accrualId ?: 0,
        state.value?.accessRights ?: AccessRights.ADMIN
      ))
    }
  }

  private fun processOpenSale(saleId: Long) {
    // postValue is used instead of setValue because this runs on an IO thread, and LiveData only
    // allows setValue on the main thread.
    needUpdate.postValue(true)
    view?.mviForward(
      SaleFragment.newInstance(
        null,
        saleId = saleId
      )
    )
  }

  private fun processOpenSalaryScheme() {
    needUpdate.postValue(true)
    // Passes the scheme id, the worker name and the worker id from state. A missing value becomes
    // 0 or an empty name.
    view?.mviForward(
      SalarySchemeAddFragment.newInstance(
        if (state.value?.accessRights == AccessRights.ADMIN) {
          SalaryAddSchemeType.AdminView
        } else {
          SalaryAddSchemeType.WorkerView
        },
        state.value?.salaryScheme?.id?.toLong() ?: 0,
        state.value?.worker?.name ?: "",
        state.value?.worker?.id?.toLong() ?: 0L
      )
    )
  }

  private suspend fun processInitValues(
    id: Int,
    accessRights: AccessRights
  ) {
    // The request runs in a newly launched coroutine, so this suspend function returns before the
    // data arrives.
    viewModelScope.launch(Dispatchers.IO) {
      // On success, each section takes the first payroll entry whose type is 1, 2, 3 or 4
      // respectively. Later entries with the same type are ignored. A type that is absent gives a
      // section with an empty title, an empty sum and an empty list.
      safeApiCall(
        call = { Repository.getInstance().apiGetAutoAccrual(id) },
        onSuccess = { data ->
          val servicesAndGoodsPayroll =
            data.data.payroll?.firstOrNull { it?.type == 1 }
          val workTimePayroll =
            data.data.payroll?.firstOrNull { it?.type == 2 }
          val fixedPayroll =
            data.data.payroll?.firstOrNull { it?.type == 3 }
          val guaranteedPayroll =
            data.data.payroll?.firstOrNull { it?.type == 4 }

          viewModelScope.launch(Dispatchers.IO) {
            // The id and access rights used for the request are stored with the data, and
            // processCheckForUpdates reads them back later. Every other field is rebuilt from the
            // response, with null fields becoming 0 or empty strings.
            updateState {
              // The item mappings keep different fields. Services-and-goods and work-time items
              // keep the client name and sale id (0 if null). Fixed items keep title, subtitle and
              // salary. Guaranteed items keep only title and salary. A null entry in checkItem
              // becomes an item of empty values rather than being dropped.
              it.copy(
                accrualId = id,
                accessRights = accessRights,
                worker = Worker(
                  id = data.data.employee?.id ?: 0,
                  name = data.data.employee?.fullname ?: "",
                  icon = data.data.employee?.icon ?: ""
                ),
                salaryScheme = SalaryScheme(
                  id = data.data.scheme?.id ?: 0,
                  title = data.data.scheme?.title ?: "",
                  date = data.data.scheme?.date ?: ""
                ),
                payrollTotal = data.data.payrollTotal ?: "",
                date = data.data.date ?: "",
                servicesAndGoodsPayroll = ServicesAndGoodsPayroll(
                  title = servicesAndGoodsPayroll?.payrollTypeTitle ?: "",
                  sum = servicesAndGoodsPayroll?.payrollTypeSum ?: "",
                  accrualsList = servicesAndGoodsPayroll?.checkItem?.map { item ->
                    AccrualItem(
                      item?.itemTitle ?: "",
                      item?.itemSubtitle ?: "",
                      item?.clientName ?: "",
                      item?.saleId ?: 0,
                      item?.salary ?: ""
                    )
                  } ?: emptyList()
                ),
                workTimePayroll = WorkTimePayroll(
                  title = workTimePayroll?.payrollTypeTitle ?: "",
                  sum = workTimePayroll?.payrollTypeSum ?: "",
                  accrualsList = workTimePayroll?.checkItem?.map { item ->
                    AccrualItem(
                      item?.itemTitle ?: "",
                      item?.itemSubtitle ?: "",
                      item?.clientName ?: "",
                      item?.saleId ?: 0,
                      item?.salary ?: ""
                    )
                  } ?: emptyList()
                ),
                fixedPayroll = FixedPayroll(
                  title = fixedPayroll?.payrollTypeTitle ?: "",
                  sum = fixedPayroll?.payrollTypeSum ?: "",
                  accrualsList = fixedPayroll?.checkItem?.map { item ->
                    FixedAccrualItem(
                      item?.itemTitle ?: "",
                      item?.itemSubtitle ?: "",
                      item?.salary ?: ""
                    )
                  } ?: emptyList()
                ),
                guaranteedPayroll = GuaranteedPayroll(
                  title = guaranteedPayroll?.payrollTypeTitle ?: "",
                  sum = guaranteedPayroll?.payrollTypeSum ?: "",
                  accrualsList = guaranteedPayroll?.checkItem?.map { item ->
                    GuaranteedAccrualItem(
                      item?.itemTitle ?: "",
                      item?.salary ?: ""
                    )
                  } ?: emptyList()
                )
              )
            }
          }
        },
        onError = { onError(it) }
      )
    }
  }
}
