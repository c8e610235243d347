/*
 * Dialog where the user edits a QR payment sum, opens the QR code and refreshes the payment
 * status. newInstance packs the inputs into arguments, and onCreate hands them to the view model.
 * onViewCreated wires listeners that forward clicks and text edits to the view model. A single
 * observer of the view model's state then redraws the sum, status colour, error, edit mode and
 * visibility. The view model calls back through QrCodePaymentView to open the QR dialog or publish
 * the payment id as a fragment result.
 */
package ru.garnetix.beauty.business.feature_sale.qr

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.utils.text.setStartDrawable
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.databinding.DialogQrPaymentBinding
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.SelectedPaymentUi
import ru.garnetix.beauty.business.feature_sale.payment_create.models.QrCodeStatusCode
import ru.garnetix.beauty.business.feature_sale.payment_create.models.QrCodeStatusUi

class QrCodePaymentDialog : BaseBottomDialog(), QrCodePaymentView {

    /**
     * Scoped to this dialog through ViewModelProvider(this), so the view model outlives view
     * recreation but not the dialog itself.
     */
    override val viewModel by lazy {
        ViewModelProvider(this).get(QrCodePaymentViewModel::class.java)
    }

    /**
     * Assigned in onCreateView; every other access goes through ?., so calls made while it is null
     * do nothing.
     */
    private var _binding: DialogQrPaymentBinding? = null
    private val binding get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the arguments from newInstance reach the view model
        // before setObservers first reads state.
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View {

        _binding = DialogQrPaymentBinding.inflate(inflater, container, false)
        // Safe to force here because _binding was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Replaces any filters declared in the layout, leaving MoneyValueFilter as the only one.
        binding?.paymentSumInput?.filters = arrayOf<InputFilter>(MoneyValueFilter())
        binding?.paymentSumInput?.setSelectAllOnFocus(true)
        setListeners()
        setObservers()
    }

