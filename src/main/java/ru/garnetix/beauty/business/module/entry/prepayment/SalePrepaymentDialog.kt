/*
 * Runs a bottom dialog for taking a prepayment on an entry: the user types an amount, switches
 * between cash and card payment, picks a box of the matching type, then saves. The view model
 * holds the state. The dialog pushes edits into it through updateSum, updateMode and the box-id
 * updaters, and redraws from the providerMode and providerSum observers. setUpCashboxesSpinners
 * fills both box spinners from the view model's cashboxesAndArticles. Saving disables the save
 * button until hideProgressDialog turns it back on. A successful save sends a Transaction back to
 * the preview fragment and dismisses the dialog.
 */
package ru.garnetix.beauty.business.module.entry.prepayment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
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

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Transaction
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesResponse
import ru.garnetix.beauty.business.databinding.FragmentSalePrepaymentBinding
import ru.garnetix.beauty.business.feature_appointment.EntryPreviewFragment

class SalePrepaymentDialog : BaseBottomDialog(), SalePrepaymentDialogView, ErrorView.ErrorListener {

    companion object {
        const val CASH_MODE = 1
        const val CARD_MODE = 2

        /**
         * Puts the transaction, entry and sum in the arguments bundle, which the view model
         * receives through readArguments in onCreate.
         */
        fun newInstance(transaction: Transaction, entry: Entry, saleSum: Float): SalePrepaymentDialog =
            SalePrepaymentDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("payModel", transaction)
                    putParcelable("entry", entry)
                    putFloat("payment_sum", saleSum)
                }
            }
    }

    override val viewModel by lazy {
        ViewModelProvider(this)[SalePrepaymentDialogViewModel::class.java]
    }

    override val title: String =
        ""

    override var isToolbar: Boolean = true

    private var binding: FragmentSalePrepaymentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the view model reads nothing; newInstance always supplies them.
        viewModel.readArguments(arguments ?: return)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSalePrepaymentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        setListeners()
        // When isCash is true, the marker aligns to the end of the strut, the row is titled as
        // cashbox and only the cash spinner shows; false mirrors all three for the account
        // spinner. The opposite rule is removed each time so the RelativeLayout never holds both
        // alignments at once.
        viewModel.providerMode.observe(viewLifecycleOwner) { isCash ->
            (binding?.viewMarked?.layoutParams as RelativeLayout.LayoutParams).let {
                if (isCash) {
                    it.addRule(RelativeLayout.ALIGN_END, R.id.strut)
                    it.removeRule(RelativeLayout.ALIGN_START)
                } else {
                    it.addRule(RelativeLayout.ALIGN_START, R.id.strut)
                    it.removeRule(RelativeLayout.ALIGN_END)
                }
                binding?.viewMarked?.layoutParams = it
            }
            binding?.tvTitleMethodPay?.text =
                if (isCash) Beauty.getStr(R.string.text_cashbox)
                else Beauty.getStr(R.string.text_account)
            binding?.sCashBox?.isVisible = isCash
            binding?.sCardBox?.isVisible = !isCash
        }
        // Only the bottom bar's background follows the sum: above zero it looks active, at zero or
        // less it looks disabled, but clicks are not blocked here.
        viewModel.providerSum.observe(viewLifecycleOwner) { sum ->
            binding?.clBottom?.background =
                if (sum > 0f) Beauty.getDrwbl(R.drawable.background_item_clicked_green)
                else Beauty.getDrwbl(R.drawable.background_button_disabled)
        }
    }

    private fun setListeners() {
        binding?.let { binding ->
            binding.rlPayments.setOnClickListener {
                setUpPaymentMethodView()
            }
            binding.cvSavePay.setOnClickListener {
                savePrepayment()
            }
            binding.editSumm.filters = arrayOf(MoneyValueFilter())
            binding.editSumm.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // A lone point is skipped because toFloat throws on it, so the last parsed sum
                    // stays in the view model until a digit follows. Empty text counts as 0, which
                    // gives the save bar its disabled look.
                    if (s.toString() == ".") return
                    if (s.isNullOrEmpty()) viewModel.updateSum(0f) else viewModel.updateSum(s.toString().toFloat())
                }
            })
        }
    }

    override fun setUpPaymentMethodView() {
        // Toggles the mode: CASH_MODE gives CARD_MODE and CARD_MODE gives CASH_MODE. Any other
        // stored mode, such as 0, gives 0, because takeIf fails and the elvis falls back.
        val mode = if (viewModel.mode == CASH_MODE) CARD_MODE else CASH_MODE
            .takeIf { viewModel.mode == CARD_MODE }
            ?: 0
        viewModel.updateMode(mode)
    }

    override fun initializeEditTextSum(sum: Float) {
        // Setting the text also runs afterTextChanged, so the view model receives the sum again.
        binding?.editSumm?.setText(sum.toString())
    }

    override fun onSuccessfulSave(paymentId: Int, sumPaid: Float) {
        Beauty.showToast(Beauty.getStr(R.string.changes_successful_saved))
        context?.also {
            val intent = Intent().apply {
                putExtra(
                    "profit",
                    Transaction(paymentId, sumPaid)
                )
            }
            // Request code 999 with RESULT_OK and the "profit" extra is how the preview fragment
            // receives the new payment id and the paid sum.
            it.sendResultToTarget(
                EntryPreviewFragment::class.java,
                999, Activity.RESULT_OK, intent
            )
        }
        dismiss()
    }

    override fun setUpCashboxesSpinners() {
        val cashboxesAndArticles = viewModel.cashboxesAndArticles
        // Placeholder boxes with methodId -1 are used when no box of type 1 (cash) or type 2
        // (account) exists, so each spinner always has at least one row.
        val defaultEmptyBox = CashboxesResponse.CashBox(-1, Beauty.getStr(R.string.no), 1)
        val defaultEmptyAccountBox = CashboxesResponse.CashBox(-1, Beauty.getStr(R.string.no), 2)
        val cashList =
            cashboxesAndArticles?.cashBoxes?.filter { it.type == 1 }?.takeIf { it.isNotEmpty() } ?: listOf(
                defaultEmptyBox
            )
        val cardList =
            cashboxesAndArticles?.cashBoxes?.filter { it.type == 2 }?.takeIf { it.isNotEmpty() } ?: listOf(
                defaultEmptyAccountBox
            )

        binding?.sCashBox?.let { spinner ->
            var temp: Long? = viewModel.payment?.payments?.cash?.id
            spinner.adapter = ArrayAdapter(
                requireContext(),
                R.layout.list_item_spinner_sale_prepayment,
                R.id.text1,
                cashList.map { it.name }.toTypedArray()
            )
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    (parent?.getChildAt(0) as? TextView)?.setTextColor(Color.parseColor("#007AFF"))
                    // Every selection sends the chosen box's methodId to the view model; the
                    // placeholder row sends -1.
                    temp = cashList[position].methodId
                    viewModel.updateCashboxId(cashList[position].methodId)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // A null saved id leaves the spinner on its default row. A nonzero id selects the row
            // with that methodId, or no row if none matches. An id of 0 writes the first box's
            // methodId into the payment and selects row 0.
            if (temp == null || temp != 0L)
                cashList.forEachIndexed { index, i ->
                    if (temp != null && i.methodId == temp) {
                        spinner.setSelection(index)
                    }
                }
            else {
                if (cashList.isNotEmpty()) {
                    viewModel.payment?.payments?.cash?.id = cashList[0].methodId
                    spinner.setSelection(0)
                }
            }
        }

        binding?.sCardBox?.let { spinner ->
            var temp: Long? = viewModel.payment?.payments?.card?.id
            spinner.adapter = ArrayAdapter(
                requireContext(),
                R.layout.list_item_spinner_sale_prepayment,
                R.id.text1,
                cardList.map { it.name }.toTypedArray()
            )
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    (parent?.getChildAt(0) as? TextView)?.setTextColor(Color.parseColor("#007AFF"))
                    temp = cardList[position].methodId
                    // Mirrors the cash spinner's listener, but reports to updateCardId.
                    viewModel.updateCardId(cardList[position].methodId)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // Uses the same selection rules as the cash spinner, applied to the saved card id and
            // the account list.
            if (temp == null || temp != 0L)
                cardList.forEachIndexed { index, i ->
                    if (temp != null && i.methodId == temp)
                        spinner.setSelection(index)
                }
            else {
                if (cardList.isNotEmpty()) {
                    viewModel.payment?.payments?.card?.id = cardList[0].methodId
                    spinner.setSelection(0)
                }
            }
        }
    }

    private fun savePrepayment() {
        // Disabled so repeated taps cannot start a second save while one is running.
        binding?.cvSavePay?.isEnabled = false
        viewModel.savePayment()
    }

    override fun hideProgressDialog() {
        super.hideProgressDialog()
        // Every end of a save hides the progress dialog, so a failed save can be tried again.
        binding?.cvSavePay?.isEnabled = true
    }

    override fun onReloadView() {
        // A retry from the error view restarts the view model's loading through init.
        viewModel.init()
    }


    override fun closeDialog(code: Int) {}
}
