/*
 * Bottom sheet where the user enters how many bonuses to spend on a payment. onCreate passes the
 * arguments to the view model, which starts the client-bonuses request. Its LiveData state fills
 * the labels, while direct view calls prefill the amount and narrow the input filter once the
 * limit is known. Each edit goes back to the view model, and Apply returns the chosen amount
 * through the activity's fragment result API.
 */
package ru.garnetix.beauty.business.module.entry.payment.create.dialog.bonuses

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.InputFilterMinMax
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.databinding.DialogSetBonusesBinding

class BonusesSetDialog : BaseBottomDialog(),
  BonusesSetDialogView, ErrorView.ErrorListener {
  /**
   * Non-null only between onCreateView and onDestroyView; every access goes through the nullable
   * getter, so callbacks arriving after the view is gone do nothing.
   */
  private var _binding: DialogSetBonusesBinding? = null
  private val binding get() = _binding
  override val viewModel by lazy { ViewModelProvider(this)[BonusesSetDialogViewModel::class.java] }
  override var isToolbar = true
  override val title = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs before the view exists, so the bonuses request may start before the layout is inflated.
    viewModel.readArguments(arguments)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = DialogSetBonusesBinding.inflate(inflater, container, false)

    return binding?.root
  }

  override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
    super.onViewCreated(v, savedInstanceState)
    // Only the money-format filter applies until the limit arrives; setBonusesFilters then
    // replaces this array.
    binding?.bonusesAmount?.filters = arrayOf<InputFilter>(MoneyValueFilter())
    binding?.bonusesAmount?.setSelectAllOnFocus(true)
    setListeners()
    setObservers()
  }

  private fun setObservers() {
    viewModel.state.observe(viewLifecycleOwner) { state ->
      binding?.bonusesAvailable?.text = state.bonusesAvailableText
      binding?.bonusesDescription?.text = state.bonusesDescriptionText
    }
  }

  private fun setListeners() {
    binding?.applyButton?.setOnClickListener { viewModel.onApplyClick() }
    binding?.bonusesAmount?.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      // Every change is pushed to the view model as the amount to pay, including text set by
      // updateEditText.
      override fun afterTextChanged(s: Editable?) {
        viewModel.onBonusesUpdate(s.toString())
      }
    })
  }

  override fun closeDialog(code: Int) {}

  /**
   * The result goes to the activity's fragment manager under request key bonuses_sum, so the
   * listener must be registered there and read the Float under BONUSES.
   */
  override fun onCloseDialog(bonusesToPay: Float) {
    super.closeDialog()
    requireActivity().supportFragmentManager.setFragmentResult(
      "bonuses_sum",
      bundleOf("BONUSES" to bonusesToPay)
    )
    dismiss()
  }

  override fun onReloadView() {
    viewModel.init()
  }

  override fun updateEditText(totalMoney: Float) {
    binding?.bonusesAmount?.setText(valuteFormatter.format(totalMoney))
  }

  /**
   * Replaces the whole filter array, so the money filter is listed again alongside the 0..limitSum
   * range.
   */
  override fun setBonusesFilters(limitSum: Float) {
    binding?.bonusesAmount?.filters = arrayOf<InputFilter>(
      MoneyValueFilter(),
      InputFilterMinMax(0.0f, limitSum)
    )
  }

  override fun onDestroyView() {
    super.onDestroyView(); _binding = null;
  }

  companion object {
    fun newInstance(
      date: String,
      saleId: Long,
      clientId: Int,
      paymentLeftPaySum: Float,
      bonusesToPay: Float
    ) =
      BonusesSetDialog().apply {
        // These keys must match the ones read in BonusesSetDialogViewModel.readArguments; a
        // bonusesToPay of 0 means there is no preset amount.
        arguments = Bundle().apply {
          putString("date", date)
          putLong("sale_id", saleId)
          putInt("client_id", clientId)
          putFloat(
            "payment_sum",
            paymentLeftPaySum
          )
          putFloat(
            "BONUSES",
            bonusesToPay
          )
        }
      }
  }
}
