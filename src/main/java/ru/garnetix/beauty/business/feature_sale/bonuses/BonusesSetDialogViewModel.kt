/*
 * Reads the sale and client details from the arguments, asks the repository for the client's bonus
 * balance and works out how much may be paid. The limit and the starting amount go to the view
 * through its callbacks, while the label texts and the current amount live in state.
 * onBonusesUpdate keeps that amount in step with the field, and onApplyClick returns it.
 */
package ru.garnetix.beauty.business.feature_sale.bonuses

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.math.min
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.feature_sale.R

class BonusesSetDialogViewModel : BaseViewModel<BonusesSetDialogView>() {

    private val _state = MutableLiveData(BonusState())
    val state: LiveData<BonusState> get() = _state
    /**
     * Set only by readArguments; they keep these defaults if the bundle is null.
     */
    var date: String = ""
    var clientId = 0
    var saleID: Long = 0
    var paymentLeftPaySum = 0f
    var bonusesToPay = 0f

    fun readArguments(args: Bundle?) {
        if (args != null) {
            date = args.getString("date") ?: ""
            clientId = args.getInt("client_id")
            saleID = args.getLong("sale_id")
            paymentLeftPaySum = args.getFloat("payment_sum")
            bonusesToPay = args.getFloat("BONUSES")
        }
        // Until the balance loads, the amount to pay is the preset bonuses.
        _state.value = _state.value?.copy(bonusesToPay = bonusesToPay)
        getClientBonuses()
    }

    /**
     * The defaults fill the format strings with an empty value, so the labels show no numbers
     * until a balance arrives.
     */
    data class BonusState(
        val bonusesAvailableText: String = App.getStr(R.string.text_amount_available, ""),
        val bonusesDescriptionText: String = App.getStr(R.string.bonuses_conditions, ""),
        val bonusesToPay: Float = 0f,
    )

    private fun getClientBonuses() {
        /**
         * Without a date or a nonzero client id no request is made, which leaves the default
         * labels and an empty field.
         */
        if (date.isNotEmpty() && clientId != 0) {
            safeApiCall({ repository.apiGetClientBonuses(date, clientId, saleID) }, { response ->
                runOnUi {
                    // Payable amount is capped by the pay limit, the remaining sum and the client's balance
                    val limitSum = min(
                        response.data.bonusPayLimit,
                        min(paymentLeftPaySum, response.data.bonusLeft,)
                    )
                    // Zero means no preset amount. With a pay limit of 500, a remaining sum of 300
                    // and a balance of 800, the limit is 300 and the field shows 300. A preset of
                    // 150 shows 150.
                    if (bonusesToPay == 0f) {
                        view?.updateEditText(limitSum)
                    } else {
                        view?.updateEditText(bonusesToPay)
                    }
                    view?.setBonusesFilters(limitSum)
                    _state.postValue(_state.value?.copy(
                        bonusesAvailableText = App.getStr(
                            R.string.text_amount_available, response.data.bonusLeft.toString()),
                        bonusesDescriptionText = App.getStr(
                            R.string.bonuses_conditions, response.data.percentLimit.toString() + "%"
                        ),
                        bonusesToPay = if (bonusesToPay == 0f) limitSum else bonusesToPay
                    ))
                }
            }, { error -> onGlobalError(error) })
        }
    }

    fun onApplyClick() {
        view?.onCloseDialog(_state.value?.bonusesToPay ?: 0f)
    }

    fun onBonusesUpdate(bonuses: String) {
        // Empty text is ignored, so clearing the field keeps the previous amount, and Apply
        // returns that amount.
        if (bonuses.isNotEmpty()) {
            _state.value = _state.value?.copy(bonusesToPay = bonuses.toFloat())
        }
    }

    override fun init() {}
}
