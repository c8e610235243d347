/*
 * Holds the bonuses dialog's inputs and state, and fetches the client's bonuses to work out how
 * much may be paid. readArguments must run first: it copies the arguments into the fields, seeds
 * the state with the preset amount and fires the request. The response prefills the view, sets its
 * input cap and fills the labels. Edits then update bonusesToPay, which onApplyClick hands back to
 * the view.
 */
package ru.garnetix.beauty.business.module.entry.payment.create.dialog.bonuses

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import kotlin.math.min
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientBonusesResponse

class BonusesSetDialogViewModel : BaseViewModel<BonusesSetDialogView>() {
  var clientId = 0
  var date = ""
  var saleID = 0L
  var paymentLeftPaySum =
    0.0f
  /**
   * Preset amount from the caller; 0 means none, so the computed limit is used instead.
   */
  var bonusesToPay = 0.0f

  private val _state = MutableLiveData(BonusState())
  val state: LiveData<BonusState> get() = _state

  fun readArguments(args: Bundle?) {
    args?.let {
      date =
        it.getString("date")
          ?: ""
      clientId =
        it.getInt("client_id")
      saleID =
        it.getLong(
          "sale_id",
          0L
        )
      paymentLeftPaySum =
        it.getFloat("payment_sum")
      bonusesToPay =
        it.getFloat("BONUSES")
    }
    // Until bonuses are fetched, the amount to pay is the preset bonuses.
    _state.value = state.value?.copy(bonusesToPay = bonusesToPay)
    getClientBonuses()
  }

  private fun getClientBonuses() {
    // Without a date and a non-zero client id, no request is made, so the labels keep their empty
    // placeholders and the amount stays at the preset.
    if (date.isNotEmpty() && clientId != 0) {
      executeQuery(repository.apiGetClientBonuses(date, clientId, saleID),
        Consumer<ClientBonusesResponse> {
          // The payable amount is capped by the pay limit, the remaining sum and the available bonuses
          val limitSum = min(
            it.data.bonusPayLimit,
            min(paymentLeftPaySum, it.data.bonusLeft)
          )
          // Example: a pay limit of 500, a remaining sum of 1200 and 300 bonuses left give
          // limitSum 300. With no preset the field shows 300; with a preset of 150 it shows 150,
          // but input is still capped at 300.
          if (bonusesToPay == 0.0f)
            view?.updateEditText(limitSum)
          else
            view?.updateEditText(bonusesToPay)
          view?.setBonusesFilters(limitSum)
          _state.postValue(
            state.value?.copy(
              bonusesAvailableText = Beauty.getStr(
                R.string.text_amount_available,
                it.data.bonusLeft.toString()
              ),
              bonusesDescriptionText = Beauty.getStr(
                R.string.bonuses_conditions,
                "${it.data.percentLimit}%"
              ),
              bonusesToPay = if (bonusesToPay != 0.0f) bonusesToPay else limitSum
            )
          )
        },
        Consumer { throwable ->
          onGlobalError(
            throwable
          )
        })
    }
  }

  fun onApplyClick() {
    view?.onCloseDialog(state.value?.bonusesToPay ?: 0.0f)
  }

  override fun init() {}

  fun onBonusesUpdate(bonuses: String) {
    // An empty field is ignored, so clearing it leaves the last amount in place.
    if (bonuses.isNotEmpty())
      _state.value = state.value?.copy(bonusesToPay = bonuses.toFloat())
  }

  data class BonusState(
    val bonusesAvailableText: String = Beauty.getStr(R.string.text_amount_available, ""),
    val bonusesDescriptionText: String = Beauty.getStr(R.string.bonuses_conditions, ""),
    val bonusesToPay: Float = 0.0f
  )
}
