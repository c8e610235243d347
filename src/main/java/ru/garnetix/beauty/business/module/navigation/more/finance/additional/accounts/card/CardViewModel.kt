/*
 * Backs a bank card edit form whose fields are LiveData values that the view binds to. init
 * fetches the bank card types and selects the first one. Only after that, and only when cashbox is
 * set, it loads that card into the fields. onSaveClicked checks the name, card number and bank
 * name, then sends an EditCardRequest built from the current values. The combined flows pair
 * fields with providerTestField so the view can redraw a value and its error state together.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.card

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditCardRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.BankCardResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.WorkersLoader

class CardViewModel : BaseViewModel<CardView>(), CartVMInterface {

    /**
     * When set, init loads this card for editing; when null, the form keeps its defaults for a new
     * card.
     */
    var cashbox: CashBox? = null
    /**
     * Its id goes into the request's type field, separately from the card type held in
     * providerCardType.
     */
    var type: SimpleItem? = null
    var providerResponse: MutableLiveData<BankCardResponse> = MutableLiveData()
    /**
     * Stays 0 for a new card; init replaces it with the cashbox id, and the save request sends it
     * as id.
     */
    var providerId: MutableLiveData<Long> = MutableLiveData(0L)
    val providerName = MutableLiveData("")
    val providerPayer = MutableLiveData<Payer>()
    val providerDate = MutableLiveData(DateUtil.createDate(System.currentTimeMillis()))
    val providerSum = MutableLiveData("")
    val providerDescription = MutableLiveData<String>()
    val providerActive = MutableLiveData(true)
    /**
     * Set to true after a failed save check and never set back to false in this class, so field
     * errors stay shown.
     */
    val providerTestField = MutableLiveData(false)

    val providerCardNumber = MutableLiveData<String>()
    val providerBankName = MutableLiveData<String>()
    var providerCardType = MutableLiveData<SimpleItem>()
    var types = MutableLiveData<List<SimpleItem>>(arrayListOf())

    override fun init() {
        // Runs only while the type list is empty, so calling init again after the types arrived
        // starts no new requests.
        if (types.value?.isEmpty() == true) {
            view?.showProgressBar()
            repository.apiGetBankType().executeQuery({
                view?.hideProgressBar()
                if (it.isError) {
                    onGlobalError(it.error)
                    return@executeQuery
                }

                types.postValue(it.data)
                providerCardType.postValue(it.data[0])

                if (cashbox != null) {
                    // The card request is made inside the types callback, so it runs only after
                    // the types loaded without error.
                    repository.apiViewCard(cashbox!!.id).executeQuery({ card ->
                        if (card.isError) {
                            onGlobalError(card.error)
                            return@executeQuery
                        }
                        providerResponse.postValue(card)
                        providerId.postValue(cashbox?.id ?: 0L)
                        providerName.postValue(card.data.title)
                        // The payer is matched by id among GlobalScope.workers; with no match the
                        // field holds null.
                        providerPayer.postValue(GlobalScope.workers.find { i -> i.id == card.data.responsibleId })
                        providerDescription.postValue(card.data.comment ?: "")
                        providerDate.postValue(card.data.date)
                        providerSum.postValue(card.data.balance.toString())
                        // Only status 1 counts as active, so status 2, or any other id, loads as
                        // inactive and is saved back as "2".
                        providerActive.postValue(card.data.statusId == 1)
                        providerBankName.postValue(card.data.bankName ?: "")
                        providerCardNumber.postValue(card.data.cardNumber ?: "")
                        providerCardType.postValue(types.value?.find { i -> i.id == card.data.type })
                    }, { onGlobalError(it) })
                }
            }, {
                onGlobalError(it)
            })
        }
    }

    override fun onSaveClicked() {
        // A field blocks saving when it is null or holds an empty string, as the card number
        // and bank name are before any input or load.
        if (providerName.value.isNullOrEmpty() || providerCardNumber.value.isNullOrEmpty() || providerBankName.value.isNullOrEmpty()) {
            providerTestField.postValue(true)
            return
        }
        view?.showProgressDialog()

        // The card type id goes through toString, so with no type selected the request carries the
        // text "null".
        EditCardRequest(providerCardNumber.value, providerBankName.value, providerCardType.value?.id.toString()).apply {
            id = providerId.value ?: 0L
            title = providerName.value
            type = this@CardViewModel.type?.id.toString()
            // providerSum starts as an empty string, so a new card saved with no sum entered sends
            // an empty balance.
            balance = providerSum.value.toString()
            date = providerDate.value
            statusId = if (providerActive.value == true) {
                "1"
            } else {
                "2"
            }
            responsibleId = providerPayer.value?.id ?: 0
            comment = providerDescription.value
            release()
        }.apply {
            repository.apiSaveCashBox(this).executeQuery({ response ->
                if (response != null && response.isError) {
                    onError(response.error)
                    return@executeQuery
                }
                view?.hideProgressDialog()
                view?.onSaved(response.data)
            }, {
                onError(it)
            })
        }
    }

    override fun onResponsibleClicked() {
        view?.openResponsible(WorkersLoader())
    }

    override fun onItemClick(view: View, position: Int) {
        // The clicked position indexes straight into types, so the shown list must keep the same
        // order as types.
        providerCardType.postValue(types.value?.get(position))
    }

    /**
     * combine emits only once every source has a value; providerResponse starts empty, so this
     * pair first appears after a card loads.
     */
    val providerResponseAndId = combine(
        providerResponse.asFlow(),
        providerId.asFlow()
    ) { providerResponse, providerId ->
        Pair(providerResponse, providerId)
    }

    val providerNameAndTestField = combine(
        providerName.asFlow(),
        providerTestField.asFlow()
    ) { provName, provTestField ->
        Pair(provName, provTestField)
    }

    val providerSumAndTestFieldAndId = combine(
        providerSum.asFlow(),
        providerTestField.asFlow(),
        providerId.asFlow()
    ) { provSum, provTestField, provId ->
        Triple(provSum, provTestField, provId)
    }

    /**
     * Card number and bank name start without a value, so their pairs emit only after a load or
     * user input sets them.
     */
    val providerCardNumberAndTestField = combine(
        providerCardNumber.asFlow(),
        providerTestField.asFlow()
    ) { cardNumber, testField ->
        Pair(cardNumber, testField)
    }

    val providerBankNameAndTestField = combine(
        providerBankName.asFlow(),
        providerTestField.asFlow()
    ) { bankName, testField ->
        Pair(bankName, testField)
    }

    /**
     * Emits once providerCardType first gets a value, pairing the selection with the current type
     * list.
     */
    val providerCardTypeAndTypes = combine(
        providerCardType.asFlow(),
        types.asFlow()
    ) { cardType, typeList ->
        Pair(cardType, typeList)
    }
}
