/*
 * Runs the screen for paying a sale: the arguments are loaded into PaymentCreationViewModel, one
 * screenState observer redraws the whole view, and clicks, adapter callbacks and dialog results
 * are passed back to the view model. The view model drives navigation and dialogs through the
 * PaymentSaleView callbacks, and the fragment opens each dialog on its childFragmentManager.
 * Results come back three ways: fragment-result listeners on the activity's fragment manager,
 * onActivityResult, and a broadcast receiver that forwards QR status pushes. Setup is split across
 * the lifecycle: result listeners and arguments in onCreate, adapters and click listeners in
 * onViewCreated, observers and the receiver in onResume, receiver removal in onPause, and binding
 * release in onDestroyView.
 */
package ru.garnetix.beauty.business.module.entry.payment.create

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.base.dialog.EditorDialog
import ru.garnetix.beauty.business.common.base.dialog.EditorDialog.Companion.EditMode.MoneyEdit
import ru.garnetix.beauty.business.common.base.push.PushFactory
import ru.garnetix.beauty.business.common.base.recycler.MarginDecoration
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.databinding.FragmentPaymentCreationBinding
import ru.garnetix.beauty.business.common.base.calendar.CalendarDialog
import ru.garnetix.beauty.business.module.entry.payment.create.adapter.PaymentMethodsAdapter
import ru.garnetix.beauty.business.module.entry.payment.create.adapter.SelectedPaymentUi
import ru.garnetix.beauty.business.module.entry.payment.create.adapter.SelectedPaymentsAdapter
import ru.garnetix.beauty.business.module.entry.payment.create.dialog.bonuses.BonusesSetDialog
import ru.garnetix.beauty.business.module.entry.payment.create.dialog.certificate.CertificateInputDialog
import ru.garnetix.beauty.business.module.entry.payment.create.dialog.qr.payment.QrCodePaymentDialog
import ru.garnetix.beauty.business.module.entry.payment.list.SalePaymentInfoUi
import ru.garnetix.beauty.business.module.entry.sale.SaleClientUi
import ru.garnetix.beauty.business.module.entry.sale.SaleUi

/**
 * Acts as the PaymentSaleView the view model calls back into, and as the ErrorView listener whose
 * reload simply re-runs viewModel.init().
 */
class PaymentCreationFragment : BaseAppFragment(), PaymentSaleView, ErrorView.ErrorListener {

    //region create view model
    override val viewModel: PaymentCreationViewModel by lazy {
        ViewModelProvider(this).get(PaymentCreationViewModel::class.java)
    }
    //endregion
    private val calendarDialog = CalendarDialog()
    /**
     * Set in onCreateView and cleared in onDestroyView, so every view access goes through ?. and
     * does nothing while the view does not exist.
     */
    private var binding: FragmentPaymentCreationBinding? = null

    /**
     * Tapping an available method only hands the item to the view model; the list shown is always
     * the one taken from screenState.
     */
    private val availablePaymentsAdapter = PaymentMethodsAdapter {
        viewModel.onPaymentClick(it)
    }

    /**
     * The four callbacks all go to the view model and none of them touches the adapter's items;
     * the changed selection comes back through screenState and setItems.
     */
    private val selectedPaymentsAdapter = SelectedPaymentsAdapter(
        onDeleteClickListener = {
                                viewModel.onPaymentDelete(it)
                                },
        openSelectedPaymentEditDialogClick = {
                                            viewModel.onOpenDialog(it)
                                                },
        cashBoxChangeListener = { viewModel.updateCashBox(it) },
        paymentAccountChangeListener = { viewModel.updatePaymentAccount(it) }
    )

