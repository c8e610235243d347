/*
 * Backs a screen that creates or edits a counterparty. Each form field is held in a LiveData; init
 * loads an existing record by id and posts its values into those fields, and onSaveClicked
 * validates the fields and sends a save request. The combined flows pair each validated field with
 * providerTestField so the view can show errors only after a save attempt has failed. Set id, and
 * response if it is already known, before calling init; an id of 0 means a new record.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.data.network.entity.request.EditCounterpartierRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CounterpartierResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.FormatUtils

class EditCounterpartiesViewModel: BaseViewModel<EditCounterpartiesView>(), EditCounterpartiesVMInterface {


    /**
     * When this is non-null, init skips the network load, so calling init again keeps the current
     * form values.
     */
    var response: CounterpartierResponse? = null
    /**
     * Zero means a new counterparty, and init loads only when it is nonzero. After a save, onSaved
     * receives true when it is still zero.
     */
    var id = 0

    val providerName = MutableLiveData("")
    val providerType = MutableLiveData<SimpleItem?>(null)
    val providerCountry = MutableLiveData(Preferences.getInstance().getCheckedCountry())
    val providerPhone = MutableLiveData("")
    val providerEmail = MutableLiveData("")
    val providerTin = MutableLiveData("")
    val providerAddress = MutableLiveData("")
    val providerComment = MutableLiveData("")
    /**
     * Becomes true after a save attempt fails validation, and every combined flow below re-emits
     * with it.
     */
    val providerTestField = MutableLiveData(false)

    val providerTypeAndTestField = providerType.asFlow()
        .combine(providerTestField.asFlow()) { type, testField -> type to testField }

    val providerNameAndTestField = providerName.asFlow()
        .combine(providerTestField.asFlow()) { type, testField -> type to testField }

    /**
     * The country is included because whether the phone is valid depends on that country's limit.
     */
    val providerPhoneAndCountryAndTestField = combine(
        providerPhone.asFlow(),
        providerCountry.asFlow(),
        providerTestField.asFlow()
    ) { phone, country, testField -> Triple(phone, country, testField) }

    val providerEmailAndTestField = providerEmail.asFlow()
        .combine(providerTestField.asFlow()) { phone, testField -> phone to testField }

    /**
     * Ids 1 to 3 are matched against the response's typeId in init to preselect the type.
     */
    val types =
        arrayListOf(SimpleItem(1, Beauty.getStr(R.string.individual)),
            SimpleItem(2, Beauty.getStr(
                R.string.legal_entity)),
            SimpleItem(3, Beauty.getStr(R.string.individual_entrepreneur)))

    override fun init() {
        if (id != 0 && response == null) {
            providerCountry.postValue(Preferences.getInstance().getCheckedCountry())
            getView()?.showProgressDialog()
            val single = repository.apiGetCounterpartier(id)
            executeQuery(single, {
                this.response = it
                getView()?.hideProgressDialog()
                // The id is taken from the loaded data, so a later save uses the id the server
                // returned.
                id = it.data.id
                val countries = Preferences.getInstance().getCountries()
                // Picks the country whose clearCode equals the response code. If none matches,
                // null is posted and the country is left empty.
                val firstOrNull = countries.firstOrNull { selected -> selected.clearCode == it.data.code }
                providerCountry.postValue(firstOrNull)
                providerPhone.postValue(it.data.getClearPhone())
                providerName.postValue(it.data.title)
                val firstOrNull1 = types.firstOrNull { type -> type.id == it.data.typeId }
                providerType.postValue(firstOrNull1)
                providerEmail.postValue(it.data.email)
                providerTin.postValue(it.data.inn)
                providerAddress.postValue(it.data.address)
                providerComment.postValue(it.data.comment)
            },
                { e -> onError(e) })
        }
    }

    override fun onTypeClicked() {
        getView()?.openTypes(types)
    }

    override fun onCodeClicked() {
        getView()?.showPhonesDialog()
    }

    fun onSaveClicked() {
        // Saving is blocked when the type is missing, the name is empty, or a non-empty email or
        // phone is invalid. In that case the flag is set so the view can reveal the errors.
        if (providerType.value == null || providerName.value?.isNotEmpty() == false || testEmail() || testPhone()) {
            providerTestField.postValue(true)
        } else {
            getView()?.showProgressDialog()
            // The phone is sent as clearCode followed by the digits. For example, clearCode "7"
            // with "9001234567" gives "79001234567". An empty phone is sent as "".
            val single = repository.apiSaveCounterpartier(EditCounterpartierRequest(
                id.toString(),
                providerType.value?.id,
                providerName.value,
                if (!providerPhone.value.isNullOrEmpty()) providerCountry.value?.clearCode+providerPhone.value.toString() else "",
                providerEmail.value,
                providerTin.value,
                providerAddress.value,
                providerComment.value
            ))
            executeQuery(single,
                {
                    getView()?.hideProgressDialog()
                    // The second argument tells the view whether this save created a new record.
                    getView()?.onSaved(it.data as Payer, id == 0)
                },
                { e ->
                    onError(e)
                })
        }
    }

    /**
     * Returns true when the email is invalid. An empty email counts as valid, so the field is
     * optional.
     */
    private fun testEmail(): Boolean {
        return if (providerEmail.value?.isEmpty() == true) false
                else !FormatUtils.testEmailString(providerEmail.value)
    }

    /**
     * A non-empty phone must be exactly as long as the country's limit; for example, a limit of 10
     * needs 10 characters. A null country makes any non-empty phone invalid.
     */
    private fun testPhone(): Boolean {
        return if (providerPhone.value?.isEmpty() == true) false
        else providerCountry.value?.limit != providerPhone.value?.length
    }

}
