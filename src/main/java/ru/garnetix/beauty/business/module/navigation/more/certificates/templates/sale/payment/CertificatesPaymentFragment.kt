/*
 * Drives the certificate payment screen. onCreate copies the sale id, price, client, email and
 * phone from the arguments into the view model. The view model's LiveData and flow then fill the
 * labels, the payment-method grid, the cash and card input cards and the save button. User input
 * goes back through listeners: sums go to onSumChanged, cashbox picks to onCashBoxChanged and the
 * save button to onSaveClicked. The view model answers through the CertificatesPaymentView
 * callbacks. The binding exists only between onCreateView and onDestroyView, so every view access
 * is null-safe and does nothing while no view exists.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.payment

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.certificate.PaymentMethod
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesResponse
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.databinding.FragmentPaymentCertificatesBinding
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.confirmation.ConfirmationFragment
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.payment.adapter.CertificateCashBoxAdapter
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.payment.adapter.PaymentsAdapter

class CertificatesPaymentFragment : BaseAppFragment(), CertificatesPaymentView {

    /**
     * Created on first access, which happens in onCreate, and scoped to this fragment so it
     * outlives view recreation.
     */
    override val viewModel: CertificatesPaymentViewModel by lazy {
        ViewModelProvider(this)[CertificatesPaymentViewModel::class.java]
    }
    private var paymentsAdapter: PaymentsAdapter? = null

    var binding: FragmentPaymentCertificatesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing keys fall back to defaults: an empty Client, sale id 0, price 0f and empty
            // email and phone strings.
            viewModel.setClient(it.getParcelable<Client>("client") ?: Client())
            viewModel.saleId = it.getInt("sale_id")
            viewModel.priceToPay = it.getFloat("price")
            viewModel.email = it.getString("email") ?: ""
            viewModel.phoneNumber = it.getString("phone") ?: ""
        }
        // The cast requires the view model to implement PaymentClickListener, or a
        // ClassCastException is thrown here. The adapter is created once per fragment and
        // reattached to each new view in onViewCreated.
        paymentsAdapter =
            PaymentsAdapter(viewModel as PaymentsAdapter.PaymentClickListener)
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(Beauty.getStr(R.string.customize_certificate_title))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPaymentCertificatesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        // Each call decorates a freshly inflated RecyclerView, so decorations do not pile up
        // across view recreation.
        binding?.rvPayments?.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                28,
                false
            )
        )
        binding?.rvPayments?.adapter = paymentsAdapter
        // Runs after the adapter is attached because the payment-methods observer casts rv.adapter
        // to PaymentsAdapter.
        initObservers()
    }

    private fun initObservers() {
        with(viewModel) {
            providerPriceToPay.observe(viewLifecycleOwner, Observer {
                binding?.tvPrice?.text = it.toString()
            })
            providerPricePaid.observe(viewLifecycleOwner, Observer {
                // The paid amount is inserted into the paid_price string resource.
                binding?.tvPaidPrice?.text = Beauty.getStr(R.string.paid_price, "$it")
            })
            providerClient.observe(viewLifecycleOwner, Observer {
                binding?.tvName?.text = it.fullName
                binding?.tvNumber?.text = FormatUtils.getUIPhone(it.phone)
            })
            providerDate.observe(viewLifecycleOwner, Observer {
                binding?.tvPaymentDate?.text = it
            })
            providerCashInputVisibility.observe(viewLifecycleOwner, Observer {
                binding?.cvCashPay?.isVisible = it
            })
            providerCardInputVisibility.observe(viewLifecycleOwner, Observer {
                binding?.cvCardPay?.isVisible = it
            })
            providerPaymentMethods.observe(viewLifecycleOwner, Observer {
                binding?.rvPayments?.let { rv -> (rv.adapter as PaymentsAdapter).setPayments(it) }
            })
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed. The first value is compared with the second: paid 500 against price 1000
            // gives alpha 0.5 and a disabled button, while paid 1000 enables it.
            viewLifecycleOwner.lifecycleScope.launch {
                providerPricePaidAndPriceToPay.collectLatest {
                    binding?.tvSave?.alpha = if (it.first >= it.second) 1f else .5f
                    binding?.tvSave?.isEnabled = it.first >= it.second
                }
            }
        }
    }

    private fun setListeners() {
        setEditText(binding?.etCashSum)
        setEditText(binding?.etCardSum)
        binding?.tvSave?.setOnClickListener {
            viewModel.onSaveClicked()
        }
        binding?.ivRemoveCashPayment?.setOnClickListener {
            viewModel.onCashInputRemoveClicked()
        }
        binding?.ivRemoveCardPayment?.setOnClickListener {
            viewModel.onCardInputRemoveClicked()
        }
    }

    override fun setClientInfo(client: Client) {
        // An icon counts as present only when it is non-empty and not "0". The initials view and
        // the image view are shown exclusively, and INVISIBLE keeps both in the layout.
        binding?.tvAvatar?.visibility = if (!client.icon.isNullOrEmpty() && client.icon != "0") {
            View.INVISIBLE
        } else View.VISIBLE
        binding?.icAvatar?.visibility = if (!client.icon.isNullOrEmpty() && client.icon != "0") {
            View.VISIBLE
        } else View.INVISIBLE
        when {
            client.icon.isNullOrEmpty() || client.icon == "0" -> {
                if (client.background == null) {
                    // The random background is stored on the client, so later calls for the same
                    // object reuse the same colour.
                    client.background = ColorUtils.createRandomBackground()
                }
                binding?.tvAvatar?.text = FormatUtils.getShortName(client.fullName, 2)
                binding?.tvAvatar?.setTextColor(Beauty.getClr(R.color.white))

                // Rebuilds the initials as a SpannableString with a bold span across the whole
                // text.
                val spanText = SpannableString(binding?.tvAvatar?.text)
                spanText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    spanText.length,
                    0
                )
                binding?.tvAvatar?.text = spanText
                binding?.tvAvatar?.background = client.background
            }
            else -> {
                binding?.icAvatar?.let { avatar ->
                    context?.let {
                        Glide
                            .with(it)
                            .load(client.icon)
                            .apply(RequestOptions().circleCrop())
                            .into(avatar)
                    }
                }
            }
        }
    }

    /**
     * Chooses the cash or card spinner by type. An empty cashbox list leaves the spinner
     * untouched.
     */
    override fun setUpSpinner(cashboxes: List<CashboxesResponse.CashBox>, type: PaymentMethod.Type) {
        val spinnerView =
            if (type == PaymentMethod.Type.CASH) binding?.spinnerCashBox else binding?.spinnerCardBox
        var temp: Long? = null
        if (cashboxes.isEmpty()) return
        spinnerView?.let {
            // An ordinal equal to the payment-method count falls back to entry 0. For example,
            // with one entry and ordinal 1, entry 0 is used.
            val typeOrdinal = if (type.ordinal == viewModel.paymentMethods.size) 0 else type.ordinal
            temp = viewModel.paymentMethods[typeOrdinal]?.methodId

            // When the user picks an item, its cashbox methodId becomes the current id and is
            // reported to the view model together with the payment type.
            it.setSpinnerAdapter(CertificateCashBoxAdapter(it) { _, _, newIndex, _ ->
                temp = cashboxes[newIndex].methodId
                temp?.let { id ->
                    viewModel.onCashBoxChanged(id, type)
                }
            })
            it.spinnerAdapter.setItems(cashboxes.map { cashbox -> cashbox.name })
            // A null or non-zero id selects the cashbox whose methodId matches, and selects
            // nothing if none matches. An id of 0 selects the first item.
            if (temp == null || temp != 0L) {
                //выставляем изначальное значение при загрузке данных
                cashboxes.forEachIndexed { index, cashBox ->
                    if (cashBox.methodId == temp){
                        it.selectItemByIndex(index)
                    }
                }
            } else { it.selectItemByIndex(0) }
        }
    }

    /**
     * Moves the cursor to the end after replacing the text. setText also fires the watcher from
     * setEditText, which reports the value back through onSumChanged unless it parses to zero.
     */
    override fun setTextSum(sum: String, type: PaymentMethod.Type) {
        when (type) {
            PaymentMethod.Type.CASH -> {
                binding?.etCashSum?.setText(sum)
                binding?.etCashSum?.setSelection(binding?.etCashSum?.text?.length ?: 0)
            }
            PaymentMethod.Type.CARD -> {
                binding?.etCardSum?.setText(sum)
                binding?.etCardSum?.setSelection(binding?.etCardSum?.text?.length ?: 0)
            }
        }
    }

    /**
     * Replaces this screen with the confirmation screen and passes the email and phone on to it.
     */
    override fun onSuccessfulSave(email: String, phoneNumber: String) {
        parent?.replaceFragment(
            ConfirmationFragment.newInstance(
                bundleOf(
                    "email" to email,
                    "phone" to phoneNumber
                )
            )
        )
    }

    /**
     * Returns the spinner for the given payment type to its first item.
     */
    override fun resetSpinnerSelection(type: PaymentMethod.Type) {
        when (type) {
            PaymentMethod.Type.CASH -> {
                binding?.spinnerCashBox?.selectItemByIndex(0)
            }
            PaymentMethod.Type.CARD -> {
                binding?.spinnerCardBox?.selectItemByIndex(0)
            }
        }
    }

    private fun setEditText(et: EditText?) {
        // Replaces any existing input filters with the money filter alone. toFloat below relies on
        // this filter keeping the text parseable.
        et?.filters = arrayOf<InputFilter>(MoneyValueFilter())
        et?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The watcher detaches itself while handling the change so that edits made during
                // handling do not re-enter it. It is re-attached at the end.
                et.removeTextChangedListener(this)

                // Empty text is reported as "0". Text that parses to zero, such as "0" or "0.00",
                // is not reported at all. Any other value is sent as typed. Any view other than
                // etCashSum is treated as the card field.
                if (s.isNullOrEmpty()) {
                    viewModel.onSumChanged(
                        "0",
                        if (et.id == R.id.etCashSum) PaymentMethod.Type.CASH else PaymentMethod.Type.CARD
                    )
                } else if (s.toString().toFloat() != 0f) {
                    viewModel.onSumChanged(s.toString(),if (et.id == R.id.etCashSum) PaymentMethod.Type.CASH else PaymentMethod.Type.CARD)
                }


                et.addTextChangedListener(this)
            }
        })
        // On the Done action the keyboard is hidden and focus cleared. Returning false leaves the
        // event to default handling as well.
        et?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Beauty.hideKeyboard(context as Activity?)
                et?.clearFocus()
            }
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached so the old RecyclerView lets go of it, because the fragment
        // keeps the adapter for the next view. The binding is then dropped so the destroyed view
        // is not retained.
        binding?.rvPayments?.adapter = null
        binding = null
    }

    companion object {
        /**
         * The arguments should carry the "client", "sale_id", "price", "email" and "phone" keys
         * read in onCreate.
         */
        fun newInstance(args: Bundle): Fragment {
            return CertificatesPaymentFragment().also { it.arguments = args }
        }
    }
}
