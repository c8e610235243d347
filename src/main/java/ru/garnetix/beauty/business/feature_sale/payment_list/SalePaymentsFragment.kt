/*
 * Shows the payments of one sale as a list, under a header that compares the amount paid with the
 * sale total. onCreate passes the fragment arguments to the view model. Its paymentList and
 * paymentInfo LiveData drive the adapter and the header. The view model calls back through
 * createPayment and viewPayment to open PaymentCreationFragment. Fragment results reload the data,
 * and onBackPressed posts such a result for the previous screen.
 */
package ru.garnetix.beauty.business.feature_sale.payment_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.math.abs
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.Extensions.Companion.setTint
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.databinding.FragmentSalePaymentsBinding
import ru.garnetix.beauty.business.feature_sale.payment_create.PaymentCreationFragment
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleClientUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SalePaymentUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleUi

class SalePaymentsFragment : BaseAppFragment(), SalePaymentsView, ErrorView.ErrorListener {

    companion object {

        /**
         * Bundles the sale, payment summary and client under the keys that readArguments receives
         * in onCreate, so these key strings are the contract with the view model.
         */
        fun newInstance(sale: SaleUi, paymentInfo: SalePaymentUi, client: SaleClientUi): Fragment {
            val bundle = Bundle().apply {
                putParcelable("SALE", sale)
                putParcelable("PAYMENT_INFO", paymentInfo)
                putParcelable("client", client)
            }

            return SalePaymentsFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * The provider is scoped to this fragment, so the same view model survives recreation and
     * serves onCreate, the adapter callback and the observers.
     */
    private val viewModelDelegate = lazy {
        ViewModelProvider(this@SalePaymentsFragment)[SalePaymentsViewModel::class.java]
    }
    override val viewModel: SalePaymentsViewModel by viewModelDelegate

    /**
     * The adapter belongs to the fragment, not to the view, so it outlives each view and
     * onDestroyView detaches it from the RecyclerView.
     */
    private val salePaymentsAdapter: SalePaymentsAdapter = SalePaymentsAdapter { paymentInfo ->
        viewModel.onViewPayment(paymentInfo)
    }

    /**
     * Valid only between onCreateView and onDestroyView, and every use goes through a safe call,
     * so calls made outside that window do nothing.
     */
    private var binding: FragmentSalePaymentsBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs again after recreation, so readArguments may receive the same bundle more
        // than once on the retained view model.
        arguments?.let {
            viewModel.readArguments(it)
        }
        // Registered once per fragment instance with the fragment as lifecycle owner, so results
        // arrive only while it is started and the listener goes away on destroy.
        setResultListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSalePaymentsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.content?.applyNavigationBarMargin()
        binding?.paymentList?.adapter = salePaymentsAdapter
        setListeners()
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
        // again with each new view.
        setObservers()
    }

    /**
     * Only the key decides the action: update_sale reloads the data, and a deleted-payment result
     * goes to onPaymentDelete.
     */
    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        if (resultKey == "update_sale") {
            val saleId = bundle.getLong("sale_id")
            viewModel.refreshData()
        }
        else if (resultKey == "FRAGMENT_RESULT_SALE_PAYMENT_DELETED") {
            val deletedPaymentPos = bundle.getInt("BUNDLE_KEY_SALE_PAYMENT")
            viewModel.onPaymentDelete()
        }
    }


    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Список оплат продажи", this)
        // Tints the toolbar navigation icon white on each resume, and onDestroyView sets it back
        // to color_text.
        context?.let { context ->
            val clr = Extensions.getClr(context, R.color.white)
            context.toolbar?.navigationIcon?.setTint(clr)
        }
        disableDrawer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        context?.let { context ->
            val clr = Extensions.getClr(context, R.color.color_text)
            context.toolbar?.navigationIcon?.setTint(clr)
        }
        // Detaching the adapter first keeps the adapter, which lives on, from holding the
        // destroyed RecyclerView.
        binding?.paymentList?.adapter = null
        binding = null
    }

    private fun setResultListeners() {
        // Listens on the activity's fragment manager, the same one onBackPressed posts to, and
        // reloads only when the flag is true. A missing key reads as false.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "UPDATE_DATA_RESULT",
            this
        ) { _, bundle ->
            val result = bundle.getBoolean("UPDATE_DATA")
            if (result) {
                viewModel.refreshData()
            }
        }
    }

    private fun setListeners() {
        binding?.paymentAddButton?.setOnClickListener {
            // The view model decides what to open and answers through createPayment.
            viewModel.onAddPayment()
        }
    }

    private fun setObservers() {
        viewModel.paymentList.observe(viewLifecycleOwner) {
            salePaymentsAdapter.submitList(it)
        }

        viewModel.paymentInfo.observe(viewLifecycleOwner) {
            // Branches on remaining = totalSum - paid. With totalSum 1000 and paid 600, remaining
            // is 400 and is shown as the sum to pay. With paid 1200, remaining is -200, and abs()
            // puts 200 in the overpayment text. Sums that format the same reach the last branch.
            val settled = valuteFormatter.format(it.totalSum) == valuteFormatter.format(it.paid)
            // Apart from settled, a remaining amount of exactly 0 fails both the > 0 and the < 0
            // test, so it also falls to the last branch.
            if (!settled && it.totalSum - it.paid > 0f) {
                // Not fully paid
                context?.setCurrentTitle(App.getStr(R.string.text_to_pay))
                context?.setToolbarColor(App.getClr(R.color.red))
                binding?.headerBackground?.background = App.getDrwbl(R.drawable.background_payment_status_paid)
                binding?.headerBackground?.setTint(R.color.red)
                binding?.paymentSum?.text = valuteFormatter.format(it.totalSum - it.paid)
                binding?.paymentDescription?.text = App.getStr(R.string.text_paid) + " " + valuteFormatter.format(it.paid) + " | " + App.getStr(R.string.text_to_pay) + " " + valuteFormatter.format(it.totalSum)

            } else if (!settled && it.totalSum - it.paid < 0f) {
                // Overpaid
                context?.setCurrentTitle(App.getStr(R.string.overpayment))
                context?.setToolbarColor(App.getClr(R.color.red))
                binding?.headerBackground?.background = App.getDrwbl(R.drawable.background_payment_status_paid)
                binding?.headerBackground?.setTint(R.color.red)
                // The header sum is fixed text in this branch, and the excess appears only in the
                // description.
                binding?.paymentSum?.text = "0.0"
                binding?.paymentDescription?.text = App.getStr(R.string.text_paid) + " " + valuteFormatter.format(it.paid) + " | " + App.getStr(R.string.text_to_pay) + " " + valuteFormatter.format(it.totalSum) + " | " + App.getStr(R.string.overpayment) + " " + abs(it.totalSum - it.paid)
            }
            else {
                // Paid exactly
                context?.setCurrentTitle(App.getStr(R.string.text_paid))
                context?.setToolbarColor(App.getClr(R.color.green))
                // Only this branch sets the toolbar title colour; the other branches leave the
                // current colour as it is.
                context?.toolbar?.setTitleTextColor(App.getClr(R.color.white))
                binding?.headerBackground?.background = App.getDrwbl(R.drawable.background_payment_status_paid)
                binding?.headerBackground?.setTint(R.color.green)
                binding?.paymentSum?.text = it.totalSum.toString()
                binding?.paymentDescription?.text = ""
            }
        }
    }

    /**
     * Both callbacks from the view model lead to goToPayment and differ only in whether an
     * existing payment is passed.
     */
    override fun createPayment(sale: SaleUi, client: SaleClientUi, totalPay: Float, paid: Float) {
        goToPayment(sale, client, totalPay, paid)
    }

    override fun viewPayment(sale: SaleUi, client: SaleClientUi, paymentInfo: SalePaymentInfoUi, totalPay: Float, paid: Float) {
        goToPayment(sale, client, totalPay, paid, paymentInfo)
    }

    override fun onReloadView() {
        // A retry from the error view starts the view model's loading again from scratch.
        viewModel.init()
    }

    override fun showContent() {
        binding?.content?.visibility = View.VISIBLE
    }

    override fun hideContent() {
        // GONE also removes the content from layout, not just from sight.
        binding?.content?.visibility = View.GONE
    }

    private fun goToPayment(sale: SaleUi, client: SaleClientUi, totalPay: Float, paid: Float, paymentInfo: SalePaymentInfoUi? = null) {
        // A non-null paymentInfo opens the creation screen on an existing payment; otherwise it
        // opens for a new one. Nothing happens when parent is null.
        if (paymentInfo != null) {
            parent?.replaceFragment(PaymentCreationFragment.newInstance(sale, client, paymentInfo, totalPay, paid))
        } else {
            parent?.replaceFragment(PaymentCreationFragment.newInstance(sale, client, totalPay, paid))
        }
    }

    override fun onBackPressed(): Boolean {
        // Ask the previous screen to reload its data
        val bundle = Bundle()
        bundle.putBoolean("UPDATE_DATA", true)
        // The result is posted before delegating, so the previous screen's listener for
        // UPDATE_DATA_RESULT can reload. The base class's return value is passed through
        // unchanged.
        requireActivity().supportFragmentManager.setFragmentResult("UPDATE_DATA_RESULT", bundle)
        return super.onBackPressed()
    }
}
