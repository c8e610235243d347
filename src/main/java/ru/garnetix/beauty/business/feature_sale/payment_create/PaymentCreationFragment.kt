/*
 * Runs the screen that records or edits the payments of one sale and shows their total against the
 * amount already paid. The arguments bundle goes to PaymentCreationViewModel in onCreate. After
 * that, the fragment only draws each screenState the view model emits and sends taps back to it.
 * The view model then calls the PaymentSaleView methods below to open dialogs, show errors or
 * close the screen. Dialog results come back through fragment result listeners registered in
 * onCreate. QR status pushes come through a broadcast receiver that is live only between onResume
 * and onPause.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.launch
import kotlin.math.abs
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.setTint
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.base.calendar.CalendarDialog
import ru.garnetix.beauty.business.common.base.dialog.EditorDialog
import ru.garnetix.beauty.business.common.base.push.PushFactory
import ru.garnetix.beauty.business.common.base.recycler.MarginDecoration
import ru.garnetix.beauty.business.common.compose.showAsBottomSheet
import ru.garnetix.beauty.business.common.compose.withdraw_bottomsheet.SelectableCashBox
import ru.garnetix.beauty.business.common.compose.withdraw_bottomsheet.WithdrawBottomSheetContent
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.bonuses.BonusesSetDialog
import ru.garnetix.beauty.business.feature_sale.databinding.FragmentPaymentCreationBinding
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.PaymentMethodsAdapter
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.SelectedPaymentUi
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.SelectedPaymentsAdapter
import ru.garnetix.beauty.business.feature_sale.payment_create.dialog.CertificateInputDialog
import ru.garnetix.beauty.business.feature_sale.payment_create.models.CertificateInfoUi
import ru.garnetix.beauty.business.feature_sale.payment_create.models.QrCodeStatusUi
import ru.garnetix.beauty.business.feature_sale.payment_list.SalePaymentInfoUi
import ru.garnetix.beauty.business.feature_sale.qr.QrCodePaymentDialog
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleClientUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleUi

/**
 * Acts as the PaymentSaleView that the view model drives, and as the ErrorView listener whose
 * reload calls viewModel.init.
 */
class PaymentCreationFragment : BaseAppFragment(), PaymentSaleView, ErrorView.ErrorListener {

