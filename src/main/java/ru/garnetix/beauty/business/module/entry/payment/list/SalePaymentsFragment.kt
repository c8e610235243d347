/*
 * Shows a sale's payments and a header that says whether the sale is paid or how much remains, and
 * opens the payment creation screen for new or existing payments. onCreate hands the arguments to
 * the view model. Its paymentList and paymentInfo LiveData then drive the adapter and the header.
 * The SalePaymentsView callbacks createPayment and viewPayment both lead to goToPayment. Fragment
 * results make the view model refresh or handle a deletion, and going back posts
 * UPDATE_DATA_RESULT so that an earlier screen can reload.
 */
package ru.garnetix.beauty.business.module.entry.payment.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentSalePaymentsBinding
import ru.garnetix.beauty.business.module.entry.payment.create.PaymentCreationFragment
import ru.garnetix.beauty.business.module.entry.sale.SaleClientUi
import ru.garnetix.beauty.business.module.entry.sale.SalePaymentUi
import ru.garnetix.beauty.business.module.entry.sale.SaleUi

class SalePaymentsFragment : BaseAppFragment(), SalePaymentsView, ErrorView.ErrorListener {
    /**
     * The view model is created on first access and scoped to this fragment, so it survives
     * configuration changes.
     */
    override val viewModel: SalePaymentsViewModel by lazy {
        ViewModelProvider(this)[SalePaymentsViewModel::class.java]
    }

    /**
     * Binding is set only from onCreateView until onDestroyView, and later uses go through ?. so
     * that a late callback does nothing.
     */
    private var binding: FragmentSalePaymentsBinding? = null
    /**
     * The adapter is built once per fragment instance and kept across view recreation, and row
     * taps go to the view model instead of navigating directly.
     */
    private val salePaymentsAdapter: SalePaymentsAdapter = SalePaymentsAdapter{ viewModel.onViewPayment(it)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // These are the arguments built by newInstance; without them the view model receives no
        // sale data.
        arguments?.let {
            viewModel.readArguments(it)
        }
        // Both listeners are tied to this fragment's lifecycle, so results arrive only while it is
        // started.
        setResultListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSalePaymentsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.paymentList?.adapter = salePaymentsAdapter
        context?.toolbar?.navigationIcon?.setTint(Beauty.getClr(R.color.white))
        setListeners()
        setObservers()
    }

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        // Only the update_sale key triggers a refresh, and all other keys are ignored.
        if (resultKey == "update_sale") {
            bundle.getLong("sale_id")
            viewModel.refreshData()
        }
    }

    private fun setResultListeners() {
        requireActivity().supportFragmentManager
            .setFragmentResultListener("deleted_id", this) { _, bundle ->
                val payment = bundle.getInt("payment")
                viewModel.onPaymentDelete()
            }

        requireActivity().supportFragmentManager
            .setFragmentResultListener("UPDATE_DATA_RESULT", this) { _, bundle ->
                val updateData = bundle.getBoolean("UPDATE_DATA")
                // The data refreshes only when the flag is true, and a missing key reads as false.
                if(updateData){
                    viewModel.refreshData()
                }
            }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Список оплат продажи", this)
        disableDrawer()
    }

    private fun setListeners() {
        binding?.paymentAddButton?.setOnClickListener{
            viewModel.onAddPayment()
        }
    }

    private fun setObservers() {
        // The adapter diffs each new list against the previous one.
        viewModel.paymentList.observe(viewLifecycleOwner) { list ->
            salePaymentsAdapter.submitList(list)
        }
        viewModel.paymentInfo.observe(viewLifecycleOwner) { info ->
            if (valuteFormatter.format(info.totalSum) == valuteFormatter.format(info.paid)){
                context?.toolbar?.setBackground(Beauty.getDrwbl(R.drawable.background_layout_payment_paid))
                binding?.paymentHeader?.text = Beauty.getStr(R.string.text_paid)
                binding?.headerBackground?.setBackground(Beauty.getDrwbl(R.drawable.background_payment_status_paid))
                // In the paid branch the total is shown through Float.toString, while the other
                // branch uses valuteFormatter.
                binding?.paymentSum?.text = info.totalSum.toString()
                binding?.paymentDescription?.text = ""
            } else{
                context?.toolbar?.setBackground(Beauty.getDrwbl(R.drawable.background_layout_payment_remained))
                binding?.paymentHeader?.text = Beauty.getStr(R.string.text_remained_pay)
                binding?.headerBackground?.setBackground(Beauty.getDrwbl(R.drawable.background_payment_status_remained))
                // The remaining amount is totalSum minus paid, so a total of 1000 with 400 paid
                // shows the formatted 600.
                binding?.paymentSum?.text = (valuteFormatter.format(info.totalSum - info.paid))
                binding?.paymentDescription?.text = "${Beauty.getStr(R.string.text_paid)} ${valuteFormatter.format(info.paid)} | ${Beauty.getStr(R.string.text_to_pay)} ${valuteFormatter.format(info.totalSum)}"
            }
        }
    }

    override fun createPayment(sale: SaleUi, client: SaleClientUi, totalPay: Float, paid: Float) {
        goToPayment(sale, client, totalPay, paid)
    }

    override fun viewPayment(
        sale: SaleUi,
        client: SaleClientUi,
        paymentInfo: SalePaymentInfoUi,
        totalPay: Float,
        paid: Float
    ) {
        goToPayment(sale, client, totalPay, paid, paymentInfo)
    }

    override fun showContent() {
        binding?.content?.visibility = View.VISIBLE
    }

    override fun hideContent() {
        binding?.content?.visibility = View.GONE
    }

    override fun onReloadView() {
        // Used as ErrorView.ErrorListener, a reload request runs the view model's init again.
        viewModel.init()
    }

    companion object {
        /**
         * Puts the sale, the payment summary and the client into the arguments that onCreate
         * passes to readArguments.
         */
        fun newInstance(
            sale: SaleUi,
            paymentInfo: SalePaymentUi,
            client: SaleClientUi
        ): Fragment {
            val bundle = Bundle()
            bundle.putParcelable("SALE", sale)
            bundle.putParcelable("PAYMENT_INFO", paymentInfo)
            bundle.putParcelable("client", client)
            val fragment = SalePaymentsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun goToPayment(
        sale: SaleUi,
        client: SaleClientUi,
        totalPay: Float,
        paid: Float,
        paymentInfo: SalePaymentInfoUi? = null
    ) {
        // When paymentInfo is present, the creation screen opens that payment; otherwise it starts
        // a new one. Both get the same totals.
        if (paymentInfo != null) {
            parent?.replaceFragment(PaymentCreationFragment.newInstance(sale, client, paymentInfo, totalPay, paid))
        } else {
            parent?.replaceFragment(PaymentCreationFragment.newInstance(sale, client, totalPay, paid))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the white tint set in onViewCreated so that the next screen gets a black
        // navigation icon.
        context?.toolbar?.navigationIcon?.setTint(Beauty.getClr(R.color.black))
        // Detaching the adapter lets the RecyclerView drop its holders, since the adapter field
        // outlives the view.
        binding?.paymentList?.adapter = null
        binding = null
    }

    override fun onBackPressed(): Boolean {
        // The flag is posted before leaving, so any screen listening on UPDATE_DATA_RESULT, as
        // this fragment does, reloads its data.
        requireActivity().supportFragmentManager
            .setFragmentResult("UPDATE_DATA_RESULT", bundleOf("UPDATE_DATA" to true))

        return super.onBackPressed()
    }
}
