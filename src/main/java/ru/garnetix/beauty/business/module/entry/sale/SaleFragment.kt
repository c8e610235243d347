/*
 * Shows a single sale and lets the user edit it, pick a client and date, take payments and delete
 * it, acting as the view for SaleViewModel. User actions and fragment results all go to the view
 * model. The view model pushes state back through LiveData (client, sale, date, service list,
 * loading) and through the SaleFragmentView callbacks, which navigate to other screens or send
 * results to EntryPreviewFragment. Whether anything has been paid sets which controls show and
 * whether services can be edited. All view access goes through the nullable binding, so calls that
 * arrive after the view is destroyed do nothing.
 */
package ru.garnetix.beauty.business.module.entry.sale

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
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
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getDrwbl
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.SaleServiceUi
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Transaction
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.setTitleColorBlack
import ru.garnetix.beauty.business.databinding.FragmentSaleBinding
import ru.garnetix.beauty.business.feature_clients.list.ClientsFragment
import ru.garnetix.beauty.business.feature_appointment.EntryPreviewFragment
import ru.garnetix.beauty.business.common.base.calendar.CalendarDialog
import ru.garnetix.beauty.business.module.entry.payment.create.PaymentCreationFragment
import ru.garnetix.beauty.business.module.entry.payment.list.SalePaymentsFragment
import ru.garnetix.beauty.business.module.entry.sale.service.SaleServiceFragment
import ru.garnetix.beauty.business.module.navigation.more.services.ServicesFragment

