/*
 * Backs the account edit screen with one LiveData per form field. init loads the account for the
 * set cashbox and posts its values into those fields, and onSaveClicked reads them back into an
 * EditAccountRequest and sends it. The combined flows pair field values with providerTestField,
 * and with the id or response, so an observer sees both together. cashbox is read by init and type
 * by save, so each must be set before its call. Results reach the attached AccountView through
 * onSaved and openResponsible.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow

import kotlinx.coroutines.flow.combine

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditAccountRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.AccountResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.WorkersLoader

class AccountViewModel : BaseViewModel<AccountView>(), AccountVMInterface {

    /**
     * If cashbox is null, init loads nothing and providerId stays 0.
     */
    var cashbox: CashBox? = null
    var type: SimpleItem? = null

    var providerResponse = MutableLiveData<AccountResponse>()

    /**
     * Starts at 0, which save sends as the id when no account was loaded.
     */
    var providerId = MutableLiveData(0L)

    /**Имя*/
    val providerName = MutableLiveData("")

    /**Ответственный*/
    val providerPayer = MutableLiveData<Payer>()

    /**Дата*/
    val providerDate = MutableLiveData(DateUtil.createDate(System.currentTimeMillis()))

    /**Сумма*/
    val providerSum = MutableLiveData("")

    /**Цель*/
    val providerDescription = MutableLiveData<String>()

    /**Статус*/
    val providerActive = MutableLiveData(true)

    /**Расчетный счет*/
    val providerAccount = MutableLiveData<String>()

    /**Корреспондентский счет*/
    val providerCorAccount = MutableLiveData<String>()

    /**БИК*/
    val providerBic = MutableLiveData<String>()

    /**Город*/
    val providerCity = MutableLiveData<String>()

    /**Наименование банка*/
    val providerBankName = MutableLiveData<String>()

    /**ИНН*/
    val providerBankTin = MutableLiveData<String>()

    /**КПП*/
    val providerBankKpp = MutableLiveData<String>()

    /**
     * Set to true by onSaveClicked when validation fails, so the combined flows below re-emit with
     * the flag.
     */
    val providerTestField = MutableLiveData(false)

    /**
     * combine emits only after every source has a value; providerResponse has none until the load
     * posts one, so this flow is silent before then.
     */
    val providerResponseAndId = providerResponse.asFlow().combine(providerId.asFlow()) { provider, id ->
        Pair(provider, id)
    }

    val providerNameAndTestField = providerName.asFlow().combine(providerTestField.asFlow()) { value, test ->
        Pair(value, test)
    }

    val providerSumAndTestFieldAndId = combine(providerSum.asFlow(), providerTestField.asFlow(), providerId.asFlow()) { value, test, id ->
        Triple(value, test, id)
    }

    val providerAccountAndTestField = providerAccount.asFlow().combine(providerTestField.asFlow()) { value, test ->
        Pair(value, test)
    }

    override fun init() {
        cashbox?.let {
            // Loads only while no response is held, so calling init again does not overwrite
            // fields the user has edited.
            if (providerResponse.value == null) {
                val single = repository.apiViewAccount(it.id)
                // Null text fields from the response become "", the responsible is looked up in
                // GlobalScope.workers by id (null if none matches), and statusId 1 maps to active.
                executeQuery(
                    single = single,
                    onSuccess = { response ->
                        providerResponse.postValue(response)
                        providerId.postValue(it.id)
                        providerName.postValue(response.data.title)
                        providerPayer.postValue(GlobalScope.workers.firstOrNull { it.id == response.data.responsibleId })
                        providerDescription.postValue(response.data.comment ?: "")
                        providerDate.postValue(response.data.date)
                        providerSum.postValue(response.data.balance.toString())
                        providerActive.postValue(response.data.statusId == 1)
                        providerAccount.postValue(response.data.accountNumber ?: "")
                        providerCorAccount.postValue(response.data.correspondNumber ?: "")
                        providerBic.postValue(response.data.bic ?: "")
                        providerCity.postValue(response.data.city ?: "")
                        providerBankName.postValue(response.data.bankName ?: "")
                        providerBankTin.postValue(response.data.tin ?: "")
                        providerBankKpp.postValue(response.data.kpp ?: "")
                    },
                    onError = {
                        onGlobalError(it)
                    }
                )
            }
        }
    }

    override fun onSaveClicked() {
        // Aborts only when name, account and sum are all empty, and a null value does not count as
        // empty: "", "", "" sets the flag, while "Main", "", "" goes on to save.
        if (providerName.value?.isEmpty() == true && providerAccount.value?.isEmpty() == true && providerSum.value?.isEmpty() == true) {
            providerTestField.postValue(true)
            return
        }
        view?.showProgressDialog()
        val request = EditAccountRequest()
        request.id = providerId.value ?: 0
        request.title = providerName.value
        request.type = type?.id.toString()
        request.balance = providerSum.value.toString()
        request.date = providerDate.value
        // Mirrors init, where statusId 1 means active.
        request.statusId = if (providerActive.value == true) "1" else "2"
        // Sends 0 when no responsible worker has been chosen.
        request.responsibleId = providerPayer.value?.id ?: 0
        request.comment = providerDescription.value
        request.accountNumber = providerAccount.value
        request.correspondNumber = providerCorAccount.value
        request.bic = providerBic.value
        request.city = providerCity.value
        request.bankName = providerBankName.value
        request.tin = providerBankTin.value
        request.kpp = providerBankKpp.value

        request.release()

        // The request is built only from the current field values, so edits posted with postValue
        // but not yet applied are not included.
        val single = repository.apiSaveAccount(request)
        executeQuery(
            single = single,
            onSuccess = {
                if (it?.isError() == true) {
                    // A response flagged as an error goes to onError, and onSaved is not called.
                    onError(it.error)
                    return@executeQuery
                }
                view?.hideProgressDialog()
                view?.onSaved(it!!.data)
            },
            onError = {
                onError(it)
            }
        )
    }

    /**
     * Passes a fresh WorkersLoader to the view, which opens the picker for the responsible worker.
     */
    override fun onResponsibleClicked() {
        view?.openResponsible(WorkersLoader())
    }

}
