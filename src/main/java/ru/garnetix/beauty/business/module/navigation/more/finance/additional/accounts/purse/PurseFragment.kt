/*
 * Edits a purse-type cash box. The fragment reads a CashBox and a SimpleItem type from its
 * arguments and hands them to PurseViewModel. It then mirrors the view model's LiveData and
 * combined flows onto the form. Which fields and error labels appear depends on the selected purse
 * type id: 1 shows the phone view, 2 and 3 show the number field, and 4 shows email. Payer and
 * phone-country picks come back through fragment result listeners registered in onCreate. The view
 * model answers save and responsible clicks through the PurseView callbacks.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.purse

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.phone.PhoneCheckDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.databinding.FragmentFinancePurseBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.additional.PayTypeAdapter
import ru.garnetix.beauty.business.module.navigation.more.finance.additional.PurseSelector
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.PayerFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.WorkersLoader

class PurseFragment : BaseAppFragment(), PurseView {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every access uses a safe call, so an
     * observer that fires while no view exists does nothing.
     */
    var binding: FragmentFinancePurseBinding? = null
    override val viewModel: PurseViewModel by lazy { ViewModelProvider(this).get(PurseViewModel::class.java) }
    /**
     * Lazy, so it is first built in onCreate, where its imageSelector is assigned before the
     * RecyclerView gets it.
     */
    val adapter by lazy { PayTypeAdapter(viewModel) }


    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Финансы: онлайн-кошелек", this)
        context?.let { it.toolbar?.setTitleTextColor(Extensions.getClr(it, R.color.color_text)) }
        // Falls back to an empty title when no type argument was passed.
        context?.setCurrentTitle(viewModel.type?.name ?: "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFinancePurseBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values are null if the fragment was built without arguments or newInstance got
        // nulls; the view model receives them as they are.
        viewModel.setCashbox(arguments?.getParcelable(CASHBOX_DATA))
        viewModel.type = arguments?.getParcelable(CASH_TYPE)
        adapter.imageSelector = PurseSelector()
        registerPayer()
        registerPhone()
    }

    private fun registerPayer() {
        // The listener sits on the activity's fragment manager, because PayerFragment is pushed
        // through parent and sets its result there. A bundle without a Payer is ignored.
        requireActivity().supportFragmentManager.setFragmentResultListener("PAYER", this,
                FragmentResultListener { _, result ->
                    result.getParcelable<Payer>("PAYER")?.let { viewModel.providerPayer.postValue(it) }
                })
    }

    private fun registerPhone() {
        // The request key is "PHONE" but the bundle key is lowercase "phone". If context is null
        // here, no listener is registered and country picks are lost.
        context?.supportFragmentManager?.setFragmentResultListener("PHONE", this,
                FragmentResultListener { _, result ->
                    result.getParcelable<MobileCode>("phone")?.let { viewModel.providerCountry.postValue(it) }
                })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.etStartSumValue?.filters = arrayOf(MoneyValueFilter())
        binding?.vPhone?.setCallback(viewModel)
        binding?.rvPaymentMethods?.adapter = (adapter)
        // Projects flagged as freelancer never show the responsible row.
        binding?.rlResponsible?.visibility = if (RepositoryImpl.getInstance().getCheckedProject().isFreelancer) View.GONE else View.VISIBLE
        binding?.btnDone?.setOnClickListener { viewModel.onSaveClicked() }
        binding?.tvResponsible?.setOnClickListener { viewModel.onResponsibleClicked() }
        initObservers()
    }

    private fun initObservers() {
        binding?.tvCashboxTypeValue?.text = viewModel.type?.name
        viewLifecycleOwner.lifecycleScope.launch {
            // Content is hidden unless an error value is present or the id is exactly 0. For
            // example, (null, 5) hides it, (null, null) hides it, and (null, 0) shows it.
            viewModel.providerResponseAndId.collectLatest { (e, i) ->
                binding?.content?.visibility = if (e == null && (i == null || i != 0L)) View.GONE else View.VISIBLE
            }
        }
        viewModel.providerName.observe(viewLifecycleOwner) { binding?.etSumValue?.setText(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerNameAndTestField.collectLatest { (n, t) ->
                binding?.tvErrName?.visibility = if (TextUtils.isEmpty(n) && t) View.VISIBLE else View.GONE
            }
        }
        // The income row only appears for id 0; a null id or any other id hides it.
        viewModel.providerId.observe(viewLifecycleOwner) { binding?.rlIncome?.visibility = if (it == null || it != 0L) View.GONE else View.VISIBLE }
        viewModel.providerSum.observe(viewLifecycleOwner) {
            binding?.etStartSumValue?.setText(it)
            // The exact string "0" keeps the default text color, and any other sum turns blue.
            binding?.etStartSumValue?.setTextColor(if (it == "0") Beauty.getClr(R.color.color_text) else Beauty.getClr(R.color.blue))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The sum error needs all three conditions: an empty sum, the test flag on, and an id
            // of exactly 0.
            viewModel.providerSumAndTestFieldAndId.collectLatest { (s, c, i) ->
                binding?.tvErrSum?.visibility = if (TextUtils.isEmpty(s) && c && i != null && i == 0L) View.VISIBLE else View.GONE
            }
        }
        viewModel.providerDate.observe(viewLifecycleOwner) { binding?.tvDateValue?.text = DateUtil.dashedToDot(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            // The view model's type list and current type are applied together, and the current
            // type's id drives the adapter selection.
            viewModel.providerPurseTypeAndTypes.collectLatest { (c, o) -> bindCurrentType(binding?.rvPaymentMethods, o, c.id) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerNumberAndPurseType.collectLatest { (n, s) ->
                binding?.etNumberValue?.setText(n)
                // Number editing exists only for type ids 2 and 3, matching the number error check
                // below.
                binding?.etNumberValue?.visibility = if (s.id == 2 || s.id == 3) View.VISIBLE else View.GONE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerNumberAndTestFieldAndPurseType.collectLatest { (number, test, type) ->
                binding?.tvErrNumber?.visibility = if (number.isEmpty() && test && (type.id == 2 || type.id == 3)) View.VISIBLE else View.GONE
            }
        }
        viewModel.providerEmail.observe(viewLifecycleOwner) { binding?.etEmailValue?.setText(it) }
        viewModel.providerPurseType.observe(viewLifecycleOwner) {
            binding?.etEmailValue?.visibility = if (it.id == 4) View.VISIBLE else View.GONE
            binding?.vPhone?.visibility = if (it.id == 1) View.VISIBLE else View.GONE

        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The error shows for type 4 with the test flag on when the email is empty or
            // FormatUtils.testEmailString returns true for it.
            viewModel.providerEmailAndTestFieldAndPurseType.collectLatest { (e, t, p) ->
                binding?.tvErrEmail?.visibility = if ((e.isEmpty() || FormatUtils.testEmailString(e)) && t && p.id == 4) View.VISIBLE else View.GONE
            }
        }
        viewModel.providerPhone.observe(viewLifecycleOwner) {
            binding?.vPhone?.setText(it)
            // The inner field is rewritten only when its text differs, so a value that came from
            // typing in that same field does not reset it.
            if ("${binding?.vPhone?.binding?.etPhone?.text}" != it) binding?.vPhone?.binding?.etPhone?.setText(it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Items are positional: phone, country, test flag, purse type. Safe casts turn a wrong
            // type into null, which hides the error unless phone and country are both null.
            viewModel.providerPhoneAndCountryAndTestFieldAndPurseType.collectLatest { list ->
                val p = list[0] as? String
                val c = list[1] as? MobileCode
                val t = list[2] as? Boolean
                val s = list[3] as? SimpleItem
                // The error hides when the phone length equals the country limit, for example 10
                // digits with limit 10. It is also hidden if the flag is not true or the type id
                // is not 1. An empty phone always counts as an error.
                binding?.tvErrPhone?.visibility = if (((p == null || p.isNotEmpty()) && p?.length == c?.limit) || t != true || s == null || s.id != 1) View.GONE else View.VISIBLE
            }
        }
        viewModel.providerPayer.observe(viewLifecycleOwner) {
            // With no payer chosen, the row shows the R.string.check text in the default color; a
            // chosen payer's title shows in blue.
            binding?.tvResponsible?.text = it?.title ?: Beauty.getStr(R.string.check)
            binding?.tvResponsible?.setTextColor(if (it == null) Beauty.getClr(R.color.color_text) else Beauty.getClr(R.color.blue))
        }
        viewModel.providerDescription.observe(viewLifecycleOwner) { binding?.etDescription?.setText(it) }
        viewModel.providerActive.observe(viewLifecycleOwner) { binding?.swtCashboxActive?.isChecked = it }
    }

    /**
     * Does nothing if the view or the list is missing. Type ids are 1-based, so id 1 selects
     * adapter position 0. The selection is set before the items are replaced.
     */
    fun bindCurrentType(rv: RecyclerView?, operations: List<SimpleItem>?, currentType: Int?) {
        if (rv != null && operations != null) {
            if (currentType != null) (rv.adapter as PayTypeAdapter).setSelection(currentType - 1)
            (rv.adapter as PayTypeAdapter).setItems(operations)
        }
    }

    /**
     * Publishes the saved cash box on the activity's manager under request key "CASHBOX", with
     * bundle key "cashbox", then returns to the previous screen.
     */
    override fun onSaved(data: CashBox) {
        val bundle = Bundle()
        bundle.putParcelable(CASHBOX_DATA, data)
        requireActivity().supportFragmentManager.setFragmentResult("CASHBOX", bundle)
        parent?.popBackStack()
    }

    override fun openResponsible(workersLoader: WorkersLoader) {
        parent?.replaceFragment(PayerFragment.newInstance(workersLoader))
    }

    /**
     * The country picker returns its choice through the "PHONE" listener registered in onCreate.
     */
    override fun showPhonesDialog() {
        PhoneCheckDialog.newInstance().show(childFragmentManager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {

        private const val CASHBOX_DATA = "cashbox"
        private const val CASH_TYPE = "type"

        /**
         * Either argument may be null; onCreate reads both back with the same keys.
         */
        fun newInstance(cashBox: CashBox?, type: SimpleItem?): Fragment {
            val bundle = Bundle()
            bundle.putParcelable(CASHBOX_DATA, cashBox)
            bundle.putParcelable(CASH_TYPE, type)
            val fragment = PurseFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