class SaleFragment : BaseAppFragment(), SaleFragmentView, ErrorView.ErrorListener,
    Toolbar.OnMenuItemClickListener {
    /**
     * Created lazily and scoped to this fragment. The first access is readArguments in onCreate.
     */
    override val viewModel: SaleViewModel by lazy {
        ViewModelProvider(this)[SaleViewModel::class.java]
    }

    /**
     * One dialog instance is reused for every date pick. showCalendarDialog checks isAdded so it
     * is never shown twice at once.
     */
    val calendarDialog = CalendarDialog()
    /**
     * Null until onCreateOptionsMenu runs. Until then the sale observer's visibility change to it
     * does nothing.
     */
    var saveMenuItem: MenuItem? = null
    /**
     * Created in onCreate rather than onCreateView, so the same adapter and its canEdit flag
     * outlive view recreation.
     */
    private var servicesAdapter: SaleServicesAdapter? = null

    /**
     * Cleared in onDestroyView. Every use is null-safe, so late callbacks from the view model skip
     * UI work.
     */
    private var binding: FragmentSaleBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The first lambda handles a row click and the second a row delete. Both pass the row's
        // item straight to the view model.
        servicesAdapter = SaleServicesAdapter({
            viewModel.onServiceClick(it)
        }, {
            viewModel.onServiceDelete(it)
        })

        // Arguments must reach the view model before observers or listeners fire, since they
        // decide which sale is loaded or created.
        arguments?.let {
            viewModel.readArguments(it)
        }

        setResultListeners()
    }

    /**
     * For "update_sale", editing is locked before the sale is reloaded by the id in the bundle.
     * The sale observer later sets canEdit again from the paid amount.
     */
    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        if (resultKey.equals("update_sale")) {
            servicesAdapter?.canEdit = false
            viewModel.updateSale(bundle.getLong("sale_id"))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The save item lives in the host's toolbar, so the click listener is attached there and
        // not to this fragment's own menu callback.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.save_menu, menu)
        menu.findItem(R.id.save).setTitleColorBlack()
        // Cached so the sale observer can show or hide save without rebuilding the menu.
        saveMenuItem = menu.findItem(R.id.save)
    }

    /**
     * Returns true for every item, so all toolbar item clicks are consumed here even when they are
     * not save.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.save) {
            viewModel.onSaveClick()
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSaleBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reattaches the long-lived adapter to each newly inflated RecyclerView.
        binding?.rvPositions?.adapter = servicesAdapter

        context?.toolbar?.navigationIcon?.setTint(Beauty.getClr(R.color.black_or_white))

        setListeners()
        setObservers()
    }

    private fun setListeners() {
        binding?.cvResetPositions?.setOnClickListener {
            viewModel.resetSales()
        }

        binding?.addPositions?.setOnClickListener {
            viewModel.addNewService()
        }

        binding?.saleDateCard?.setOnClickListener {
            viewModel.onDateClicked()
        }

        binding?.paymentArrowContainer?.setOnClickListener {
            viewModel.showPaymentsList()
        }

        binding?.paymentButton?.setOnClickListener {
            viewModel.onPayClick()
        }

        binding?.deleteSale?.setOnClickListener {
            viewModel.deleteSale()
        }

        binding?.cvClientCard?.root?.setOnClickListener {
            viewModel.onClientCardClick()
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it detaches on onDestroyView and is
     * registered again with the next view.
     */
    private fun setObservers() {
        with(viewModel) {
            client.observe(viewLifecycleOwner) {
                // An empty fullName means no client is chosen. The chooser is shown and the
                // balance, image and initials are hidden.
                binding?.cvClientCard?.clientChoose?.isVisible = it.fullName.isEmpty()
                binding?.cvClientCard?.balanceInfoContainer?.isVisible = it.fullName.isNotEmpty()
                // Both image and initials are made visible here for any named client.
                // setupClientIcon then hides whichever one is not used.
                binding?.cvClientCard?.clientImage?.isVisible = it.fullName.isNotEmpty()
                binding?.cvClientCard?.clientInitials?.isVisible = it.fullName.isNotEmpty()
                binding?.cvClientCard?.clientName?.text = it.fullName
                binding?.cvClientCard?.clientPhone?.text = it.phone
                binding?.cvClientCard?.bonusesValue?.text = it.bonus.toString()
                binding?.cvClientCard?.balanceValue?.text = it.balance.toString()
                binding?.cvClientCard?.discountValue?.text = it.discount.toString()
                setupClientIcon(it)
            }

            sale.observe(viewLifecycleOwner) {
                renderPaymentDetails(it)

                // An id of 0 marks a sale not yet stored, so there is nothing to delete.
                binding?.deleteSale?.isVisible = it.id != 0L
                renderSaleHistory(it)

                // The adapter is rebound only when editability flips. For example, paid goes from
                // 0 to 500, canEdit goes from true to false, and every row redraws without edit
                // controls. If the paid amount stays the same, no full rebind happens.
                if (servicesAdapter == null || servicesAdapter?.canEdit != (it.payment.paid == 0f)) {
                    servicesAdapter?.canEdit = it.payment.paid == 0f
                    servicesAdapter?.notifyDataSetChanged()
                }

                // Saving is offered only while nothing has been paid, which matches the adapter's
                // canEdit.
                saveMenuItem?.isVisible = it.payment.paid == 0f
            }

            date.observe(viewLifecycleOwner) {
                binding?.tvSaleDate?.text = DateUtil.createUiDigitDateFromString(it)
            }

            serviceList.observe(viewLifecycleOwner) { list ->
                servicesAdapter?.submitList(list)
            }

            // Each emission shows or hides the base class's progress dialog.
            loading.observe(viewLifecycleOwner) {
                when (it) {
                    true -> showProgressDialog()
                    false -> hideProgressDialog()
                }
            }
        }
    }

    /**
     * Picks one of three layouts by comparing paid with totalSum exactly as Floats. Total 1000 and
     * paid 0 gives the first branch with 1000 in red. Paid 400 gives the last branch, showing 600
     * and "deposited 400 | to pay 1000". Paid 1000 gives the fully paid layout. Total 0 and paid 0
     * skips the first branch because of its totalSum check and lands in the free sale case. A paid
     * amount above the total, such as 1200 of 1000, goes to the last branch with a remainder of
     * -200.
     */
    private fun renderPaymentDetails(sale: SaleUi) {
        when {
            // This must come before the equality check. A zero total with zero paid would match
            // both, and it belongs in the free branch.
            sale.payment.paid == 0f && sale.payment.totalSum != 0f ->
            {
                // No payments yet: Show "Pay" button
                binding?.paymentBtnBackground?.background = context?.getDrwbl(R.drawable.background_item_clicked_green)
                binding?.paymentBtnText?.text = getString(R.string.pay_btn_txt)

                binding?.paymentSum?.setTextColor(Beauty.getClr(R.color.red))
                binding?.paymentBtnText?.setTextColor(Beauty.getClr(R.color.white))

                binding?.cvResetPositions?.isEnabled = true
                binding?.cvResetPositions?.visibility = View.VISIBLE
                binding?.addPositions?.isEnabled = true
                binding?.addPositions?.visibility = View.VISIBLE
                binding?.saleDateCard?.isEnabled = true
                // In each branch exactly one of the payment arrow and the pay button is visible.
                // The arrow shows only when the sale is fully paid with a non-zero total.
                binding?.paymentArrowContainer?.visibility = View.GONE
                binding?.paymentButton?.visibility = View.VISIBLE
                binding?.paymentTitle?.text = getString(R.string.text_remained_pay)

                // The amount still owed. It equals totalSum here because paid is 0.
                binding?.paymentSum?.text =
                    valuteFormatter.format(sale.payment.totalSum - sale.payment.paid)
                binding?.paymentDetails?.text =
                    "${getString(R.string.text_to_pay)} ${valuteFormatter.format(sale.payment.totalSum)}"
            }
            sale.payment.paid == sale.payment.totalSum -> {
                if (sale.payment.totalSum == 0f) {
                    // Sold for free
                    binding?.paymentSum?.setTextColor(Beauty.getClr(R.color.green))
                    // Sets a plain color, replacing any drawable background set by an earlier
                    // render.
                    binding?.paymentBtnBackground?.setBackgroundColor(Beauty.getClr(R.color.blue))
                    binding?.paymentBtnText?.text = getString(R.string.save)

                    context?.getClr(R.color.white)
                        ?.let { binding?.paymentBtnText?.setTextColor(it) }

                    binding?.cvResetPositions?.isEnabled = true
                    binding?.cvResetPositions?.visibility = View.VISIBLE
                    binding?.addPositions?.visibility = View.VISIBLE
                    binding?.separator?.visibility = View.GONE

                    binding?.saleDateCard?.isEnabled = false
                    // The zero amount is a literal here, not run through valuteFormatter like the
                    // other amounts.
                    binding?.paymentDetails?.text = "${getString(R.string.text_to_pay)} 0.0"
                    // The deposited string gets an empty argument, so no amount appears in the
                    // title. The total is shown in paymentSum instead.
                    binding?.paymentTitle?.text = getString(R.string.deposited, "")

                    binding?.paymentSum?.text = valuteFormatter.format(sale.payment.totalSum)
                    binding?.paymentArrowContainer?.visibility = View.GONE
                    binding?.paymentButton?.visibility = View.VISIBLE
                } else {
                    // Fully paid
                    binding?.paymentSum?.setTextColor(Beauty.getClr(R.color.green))
                    binding?.paymentBtnBackground?.background =
                        context?.getDrwbl(R.drawable.background_sale_paid_clicked)
                    binding?.paymentBtnText?.text = getString(R.string.change)
                    context?.getClr(R.color.blue)
                        ?.let { binding?.paymentBtnText?.setTextColor(it) }

                    // Once fully paid, positions can no longer be reset or added, and the sale
                    // date cannot be changed.
                    binding?.cvResetPositions?.isEnabled = false
                    binding?.cvResetPositions?.visibility = View.GONE
                    binding?.addPositions?.visibility = View.GONE
                    binding?.separator?.visibility = View.GONE

                    binding?.saleDateCard?.isEnabled = false
                    binding?.paymentTitle?.text = getString(R.string.deposited, "")
                    binding?.paymentSum?.text = valuteFormatter.format(sale.payment.totalSum)
                    binding?.paymentArrowContainer?.visibility = View.VISIBLE
                    binding?.paymentButton?.visibility = View.GONE
                }
            }
            else -> {
                // Partially paid
                binding?.paymentBtnBackground?.background =
                    context?.getDrwbl(R.drawable.background_sale_paid_clicked)
                binding?.paymentBtnText?.text = getString(R.string.change)
                context?.getClr(R.color.blue)
                    ?.let { binding?.paymentBtnText?.setTextColor(it) }

                // Any payment locks the positions and the date, the same as full payment. The pay
                // button stays visible so more can be paid.
                binding?.cvResetPositions?.isEnabled = false
                binding?.cvResetPositions?.visibility = View.GONE
                binding?.addPositions?.visibility = View.GONE
                binding?.separator?.visibility = View.GONE

                binding?.saleDateCard?.isEnabled = false
                binding?.paymentArrowContainer?.visibility = View.GONE
                binding?.paymentButton?.visibility = View.VISIBLE
                binding?.paymentTitle?.text = getString(R.string.text_remained_pay)

                binding?.paymentSum?.text =
                    valuteFormatter.format(sale.payment.totalSum - sale.payment.paid)
                binding?.paymentDetails?.text =
                    "${getString(R.string.deposited, valuteFormatter.format(sale.payment.paid))} | " +
                            "${getString(R.string.text_to_pay)} ${valuteFormatter.format(sale.payment.totalSum)}"
            }
        }
    }

    /**
     * Fills the created and updated rows from the sale's history. The created row is shown only
     * when history.isVisible is true and a created record exists.
     */
    private fun renderSaleHistory(sale: SaleUi) {
        binding?.creationInfo?.isVisible = sale.history.isVisible

        sale.history.created?.let { created ->
            binding?.tvCreateDate?.text = Beauty.getStr(R.string.created,
                DateUtil.createUiDigitDateFromString(created.dateTime))
            binding?.creatorName?.text = created.username
        } ?: run {
            binding?.creationInfo?.isVisible = false
        }

        // Without an update record the edit texts keep their old values, but the edit row is
        // hidden below.
        sale.history.updated?.let { updated ->
            binding?.tvEditDate?.text = Beauty.getStr(R.string.updated,
                DateUtil.createUiDigitDateFromString(updated.dateTime))
            binding?.editorName?.text = updated.username
        }

        // The edit row is shown only when there is an update record with a non-zero userId.
        binding?.clEdit?.isVisible = sale.history.updated.let { updated -> updated != null && updated.userId != 0 }
    }

    /**
     * Runs on every resume, so analytics, the locked drawer and the title are applied again each
     * time the user comes back to this screen.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Продажа", this)
        disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.certificate_sale))
    }

    /**
     * Listeners are registered on the activity's fragment manager with this fragment as lifecycle
     * owner. Results set while this fragment is in the back stack are kept and delivered once it
     * is started again. The keys are "services", "selected_date", "service_change" and "client".
     */
    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener("services", this) { _, bundle ->
            val uiList = bundle.getParcelableArrayListExtra("services", Service::class.java)
            viewModel.updateServices(uiList)
        }

        // The chosen date arrives as a Long under "date".
        requireActivity().supportFragmentManager.setFragmentResultListener("selected_date", this) { _, bundle ->
            viewModel.updateSaleDate(bundle.getLong("date"))
        }

        // A result with no parcelable under "service" is ignored.
        requireActivity().supportFragmentManager.setFragmentResultListener("service_change", this) { _, bundle ->
            val newService = bundle.getParcelableExtra("service", SaleServiceUi::class.java)
            newService?.let {
                viewModel.updateService(it)
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener("client", this) { _, bundle ->
            val newClient = bundle.getParcelableExtra("client", Client::class.java)
            // The client is passed on even when the bundle holds none, so the view model must
            // accept null.
            viewModel.onClientSelected(newClient)
        }
    }

    /**
     * Chooses between a loaded photo and generated initials. An icon that is null, empty or
     * exactly "0" counts as no icon.
     */
    private fun setupClientIcon(client: SaleClientUi) {
        val showIcon = !client.icon.isNullOrEmpty() && client.icon != "0"
        // isInvisible keeps the initials' layout space while the photo is shown, so the card does
        // not shift.
        binding?.cvClientCard?.clientInitials?.isInvisible = showIcon
        binding?.cvClientCard?.clientImage?.isVisible = showIcon

        if (showIcon) {
            // Glide is bound to the context and crops the image to a circle. Nothing loads if the
            // context is already gone.
            binding?.cvClientCard?.clientImage?.let { clientImage ->
                context?.let { activity ->
                    Glide.with(activity)
                        .load(client.icon)
                        .apply(RequestOptions().circleCrop())
                        .into(clientImage)
                }
            }
        } else {
            binding?.cvClientCard?.clientInitials?.text = FormatUtils.getShortName(client.fullName, 2)
            binding?.cvClientCard?.clientInitials?.setTextColor(Beauty.getClr(R.color.white))

            // Wraps the initials in a span that makes the whole text bold, then sets it back on
            // the view.
            SpannableString(binding?.cvClientCard?.clientInitials?.text).run {
                setSpan(StyleSpan(Typeface.BOLD), 0, length, 0) // make the initials bold
                binding?.cvClientCard?.clientInitials?.text = this
            }

            // A new background is generated each time the client emits, so the color can change on
            // every update.
            binding?.cvClientCard?.clientInitials?.background = ColorUtils.createRandomBackground()
        }
    }

    /**
     * Date strings containing ":" go through DateUtil.getClearTime before being handed to the
     * dialog. Others are passed as they are.
     */
    override fun showCalendarDialog(saleDate: String) {
        if (!calendarDialog.isAdded) {
            val newBundle = Bundle()
            newBundle.putString("date", if (saleDate.contains(":"))
                DateUtil.getClearTime(saleDate) else saleDate)
            calendarDialog.arguments = newBundle
            calendarDialog.show(childFragmentManager, "javaClass")
        }
    }

    /**
     * Opens the services list in choose mode in place of this fragment.
     */
    override fun addNewService() {
        parent?.replaceFragment(
            ServicesFragment.newInstance(
                Bundle().apply {
                    putBoolean("CHOOSE_MODE", true)
                }
            )
        )
    }

    /**
     * The toast appears only when a message is given. EntryPreviewFragment is then told with
     * REMOVE_PROFIT_CODE before this screen is popped.
     */
    override fun onSaleRemoved(message: String?) {
        message?.let {
            Beauty.showToast(message)
        }

        parent?.context?.sendResultToTarget(
            EntryPreviewFragment::class.java,
            REMOVE_PROFIT_CODE,
            Activity.RESULT_OK,
            Intent()
        )

        parent?.popBackStack()
    }

    override fun hideContent() {
        binding?.clMain?.isVisible = false
    }

    /**
     * Rebuilding the menu runs onCreateOptionsMenu again, which also refreshes saveMenuItem.
     */
    override fun updateMenu() {
        requireActivity().invalidateOptionsMenu()
    }

    override fun onReloadView() {

    }

    /**
     * Opens the clients list flagged for selection.
     */
    override fun selectClient() {
        parent?.replaceFragment(
            ClientsFragment.newInstance(
                Bundle().apply {
                    putBoolean("select_client", true)
                }
            )
        )
    }

    /**
     * Opens the editor for the one service row given.
     */
    override fun changeService(service: SaleServiceUi) {
        parent?.replaceFragment(
            SaleServiceFragment.newInstance(service)
        )
    }

    /**
     * Opens the list of payments made against this sale.
     */
    override fun showPaymentsList(sale: SaleUi, paymentInfo: SalePaymentUi, client: SaleClientUi) {
        parent?.replaceFragment(SalePaymentsFragment.newInstance(sale, paymentInfo, client))
    }

    /**
     * totalPay and paid are passed through unchanged to the payment creation screen.
     */
    override fun openCreatePayment(sale: SaleUi, client: SaleClientUi, totalPay: Float, paid: Float) {
        parent?.replaceFragment(
            PaymentCreationFragment.newInstance(sale, client, totalPay, paid)
        )
    }

    /**
     * Shows a toast, sends UPDATE_SALE_PRICE with the transaction id, the amount left to pay and
     * the payment sum, then leaves. goBackWithResult sends the same result with no toast and no
     * pop.
     */
    override fun saveWithExit(transactionId: Long, sumLeftToPay: Float, paymentSum: Float) {
        Beauty.showToast(Beauty.getStr(R.string.changes_successful_saved))
        parent?.context?.sendResultToTarget(
            EntryPreviewFragment::class.java,
            UPDATE_SALE_PRICE,
            Activity.RESULT_OK,
            Intent().apply {
                putExtra("payment_id", transactionId)
                putExtra("sale_left_pay", sumLeftToPay)
                putExtra("payment_sum", paymentSum)
            }
        )
        parent?.popBackStack()
    }

    /**
     * The view model is told about back in every case, and false is always returned.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        return false
    }

    /**
     * Sends the same UPDATE_SALE_PRICE extras as saveWithExit but stays on this screen.
     */
    override fun goBackWithResult(transactionId: Long, sumLeftToPay: Float, paymentSum: Float) {
        parent?.context?.sendResultToTarget(
            EntryPreviewFragment::class.java,
            UPDATE_SALE_PRICE,
            Activity.RESULT_OK,
            Intent().apply {
                putExtra("payment_id", transactionId)
                putExtra("sale_left_pay", sumLeftToPay)
                putExtra("payment_sum", paymentSum)
            }
        )
    }

    /**
     * Drops the binding so the destroyed view hierarchy is not held, while the fragment and its
     * adapter live on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Request codes used with sendResultToTarget to EntryPreviewFragment.
         */
        const val REMOVE_PROFIT_CODE = 31
        const val PROFIT_CODE = 999
        const val UPDATE_SALE_PRICE = 4712

        /**
         * Ids that are null are left out of the bundle rather than stored, so their keys are
         * absent.
         */
        fun newInstance(clientId: Int?, saleId: Long?): Fragment {
            val saleFragment = SaleFragment()
            saleFragment.arguments = Bundle().apply {
                clientId?.let {
                    putInt("client_id", it)
                }
                saleId?.let {
                    putLong("BUNDLE_KEY_SALE_ID", it)
                }
            }
            return saleFragment
        }

        /**
         * The transaction and entry are always stored. The client and sale ids are optional, as in
         * the overload above.
         */
        fun newInstance(transaction: Transaction, entry: Entry, clientId: Int?, saleId: Long?): Fragment {
            val fragment = SaleFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("payModel", transaction)
                putParcelable("entry", entry)
                clientId?.let {
                    putInt("client_id", it)
                }
                saleId?.let {
                    putLong("BUNDLE_KEY_SALE_ID", it)
                }
            }
            return fragment
        }

        /**
         * Only the create flag is stored, with no client or sale id.
         */
        fun newInstance(createNewSale: Boolean): Fragment {
            val fragment = SaleFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("BUNDLE_KEY_CREATE_NEW_SALE", createNewSale)
            }
            return fragment
        }
    }
}
