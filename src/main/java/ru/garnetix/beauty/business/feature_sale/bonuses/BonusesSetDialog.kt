/*
 * A dialog that lets the user enter how many bonuses to spend on a sale and hands that amount back
 * to the activity. The arguments from newInstance go to BonusesSetDialogViewModel in onCreate. The
 * view model loads the client's balance and calls back through updateEditText and
 * setBonusesFilters, while its state LiveData fills the two labels. Each edit of the field goes
 * back to the view model, and Apply publishes the stored amount.
 */
package ru.garnetix.beauty.business.feature_sale.bonuses

import ru.garnetix.beauty.business.common.base.InputFilterMinMax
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
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.feature_sale.databinding.DialogSetBonusesBinding

class BonusesSetDialog : BaseBottomDialog(), BonusesSetDialogView,
    ErrorView.ErrorListener {
    private var _binding: DialogSetBonusesBinding? = null
    /**
     * Null outside the span from onCreateView to onDestroyView, so every view access uses safe
     * calls.
     */
    private val binding get() = _binding

    override val viewModel by lazy { ViewModelProvider(this)[BonusesSetDialogViewModel::class.java] }

    companion object {
        /**
         * Keys must match those read in readArguments, and "BONUSES" is also the result key. A
         * bonusesToPay of 0 means the field is filled with the computed limit instead.
         */
        fun newInstance(
            date: String,
            saleId: Long,
            clientId: Int,
            paymentLeftPaySum: Float,
            bonusesToPay: Float,
        ): BonusesSetDialog {
            val fragment = BonusesSetDialog()
            val args = Bundle()
            args.putString("date", date)
            args.putLong("sale_id", saleId)
            args.putInt("client_id", clientId)
            args.putFloat("payment_sum", paymentLeftPaySum)
            args.putFloat("BONUSES", bonusesToPay)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any view exists, so the balance request can start while the layout is
        // still being inflated.
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogSetBonusesBinding.inflate(
            inflater,
            container,
            false
        )
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // At first only the money format filter is set; setBonusesFilters later swaps in an array
        // that also carries the limit.
        binding?.bonusesAmount?.filters =
            arrayOf<InputFilter>(MoneyValueFilter())
        binding?.bonusesAmount?.setSelectAllOnFocus(true)
        setListeners()
        setObservers()
    }

    private fun setObservers() {
        viewModel.state.observe(viewLifecycleOwner) {
            binding?.bonusesAvailable?.text = it.bonusesAvailableText
            binding?.bonusesDescription?.text = it.bonusesDescriptionText
        }
    }

    private fun setListeners() {
        binding?.applyButton?.setOnClickListener { viewModel.onApplyClick() }
        // Every change, including text set by updateEditText, reaches onBonusesUpdate, which is
        // how the view model's state learns the amount shown.
        binding?.bonusesAmount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.onBonusesUpdate(s.toString())
            }
        })
    }

    override fun onCloseDialog(bonusesToPay: Float) {
        super.closeDialog()
        // The result goes to the activity's fragment manager under "bonuses_sum", so a listener
        // for that key there receives the amount under "BONUSES".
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

    override fun setBonusesFilters(limitSum: Float) {
        // This replaces the whole filter array, so MoneyValueFilter is listed again to keep money
        // formatting alongside the limit check.
        binding?.bonusesAmount?.filters =
            arrayOf(MoneyValueFilter(), InputFilterMinMax(0f, limitSum))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