    companion object {
        /**
         * Builds the fragment without a "PAYMENT_INFO" entry. onCreate passes the bundle unchanged
         * to viewModel.readArguments, so these key strings are what that method receives.
         */
        fun newInstance(
            sale: SaleUi,
            client: SaleClientUi,
            totalPay: Float,
            paid: Float,
        ): Fragment {
            val bundle = bundleOf(
                "SALE" to sale,
                "client" to client,
                "TOTAL_PAY" to totalPay,
                "PAID" to paid
            )
            val fragment = PaymentCreationFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same as the other overload, but also puts paymentInfo under "PAYMENT_INFO".
         */
        fun newInstance(
            sale: SaleUi,
            client: SaleClientUi,
            paymentInfo: SalePaymentInfoUi,
            totalPay: Float,
            paid: Float
        ): Fragment {
            val bundle = bundleOf(
                "SALE" to sale,
                "client" to client,
                "PAYMENT_INFO" to paymentInfo,
                "TOTAL_PAY" to totalPay,
                "PAID" to paid
            )
            val fragment = PaymentCreationFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created in onCreate. Before that it is null, so a push that arrives earlier is dropped by
     * the safe call in postPush.
     */
    private var factory: PushFactory? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Every view access goes through a safe
     * call, so updates outside that window do nothing.
     */
    private var binding: FragmentPaymentCreationBinding? = null
    /**
     * Lazily fetched from a ViewModelProvider scoped to this fragment, so the same instance
     * survives configuration changes while the fragment lives.
     */
    override val viewModel: PaymentCreationViewModel by lazy {
        ViewModelProvider(this)[PaymentCreationViewModel::class.java]
    }

    /**
     * Forwards a tap on an offered payment method to the view model, which decides whether to add
     * it or open a dialog for it.
     */
    private val availablePaymentsAdapter = PaymentMethodsAdapter { payment ->
        viewModel.onPaymentClick(payment)
    }

    /**
     * Each row callback only forwards to the view model. The list is redrawn from the next
     * screenState, not changed here.
     */
    private val selectedPaymentsAdapter = SelectedPaymentsAdapter(
        onDeleteClick = { payment ->
            viewModel.onPaymentDelete(payment)
        },
        openDialog = { payment ->
            viewModel.onOpenDialog(payment)
        },
        updateCashBox = { cashBox ->
            viewModel.updateCashBox(cashBox)
        },
        updatePaymentAccount = { paymentAccount ->
            viewModel.updatePaymentAccount(paymentAccount)
        }
    )

    /**
     * A single dialog instance reused for every date pick; openCalendarDialog checks isAdded
     * before showing it again.
     */
    private val calendarDialog = CalendarDialog()

    private val pushReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            postPush(intent = intent)
        }
    }

    /**
     * Ignores intents whose "PUSH_DATA" bundle is missing or empty, or whose "params" string is
     * absent. Only types accepted by PushFactory.isQRStatusPush are turned into a push and sent to
     * this fragment.
     */
    private fun postPush(intent: Intent) {
        val bundle = intent.getBundleExtra("PUSH_DATA")
        if (bundle == null || bundle.isEmpty) {
            return
        }
        val pushData = bundle.getString("params")
        if (pushData != null) {
            val json = JSON(pushData)
            val type = json.getString("t")
            if (type != null && PushFactory.isQRStatusPush(type)) {
                val push = factory?.createPush(json)
                push?.send(this)
            }
        }
    }

    /**
     * Reacts only to this one request code. A missing result, or one without "PAYMENT_ID", yields
     * a payment id of 0 and is ignored; missing status strings become empty strings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        if (1743216 == requestCode) {
            result?.getStringExtra("OFFLINE_PAYMENT_ID")
            val paymentId = result?.getLongExtra("PAYMENT_ID", 0L) ?: 0L
            val saleId = result?.getLongExtra("SALE_ID", 0L) ?: 0L
            val name = result?.getStringExtra("STATUS_NAME")
            val statusValue = result?.getStringExtra("STATUS_VALUE")
            if (paymentId != 0L) {
                viewModel.onUpdateStatusPushReceived(
                    saleId = saleId,
                    paymentId = paymentId,
                    statusCode = name.orEmpty(),
                    statusText = statusValue.orEmpty()
                )
            }
        }
    }

    /**
     * Result listeners are set before the view exists, so results are not lost while the view is
     * still being built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResultListeners()
        factory = PushFactory()
        arguments?.let {
            viewModel.readArguments(args = it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentPaymentCreationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Sets up toolbar tint, both lists and click listeners. The data itself arrives later, from
     * the observers added in onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.scrollView?.applyClipToPadding()
        context?.toolbar?.navigationIcon?.setTint(App.getClr(R.color.white))
        binding?.availablePayments?.adapter = availablePaymentsAdapter
        binding?.selectedPayments?.addItemDecoration(
            MarginDecoration(
                requireContext(),
                App.getDimen(R.dimen.margin_8dp)
            )
        )
        binding?.selectedPayments?.adapter = selectedPaymentsAdapter
        initListeners()
    }

    /**
     * The receiver is registered as not exported, so only broadcasts from inside the app reach it.
     * It must stay paired with the unregister in onPause, or the second registration on resume
     * would leak the first.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Оплата продажи", this)
        ContextCompat.registerReceiver(
            requireContext(), pushReceiver,
            IntentFilter("com.google.firebase.MESSAGING_EVENT"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // The observers are added on every resume, each time with viewLifecycleOwner.
        disableDrawer()
        initObservers()
    }

    override fun onPause() {
        requireContext().unregisterReceiver(pushReceiver)
        super.onPause()
    }

    private fun initListeners() {
        binding?.paymentDateContainer?.setOnClickListener {
            viewModel.onDateClick()
        }
        binding?.deletePayment?.setOnClickListener {
            viewModel.onDeletePaymentClick()
        }
        binding?.save?.setOnClickListener {
            viewModel.savePayment()
        }
    }

    /**
     * Redraws the whole screen from each state. The client card gets the overpaid amount only when
     * paid exceeds the total. For example, totalSum 1000 and paid 1200 pass the formatted
     * abs(-200), i.e. 200, which shows the refund block.
     */
    private fun initObservers() {
        viewModel.screenState.observe(viewLifecycleOwner) { state ->
            if (state.totalSum < state.paid) {
                setupClient(state.client, valuteFormatter.format(abs(state.totalSum - state.paid)))
            } else setupClient(state.client)
            setupPaymentHeader(state.totalSum, state.paid)
            setupPaymentDate(state.paymentDate)
            setupPaymentHistory(state.paymentHistory)
            availablePaymentsAdapter.submitList(state.availablePaymentMethods)
            selectedPaymentsAdapter.setItems(state.selectedPaymentMethods)
            // The delete button appears only for an already saved payment, that is, a non-zero
            // paymentId.
            binding?.deletePayment?.isVisible = state.paymentId != 0L
            setupPaymentButtonVisibility(state.selectedPaymentMethods)
        }
    }

    /**
     * Shows the refund-or-distribute choice as a bottom sheet on a transparent background.
     * isOverpayment is passed through to the sheet content.
     */
    fun showRefundOrDistributeBottomSheet(isOverpayment: Boolean) {
        showAsBottomSheet(
            {
                RefundOrDistributeSheetContent(isOverpayment, this)(it)
            },
            R.color.transparent
        )
    }

    /**
     * Builds the withdraw sheet from the current screenState and the view model's cash boxes. Only
     * entries equal to the first list element start selected, and every money label is empty. The
     * refund sum shown is viewModel.articleSum as a plain string.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    fun showWithdrawSheet() {
        showAsBottomSheet({ onSheetState ->
            // The sheet state is handed over synchronously through the callback
            var sheetState: SheetState? = null
            onSheetState { sheetState = it }
            // If the callback did not hand over a state, nothing is drawn inside the sheet.
            sheetState?.let { state ->
                val screen = viewModel.screenState.value
                val clientName = screen?.client?.fullName ?: ""
                val cashBoxes = viewModel.cashBoxList.map { cb ->
                    SelectableCashBox(
                        id = cb.id,
                        title = cb.name,
                        money = "",
                        isSelected = viewModel.cashBoxList.indexOf(cb) == 0
                    )
                }
                val now = DateUtil.getNowMillis()
                WithdrawBottomSheetContent(
                    recipientName = clientName,
                    cashBoxList = cashBoxes,
                    dateMillis = now,
                    refundSum = viewModel.articleSum.toString(),
                    sheetState = state,
                    onDoneClick = remember(this@PaymentCreationFragment) {
                        { selectedCashBox: SelectableCashBox, timeInMillis: Long ->
                            viewModel.onDoneWithdrawClick(selectedCashBox, timeInMillis)
                        }
                    },
                    onCloseClick = {
                        viewModel.viewModelScope.launch {
                            // hide is a suspend call, so it is launched in the view model's scope.
                            // The sheet therefore closes even if this composition leaves.
                            sheetState?.hide()
                        }
                    }
                )
            }
        })
    }

    private fun setupPaymentDate(date: String) {
        binding?.paymentDate?.setText(date)
    }

    /**
     * Each container is hidden when its entry is null. The text is still set with a null date, but
     * it stays out of sight.
     */
    private fun setupPaymentHistory(history: PaymentCreationViewModel.PaymentHistoryUi) {
        binding?.historyContainer?.isVisible = history.created != null
        binding?.editDateContainer?.isVisible = history.updated != null
        binding?.createDate?.text = App.getStr(
            R.string.created,
            DateUtil.createUiDigitDateFromString(history.created?.dateTime)
        )
        binding?.creatorName?.text = history.created?.username
        binding?.editDate?.text = App.getStr(
            R.string.updated,
            DateUtil.createUiDigitDateFromString(history.updated?.dateTime)
        )
        binding?.editorName?.text = history.updated?.username
    }

    /**
     * An empty fullName counts as "no client": the choose-client prompt shows and the balance
     * block hides. An empty balanceSum (the default) hides the refund block.
     */
    private fun setupClient(clientUi: SaleClientUi, balanceSum: String = "") {
        setupClientIcon(client = clientUi)
        binding?.clientCard?.clientChoose?.isVisible = clientUi.fullName.isEmpty()
        binding?.clientCard?.balanceInfoContainer?.isVisible = clientUi.fullName.isNotEmpty()
        binding?.clientCard?.apply {
            bonusesValue.text = clientUi.bonus.toString()
            balanceValue.text = clientUi.balance.toString()
            discountValue.text = clientUi.discount.toString() + " %"
            clientName.text = clientUi.fullName
            clientPhone.text = clientUi.phone
            balanceRefundBlock.isVisible = balanceSum.isNotEmpty()
            this.balanceSum.text = balanceSum
        }
    }

    /**
     * Picks one of three looks from remained = totalSum - paid. With total 1000 and paid 400,
     * remained is 600: red toolbar, the "remained" title and 600 as the big value. If paid is over
     * the total, the big value is 0 and the description is rewritten to show the total as both
     * deposited and due. Only an exact float zero reaches the green "paid" branch, which shows the
     * total.
     */
    private fun setupPaymentHeader(totalSum: Float, paid: Float) {
        binding?.paymentDescription?.text =
            getString(R.string.deposited, valuteFormatter.format(paid)) +
            " | " +
            getString(R.string.text_to_pay) + " " +
            valuteFormatter.format(totalSum)
        val remained = totalSum - paid
        when {
            remained > 0 -> {
                val color = App.getClr(R.color.white)
                binding?.paymentTotalValue?.setTextColor(color)
                binding?.paymentDescription?.setTextColor(color)
                this.context?.toolbar?.setTitleTextColor(color)
                this.context?.toolbar?.navigationIcon?.setTint(App.getClr(R.color.white))
                this.context?.setToolbarColor(App.getClr(R.color.red))
                binding?.paymentInfoContainer?.background =
                    App.getDrwbl(R.drawable.background_payment_status_remained)
                binding?.paymentInfoContainer?.setTint(R.color.red)
                this.context?.setCurrentTitle(App.getStr(R.string.text_remained_pay))
                this.context?.toolbar?.invalidate()
                binding?.paymentTotalValue?.text = valuteFormatter.format(remained)
            }

            remained < 0 -> {
                val color = App.getClr(R.color.white)
                this.context?.toolbar?.setTitleTextColor(color)
                binding?.paymentTotalValue?.setTextColor(color)
                binding?.paymentDescription?.setTextColor(color)
                this.context?.toolbar?.navigationIcon?.setTint(App.getClr(R.color.white))
                this.context?.setToolbarColor(App.getClr(R.color.red))
                binding?.paymentInfoContainer?.background =
                    App.getDrwbl(R.drawable.background_payment_status_paid)
                binding?.paymentInfoContainer?.setTint(R.color.red)
                this.context?.setCurrentTitle(App.getStr(R.string.text_remained_pay))
                this.context?.toolbar?.invalidate()
                // Overpayment never shows a negative remainder; the excess is shown on the client
                // card instead.
                binding?.paymentTotalValue?.text = valuteFormatter.format(0L)
                binding?.paymentDescription?.text =
                    getString(R.string.deposited, valuteFormatter.format(totalSum)) +
                    " | " +
                    getString(R.string.text_to_pay) + " " +
                    valuteFormatter.format(totalSum)
            }

            else -> {
                val color = App.getClr(R.color.white)
                this.context?.toolbar?.setTitleTextColor(color)
                binding?.paymentTotalValue?.setTextColor(color)
                binding?.paymentDescription?.setTextColor(color)
                this.context?.toolbar?.navigationIcon?.setTint(App.getClr(R.color.white))
                this.context?.setToolbarColor(App.getClr(R.color.green))
                binding?.paymentInfoContainer?.background =
                    App.getDrwbl(R.drawable.background_payment_status_paid)
                binding?.paymentInfoContainer?.setTint(R.color.green)
                this.context?.setCurrentTitle(App.getStr(R.string.text_paid))
                this.context?.toolbar?.invalidate()
                binding?.paymentTotalValue?.text = valuteFormatter.format(totalSum)
            }
        }
    }

    private fun setupClientIcon(client: SaleClientUi) {
        // An icon string of "0" is treated like no icon at all. INVISIBLE rather than GONE keeps
        // the avatar slot's size when the view swaps.
        val hasIcon = !client.icon.isNullOrEmpty() && client.icon != "0"
        binding?.clientCard?.apply {
            clientInitials.visibility = if (hasIcon) View.INVISIBLE else View.VISIBLE
            clientImage.visibility = if (hasIcon) View.VISIBLE else View.INVISIBLE
        }
        if (hasIcon) {
            context?.let { ctx ->
                binding?.clientCard?.clientImage?.let {
                    // The image is loaded with a circle crop, and only when a context is still
                    // attached.
                    Glide.with(ctx).load(client.icon)
                        .apply(
                            RequestOptions().circleCrop()
                        ).into(it)
                }
            }
        } else {
            // Uses at most two characters of initials, made bold across the whole span. The
            // background comes from ColorUtils.createRandomBackground on every state, so it can
            // change each time the screen is redrawn.
            binding?.clientCard?.clientInitials?.text = FormatUtils.getShortName(client.fullName, 2)
            binding?.clientCard?.clientInitials?.setTextColor(App.getClr(R.color.white))
            val ss = SpannableString(binding?.clientCard?.clientInitials?.text)
            ss.setSpan(StyleSpan(Typeface.BOLD), 0, ss.length, 0)
            binding?.clientCard?.clientInitials?.text = ss
            binding?.clientCard?.clientInitials?.background = ColorUtils.createRandomBackground()
        }
    }

    /**
     * Slides the save bar in or out from the bottom over 500 ms, animating only saveContainer. The
     * bar is visible whenever at least one payment method is selected.
     */
    private fun setupPaymentButtonVisibility(selectedPaymentMethods: List<SelectedPaymentUi>) {
        val slide = Slide(Gravity.BOTTOM).apply {
            duration = 500
            binding?.saveContainer?.let {
                addTarget(it)
            }
        }
        binding?.clPayment?.let { TransitionManager.beginDelayedTransition(it, slide) }
        binding?.saveContainer?.isVisible = selectedPaymentMethods.isNotEmpty()
    }

    /**
     * Tells sibling fragments which payment was deleted, launches the appointment refresh in
     * lifecycleScope, then leaves the screen.
     */
    override fun onSuccessDeletePayment(paymentId: Long) {
        parent?.sendResultToChildFragments(
            "FRAGMENT_RESULT_SALE_PAYMENT_DELETED",
            bundleOf("BUNDLE_KEY_SALE_PAYMENT" to paymentId)
        )

        lifecycleScope.launch {
            sendRefreshAppointment()
        }
        parent?.popBackStack()
    }

    override fun openCalendarDialog(date: String?) {
        // The isAdded guard stops a second tap from showing the same dialog instance twice. The
        // chosen date comes back through the "selected_date" listener as a long under "date".
        if (!calendarDialog.isAdded) {
            val bundle = bundleOf("date" to date)
            calendarDialog.arguments = bundle
            calendarDialog.show(childFragmentManager, "javaClass")
        }
    }

    /**
     * The listeners sit on the activity's fragment manager with this fragment as lifecycle owner.
     * They fire only while this fragment is at least started, and results must be set on that
     * manager to reach them. Each one reads its bundle and forwards the value to the view model.
     */
    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "certificate",
            this
        ) { _, bundle ->
            val cert = bundle.getParcelableExtra(
                "certificate",
                CertificateInfoUi::class.java
            )
            // A result without a certificate parcelable is ignored.
            cert?.let { viewModel.onCertificateUpdate(certificateInfo = it) }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "selected_date",
            this
        ) { _, bundle ->
            val dateInMillis = bundle.getLong("date")
            viewModel.updateDate(dateInMillis)
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "bonuses_sum",
            this
        ) { _, bundle ->
            val bonusSum = bundle.getFloat("BONUSES")
            // The bonus entry is built with a zero maxPayByBonuses. The view model receives both
            // the raw sum and this object.
            val selectedBonuses = SelectedPaymentUi.BonusPaymentUi(
                sum = bonusSum,
                maxPayByBonuses = 0f
            )
            viewModel.onBonusesUpdate(
                bonusesSum = bonusSum,
                bonusPaymentUi = selectedBonuses
            )
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "QR_CODE_VIEW_RESULT",
            this
        ) { _, bundle ->
            val saleId = bundle.getLong("QR_CODE_VIEW")
            // The long under "QR_CODE_VIEW" is passed on as paymentId for refreshData.
            viewModel.refreshData(paymentId = saleId)
        }
    }

    /**
     * Shows a toast, tells sibling fragments which sale to reload under "update_sale", then closes
     * this screen.
     */
    override fun onSuccessSave(saleId: Long) {
        App.showToast(App.getStr(R.string.changes_successful_saved))
        parent?.sendResultToChildFragments(
            "update_sale",
            bundleOf("sale_id" to saleId)
        )
        parent?.popBackStack()
    }

    /**
     * Opened as a child dialog; the chosen certificate comes back through the "certificate" result
     * listener.
     */
    override fun openCertificateDialog(saleId: Long) {
        CertificateInputDialog.newInstance(
            saleId = saleId
        ).show(
            fragmentManager = childFragmentManager
        )
    }

    /**
     * A null date becomes an empty string. The chosen amount comes back as a float under "BONUSES"
     * in the "bonuses_sum" result.
     */
    override fun openBonusesDialog(
        date: String?,
        saleId: Long,
        clientId: Int,
        paymentLeftPaySum: Float,
        bonusesToPay: Float
    ) {
        BonusesSetDialog.newInstance(
            date = date.orEmpty(),
            saleId = saleId,
            clientId = clientId,
            paymentLeftPaySum = paymentLeftPaySum,
            bonusesToPay = bonusesToPay
        ).show(
            fragmentManager = childFragmentManager
        )
    }

    /**
     * Passes every value through to the QR dialog unchanged. Its outcome returns through the
     * "QR_CODE_VIEW_RESULT" listener or a QR status push.
     */
    override fun openQrCodeDialog(
        sumForPayment: Float,
        maxSum: Float,
        status: QrCodeStatusUi,
        saleId: Long,
        paymentId: Long,
        clientId: Int,
        paymentDate: String,
        selectedPayments: List<SelectedPaymentUi>
    ) {
        QrCodePaymentDialog.newInstance(
            sumForPayment = sumForPayment,
            maxSum = maxSum,
            status = status,
            saleId = saleId,
            paymentId = paymentId,
            clientId = clientId,
            paymentDate = paymentDate,
            selectedPayments = selectedPayments,
        ).show(fragmentManager = childFragmentManager)
    }

    /**
     * Opens a money editor pre-filled with the formatted sum. An empty entry is ignored. Any other
     * text goes through toFloat, which throws NumberFormatException for anything that is not a
     * plain decimal number, before reaching the view model.
     */
    override fun openEditCashDialog(payment: SelectedPaymentUi, paymentLeftPaySum: Float) {
        EditorDialog.Builder(editMode = EditorDialog.Companion.EditMode.MoneyEdit)
            .title(getString(R.string.cash))
            .positiveText(getString(R.string.save))
            .negativeText(getString(R.string.cancel))
            .initialValue(valuteFormatter.format(payment.sum))
            .positiveAction { text ->
                if (text.isNotEmpty()) {
                    viewModel.onPaymentSumUpdate(
                        payment = payment,
                        newSum = text.toFloat()
                    )
                }
            }.build().show(childFragmentManager, EditorDialog::class.java.simpleName)
    }

    /**
     * Same editor and parsing as the cash dialog, titled for card payments.
     */
    override fun openEditCardSumDialog(payment: SelectedPaymentUi, paymentLeftPaySum: Float) {
        EditorDialog.Builder(editMode = EditorDialog.Companion.EditMode.MoneyEdit)
            .title(getString(R.string.payment_card))
            .positiveText(getString(R.string.save))
            .negativeText(getString(R.string.cancel))
            .initialValue(valuteFormatter.format(payment.sum))
            .positiveAction { text ->
                if (text.isNotEmpty()) {
                    viewModel.onPaymentSumUpdate(
                        payment = payment,
                        newSum = text.toFloat()
                    )
                }
            }.build().show(childFragmentManager, EditorDialog::class.java.simpleName)
    }

    /**
     * Same editor and parsing as the cash dialog, titled for certificate payments.
     */
    override fun openEditCertificateSumDialog(payment: SelectedPaymentUi, paymentLeftPaySum: Float) {
        EditorDialog.Builder(editMode = EditorDialog.Companion.EditMode.MoneyEdit)
            .title(getString(R.string.certificate))
            .positiveText(getString(R.string.save))
            .negativeText(getString(R.string.cancel))
            .initialValue(valuteFormatter.format(payment.sum))
            .positiveAction { text ->
                if (text.isNotEmpty()) {
                    viewModel.onPaymentSumUpdate(
                        payment = payment,
                        newSum = text.toFloat()
                    )
                }
            }.build().show(childFragmentManager, EditorDialog::class.java.simpleName)
    }

    /**
     * Same editor and parsing as the cash dialog, titled for the client balance.
     */
    override fun openEditBalanceSumDialog(payment: SelectedPaymentUi, paymentLeftPaySum: Float) {
        EditorDialog.Builder(editMode = EditorDialog.Companion.EditMode.MoneyEdit)
            .title(getString(R.string.client_balance))
            .positiveText(getString(R.string.save))
            .negativeText(getString(R.string.cancel))
            .initialValue(valuteFormatter.format(payment.sum))
            .positiveAction { text ->
                if (text.isNotEmpty()) {
                    viewModel.onPaymentSumUpdate(
                        payment = payment,
                        newSum = text.toFloat()
                    )
                }
            }.build().show(childFragmentManager, EditorDialog::class.java.simpleName)
    }

    /**
     * Toggles the whole payment layout; the view model calls this and hideContent around loading
     * and errors.
     */
    override fun showContent() {
        binding?.clPayment?.isVisible = true
    }

    override fun hideContent() {
        binding?.clPayment?.isVisible = false
    }

    /**
     * A null error shows an empty toast.
     */
    override fun onErrorSave(error: String?) {
        App.showToast(error.orEmpty())
    }

    override fun onReloadView() {
        viewModel.init()
    }

    /**
     * Publishes "UPDATE_DATA_RESULT" before the default back handling, so the previous screen can
     * reload even when no payment was saved.
     */
    override fun onBackPressed(): Boolean {
        val bundle = bundleOf("UPDATE_DATA" to true)
        requireActivity().supportFragmentManager.setFragmentResult(
            "UPDATE_DATA_RESULT",
            bundle
        )
        return super.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // itself lives on.
        binding = null
    }
}
