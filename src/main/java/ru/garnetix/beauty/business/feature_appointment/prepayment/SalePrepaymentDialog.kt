/*
 * Bottom dialog for entering a prepayment sum, switching between cash and account payment,
 * choosing a box from a spinner and saving the payment. onCreate passes the arguments to the view
 * model, then onViewCreated wires the listeners, applies the current mode and tints the save bar
 * from providerSum. The spinners read viewModel.cashboxesAndArticles and viewModel.payment and
 * send each choice back through updateCashboxId or updateCardId. Saving disables the button until
 * hideProgressDialog turns it back on, and onSuccessfulSave returns a Transaction to
 * EntryPreviewFragment before closing.
 */
package ru.garnetix.beauty.business.feature_appointment.prepayment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesAndArticlesResponse
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Transaction
import ru.garnetix.beauty.business.feature_appointment.EntryPreviewFragment
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.FragmentSalePrepaymentBinding

class SalePrepaymentDialog : BaseBottomDialog(), SalePrepaymentDialogView, ErrorView.ErrorListener {

    /**
     * Lazy, so ViewModelProvider runs only on first access, which happens in onCreate once the
     * fragment is attached.
     */
    override val viewModel: SalePrepaymentDialogViewModel by lazy {
        ViewModelProvider(this)
                .get(SalePrepaymentDialogViewModel::class.java)
    }
    /**
     * Every access goes through a safe call, so a call made while no view is inflated does
     * nothing.
     */
    private var binding: FragmentSalePrepaymentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model reads these arguments here, before onViewCreated runs setupMode, which
        // depends on the view model's cashMode.
        arguments?.let { viewModel.readArguments(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSalePrepaymentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        setupMode()
        viewModel.providerSum.observe(viewLifecycleOwner) {
            // Only a sum above zero gives the green background. Zero, which also comes from an
            // empty field, shows the disabled background.
            binding?.clBottom?.background = if (it > 0) App.getDrwbl(R.drawable.background_item_clicked_green)
            else App.getDrwbl(R.drawable.background_button_disabled)
        }
    }

    /**
     * Both rules are anchored to strut. Removing the opposite rule leaves only one anchor after
     * each switch, so the marker sits at the end in cash mode and at the start otherwise.
     */
    private fun setupMode() {
        (binding?.viewMarked?.layoutParams as RelativeLayout.LayoutParams)
            .let { params ->
                if (viewModel.cashMode) {
                    params.addRule(RelativeLayout.ALIGN_END, R.id.strut)
                    params.removeRule(RelativeLayout.ALIGN_START)
                } else {
                    params.addRule(RelativeLayout.ALIGN_START, R.id.strut)
                    params.removeRule(RelativeLayout.ALIGN_END)
                }

                // Assigning the params back makes the view lay itself out again with the changed
                // rules.
                binding?.viewMarked?.layoutParams = params
            }
        binding?.tvTitleMethodPay?.text =
            if (viewModel.cashMode) App.getStr(R.string.text_cashbox)
            else App.getStr(R.string.text_account)
        // Only the spinner for the current mode is shown. The other one is hidden with GONE, so it
        // takes no space.
        binding?.sCashBox?.visibility = if (viewModel.cashMode) View.VISIBLE else View.GONE
        binding?.sCardBox?.visibility = if (viewModel.cashMode) View.GONE else View.VISIBLE
        // The spinners are rebuilt on every mode switch, so each switch replaces both adapters and
        // both selection listeners.
        setUpCashboxesSpinners()
    }

    private fun setListeners() {
        binding?.rlPayments?.setOnClickListener {
            setUpPaymentMethodView()
        }
        binding?.cvSavePay?.setOnClickListener {
            savePrepayment()
        }
        binding?.editSumm?.filters = arrayOf(MoneyValueFilter())
        binding?.editSumm?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A lone "." cannot be parsed as a Float, so it is skipped and the last sum stays
                // in place.
                if (s.toString() == ".") return
                if (s.isNullOrEmpty()) {
                    // A cleared field counts as a sum of 0.
                    viewModel.updateSum(0f)
                } else {
                    viewModel.updateSum(s.toString().toFloat())
                }
            }
        })
    }

    /**
     * Runs when rlPayments is clicked. It flips the mode in the view model and then redraws the
     * layout for the new mode.
     */
    override fun setUpPaymentMethodView() {
        viewModel.updateMode()
        setupMode()
    }

    override fun initializeEditTextSum(sum: Float) {
        // Float.toString writes 1500f as "1500.0". setText also fires afterTextChanged, which
        // sends the same value back through updateSum.
        binding?.editSumm?.setText(sum.toString())
    }

    override fun onSuccessfulSave(paymentId: Int, sumPaid: Float) {
        // The result only goes out when the host context is a BaseActivity. Otherwise the dialog
        // shows the toast and closes without a result.
        App.showToast(App.getStr(R.string.changes_successful_saved))
        (getContext() as? BaseActivity)?.let {
            val intentResult = Intent()
            // The result is packed under the key "profit", with paymentId widened to Long.
            intentResult.putExtra(
                    "profit",
                    Transaction(paymentId.toLong(), sumPaid)
            )
            it.sendResultToTarget(
                    EntryPreviewFragment::class.java,
                    999,
                    Activity.RESULT_OK,
                    intentResult
            )
        }
        // Using dismissAllowingStateLoss lets the dialog close even if the save finishes after the
        // host has saved its state.
        dismissAllowingStateLoss()
    }

    override fun setUpCashboxesSpinners() {
        // Boxes of type 1 fill the cash spinner and boxes of type 2 fill the card spinner.
        val receivedCashBoxes = viewModel.cashboxesAndArticles?.cashBoxes
                ?.filter { it.type == 1 }
        val receivedCardBoxes = viewModel.cashboxesAndArticles?.cashBoxes
                ?.filter { it.type == 2 }
        // If no box of a type exists, a single placeholder with id -1 and the "no" label is used
        // instead, so neither spinner is ever empty.
        val cashBoxes = receivedCashBoxes
                ?.takeIf { it.isNotEmpty() }
                ?.toList()
                ?: listOf(CashboxesAndArticlesResponse.CashBox(-1L, App.getStr(R.string.no), 1))
        val cardBoxes = receivedCardBoxes
                ?.takeIf { it.isNotEmpty() }
                ?.toList()
                ?: listOf(CashboxesAndArticlesResponse.CashBox(-1L, App.getStr(R.string.no), 2))
        binding?.sCashBox?.let { spin ->
            var cashId = viewModel.payment?.payments?.cash?.id

            spin.adapter = ArrayAdapter<String>(requireContext(), R.layout.list_item_spinner_sale_prepayment,
                    R.id.text1, cashBoxes.map { it.name }.toTypedArray())
            spin.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}
                // The item shown in the closed spinner is recoloured, and the chosen box id is
                // passed on to the view model.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    (parent?.getChildAt(0))?.let {
                        if (it is TextView) {
                            it.setTextColor(spin.getClr(R.color.blue))
                        }
                    }
                    cashId = cashBoxes[position].methodId
                    viewModel.updateCashboxId(cashBoxes[position].methodId)
                }
            }
            // 0 means no cashbox chosen yet: default to the first one
            if (cashId == null || cashId != 0L) {
                cashBoxes.forEachIndexed { index, item ->
                    cashId?.let {
                        if (item.methodId == it) {
                            spin.setSelection(index)
                        }
                    }
                }
            } else if (cashBoxes.isNotEmpty()) {
                // When the stored id is 0, the first box's id is written straight into the payment
                // model, and the spinner is set to match.
                viewModel.payment?.payments?.cash?.id = cashBoxes[0].methodId
                spin.setSelection(0)
            }
        }
        binding?.sCardBox?.let { spin ->
            var cardId = viewModel.payment?.payments?.card?.id
            spin.adapter = ArrayAdapter<String>(requireContext(), R.layout.list_item_spinner_sale_prepayment,
                    R.id.text1, cardBoxes.map { it.name }.toTypedArray())
            spin.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    (parent?.getChildAt(0))?.let {
                        if (it is TextView) {
                            it.setTextColor(spin.getClr(R.color.blue))
                        }
                    }
                    cardId = cardBoxes[position].methodId
                    viewModel.updateCardId(cardBoxes[position].methodId)
                }
            }
            // Follows the same rule as the cash spinner: a null or non-zero stored id selects the
            // matching card box, and 0 takes the first one.
            if (cardId == null || cardId != 0L) {
                cardBoxes.forEachIndexed { index, item ->
                    cardId?.let {
                        if (item.methodId == it) {
                            spin.setSelection(index)
                        }
                    }
                }
            } else if (cardBoxes.isNotEmpty()) {
                viewModel.payment?.payments?.card?.id = cardBoxes[0].methodId
                spin.setSelection(0)
            }
        }
    }

    private fun savePrepayment() {
        // The button stays disabled until hideProgressDialog runs, which blocks a second save
        // while one is in progress.
        binding?.cvSavePay?.isEnabled = false
        viewModel.savePayment()
    }

    override fun hideProgressDialog() {
        super.hideProgressDialog()
        // Every end of a save hides the progress dialog, so a failed save can be tried again.
        binding?.cvSavePay?.isEnabled = true
    }

    override fun onReloadView() {
        // Called when retrying from the error view. It starts the view model's loading again.
        viewModel.init()
    }

    companion object {
        /**
         * Создаёт диалог с переданными аргументами оплаты
         */
        fun newInstance(
            transaction: Transaction,
            entry: Entry,
            saleSum: Float
        ): SalePrepaymentDialog {
            // These argument keys must match the ones the view model reads in readArguments.
            val fragment = SalePrepaymentDialog()
            val args = Bundle().apply {
                putParcelable("payModel", transaction)
                putParcelable("entry", entry)
                putFloat("payment_sum", saleSum)
            }
            fragment.arguments = args
            return fragment
        }
    }

}
