/*
 * Shows one sale for viewing and editing: the client card, the list of service positions, the
 * promo code, the sale date, the payment block and the creation and edit history. Clicks and
 * fragment results are forwarded to SaleViewModel. Its LiveData streams (client, sale, date,
 * serviceList, loading) are turned into view state in setObservers. The adapter, view model
 * arguments and result listeners are set up in onCreate, before any view exists, while the binding
 * only lives between onCreateView and onDestroyView, which is why every view access goes through
 * binding?. The SaleFragmentView overrides at the end navigate through parent, open dialogs and
 * sheets, and pass save results to parent's child fragments and, in some paths, to the hosting
 * activity.
 */
package ru.garnetix.beauty.business.feature_sale.sale

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.launch
import kotlin.math.abs
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getDrwbl
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.base.calendar.CalendarDialog
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.compose.showAsBottomSheet
import ru.garnetix.beauty.business.common.compose.list_buttons_bottomsheet.ListButtonsSheetContent
import ru.garnetix.beauty.business.common.compose.list_buttons_bottomsheet.TextButton
import ru.garnetix.beauty.business.common.compose.withdraw_bottomsheet.WithdrawBottomSheetContent
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.SaleServiceUi
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Transaction
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.applyNavigationBarInset
import ru.garnetix.beauty.business.common.utils.setTitleColorBlack
import ru.garnetix.beauty.business.feature_clients.list.ClientsFragment
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.databinding.FragmentSaleBinding
import ru.garnetix.beauty.business.feature_sale.payment_create.PaymentCreationFragment
import ru.garnetix.beauty.business.feature_sale.payment_list.SalePaymentsFragment
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleClientUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SalePaymentUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleUi
import ru.garnetix.beauty.business.feature_sale.service.SaleServiceFragment
import ru.garnetix.beauty.business.feature_sale.service.SaleServicesAdapter
import ru.garnetix.beauty.business.feature_sale.services_choose.services.ServicesFragment

/**
 * Besides the view contract, it is the toolbar's menu listener, so the save item on the activity
 * toolbar is routed here; as the ErrorView listener it does nothing (onReloadView is a no-op).
 */
