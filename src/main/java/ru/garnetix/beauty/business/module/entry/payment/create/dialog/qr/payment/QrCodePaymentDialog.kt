/*
 * A bottom-sheet dialog that takes a payment by QR code: the user can edit the sum, see the QR
 * code's status, open the code, and the result is reported to the activity. The bundle built by
 * newInstance is handed to QrCodePaymentViewModel in onCreate. Typed sums reach the view model
 * through a TextWatcher, and the view model's state LiveData drives the widgets in setObservers.
 * The view model calls back through the QrCodePaymentView methods. Views exist only after
 * onCreateView sets _binding, so every access goes through binding?.
 */
package ru.garnetix.beauty.business.module.entry.payment.create.dialog.qr.payment

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.utils.text.setStartDrawable
import ru.garnetix.beauty.business.databinding.DialogQrPaymentBinding
import ru.garnetix.beauty.business.module.entry.payment.create.QrCodeStatusCode
import ru.garnetix.beauty.business.module.entry.payment.create.QrCodeStatusUi
import ru.garnetix.beauty.business.module.entry.payment.create.adapter.SelectedPaymentUi
import ru.garnetix.beauty.business.module.entry.payment.create.dialog.qr.code.QRCodeDialog
import java.util.ArrayList

class QrCodePaymentDialog : BaseBottomDialog(), QrCodePaymentView {

    private var _binding: DialogQrPaymentBinding? = null
    /**
     * Because binding stays nullable, any view access made before onCreateView silently does
     * nothing instead of throwing.
     */
    private val binding get() = _binding

    /**
     * ViewModelProvider(this) scopes the view model to this dialog. The lazy delegate creates it
     * on first use, which is the readArguments call in onCreate.
     */
    override val viewModel: QrCodePaymentViewModel by lazy {
        ViewModelProvider(this)[QrCodePaymentViewModel::class.java]
    }


    override var isToolbar: Boolean = true

