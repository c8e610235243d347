/*
 * ViewModel for a screen that creates or edits a purse account. init loads the purse types and
 * preselects the first one. If a cashbox is set by then, it loads that purse and posts each value
 * into its own LiveData field. The combined flows pair these fields with the validation flag and
 * the selected type, so the view can redraw on any change. onSaveClicked validates the input
 * first; on failure it only raises the validation flag, otherwise it builds a type-specific
 * request and saves it.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.purse

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditPurseRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.PurseResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.WorkersLoader

class PurseViewModel : BaseViewModel<PurseView>(), PurseVMInterface {

    /**
     * Read when the types response arrives; if non-null, its id selects the purse to load,
     * otherwise the screen stays in create mode with providerId 0.
     */
    var cashbox: CashBox? = null
    /**
     * Separate from providerPurseType: only this item's id is sent as the request type on save.
     */
    var type: SimpleItem? = null
    var providerResponse = MutableLiveData<PurseResponse?>()
    var providerId = MutableLiveData(0L)
    val providerName = MutableLiveData("")
    val providerPayer = MutableLiveData<Payer?>()
    val providerDate = MutableLiveData(DateUtil.createDate(System.currentTimeMillis()))
    val providerSum = MutableLiveData("")
    val providerDescription = MutableLiveData<String>()
    val providerActive = MutableLiveData(true)
    /**
     * Set to true only after a failed save attempt, which makes every combined flow that includes
     * it re-emit so the view can mark invalid fields.
     */
    val providerTestField = MutableLiveData(false)
    val providerCountry = MutableLiveData<MobileCode>(Preferences.getInstance().checkedCountry)
    val providerPhone = MutableLiveData("")
    val providerEmail = MutableLiveData("")
    val providerNumber = MutableLiveData("")

    /**
     * combine emits only once both sources hold a value, and providerResponse starts unset, so
     * this stays silent until an existing purse is loaded.
     */
    val providerResponseAndId = combine(
        providerResponse.asFlow(),
        providerId.asFlow()
    ) { resp, id -> Pair(resp, id) }

    val providerNameAndTestField = combine(
        providerName.asFlow(),
        providerTestField.asFlow()
    ) { s, b -> Pair(s, b) }

    val providerSumAndTestFieldAndId = combine(
        providerSum.asFlow(),
        providerTestField.asFlow(),
        providerId.asFlow()
    ) { s, b, id -> Triple(s, b, id) }

    var types = MutableLiveData<List<SimpleItem>>(arrayListOf())
    var providerPurseType = MutableLiveData<SimpleItem>()
    /**
     * providerPurseType starts without a value, so this flow and every other flow built on it emit
     * nothing until init posts the first type.
     */
    val providerPurseTypeAndTypes = combine(
        providerPurseType.asFlow(),
        types.asFlow()
    ) { type, list -> Pair(type, list) }

    val providerNumberAndPurseType = combine(
        providerNumber.asFlow(), providerPurseType.asFlow()
    ) { s, t -> Pair(s, t) }
    val providerNumberAndTestFieldAndPurseType = combine(
        providerNumber.asFlow(), providerTestField.asFlow(), providerPurseType.asFlow()
    ) { n, b, t -> Triple(n, b, t) }

    val providerEmailAndTestFieldAndPurseType = combine(
        providerEmail.asFlow(), providerTestField.asFlow(), providerPurseType.asFlow()
    ) { n, b, t -> Triple(n, b, t) }

    /**
     * Mixes String, MobileCode?, Boolean and SimpleItem in one list, so collectors must read
     * positions 0 to 3 and cast each one.
     */
    val providerPhoneAndCountryAndTestFieldAndPurseType = combine(
        providerPhone.asFlow(), providerCountry.asFlow(), providerTestField.asFlow(), providerPurseType.asFlow()
    ) { s, c, b, t -> listOf(s, c, b, t) }

    override fun init() {
        val currentTypes = types.value
        // Loading runs only while the list is still empty, so repeated init calls after a
        // successful load do nothing.
        if (currentTypes != null && currentTypes.isEmpty()) {
            view?.showProgressBar()
            val s1 = repository.apiPurseTypes()
            executeQuery(
                s1,
                { r ->
                    view?.hideProgressBar()
                    if (r.isError) {
                        onGlobalError(r.error)
                        return@executeQuery
                    }
                    types.postValue(r.data)
                    providerPurseType.postValue(r.data[0])
                    // The purse is requested inside the types callback because its type is looked
                    // up among r.data.
                    cashbox?.let { cashbox ->
                        val s2 = repository.apiViewPurse(cashbox.id)
                        executeQuery(
                            s2,
                            { resp ->
                                providerResponse.postValue(resp)
                                providerId.postValue(this.cashbox?.id ?: 0L)
                                // Becomes null when the purse's type id is missing from the loaded
                                // list.
                                providerPurseType.postValue(r.data.firstOrNull { it.id == resp.data.type })
                                providerName.postValue(resp.data.title)
                                providerPayer.postValue(
                                    GlobalScope.workers.firstOrNull {
                                        it.id == resp.data.responsibleId
                                    }
                                )
                                providerDescription.postValue(resp.data.comment ?: "")
                                providerDate.postValue(resp.data.date)
                                providerSum.postValue(resp.data.balance.toString())
                                // Status 1 means active; onSaveClicked maps the flag back to "1"
                                // or "2".
                                providerActive.postValue(resp.data.statusId == 1)
                                // Matches on clearCode against the purse's code and posts null if
                                // no country matches.
                                providerCountry.postValue(
                                    Preferences.getInstance().countries.firstOrNull() { it.clearCode == resp.data.code }
                                )
                                providerPhone.postValue(resp.data.clearPhone)
                                providerEmail.postValue(resp.data.email)
                                providerNumber.postValue(resp.data.number)
                            },
                            { onGlobalError(it) }
                        )
                    }
                },
                { onGlobalError(it) }
            )
        }
    }

    override fun onItemClick(view: View, position: Int) {
        // The position indexes the loaded types list; if the list is null, null is posted.
        providerPurseType.postValue(types.value?.get(position))
    }

    override fun onCodeClicked() {
        view?.showPhonesDialog()
    }

    override fun onSaveClicked() {
        // A null name gives null == 0, which is false, so only an empty string blocks the save
        // through the name check.
        if (providerName.value?.length == 0 || testPurse()) {
            providerTestField.postValue(true)
        } else {
            view?.showProgressDialog()
            // Type 1 sends the phone as the country code followed by the digits, so "7" and
            // "9001234567" give "79001234567". Types 2 and 3 send the number, and any other type,
            // including a missing one read as 0, sends the email.
            val request: EditPurseRequest = when (providerPurseType.value?.id ?: 0) {
                1 -> EditPurseRequest(
                    providerPurseType.value?.id,
                    phone = providerCountry.value?.clearCode.toString() + providerPhone.value.toString(),
                )
                2, 3 -> EditPurseRequest(providerPurseType.value?.id, number = providerNumber.value)
                else -> EditPurseRequest(providerPurseType.value?.id, email = providerEmail.value)
            }
            request.apply {
                // Stays 0 when no existing purse was loaded.
                this.id = providerId.value ?: 0L
                title = providerName.value
                type = this@PurseViewModel.type?.id.toString()
                balance = providerSum.value.toString()
                date = providerDate.value
                statusId = if (providerActive.value == true) "1" else "2"
                responsibleId = providerPayer.value?.id ?: 0
                comment = providerDescription.value
            }
            request.release()
            val s = repository.apiSaveCashBox(request)
            executeQuery(
                s,
                {
                    // On success the progress dialog is hidden and the returned data is passed to
                    // the view.
                    if (it != null && it.isError) {
                        onError(it.error)
                    } else {
                        view?.hideProgressDialog()
                        view?.onSaved(it.data)
                    }
                },
                { onError(it) }
            )
        }
    }

    private fun testPurse(): Boolean {
        // Returns true when the input is invalid. Type 1 checks the phone, type 4 checks the
        // email, and every other type only requires a non-empty number.
        return when (providerPurseType.value?.id ?: 0) {
            1 -> testPhone()
            4 -> testEmail()
            else -> providerNumber.value?.length == 0
        }
    }

    private fun testEmail(): Boolean {
        val emailEmpty = providerEmail.value?.length == 0
        // Invalid when FormatUtils.testEmailString returns true for the value, or when the field
        // is empty.
        return if (FormatUtils.testEmailString(providerEmail.value)) true else emailEmpty
    }

    private fun testPhone(): Boolean {
        val phoneLengthIsNull = providerPhone.value?.length == 0
        // The phone length must equal the country limit, so with a limit of 10, nine digits count
        // as invalid. An empty phone is always invalid.
        return providerCountry.value?.limit != providerPhone.value?.length || phoneLengthIsNull
    }

    override fun onResponsibleClicked() {
        // The view receives a fresh WorkersLoader to choose the responsible person from.
        view?.openResponsible(WorkersLoader())
    }
}