    private fun setListeners() {
        binding?.openQrButton?.setOnClickListener {
            viewModel.onOpenQrClick()
        }
        binding?.change?.setOnClickListener {
            // The view model flips edit mode, and the keyboard is then raised on the sum field.
            viewModel.onChangeClick()
            binding?.run {
                Extensions.requestFocusWithKeyboard(paymentSumInput)
            }
        }
        binding?.paymentSumInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Fires on every edit, including setText calls from the state observer, so each
                // change reaches changeSum.
                viewModel.changeSum(binding?.paymentSumInput?.text.toString())
            }
        })
        // Done on the keyboard works like the change button: it toggles edit mode and hides the
        // keyboard. Returning true consumes the action.
        binding?.paymentSumInput?.setOnEditorActionListener{ _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.onChangeClick()
                App.hideKeyboard(requireActivity())
                true
            } else {
                false
            }
        }
        binding?.reloadStatus?.setOnClickListener {
            // rotationBy adds to the current angle, so each tap spins the icon one more full turn
            // over 500 ms.
            binding?.reloadStatus?.animate()?.setDuration(500)?.rotationBy(360f)
            viewModel.updateQRCodeStatus()
        }
    }

    private fun setObservers() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state.paymentSum != binding?.paymentSumInput?.text.toString()) {
                binding?.paymentSumInput?.setText(state.paymentSum)
            }
            // Cancel and Expired share red, Paid is green, NoUrl is grey and Wait is orange.
            when (state.status.statusCode) {
                QrCodeStatusCode.Cancel, QrCodeStatusCode.Expired -> {
                    binding?.statusText?.setStartDrawable(R.drawable.ic_point_red_10dp_x_10dp)
                    binding?.statusText?.setTextColor(App.getClr(R.color.red))
                }
                QrCodeStatusCode.Paid -> {
                    binding?.statusText?.setStartDrawable(R.drawable.ic_point_green_10dp_x_10dp)
                    binding?.statusText?.setTextColor(App.getClr(R.color.green))
                }
                QrCodeStatusCode.NoUrl -> {
                    binding?.statusText?.setStartDrawable(R.drawable.ic_point_grey_10dp_x_10dp)
                    binding?.statusText?.setTextColor(App.getClr(R.color.gray_2))
                }
                QrCodeStatusCode.Wait -> {
                    binding?.statusText?.setStartDrawable(R.drawable.ic_point_orange_10dp_x_10dp)
                    binding?.statusText?.setTextColor(App.getClr(R.color.orange))
                }
            }

            if (state.paymentSumError != null) {
                binding?.textField?.error = state.paymentSumError
            } else {
                // A null error becomes an empty string on the text field.
                binding?.textField?.error = ""
            }
            binding?.paymentSumInput?.isEnabled = state.editable
            // In edit mode the field gets focus and the keyboard, the button reads "ready", and
            // opening the QR is blocked until editing ends.
            if (state.editable) {
                binding?.paymentSumInput?.requestFocus()
                App.showKeyboard(requireActivity())
                binding?.change?.text = App.getStr(R.string.ready)
                binding?.openQrButton?.isEnabled = false
            } else {
                binding?.change?.text = App.getStr(R.string.change)
                binding?.paymentSumInput?.clearFocus()
                App.hideKeyboard(requireActivity())
                binding?.openQrButton?.isEnabled = true
            }
            // Once paid, the QR button stays INVISIBLE and keeps its space, while the change
            // button becomes GONE. The container's weightSum is then set to 7.
            if (state.status.statusCode == QrCodeStatusCode.Paid) {
                binding?.openQrButton?.visibility = View.INVISIBLE
                binding?.change?.visibility = View.GONE
                binding?.inputContainer?.weightSum = 7f
                binding?.textField?.invalidate()
            } else {
                binding?.openQrButton?.visibility = View.VISIBLE
                binding?.change?.visibility = View.VISIBLE
            }
            // The header and card show only when there is status text to display.
            binding?.statusHeader?.visibility = if (state.status.statusText.isNotEmpty()) View.VISIBLE else View.GONE
            binding?.statusCard?.visibility = if (state.status.statusText.isNotEmpty()) View.VISIBLE else View.GONE
            binding?.statusText?.text = state.status.statusText
            binding?.sumInputCard?.isEnabled = state.editable
        }
    }

    override fun openQrCode(qrCodeLink: String) {
        // Shown in the parent fragment's child manager. With no parent fragment, no QR dialog is
        // shown.
        parentFragment?.childFragmentManager?.let { QRCodeDialog.newInstance(qrCodeLink).show(it) }
    }

    override fun setPaymentResult(paymentId: Long) {
        val fragmentManager = requireActivity().supportFragmentManager
        val bundle = Bundle()
        // The payment id travels under "QR_CODE_VIEW" to whichever listener is registered on the
        // activity's manager for "QR_CODE_VIEW_RESULT".
        bundle.putLong("QR_CODE_VIEW", paymentId)
        fragmentManager.setFragmentResult("QR_CODE_VIEW_RESULT", bundle)
    }

    companion object {
        fun newInstance(
            sumForPayment: Float,
            maxSum: Float,
            status: QrCodeStatusUi,
            saleId: Long,
            paymentId: Long,
            clientId: Int,
            paymentDate: String,
            selectedPayments: List<SelectedPaymentUi>
        ): QrCodePaymentDialog {

            // onCreate passes this bundle to viewModel.readArguments, so these keys must match
            // what that method reads.
            val dialog = QrCodePaymentDialog()
            val args = Bundle()
            args.putFloat("SUM_FOR_PAYMENT", sumForPayment)
            args.putFloat("MAX_SUM", maxSum)
            args.putParcelable("QR_CODE_STATUS", status)
            args.putLong("sale_id", saleId)
            args.putLong("payment_id", paymentId)
            args.putInt("client_id", clientId)
            args.putString("PAYMENT_DATE", paymentDate)
            // putParcelableArrayList needs an ArrayList, so the list is copied into one.
            args.putParcelableArrayList("SELECTED_PAYMENT_LIST", ArrayList(selectedPayments))
            dialog.arguments = args
            return dialog
        }
    }
}