    //region push
    private var factory: PushFactory? = null
    /**
     * Registered in onResume and unregistered in onPause, so pushes are only handled while this
     * screen is in the foreground.
     */
    private val pushReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            parsePush(intent)
        }
    }

    /**
     * Reads the JSON string stored under "params" in the "extra" bundle and then the action under
     * "t". It returns quietly on an empty bundle, a missing params string or a missing action.
     * Only actions that PushFactory.isQRStatusPush accepts are built into a push and sent to this
     * fragment.
     */
    private fun parsePush(intent: Intent) {
        val options = intent.getBundleExtra("extra")
        if (options != null && options.isEmpty) {
            return
        }
        val jsonStr = options?.getString("params") ?: return
        val json = JSON(jsonStr)
        val action = json.getString("t") ?: return

        if (PushFactory.isQRStatusPush(action)) {
            factory?.createPush(json)?.send(this)
        }
    }
    //endregion push

    @Suppress("NestedBlockDepth")
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        // Only this request code is handled. A missing result or a missing PAYMENT_ID gives 0, and
        // 0 means nothing is reported to the view model. Null status strings are passed on as
        // empty strings.
        if (1743216 == requestCode) {
            result?.getStringExtra("OFFLINE_PAYMENT_ID")
            val paymentId = result?.getLongExtra("PAYMENT_ID", 0L) ?: 0L
            val saleId = result?.getLongExtra("SALE_ID", 0L) ?: 0L
            val statusName = result?.getStringExtra("STATUS_NAME")
            val statusValue = result?.getStringExtra("STATUS_VALUE")

            if (paymentId != 0L) {
                viewModel.onUpdateStatusPushReceived(
                    saleId,
                    paymentId,
                    statusName ?: "",
                    statusValue ?: ""
                )
            }
        }
    }

    //region arguments
    companion object {
        /**
         * Keys for the optional payment info and the two amounts; "SALE" and "client" are written
         * as literals in both factories.
         */
        private const val PAYMENT_INFO_ARG = "PAYMENT_INFO"
        private const val TOTAL_PAY_ARG = "TOTAL_PAY"
        private const val PAID_ARG = "PAID"

        /**
         * Builds the same bundle as the shorter overload plus the payment info parcel. The whole
         * bundle is later handed to viewModel.readArguments in onCreate.
         */
        fun newInstance(
            sale: SaleUi,
            client: SaleClientUi,
            paymentInfo: SalePaymentInfoUi,
            totalPay: Float,
            paid: Float,
        ): Fragment {
            val arguments = Bundle()
            arguments.putParcelable("SALE", sale)
            arguments.putParcelable("client", client)
            arguments.putParcelable(PAYMENT_INFO_ARG, paymentInfo)
            arguments.putFloat(TOTAL_PAY_ARG, totalPay)
            arguments.putFloat(PAID_ARG, paid)
            val fragment = PaymentCreationFragment()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Leaves out PAYMENT_INFO, so readArguments gets a bundle without that key.
         */
        fun newInstance(sale: SaleUi, client: SaleClientUi, totalPay: Float, paid: Float): Fragment {
            val extra = Bundle()
            extra.putParcelable("SALE", sale)
            extra.putParcelable("client", client)
            extra.putFloat(TOTAL_PAY_ARG, totalPay)
            extra.putFloat(PAID_ARG, paid)
            val fragment = PaymentCreationFragment()
            fragment.arguments = extra
            return fragment
        }
    }
    //endregion

    //region fragment lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Result listeners are registered before any dialog can be shown, so no result posted by a
        // dialog is missed.
        setResultListeners()
        factory = PushFactory()
        // With no arguments the view model is not given anything to read.
        arguments?.let { viewModel.readArguments(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentPaymentCreationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.toolbar?.apply {
            navigationIcon?.setTint(Beauty.getClr(R.color.white))
        }

        binding?.availablePayments?.adapter = availablePaymentsAdapter
        // Adds an 8dp margin decoration between selected payment cards before the adapter is
        // attached.
        binding?.selectedPayments?.apply {
            addItemDecoration(
                MarginDecoration(
                    requireContext(),
                    Beauty.getDimen(R.dimen.margin_8dp)
                )
            )
            adapter = selectedPaymentsAdapter
        }
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // Sends the screen name to analytics on every resume, not just on first creation.
        AnalyticsHelper.sendView("Оплата продажи", this)
        // Listens for the Firebase messaging event action; RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering to this receiver.
        ContextCompat.registerReceiver(
            requireContext(),
            pushReceiver,
            IntentFilter("com.google.firebase.MESSAGING_EVENT"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        disableDrawer()
        // Observation is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        initObservers()
    }

    override fun onPause() {
        requireContext().unregisterReceiver(pushReceiver)
        super.onPause()
    }
    //endregion

    //region listeners
    private fun initListeners() {
        binding?.apply {
            paymentDateContainer.setOnClickListener {
                viewModel.onDateClick()
            }
            deletePayment.setOnClickListener {
                viewModel.deletePayment()
            }
            save.setOnClickListener {
                viewModel.savePayment()
            }
        }
    }
    //endregion

    //region data from view model
    private fun initObservers() {
        // Each emission redraws every section from one state object; no part of the screen keeps
        // its own copy of the data.
        viewModel.screenState.observe(viewLifecycleOwner) { screenState ->
            setupClient(screenState.client)
            setupPaymentHeader(screenState.totalSum, screenState.paid)
            setupPaymentDate(screenState.paymentDate)
            setupPaymentHistory(screenState.paymentHistory)
            availablePaymentsAdapter.submitList(screenState.availablePaymentMethods)
            selectedPaymentsAdapter.setItems(screenState.selectedPaymentMethods)
            binding?.apply {
                // A paymentId of 0 hides the delete button; any other id shows it.
                deletePayment.visibility =
                    if (screenState.paymentId != 0L) View.VISIBLE else View.GONE
            }
            // Runs last, so the save bar's slide animation starts after the rest of the state has
            // been applied.
            setupPaymentButtonVisibility(screenState.selectedPaymentMethods)
        }
    }

    private fun setupPaymentDate(date: String?) {
        binding?.apply {
            paymentDate.text = date
        }
    }

    private fun setupPaymentHistory(history: PaymentCreationViewModel.PaymentHistoryUi) {
        binding?.apply {
            // Each history row is shown only when its record exists. The texts are still set from
            // null values, so DateUtil may receive a null dateTime.
            historyContainer.visibility =
                if (history.created != null) View.VISIBLE else View.GONE
            editDateContainer.visibility =
                if (history.updated != null) View.VISIBLE else View.GONE
            createDate.text =
                Beauty.getStr(
                    R.string.created,
                    DateUtil.createUiDigitDateFromString(history.created?.dateTime))
            creatorName.text = history.created?.username
            editDate.text =
                Beauty.getStr(
                    R.string.updated,
                    DateUtil.createUiDigitDateFromString(history.updated?.dateTime)
                )
            editorName.text = history.updated?.username
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupClient(client: SaleClientUi) {
        setupClientIcon(client)

        binding?.apply {
            // An empty fullName counts as no client chosen: the choose prompt is shown and the
            // bonus, balance and discount block is hidden.
            clientCard.clientChoose.visibility =
                if (client.fullName.isEmpty()) View.VISIBLE else View.GONE
            clientCard.balanceInfoContainer.visibility =
                if (client.fullName.isNotEmpty()) View.VISIBLE else View.GONE

            clientCard.bonusesValue.text = "${client.bonus}"
            clientCard.balanceValue.text = "${client.balance}"
            // The raw value is printed with a " %" suffix and is not passed through the currency
            // formatter.
            clientCard.discountValue.text = "${client.discount} %"
            clientCard.clientName.text = client.fullName
            clientCard.clientPhone.text = client.phone
        }

    }

    @SuppressLint("SetTextI18n")
    private fun setupPaymentHeader(totalSum: Float, paid: Float) {
        binding?.apply {
            paymentDescription.text =
                "${getString(R.string.deposited, valuteFormatter.format(paid))} | " +
                        "${getString(R.string.text_to_pay)} ${valuteFormatter.format(totalSum)}"
        }

        val remained = totalSum - paid
        // Only an exact zero takes this branch; a negative remainder, where more was paid than
        // owed, goes to the else branch and shows the negative amount.
        if (remained == 0f) {
            val paidColor = Beauty.getClr(R.color.white)
            binding?.apply {
                paymentName.setTextColor(paidColor)
                paymentTotalValue.setTextColor(paidColor)
                paymentDescription.setTextColor(paidColor)
            }
            // The toolbar background is switched along with the header, so its paid or remained
            // drawable always matches the card below it.
            context?.apply {
                toolbar?.apply {
                    navigationIcon?.setTint(Beauty.getClr(R.color.white))
                }
                toolbar?.setBackgroundResource(R.drawable.background_layout_payment_paid)
            }
            binding?.paymentInfoContainer?.background =
                Beauty.getDrwbl(R.drawable.background_payment_status_paid)
            binding?.paymentName?.text = Beauty.getStr(R.string.text_paid)
            binding?.paymentTotalValue?.text = valuteFormatter.format(totalSum)
        } else {
            val remainedColor = Beauty.getClr(R.color.white)
            binding?.apply {
                paymentName.setTextColor(remainedColor)
                paymentTotalValue.setTextColor(remainedColor)
                paymentDescription.setTextColor(remainedColor)
            }
            context?.apply {
                toolbar?.apply {
                    navigationIcon?.setTint(Beauty.getClr(R.color.white))
                }
                toolbar?.setBackgroundResource(R.drawable.background_layout_payment_remained)
            }
            binding?.paymentInfoContainer?.background =
                Beauty.getDrwbl(R.drawable.background_payment_status_remained)
            binding?.paymentName?.text = Beauty.getStr(R.string.text_remained_pay)
            binding?.paymentTotalValue?.text = valuteFormatter.format(remained)
        }
    }

    private fun setupClientIcon(client: SaleClientUi) {
        val clientImageUrl = client.icon
        // A null, empty or "0" icon counts as no photo: the initials are shown and the image view
        // is hidden. INVISIBLE is used rather than GONE, so the card keeps its layout size.
        binding?.clientCard?.clientInitials?.visibility =
            if (clientImageUrl.isNullOrEmpty() || clientImageUrl == "0") View.VISIBLE else View.INVISIBLE
        binding?.clientCard?.clientImage?.visibility =
            if (clientImageUrl.isNullOrEmpty() || clientImageUrl == "0") View.INVISIBLE else View.VISIBLE
        if (clientImageUrl.isNullOrEmpty() || clientImageUrl == "0") {
            // Initials come from FormatUtils.getShortName with 2. They are then bolded over their
            // full length and given a random background, which is chosen again on every state
            // emission.
            binding?.clientCard?.clientInitials?.text =
                FormatUtils.getShortName(client.fullName, 2)
            binding?.clientCard?.clientInitials?.setTextColor(Beauty.getClr(R.color.white))
            val spannableText: Spannable =
                SpannableString(binding?.clientCard?.clientInitials?.text)
            spannableText.setSpan(StyleSpan(Typeface.BOLD), 0, spannableText.length, 0)
            binding?.clientCard?.clientInitials?.text = spannableText
            binding?.clientCard?.clientInitials?.background = ColorUtils.createRandomBackground()
        } else {
            val clientImage = binding?.clientCard?.clientImage
            // Glide loads the URL into the image with a circle crop; nothing is loaded if the view
            // or context is already gone.
            if (clientImage != null) {
                context?.let {
                    Glide.with(it)
                        .load(client.icon)
                        .apply(RequestOptions().circleCrop())
                        .into(clientImage)
                }
            }
        }
    }

    private fun setupPaymentButtonVisibility(selectedPaymentMethods: List<SelectedPaymentUi>) {
        // The 500 ms slide from the bottom is limited to saveContainer. beginDelayedTransition
        // must run before the visibility change so that the change is animated.
        val slide = Slide(Gravity.BOTTOM)
        slide.duration = 500
        binding?.saveContainer?.let { slide.addTarget(it) }
        binding?.clPayment?.let { TransitionManager.beginDelayedTransition(it, slide) }
        // The save bar appears as soon as at least one payment method is selected and disappears
        // when the list is empty.
        binding?.saveContainer?.visibility =
            if (selectedPaymentMethods.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun setResultListeners() {
        // Each listener is tied to this fragment's lifecycle, so a result is delivered only while
        // the fragment is at least STARTED and the listener is dropped when it is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "certificate",
            this,
        ) { _, bundle ->
            val certificateInfo = bundle.getParcelableExtra(
                "certificate",
                CertificateInfoUi::class.java
            )
            // A bundle without a parcel under "certificate" is ignored.
            certificateInfo?.let { viewModel.onCertificateUpdate(it) }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "selected_date",
            this,
        ) { _, bundle ->
            val date = bundle.getLong("date")
            viewModel.updateDate(date)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "bonuses_sum",
            this,
        ) { _, bundle ->
            val bonusSum = bundle.getFloat("BONUSES")
            // The same bonus amount is sent both as a plain value and inside a new BonusPaymentUi
            // whose second field is 0f.
            viewModel.onBonusesUpdate(bonusSum, SelectedPaymentUi.BonusPaymentUi(bonusSum, 0f))
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "QR_CODE_VIEW_RESULT",
            this,
        ) { _, bundle ->
            val paymentId = bundle.getLong("QR_CODE_VIEW")
            // The payment id returned by the QR dialog is used to reload this screen's data.
            viewModel.refreshData(paymentId)
        }
    }
    //endregion

    //region callback view model
    override fun onSuccessSave(saleId: Long) {
        Beauty.showToast(Beauty.getStr(R.string.changes_successful_saved))
        // The sale id is sent to the other child fragments before popping back, so they receive it
        // while this screen is still on the stack.
        parent?.sendResultToChildFragments("update_sale", bundleOf("sale_id" to saleId))
        parent?.popBackStack()
    }

    override fun onSuccessDeletePayment(paymentId: Long) {
        val fm = requireActivity().supportFragmentManager
        // Posts the deleted payment id under "deleted_id" on the activity's fragment manager, then
        // leaves this screen.
        fm.setFragmentResult(
            "deleted_id",
            bundleOf("payment" to paymentId)
        )
        parent?.popBackStack()
    }

    override fun showContent() {
        binding?.clPayment?.visibility = View.VISIBLE
    }

    override fun hideContent() {
        binding?.clPayment?.visibility = View.GONE
    }

    override fun onReloadView() {
        viewModel.init()
    }

    override fun onErrorSave(error: String) {
        Beauty.showToast(error)
    }

    override fun onBackPressed(): Boolean {
        // Posts UPDATE_DATA_RESULT with UPDATE_DATA=true before the default back handling runs, so
        // the flag is sent whatever the base class returns.
        requireActivity().supportFragmentManager.setFragmentResult(
            "UPDATE_DATA_RESULT",
            bundleOf("UPDATE_DATA" to true)
        )
        return super.onBackPressed()
    }

    override fun openCalendarDialog(date: String) {
        // Guards against showing the already added dialog a second time, for example after a
        // double tap. The date string is passed in fresh arguments each time.
        if (!calendarDialog.isAdded) {
            calendarDialog.arguments =
                bundleOf("date" to date)
            calendarDialog.show(childFragmentManager, this::javaClass.name)
        }
    }

    override fun openCertificateDialog(saleId: Long) {
        // The certificate it returns comes back through the "certificate" result listener.
        CertificateInputDialog.newInstance(saleId).show(childFragmentManager)
    }

    override fun openBonusesDialog(
        date: String,
        saleId: Long,
        clientId: Int,
        paymentLeftPaySum: Float,
        bonusesToPay: Float
    ) {
        // The chosen amount comes back through the "bonuses_sum" result listener as a float under
        // "BONUSES".
        BonusesSetDialog.newInstance(
            date,
            saleId,
            clientId,
            paymentLeftPaySum,
            bonusesToPay
        ).show(childFragmentManager)
    }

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
        // The payment id it returns comes back through QR_CODE_VIEW_RESULT and triggers
        // refreshData.
        QrCodePaymentDialog.newInstance(
            sumForPayment,
            maxSum,
            status,
            saleId,
            paymentId,
            clientId,
            paymentDate,
            selectedPayments,
        ).show(childFragmentManager)
    }

    override fun openEditCashDialog(
        payment: SelectedPaymentUi,
        paymentLeftPaySum: Float
    ) {
        // A money-edit dialog pre-filled with the payment's formatted sum. Empty input on confirm
        // is ignored; any other text is converted with toFloat and applied to this payment through
        // onPaymentSumUpdate.
        val constraint = EditorDialog.Builder(mode = MoneyEdit)
        val dialog = constraint
            .title(getString(R.string.cash))
            .positiveText(getString(R.string.save))
            .negativeText(getString(R.string.cancel))
            .initialValue(valuteFormatter.format(payment.sum))
            .positiveAction {
                if (it.isNotEmpty()) {
                    viewModel.onPaymentSumUpdate(it.toFloat(), payment)
                }
            }
            .build()

        dialog.show(childFragmentManager, EditorDialog::class.java.simpleName)
    }

    override fun openEditCardSumDialog(
        payment: SelectedPaymentUi,
        paymentLeftPaySum: Float
    ) {
        // Follows the cash editor exactly, only with the card title.
        val constraint = EditorDialog.Builder(mode = MoneyEdit)
        val dialog = constraint
            .title(getString(R.string.payment_card))
            .positiveText(getString(R.string.save))
            .negativeText(getString(R.string.cancel))
            .initialValue(valuteFormatter.format(payment.sum))
            .positiveAction {
                if (it.isNotEmpty()) {
                    viewModel.onPaymentSumUpdate(it.toFloat(), payment)
                }
            }
            .build()

        dialog.show(childFragmentManager, EditorDialog::class.java.simpleName)
    }

    override fun openEditCertificateSumDialog(
        payment: SelectedPaymentUi,
        paymentLeftPaySum: Float
    ) {
        // Follows the cash editor exactly, only with the certificate title.
        val constraint = EditorDialog.Builder(mode = MoneyEdit)
        val dialog = constraint
            .title(getString(R.string.certificate))
            .positiveText(getString(R.string.save))
            .negativeText(getString(R.string.cancel))
            .initialValue(valuteFormatter.format(payment.sum))
            .positiveAction {
                if (it.isNotEmpty()) {
                    viewModel.onPaymentSumUpdate(it.toFloat(), payment)
                }
            }
            .build()

        dialog.show(childFragmentManager, EditorDialog::class.java.simpleName)
    }

    override fun openEditBalanceSumDialog(
        payment: SelectedPaymentUi,
        paymentLeftPaySum: Float
    ) {
        // Follows the cash editor exactly, only with the client balance title.
        val constraint = EditorDialog.Builder(mode = MoneyEdit)
        val dialog = constraint
            .title(getString(R.string.client_balance))
            .positiveText(getString(R.string.save))
            .negativeText(getString(R.string.cancel))
            .initialValue(valuteFormatter.format(payment.sum))
            .positiveAction {
                if (it.isNotEmpty()) {
                    viewModel.onPaymentSumUpdate(it.toFloat(), payment)
                }
            }
            .build()

        dialog.show(childFragmentManager, EditorDialog::class.java.simpleName)
    }
    //endregion

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is destroyed, so late observer or dialog callbacks find
        // null and touch no stale views.
        binding = null
    }
}