class SaleFragment : BaseAppFragment(),
    ErrorView.ErrorListener,
    SaleFragmentView,
    Toolbar.OnMenuItemClickListener {

    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance is returned after
     * recreation; it is created on first access.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[SaleViewModel::class.java]
    }
    /**
     * Nullable so onDestroyView can drop the views; with the safe calls, any code that runs while
     * no view exists does nothing.
     */
    private var binding: FragmentSaleBinding? = null
    /**
     * Created once per fragment instance in onCreate and attached again to the RecyclerView on
     * every onViewCreated, so it outlives view recreation.
     */
    private var servicesAdapter: SaleServicesAdapter? = null
    /**
     * Built anew in every onViewCreated; it is only shown by showPaymentsWasSheet on SDK S and
     * older.
     */
    var paymentWasAlert: BaseDialog? = null
    /**
     * Refreshed on each onCreateOptionsMenu call; updateMenu invalidates the menu, which makes
     * that call happen again.
     */
    var saveMenuItem: MenuItem? = null
    /**
     * A single dialog instance is reused; showCalendarDialog checks isAdded so the same instance
     * is never shown twice at once.
     */
    val calendarDialog = CalendarDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // First lambda handles a tap on a position, second its deletion; both only pass the item
        // to the view model.
        servicesAdapter = SaleServicesAdapter(
            { viewModel.onServiceClick(it) },
            { viewModel.onServiceDelete(it) }
        )

        // Runs on every onCreate, including after recreation, when the retained view model already
        // exists and reads the arguments again.
        arguments?.let { viewModel.readArguments(it) }

        // Registering here, with this fragment as lifecycle owner, lets results arrive while the
        // fragment has no view; FragmentManager delivers them once the fragment is at least
        // STARTED.
        setResultListeners()
    }

    /**
     * Dispatches by result key: a services list replaces the positions, a deleted payment reloads
     * the sale, and "update_sale" loads the sale with the given "sale_id". Any other key is
     * ignored. Every branch yields Unit.
     */
    override fun onReceiveResult(resultKey: String, bundle: Bundle) = when (resultKey) {
        "FRAGMENT_RESULT_SERVICES" -> {
            // Read with the project's own extension and passed on as returned.
            val list = bundle.getParcelableArrayListExtra(
                "BUNDLE_KEY_SERVICES",
                Service::class.java
            )
            viewModel.updateServices(list)
        }

        "FRAGMENT_RESULT_SALE_PAYMENT_DELETED" -> viewModel.reloadSale()

        "update_sale" -> viewModel.updateSale(bundle.getLong("sale_id"))

        else -> Unit
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The activity toolbar's listener is set to this fragment each time the menu is built, so
        // toolbar clicks reach onMenuItemClick and not only onOptionsItemSelected.
        super.onCreateOptionsMenu(menu, inflater)
        (context as? BaseActivity)?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.save_menu, menu)
        menu.findItem(R.id.save).setTitleColorBlack()
        saveMenuItem = menu.findItem(R.id.save)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Returns true for every item, so any toolbar item click is consumed here even when it is
        // not save.
        if (item?.itemId == R.id.save) viewModel.onSaveClick()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSaleBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvPositions?.adapter = servicesAdapter
        (context as? BaseActivity)?.toolbar?.navigationIcon?.setTint(App.getClr(R.color.black_or_white))
        binding?.clMain?.applyNavigationBarInset()
        // Listeners are attached before observers start, so the first LiveData values arrive when
        // every control is already wired.
        setListeners()
        setObservers()

        // The positive action deletes the sale through the view model; the negative one only
        // closes the dialog.
        paymentWasAlert = TwoButtonsDialog.Builder()
            .title(getString(R.string.payments_made_for_document))
            .description(getString(R.string.delete_sale_confirmation))
            .positiveText(getString(R.string.txt_continue))
            .negativeText(getString(R.string.no))
            .positiveAction { viewModel.deleteSale() }
            .negativeAction {
                paymentWasAlert?.dismiss()
            }
            .build() as BaseDialog
    }

    private fun setListeners() {
        // This icon is visible only when there is a promo code that is not locked (see the sale
        // observer), so tapping it removes an editable code.
        binding?.ivPromocode?.setOnClickListener { viewModel.onDeletePromocode() }

        binding?.valuePromocode?.setOnClickListener {
            // With a code already applied, tapping the value does nothing; the code can then only
            // be removed through the icon.
            if (viewModel.sale.value?.promocode == null) {
                viewModel.showPromocode()
            }
        }

        binding?.cvResetPositions?.setOnClickListener { viewModel.resetSales() }

        binding?.addPositions?.setOnClickListener { viewModel.addNewService() }

        binding?.saleDateCard?.setOnClickListener { viewModel.onDateClicked() }

        binding?.paymentArrowContainer?.setOnClickListener { viewModel.showPaymentsList() }

        // The pay button's label and look depend on the payment state drawn by
        // renderPaymentDetails, but the click always goes to onPayClick.
        binding?.paymentButton?.setOnClickListener { viewModel.onPayClick() }

        // This button is visible only for a sale with a non-zero id; tryDeleteSale may lead to
        // showPaymentsWasSheet.
        binding?.deleteSale?.setOnClickListener { viewModel.tryDeleteSale() }

        binding?.cvClientCard?.root?.setOnClickListener { viewModel.onClientCardClick() }
    }

    private fun setObservers() {
        // A client counts as selected when fullName is non-empty; the choose prompt shows
        // otherwise and the name, phone, bonus, balance and discount fields are filled either way.
        viewModel.client.observe(viewLifecycleOwner) { client ->

            binding?.cvClientCard?.clientChoose?.isVisible = client.fullName.isEmpty()

            val hasClient = client.fullName.isNotEmpty()
            binding?.cvClientCard?.balanceInfoContainer?.isVisible = hasClient
            binding?.cvClientCard?.clientImage?.isVisible = hasClient
            binding?.cvClientCard?.clientInitials?.isVisible = hasClient
            binding?.cvClientCard?.clientName?.text = client.fullName
            binding?.cvClientCard?.clientPhone?.text = client.phone
            binding?.cvClientCard?.bonusesValue?.text = client.bonus.toString()
            binding?.cvClientCard?.balanceValue?.text = client.balance.toString()
            binding?.cvClientCard?.discountValue?.text = client.discount.toString()

            // Runs last, so the visibility it sets for the image and the initials replaces the
            // values set just above; for example, a client with no icon ends with the image hidden
            // and the initials shown.
            setupClientIcon(client)
        }

        // Every sale emission redraws the payment block, promo code, delete button and history
        // together.
        viewModel.sale.observe(viewLifecycleOwner) { sale ->
            renderPaymentDetails(sale)
            binding?.valuePromocode?.text = sale.promocode.orEmpty()
            // Example: promocode "X" with promocodeLock true shows the code but hides the delete
            // icon.
            binding?.ivPromocode?.isVisible = sale.promocode != null && !sale.promocodeLock
            // An id of 0 marks a sale that has no stored id, so there is nothing to delete yet.
            binding?.deleteSale?.isVisible = sale.id != 0L
            renderSaleHistory(sale)
        }

        // The date comes as a string and is converted to the digit format used on this screen.
        viewModel.date.observe(viewLifecycleOwner) { date ->
            binding?.tvSaleDate?.text = DateUtil.createUiDigitDateFromString(date)
        }

        viewModel.serviceList.observe(viewLifecycleOwner) { list ->
            servicesAdapter?.submitList(list)
        }

        // The progress dialog is driven only by this stream.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            when (isLoading) {
                true -> showProgressDialog()
                false -> hideProgressDialog()
            }
        }
    }

    /**
     * Both buttons start hiding the sheet in a coroutine and call the view model at once, without
     * waiting for the hide to finish.
     */
    fun showOverpaymentSheet() {
        showAsBottomSheet({ onSheetState ->
            val scope = rememberCoroutineScope()
            var sheetState: SheetState? = null
            // the sheet state is delivered through the callback; the content is drawn once it is known
            onSheetState { sheetState = it }
            // A local var captured by a lambda that writes it cannot be smart cast, so it is
            // copied into a val with !! after the null check.
            if (sheetState != null) {
                val state = sheetState!!
                // buttonList and onClicks are matched by position: index 0 is add to balance,
                // index 1 is refund, so both lists must keep the same order and length.
                ListButtonsSheetContent(
                    sheetState = state,
                    onDismiss = { scope.launch { sheetState?.hide() } },
                    title = getString(R.string.payment_exceeded),
                    subTitle = getString(R.string.choose_next_action),
                    buttonList = listOf<@Composable (() -> Unit) -> Unit>(
                        { TextButton(text = getString(R.string.add_to_balance), onClick = it) },
                        { TextButton(text = getString(R.string.make_refund), onClick = it) },
                    ),
                    onClicks = listOf(
                        {
                            scope.launch {
                                sheetState?.hide()
                            }
                            // The view model call runs right away; the launched hide only affects
                            // how the sheet closes.
                            viewModel.onAddToBalanceClick()
                        },
                        {
                            scope.launch {
                                sheetState?.hide()
                            }
                            viewModel.onMakeRefundClick()
                        },
                    ),
                )
            }
        }, R.color.transparent)
    }

    /**
     * Opens a withdraw sheet that is filled from the view model's current values, read when the
     * sheet is composed.
     */
    fun showWithdrawSheet() {
        showAsBottomSheet({ onSheetState ->
            var sheetState: SheetState? = null
            onSheetState { sheetState = it }
            val scope = rememberCoroutineScope()
            if (sheetState != null) {
                val state = sheetState!!
                // Example: totalSum 1000 and paid 1500 give refundSum "500.0"; with no sale or
                // payment both sides count as 0 and the text is "0.0". Missing client names become
                // empty and a missing cash box list becomes empty.
                WithdrawBottomSheetContent(
                    recipientName = viewModel.client.value?.fullName.orEmpty(),
                    cashBoxList = viewModel.cashBoxList.value ?: emptyList(),
                    dateMillis = DateUtil.getNowMillis(),
                    refundSum = abs(
                        (viewModel.sale.value?.payment?.totalSum ?: 0f) - (viewModel.sale.value?.payment?.paid ?: 0f)
                    ).toString(),
                    sheetState = state,
                    onDoneClick = { cash, millis ->
                        scope.launch { sheetState?.hide() }
                        viewModel.onDoneWithdrawClick(cash, millis)
                    },
                    onCloseClick = { scope.launch { sheetState?.hide() } }
                )
            }
        })
    }

    /**
     * Both paths end in viewModel.deleteSale, one through the classic dialog and the other through
     * a one-button Compose sheet.
     */
    fun showPaymentsWasSheet() {
        // VERSION_CODES.S is API 31, so API 31 and older get the TwoButtonsDialog built in
        // onViewCreated.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            // Nothing is shown if the view was never created, because the dialog is still null
            // then.
            paymentWasAlert?.show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
        } else {
            showAsBottomSheet({ onSheetState ->
                val scope = rememberCoroutineScope()
                var sheetState: SheetState? = null
                onSheetState { sheetState = it }
                if (sheetState != null) {
                    val state = sheetState!!
                    ListButtonsSheetContent(
                        sheetState = state,
                        onDismiss = { scope.launch { sheetState?.hide() } },
                        title = getString(R.string.payments_made_for_document),
                        subTitle = getString(R.string.delete_sale_confirmation),
                        buttonList = listOf<@Composable (() -> Unit) -> Unit>({ TextButton(text = getString(R.string.txt_continue), onClick = it) }),
                        onClicks = listOf(
                            {
                                scope.launch { sheetState?.hide() }
                                viewModel.deleteSale()
                            },
                        ),
                    )
                }
            }, R.color.transparent)
        }
    }

    /**
     * Picks one of four payment states from paid and totalSum, checked in order: nothing paid of a
     * non-zero total, fully paid (with a zero-total sub-case), overpaid, and otherwise partly
     * paid. The values are compared as Floats directly, so paid 999.99 against total 1000 lands in
     * the partly paid branch. Only the first branch enables the date card, so the date can be
     * changed only while nothing has been paid.
     */
    private fun renderPaymentDetails(sale: SaleUi) {
        when {
            // Example: total 1000 and paid 0 show 1000 in red as the amount left and a green pay
            // button.
            sale.payment.paid == 0f && sale.payment.totalSum != 0f -> {
                // не оплачено
                binding?.paymentBtnBackground?.background = context?.getDrwbl(R.drawable.background_item_clicked_green)
                binding?.paymentBtnText?.text = getString(R.string.pay_btn_txt)
                binding?.paymentSum?.setTextColor(App.getClr(R.color.red))
                binding?.paymentBtnText?.setTextColor(App.getClr(R.color.white))
                binding?.saleDateCard?.isEnabled = true
                binding?.paymentArrowContainer?.isGone = true
                binding?.paymentTitle?.text = getString(R.string.text_remained_pay)
                // Since paid is 0 here, this equals totalSum.
                binding?.paymentSum?.text = valuteFormatter.format(sale.payment.totalSum - sale.payment.paid)
                binding?.paymentDetails?.text = getString(R.string.text_to_pay) + " " +
                    valuteFormatter.format(sale.payment.totalSum)
                binding?.paymentButton?.isVisible = true
            }

            sale.payment.paid == sale.payment.totalSum -> {
                // Both values are 0 here, because paid equals totalSum.
                if (sale.payment.totalSum == 0f) {
                    // сохраненная продажи с 0р и 0 оплаты
                    binding?.paymentSum?.setTextColor(App.getClr(R.color.green))
                    binding?.paymentBtnBackground?.setBackgroundColor(App.getClr(R.color.blue))
                    binding?.paymentBtnText?.text = getString(R.string.save)
                    context?.let { binding?.paymentBtnText?.setTextColor(it.getClr(R.color.white)) }
                    binding?.separator?.isGone = true
                    binding?.saleDateCard?.isEnabled = false
                    binding?.paymentDetails?.text = getString(R.string.text_to_pay) + " 0.0"
                    // The deposited string is filled with an empty argument, so it serves as a
                    // plain title here.
                    binding?.paymentTitle?.text = getString(R.string.deposited, "")
                    binding?.paymentSum?.text = valuteFormatter.format(sale.payment.totalSum)
                    binding?.paymentArrowContainer?.isGone = true
                    binding?.paymentButton?.isVisible = true
                } else {
                    // полная оплата заказа
                    binding?.paymentSum?.setTextColor(App.getClr(R.color.green))
                    binding?.paymentBtnBackground?.background = context?.getDrwbl(R.drawable.background_sale_paid_clicked)
                    binding?.paymentBtnText?.text = getString(R.string.change)
                    context?.let { binding?.paymentBtnText?.setTextColor(it.getClr(R.color.blue)) }
                    binding?.separator?.isGone = true
                    binding?.saleDateCard?.isEnabled = false
                    binding?.paymentTitle?.text = getString(R.string.deposited, "")
                    binding?.paymentSum?.text = valuteFormatter.format(sale.payment.totalSum)
                    // Only this branch shows the arrow container, which opens the payments list;
                    // the pay button is hidden instead.
                    binding?.paymentArrowContainer?.isVisible = true
                    binding?.paymentButton?.isGone = true
                    binding?.paymentDetails?.text = getString(R.string.deposited, valuteFormatter.format(sale.payment.paid)) +
                        " | " + getString(R.string.text_to_pay) + " " + valuteFormatter.format(sale.payment.totalSum)
                }
            }

            // Example: total 1000 and paid 1200 show 0 as left to pay, and the details end with an
            // overpayment of 200 from abs(1000 - 1200).
            sale.payment.paid > sale.payment.totalSum -> {
                // переплата
                binding?.paymentButton?.isVisible = true
                binding?.paymentBtnBackground?.background = context?.getDrwbl(R.drawable.background_sale_paid_clicked)
                binding?.paymentBtnText?.text = getString(R.string.change)
                context?.let { binding?.paymentBtnText?.setTextColor(it.getClr(R.color.blue)) }
                binding?.separator?.isGone = true
                binding?.saleDateCard?.isEnabled = false
                binding?.paymentArrowContainer?.isGone = true
                binding?.paymentTitle?.text = getString(R.string.text_remained_pay)
                binding?.paymentSum?.text = valuteFormatter.format(0f)
                binding?.paymentDetails?.text = getString(R.string.deposited, valuteFormatter.format(sale.payment.paid)) +
                    " | " + getString(R.string.text_to_pay) + " " + valuteFormatter.format(sale.payment.totalSum) +
                    " | " + getString(R.string.overpayment) + " " +
                    valuteFormatter.format(abs(sale.payment.totalSum - sale.payment.paid))
            }

            else -> {
                // частичная оплата
                binding?.paymentSum?.setTextColor(App.getClr(R.color.red))
                // Partial payment: for total 1000 and paid 400, the red sum shows 600 left and the
                // details show 400 deposited out of 1000.
                binding?.paymentButton?.isVisible = true
                binding?.paymentBtnBackground?.background = context?.getDrwbl(R.drawable.background_sale_paid_clicked)
                binding?.paymentBtnText?.text = getString(R.string.change)
                context?.let { binding?.paymentBtnText?.setTextColor(it.getClr(R.color.blue)) }
                binding?.separator?.isGone = true
                binding?.saleDateCard?.isEnabled = false
                binding?.paymentArrowContainer?.isGone = true
                binding?.paymentTitle?.text = getString(R.string.text_remained_pay)
                binding?.paymentSum?.text = valuteFormatter.format(sale.payment.totalSum - sale.payment.paid)
                binding?.paymentDetails?.text = getString(R.string.deposited, valuteFormatter.format(sale.payment.paid)) +
                    " | " + getString(R.string.text_to_pay) + " " + valuteFormatter.format(sale.payment.totalSum)
            }
        }
    }

    /**
     * The creation row follows the history flag but is hidden whenever there is no creation
     * record.
     */
    private fun renderSaleHistory(sale: SaleUi) {
        binding?.creationInfo?.isVisible = sale.history.isVisible

        val created = sale.history.created
        if (created == null) {
            binding?.creationInfo?.isGone = true
        } else {
            binding?.tvCreateDate?.text = App.getStr(
                R.string.created,
                DateUtil.createUiDigitDateFromString(created.dateTime)
            )
            binding?.creatorName?.text = created.username
        }

        val updated = sale.history.updated
        // Texts are set only when an update record exists; otherwise the old text stays, and the
        // row is hidden below.
        if (updated != null) {
            binding?.tvEditDate?.text = App.getStr(
                R.string.updated,
                DateUtil.createUiDigitDateFromString(updated.dateTime)
            )
            binding?.editorName?.text = updated.username
        }

        // The edit row is shown only when there is an update record with a non-zero user id.
        binding?.clEdit?.isVisible = updated != null && updated.userId != 0
    }

    override fun onResume() {
        super.onResume()
        // Reports this screen to analytics and sets the drawer and title on every resume, since
        // the activity toolbar and drawer are shared with other screens.
        AnalyticsHelper.sendView("Продажа", this)
        disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.certificate_sale))
    }

    /**
     * The listeners are registered on the activity's fragment manager, so results sent there by
     * other screens reach this fragment. A fragment manager keeps one listener per key, so a later
     * registration of the same key replaces the one set here. Each listener is removed when this
     * fragment is destroyed.
     */
    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "PROMOCODE_SIGNAL", this
        ) { _, bundle ->
            val promocode = bundle.getString("PROMOCODE").orEmpty()
            // Bundle.getInt returns 0 when the key is missing, so a result without a discount is
            // passed as 0.
            val discount = bundle.getInt("discount")

            viewModel.onPromocodeReceived(promocode, discount)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "services", this
        ) { _, bundle ->
            val servicesList = bundle.getParcelableArrayListExtra("services", Service::class.java)
            viewModel.updateServices(servicesList)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "selected_date", this
        ) { _, bundle ->
            val millis = bundle.getLong("date")
            // A missing "date" key reads as 0 millis.
            viewModel.updateSaleDate(millis)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "service_change", this
        ) { _, bundle ->
            val service = bundle.getParcelableExtra("service", SaleServiceUi::class.java)
            // A result without a readable service is dropped.
            service?.let { viewModel.updateService(it) }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "client", this
        ) { _, bundle ->

            val client = bundle.getParcelableExtra("client", Client::class.java)
            // Passed as read, so the view model also receives null when the bundle holds no
            // client.
            viewModel.onClientSelected(client)
        }

        // The bundle content is ignored; any result on this key only reloads the sale.
        requireActivity().supportFragmentManager.setFragmentResultListener("deleted_id", this) { _, _ ->
            viewModel.reloadSale()
        }
    }

    private fun setupClientIcon(client: SaleClientUi) {
        // The icon is treated as an image source only when it is non-empty and not the string "0".
        val hasImage = !client.icon.isNullOrEmpty() && client.icon != "0"

        binding?.cvClientCard?.clientInitials?.isInvisible = hasImage
        binding?.cvClientCard?.clientImage?.isVisible = hasImage
        if (hasImage) {
            binding?.cvClientCard?.clientImage?.let { image ->
                (context as? BaseActivity)?.let {
                    // Glide is bound to the activity and loads only when the context is a
                    // BaseActivity; the image is cropped to a circle.
                    Glide.with(it)
                        .load(client.icon)
                        .apply(RequestOptions().circleCrop())
                        .into(image)
                }
            }
        } else {
            // Initials from the first two name parts, per the helper's argument, drawn in white.
            binding?.cvClientCard?.clientInitials?.text = FormatUtils.getShortName(client.fullName, 2)
            binding?.cvClientCard?.clientInitials?.setTextColor(App.getClr(R.color.white))
            // The span covers the whole text that was just set, so all initials are bold.
            val span = SpannableString(binding?.cvClientCard?.clientInitials?.text)
            span.setSpan(StyleSpan(Typeface.BOLD), 0, span.length, 0)
            binding?.cvClientCard?.clientInitials?.text = span
            // The background is set again on every client emission.
            binding?.cvClientCard?.clientInitials?.background = ColorUtils.createRandomBackground()
        }
    }

    override fun onReloadView() = Unit
    /**
     * Passes the date under "date"; a value containing ":" goes through DateUtil.getClearTime
     * first, other values go through unchanged.
     */
    override fun showCalendarDialog(saleDate: String) {
        if (!calendarDialog.isAdded) {
            val bundle = Bundle()
            bundle.putString("date", if (saleDate.contains(":")) DateUtil.getClearTime(saleDate) else saleDate)
            calendarDialog.arguments = bundle
            calendarDialog.show(childFragmentManager, "javaClass")
        }
    }

    override fun addNewService() {
        // CHOOSE_MODE asks the services screen to open in choose mode.
        val bundle = Bundle().apply { putBoolean("CHOOSE_MODE", true) }
        parent?.replaceFragment(ServicesFragment.newInstance(bundle))
    }

    override fun onSaleDeleted(message: String) {
        // The toast is shown before the navigation below.
        message?.let { App.showToast(message) }
        // Children get the signal, and refreshAppointmentOnSaleDeleted is launched, before this fragment is
        // popped.
        parent?.sendResultToChildFragments("31", Bundle())
        // Runs in this fragment's lifecycleScope, which is cancelled once the fragment is
        // destroyed.
        lifecycleScope.launch { refreshAppointmentOnSaleDeleted() }
        parent?.popBackStack()
    }

    override fun hideContent() {
        // Hides the whole main container, leaving the screen empty.
        binding?.clMain?.isGone = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the views are released once the view is gone.
        binding = null
    }

    override fun updateMenu() {
        // Rebuilding the menu calls onCreateOptionsMenu again, which resets saveMenuItem and the
        // toolbar listener.
        requireActivity().invalidateOptionsMenu()
    }

    override fun selectClient() {
        // "select_client" asks the clients screen to open in select mode.
        val bundle = Bundle().apply { putBoolean("select_client", true) }
        parent?.replaceFragment(ClientsFragment.newInstance(bundle))
    }

    override fun changeService(service: SaleServiceUi) {
        // Opens the editor for one position; an edited position comes back on the "service_change"
        // result.
        parent?.replaceFragment(SaleServiceFragment.newInstance(service))
    }

    override fun showPaymentsList(sale: SaleUi, paymentInfo: SalePaymentUi, client: SaleClientUi) {
        // The current sale, payment info and client are handed to the payments list screen.
        parent?.replaceFragment(
            SalePaymentsFragment.newInstance(
                sale, paymentInfo, client
            )
        )
    }

    override fun openCreatePayment(sale: SaleUi, client: SaleClientUi, totalPay: Float, paid: Float) {
        // totalPay and paid are passed on as given.
        parent?.replaceFragment(
            PaymentCreationFragment.newInstance(
                sale = sale,
                client = client,
                totalPay = totalPay,
                paid = paid
            )
        )
    }

    /**
     * Reports the saved result twice, to parent's child fragments and as activity result 4712,
     * then closes this screen. Example: transactionId 0 and sale id 57 send 57 as payment_id to
     * the children but 0 to the activity, because only the child bundle falls back to the sale id.
     */
    override fun saveWithExit(transactionId: Long, sumLeftToPay: Float, paymentSum: Float) {
        App.showToast(App.getStr(R.string.changes_successful_saved))
        // With no parent, nothing is sent and the screen is not popped; only the toast appears.
        parent?.let { fragment ->
            fragment.sendResultToChildFragments(
                "FRAGMENT_RESULT_UPDATE_SALE_PRICE",
                Bundle().apply {
                    putLong(
                        "payment_id",
                        if (transactionId != 0L) transactionId else viewModel.sale.value?.id ?: 0L
                    )
                    putFloat("sale_left_pay", sumLeftToPay)
                    putFloat("payment_sum", paymentSum)
                }
            )
            (fragment.context as? BaseActivity)?.setResult(4712,
                Intent().apply {
                    putExtra("payment_id", transactionId)
                    putExtra("sale_left_pay", sumLeftToPay)
                    putExtra("payment_sum", paymentSum)
                }
            )
            fragment.popBackStack()
        }
    }

    /**
     * Sends the same child result as saveWithExit, with the same sale id fallback, but sets no
     * activity result and leaves this screen open.
     */
    override fun saveToEntry(transactionId: Long, sumLeftToPay: Float, paymentSum: Float) {
        App.showToast(App.getStr(R.string.changes_successful_saved))
        parent?.sendResultToChildFragments(
            "FRAGMENT_RESULT_UPDATE_SALE_PRICE",
            Bundle().apply {
                putLong(
                    "payment_id",
                    if (transactionId != 0L) transactionId else viewModel.sale.value?.id ?: 0L
                )
                putFloat("sale_left_pay", sumLeftToPay)
                putFloat("payment_sum", paymentSum)
            }
        )
    }

    /**
     * Unlike saveWithExit, both bundles carry the raw transactionId with no sale id fallback, and
     * there is no toast and no pop.
     */
    override fun goBackWithResult(transactionId: Long, sumLeftToPay: Float, paymentSum: Float) {
        (parent?.context as? BaseActivity)?.setResult(
            4712,
            Intent().apply {
                putExtra("payment_id", transactionId)
                putExtra("sale_left_pay", sumLeftToPay)
                putExtra("payment_sum", paymentSum)
            }
        )

        parent?.sendResultToChildFragments(
            "FRAGMENT_RESULT_UPDATE_SALE_PRICE",
            Bundle().apply {
                putLong("payment_id", transactionId)
                putFloat("sale_left_pay", sumLeftToPay)
                putFloat("payment_sum", paymentSum)
            }
        )
    }

    override fun sendSaveEvent() {
        // Runs in lifecycleScope, so it ends if this fragment is destroyed first.
        lifecycleScope.launch {
            refreshAppointmentOnSendSaveEvent()
        }
    }

    companion object {

        /**
         * Transaction and entry are stored even when null; the two ids are added only when given,
         * so the reading side sees their keys as missing rather than as 0.
         */
        fun newInstance(
            transaction: Transaction?,
            entry: Entry?,
            clientId: Int?,
            saleId: Long?,
        ): Fragment {
            val bundle = Bundle()
            bundle.putParcelable("payModel", transaction)
            bundle.putParcelable("entry", entry)
            clientId?.let {
                bundle.putInt("client_id", it)
            }
            saleId?.let {
                bundle.putLong("BUNDLE_KEY_SALE_ID", it)
            }
            return SaleFragment().apply { arguments = bundle }
        }

        /**
         * Same id handling as above, but without transaction or entry in the arguments.
         */
        fun newInstance(
            clientId: Int?,
            saleId: Long?,
        ): Fragment {
            val fragment = SaleFragment()
            val bundle = Bundle()

            clientId?.let { bundle.putInt("client_id", it) }
            saleId?.let { bundle.putLong("BUNDLE_KEY_SALE_ID", it) }

            fragment.arguments = bundle
            return fragment
        }

        /**
         * Holds only the create-new-sale flag; no ids are set.
         */
        fun newInstance(
            createNewSale: Boolean,
        ): Fragment {
            val bundle = Bundle()

            bundle.putBoolean("BUNDLE_KEY_CREATE_NEW_SALE", createNewSale)
            return SaleFragment().apply {
                arguments = bundle
            }
        }
    }

}
