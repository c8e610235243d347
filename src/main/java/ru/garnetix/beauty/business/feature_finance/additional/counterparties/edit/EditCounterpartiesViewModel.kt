/*
 * Backs a form that edits an existing counterparty or creates a new one. Each form field is a
 * MutableLiveData. init loads a record by id and posts its values into those fields, and
 * onSaveClicked checks the fields and sends them in one request. A failed check sets
 * providerTestField, which the combined flows pair with each field so the view can show errors.
 * Set id before calling init.
 */
package ru.garnetix.beauty.business.feature_finance.additional.counterparties.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.EditCounterpartierRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CounterpartierResponse
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_finance.R

class EditCounterpartiesViewModel : BaseViewModel<EditCounterpartiesView>(), EditCounterpartiesVMInterface {

    /**
     * Zero means a new record: init loads nothing, and onSaved gets true as its second argument.
     */
    var id: Int = 0
    /**
     * Set after the first successful load, so any later init returns early instead of refetching
     * and overwriting what the user has edited.
     */
    var response: CounterpartierResponse? = null

    val providerName = MutableLiveData<String>("")

    val providerType = MutableLiveData<SimpleItem?>(null)

    val providerCountry = MutableLiveData<MobileCode>(Preferences.getInstance().checkedCountry)
    val providerPhone = MutableLiveData<String>("")
    val providerEmail = MutableLiveData<String>("")
    val providerTin = MutableLiveData<String>("")
    val providerAddress = MutableLiveData<String>("")
    val providerComment = MutableLiveData<String>("")

    val providerTestField = MutableLiveData(false)

    /**
     * Each field is paired with providerTestField so its error shows only after a failed save.
     * combine emits nothing until both sources have a value, so providerType starts as null:
     * the type error can then show before a type is chosen.
     */
    val providerTypeAndTestField = combine(providerType.asFlow(), providerTestField.asFlow()) { t1, t2 -> t1 to t2 }

    val providerNameAndTestField = combine(providerName.asFlow(), providerTestField.asFlow()) { t1, t2 -> t1 to t2 }

    val providerPhoneAndCountryAndTestField = combine(providerPhone.asFlow(), providerCountry.asFlow(), providerTestField.asFlow()) { t1, t2, t3 -> Triple(t1, t2, t3) }

    val providerEmailAndTestField = combine(providerEmail.asFlow(), providerTestField.asFlow()) { t1, t2 -> t1 to t2 }

    /**
     * These ids are matched against the loaded typeId in init, and the chosen item's id is what
     * the save request sends.
     */
    val types = arrayListOf(
        SimpleItem(1, App.getStr(R.string.individual)),
        SimpleItem(2, App.getStr(R.string.legal_entity)),
        SimpleItem(3, App.getStr(R.string.individual_entrepreneur))
    )

    override fun init() {
        if (id == 0 || response != null) return

        // Posts the preferred country first, so a record without a phone code keeps this default.
        providerCountry.postValue(Preferences.getInstance().checkedCountry)
        getView()?.showProgressDialog()
        safeApiCall({ repository.apiGetCounterpartier(id) }, {
            response = it

            // Only the dialog call needs the UI thread; postValue below is safe from any thread.
            runOnUi { getView()?.hideProgressDialog() }

            id = it.data.id
            // Country and phone are replaced only when the record has a code; the country is the
            // first one whose clearCode equals it.
            if (it.data.code != null) {
                providerCountry.postValue(Preferences.getInstance().countries.firstOrNull { country ->
                    country.clearCode == it.data.code
                })
                providerPhone.postValue(it.data.clearPhone)
            }
            providerName.postValue(it.data.title)
            providerType.postValue(types.firstOrNull { item -> item.id == it.data.typeId })
            providerEmail.postValue(it.data.email)
            providerTin.postValue(it.data.inn)
            providerAddress.postValue(it.data.address)
            providerComment.postValue(it.data.comment)
        }, { onError(it) })
    }

    override fun onTypeClicked() {
        getView()?.openTypes(types)
    }

    override fun onCodeClicked() {
        getView()?.showPhonesDialog()
    }

    fun onSaveClicked() {
        // Any failed check (no type, empty name, bad email or phone) posts providerTestField true
        // and returns without a request, so the combined flows start reporting errors.
        if (providerType.value == null || (providerName.value?.length == 0) || testEmail() || testPhone()) {
            providerTestField.postValue(true)
            return
        }

        getView()?.showProgressDialog()
        safeApiCall({
            // The phone is sent as the country code followed by the digits. For example, code "7"
            // and phone "9001234567" give "79001234567". An empty phone is sent as "".
            val request = EditCounterpartierRequest(
                id.toString(),
                providerType.value?.id,
                providerName.value,
                if (!providerPhone.value.isNullOrEmpty()) "${providerCountry.value?.clearCode}${providerPhone.value}" else "",
                providerEmail.value,
                providerTin.value,
                providerAddress.value,
                providerComment.value
            )
            repository.apiSaveCounterpartier(request)
        }, {
            runOnUi {
                getView()?.hideProgressDialog()
                // id is not changed by the save, so id == 0 still marks a newly created record
                // here.
                getView()?.onSaved(it.data as Payer, id == 0)
            }
        }, { onError(it) })
    }

    // true when a non-empty e-mail is invalid
    private fun testEmail(): Boolean =
        if (providerEmail.value?.length == 0) false
        else !FormatUtils.testEmailString(providerEmail.value)

    // true when a non-empty phone does not match the country's length limit
    private fun testPhone(): Boolean =
        if (providerPhone.value?.isEmpty() == true) false
        else providerCountry.value?.limit != providerPhone.value?.length

}