    override val title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // This runs before onViewCreated attaches the observer, so the first state the observer
        // sees already reflects the bundle from newInstance.
        viewModel.readArguments(arguments)
    }

    /**
     * The code is ignored; every close request simply dismisses the dialog.
     */
    override fun closeDialog(code: Int) {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogQrPaymentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Assigning a new array replaces any filters set in the layout, so MoneyValueFilter is the
        // only input filter.
        binding?.paymentSum?.filters = arrayOf<InputFilter>(MoneyValueFilter())
        binding?.paymentSum?.isSelectAllOnFocus = true
        setListeners()
        setObservers()
    }


    private fun setListeners() {
        binding?.openQrButton?.setOnClickListener {
            viewModel.onOpenQrClick()
        }
        binding?.change?.setOnClickListener {
            viewModel.onChangeClick()
        }
        binding?.paymentSum?.addTextChangedListener(paymentSumChangeListener)
        binding?.reloadStatus?.setOnClickListener {
            // rotationBy adds to the current rotation, so repeated taps each spin the icon a
            // further full turn while the status is refreshed.
            binding?.reloadStatus?.animate()?.setDuration(500)?.rotationBy(360F)
            viewModel.updateQRCodeStatus()
        }
    }

    private val paymentSumChangeListener = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(p0: Editable?) {
            // This reads the field rather than p0, and any setText made while the watcher is
            // attached is also reported to changeSum.
            viewModel.changeSum(binding?.paymentSum?.text.toString())
        }
    }

    private fun setObservers() {
        viewModel.state.observe(this.viewLifecycleOwner) { state ->
            val showPaymentSum = state.paymentSum
            // Values such as ".", "0." or ".0" are incomplete or zero inputs. They go to the else
            // branch, which writes them verbatim with the watcher detached.
            if (showPaymentSum != "." && showPaymentSum != "0" && showPaymentSum != "0." && showPaymentSum != "0.0" && showPaymentSum != ".0") {
                if (showPaymentSum.isNotEmpty()) {
                    if (showPaymentSum != binding?.paymentSum?.text.toString()) {
                        if (binding?.paymentSum?.text.toString().isNotEmpty()) {
                            // The comparison is numeric so that, for example, a field holding
                            // "12.50" is left alone when the state says "12.5". Otherwise setText
                            // would move the cursor and fire changeSum again.
                            if (showPaymentSum.toFloat() != binding?.paymentSum?.text.toString().toFloat()) {
                                binding?.paymentSum?.setText(showPaymentSum)
                            }
                        } else {
                            binding?.paymentSum?.setText(showPaymentSum)
                        }
                    }
                } else {
                    // Update the field without reporting the change back to the view model
                    binding?.paymentSum?.removeTextChangedListener(paymentSumChangeListener)
                    binding?.paymentSum?.setText("")
                    binding?.paymentSum?.addTextChangedListener(paymentSumChangeListener)
                }
            } else {
                binding?.paymentSum?.removeTextChangedListener(paymentSumChangeListener)
                binding?.paymentSum?.setText(showPaymentSum)
                // setText places the cursor at the start, so it is moved to the end. For "0." the
                // selection becomes 2 and further digits append after the point.
                binding?.paymentSum?.setSelection(binding?.paymentSum?.length()?: 0)
                binding?.paymentSum?.addTextChangedListener(paymentSumChangeListener)
            }

            // The status code picks both the coloured dot drawn before the status text and the
            // text colour.
            when (state.status.statusCode) {
                QrCodeStatusCode.Cancel,
                QrCodeStatusCode.Expired -> {
                    binding?.statusText?.setStartDrawable(R.drawable.ic_point_red_10dp_x_10dp)
                    binding?.statusText?.setTextColor(Beauty.getClr(R.color.red))
                }
                QrCodeStatusCode.Paid -> {
                    binding?.statusText?.setStartDrawable(R.drawable.ic_point_green_10dp_x_10dp)
                    binding?.statusText?.setTextColor(Beauty.getClr(R.color.green))
                }
                QrCodeStatusCode.NoUrl -> {
                    binding?.statusText?.setStartDrawable(R.drawable.ic_point_grey_10dp_x_10dp)
                    binding?.statusText?.setTextColor(Beauty.getClr(R.color.gray_2))
                }
                QrCodeStatusCode.Wait -> {
                    binding?.statusText?.setStartDrawable(R.drawable.ic_point_orange_10dp_x_10dp)
                    binding?.statusText?.setTextColor(Beauty.getClr(R.color.orange))
                }
            }

            if (state.paymentSumError != null) {
                binding?.textField?.error = state.paymentSumError
            } else {
                binding?.textField?.error = ""
            }
            binding?.paymentSum?.isEnabled = state.editable
            // While the sum is editable, the change button reads "ready" and opening the QR code
            // is disabled. This way a code cannot be opened for a sum still being typed.
            if (state.editable) {
                binding?.paymentSum?.requestFocus()
                Beauty.showKeyboard(requireActivity())
                binding?.change?.text = Beauty.getStr(R.string.ready)
                binding?.openQrButton?.isEnabled = false
            } else {
                binding?.change?.text = Beauty.getStr(R.string.change)
                binding?.paymentSum?.clearFocus()
                Beauty.hideKeyboard(requireActivity())
                binding?.openQrButton?.isEnabled = true
            }
            // After payment, the open button keeps its space (INVISIBLE) while the change button
            // is removed (GONE). The input row's weightSum is set to 7 to fit that layout.
            if (state.status.statusCode == QrCodeStatusCode.Paid) {
                binding?.openQrButton?.visibility = View.INVISIBLE
                binding?.change?.visibility = View.GONE
                binding?.inputContainer?.weightSum = 7F
                binding?.textField?.invalidate()
            } else {
                binding?.openQrButton?.visibility = View.VISIBLE
                binding?.change?.visibility = View.VISIBLE
            }
            // The header and card are shown or hidden together, both depending only on whether the
            // status text is empty.
            binding?.statusHeader?.visibility =
                if (state.status.statusText.isNotEmpty()) View.VISIBLE else View.GONE
            binding?.statusCard?.visibility =
                if (state.status.statusText.isNotEmpty()) View.VISIBLE else View.GONE

            binding?.statusText?.text = state.status.statusText
            binding?.sumInputCard?.isEnabled = state.editable
        }
    }

    override fun openQrCode(qrCodeLink: String) {
        // The QR dialog goes into the parent fragment's child manager, not this dialog's; without
        // a parent fragment nothing is shown.
        parentFragment?.childFragmentManager?.let { QRCodeDialog.newInstance(qrCodeLink).show(it) }
    }

    override fun setPaymentResult(paymentId: Long) {
        // The result is posted on the activity's fragment manager under "QR_CODE_VIEW_RESULT",
        // with the id under "QR_CODE_VIEW". A listener must register on that same manager with
        // that key to receive it.
        requireActivity().supportFragmentManager.setFragmentResult(
            "QR_CODE_VIEW_RESULT", Bundle().apply {
                putLong("QR_CODE_VIEW", paymentId)
            }
        )
    }

    companion object {

        /**
         * The keys written here must match those read by readArguments. The list is copied into an
         * ArrayList because putParcelableArrayList accepts only that type, and both status and the
         * list items must be Parcelable.
         */
        fun newInstance(
            sumForPayment: Float,
            maxSum: Float,
            status: QrCodeStatusUi,
            saleId: Long,
            paymentId: Long,
            clientId: Int,
            paymentDate: String,
            selectedPayments: List<SelectedPaymentUi>,
        ): QrCodePaymentDialog {
            val fragment = QrCodePaymentDialog()

            val bundle = Bundle().apply {
                putFloat("SUM_FOR_PAYMENT", sumForPayment)
                putFloat("MAX_SUM", maxSum)
                putParcelable("QR_CODE_STATUS", status)
                putLong("sale_id", saleId)
                putLong("payment_id", paymentId)
                putInt("client_id", clientId)
                putString("PAYMENT_DATE", paymentDate)
                putParcelableArrayList("SELECTED_PAYMENT_LIST", ArrayList(selectedPayments))
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
