/*
 * Shows a form for one cashbox and keeps it in step with CashBoxEditViewModel. onCreate loads the
 * cashbox and its type from the arguments into the view model. initObservers then binds each view
 * model stream to one view, so the screen always reflects view model state. Save and
 * responsible-person taps go to the view model, which answers through onSaved and openResponsible.
 * A chosen payer comes back through the activity-level "PAYER" result, and a saved cashbox leaves
 * through the "CASHBOX" result before the screen pops itself.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.cashbox

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.databinding.FragmentFinanceCashboxEditBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.PayerFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.Payerable
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.WorkersLoader

class CashBoxEditFragment : BaseAppFragment(), CashBoxEditView {

    /**
     * Scoped to this fragment through ViewModelProvider, so the state outlives view recreation and
     * configuration changes.
     */
    override val viewModel: CashBoxEditViewModel by lazy {
        ViewModelProvider(this).get(CashBoxEditViewModel::class.java)
    }

    /**
     * Set only between onCreateView and onDestroyView. Every use goes through ?., so a callback
     * that arrives without a view does nothing.
     */
    private var binding: FragmentFinanceCashboxEditBinding? = null

    override fun onResume() {
        super.onResume()
        context?.let {
            it.toolbar?.setTitleTextColor(Extensions.getClr(it, R.color.color_text))
        }
        // Falls back to an empty title when no type argument was given.
        context?.setCurrentTitle(viewModel.type?.name ?: "")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFinanceCashboxEditBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Финансы: касса", this)
        // Runs before the view exists, so onViewCreated can already read type. The keys must match
        // those written in newInstance.
        viewModel.cashbox = arguments?.getParcelable("cashbox")
        viewModel.type = arguments?.getParcelable("type")
        registerPayer()
    }

    private fun registerPayer() {
        // Listens on the activity's fragment manager, the same one onSaved uses, with this
        // fragment as lifecycle owner. postValue hands the payer to the providerPayer observer,
        // which redraws the responsible text.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "PAYER",
            this
        ) { _, bundle ->
            bundle.getParcelable<Payer>("PAYER")?.let {
                viewModel.providerPayer.postValue(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.etStartSumValue?.filters = arrayOf(MoneyValueFilter())
        val checkedProject = RepositoryImpl.getInstance().checkedProject
        // Freelancer projects never show the responsible row.
        binding?.rlResponsible?.visibility = if (checkedProject.isFreelancer) View.GONE else View.VISIBLE
        binding?.btnDone?.setOnClickListener {
            viewModel.onSaveClicked()
        }
        binding?.tvResponsible?.setOnClickListener {
            viewModel.onResponsibleClicked()
        }
        binding?.tvCashboxTypeValue?.text = viewModel.type?.name
        initObservers()
    }

    private fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerResponseAndId.collectLatest { pair ->
                binding?.content?.visibility =
                    if (pair.first == null && pair.second != 0L) View.GONE else View.VISIBLE
            }
        }
        viewModel.providerName.observe(viewLifecycleOwner) {
            binding?.etSumValue?.setText(it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerNameAndTestField.collectLatest {
                // The name error appears only when the name is empty and the second flag is true,
                // so ("", false) keeps it hidden.
                binding?.tvErrName?.visibility =
                    if (it.first!!.isEmpty() && it.second) View.VISIBLE else View.GONE
            }
        }
        viewModel.providerId.observe(viewLifecycleOwner) {
            // Visible only for an id of exactly 0; null or any other id hides the income row.
            binding?.rlIncome?.visibility = if (it == null || it != 0L) View.GONE else View.VISIBLE
        }
        viewModel.providerSum.observe(viewLifecycleOwner) {
            binding?.etStartSumValue?.setText(it)
            // Exactly "0" keeps the default text color; any other sum, even an empty one, turns
            // blue.
            binding?.etStartSumValue?.setTextColor(
                if (it == "0")
                    Beauty.getClr(R.color.color_text)
                else
                    Beauty.getClr(R.color.blue)
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerSumAndTestFieldAndId.collectLatest {
                binding?.tvErrSum?.visibility =
                    if (TextUtils.isEmpty(it.first) && it.second && it.third != null && it.third == 0L)
                        View.VISIBLE
                    else
                        View.GONE
            }
        }
        viewModel.providerDate.observe(viewLifecycleOwner) {
            binding?.tvDateValue?.text = DateUtil.dashedToDot(it)
        }
        viewModel.providerPayer.observe(viewLifecycleOwner) {
            // A null payer shows the R.string.check text in the default color; a chosen payer
            // shows its title in blue.
            binding?.tvResponsible?.text = it?.title ?: Beauty.getStr(R.string.check)
            binding?.tvResponsible?.setTextColor(
                if (it == null)
                    Beauty.getClr(R.color.color_text)
                else
                    Beauty.getClr(R.color.blue)
            )
        }
        viewModel.providerDescription.observe(viewLifecycleOwner) {
            binding?.etDescription?.setText(it)
        }
        viewModel.providerActive.observe(viewLifecycleOwner) {
            binding?.swtCashboxActive?.isChecked = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive.
        binding = null
    }

    override fun onSaved(data: CashBox) {
        val bundle = Bundle()
        bundle.putParcelable("cashbox", data)
        // Publishes the result before popping, so the listener for "CASHBOX" receives it while
        // this screen closes.
        requireActivity().supportFragmentManager.setFragmentResult("CASHBOX", bundle)
        parent?.popBackStack()
    }

    override fun openResponsible(workersLoader: WorkersLoader) {
        // The loader must also implement Payerable, because the cast fails otherwise.
        parent?.replaceFragment(PayerFragment.newInstance(workersLoader as Payerable))
    }

    companion object {

        /**
         * Either value may be null. Both are stored under the keys that onCreate reads back.
         */
        fun newInstance(cashBox: CashBox? = null, type: SimpleItem?): Fragment {
            val bundle = Bundle()

            bundle.putParcelable("cashbox", cashBox)
            bundle.putParcelable("type", type)
            val fragment = CashBoxEditFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
