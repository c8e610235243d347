/*
 * Shows and edits one account entry. onCreate copies the "cashbox" and "type" arguments into the
 * view model and subscribes to payer results, so the view model has both before onViewCreated
 * reads the type. onViewCreated sends button clicks to the view model and links its LiveData and
 * flows to the input fields and error labels. Data comes back through the activity's fragment
 * manager: a picked payer arrives under key "PAYER", and a saved account is sent out as the
 * "CASHBOX" result before the back stack is popped. The binding exists only between onCreateView
 * and onDestroyView, so every view access goes through a null-safe call.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.account

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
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
import ru.garnetix.beauty.business.common.entity.Account
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.databinding.FragmentFinanceAccountEditBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.PayerFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.Payerable
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.WorkersLoader

class AccountFragment : BaseAppFragment(), AccountView {

    /**
     * The view model is scoped to this fragment and built lazily on first access, which is the
     * onCreate argument copy.
     */
    override val viewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }

    /**
     * Set in onCreateView and cleared in onDestroyView; callbacks that fire with no view do
     * nothing because each access uses ?.
     */
    var binding: FragmentFinanceAccountEditBinding? = null

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Финансы: расчетный счет", this)
        context?.let { it.toolbar?.setTitleTextColor(Extensions.getClr(it, R.color.color_text)) }
        // If no type argument was passed, the title falls back to an empty string.
        context?.setCurrentTitle(viewModel.type?.name ?: "")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFinanceAccountEditBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys match the ones newInstance writes; a missing argument becomes null.
        viewModel.cashbox = arguments?.getParcelable("cashbox")
        viewModel.type = arguments?.getParcelable("type")
        registerPayer()
    }

    private fun registerPayer() {
        // The listener is on the activity's manager, with this fragment as its lifecycle owner, so
        // it receives the "PAYER" result that the payer screen sets there.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "PAYER", this
        ) { _, bundle ->
            bundle.getParcelable<Payer>("PAYER")?.apply {
                // Posting to providerPayer sends the choice through the same observer that renders
                // tvResponsible.
                viewModel.providerPayer.postValue(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.btnDone?.setOnClickListener { viewModel.onSaveClicked() }
        binding?.tvResponsible?.setOnClickListener { viewModel.onResponsibleClicked() }

        // The responsible-person row is hidden for freelancer projects.
        binding?.rlResponsible?.isVisible = !RepositoryImpl.getInstance().checkedProject.isFreelancer

        binding?.etStartSumValue?.filters = arrayOf<InputFilter>(MoneyValueFilter())
        binding?.tvCashboxTypeValue?.text = viewModel.type?.name
        initObservers()
    }

    private fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerResponseAndId.collectLatest {
                // Content is hidden only when first is null and second is null or non-zero: (null,
                // 0L) shows it, (null, 5L) hides it, (x, 5L) shows it.
                binding?.content?.isVisible = !(it.first == null && (it.second == null || it.second != 0L))
            }
        }
        viewModel.providerName.observe(viewLifecycleOwner, { binding?.etSumValue?.setText(it) })
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerNameAndTestField.collectLatest {
                // The name error shows only when the name is empty and the flag in second is true.
                binding?.tvErrName?.isVisible = (it.first!!.isEmpty() && it.second)
            }
        }
        viewModel.providerId.observe(
            viewLifecycleOwner,
            {
                // Visible only when the id is exactly 0L; a null or any other id hides this row.
                binding?.rlIncome?.isVisible = !(it == null || it != 0L)
            }
        )
        viewModel.providerSum.observe(viewLifecycleOwner, {
            binding?.etStartSumValue?.setText(it)
            // A value of "0" uses the default text colour, and any other sum shows in blue.
            binding?.etStartSumValue?.setTextColor(
                if (it == "0")
                    Beauty.getClr(R.color.color_text)
                else
                    Beauty.getClr(R.color.blue)
            )
        })
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerSumAndTestFieldAndId.collectLatest {
                // The sum error needs all three: an empty sum, the flag set, and an id equal to
                // 0L. An empty sum with id 7L shows no error.
                binding?.tvErrSum?.isVisible = (TextUtils.isEmpty(it.first) && (it.second && (it.third != null && it.third!!.equals(0L))))
            }
        }
        viewModel.providerDate.observe(
            viewLifecycleOwner,
            { binding?.tvDateValue?.text = DateUtil.dashedToDot(it) })
        viewModel.providerAccount.observe(viewLifecycleOwner, { binding?.etAccount?.setText(it) })
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerAccountAndTestField.collectLatest {
                binding?.tvErrAccount?.isVisible = (it.first!!.isEmpty() && it.second)
            }
        }
        viewModel.providerCorAccount.observe(viewLifecycleOwner, { binding?.etCorAccount?.setText(it) })
        viewModel.providerBic.observe(viewLifecycleOwner, { binding?.etBic?.setText(it) })
        viewModel.providerCity.observe(viewLifecycleOwner, { binding?.etCity?.setText(it) })
        viewModel.providerBankName.observe(viewLifecycleOwner, { binding?.etName?.setText(it) })
        viewModel.providerBankTin.observe(viewLifecycleOwner, { binding?.etITN?.setText(it) })
        viewModel.providerBankKpp.observe(viewLifecycleOwner, { binding?.etKPP?.setText(it) })
        viewModel.providerPayer.observe(viewLifecycleOwner, {
            // With no payer, the R.string.check placeholder shows in the default colour; a chosen
            // payer's title shows in blue.
            binding?.tvResponsible?.text = it?.title ?: Beauty.getStr(R.string.check)
            binding?.tvResponsible?.setTextColor(
                if (it == null)
                    Beauty.getClr(R.color.color_text)
                else
                    Beauty.getClr(R.color.blue)
            )
        })
        viewModel.providerDescription.observe(
            viewLifecycleOwner,
            { binding?.etDescription?.setText(it) })
        viewModel.providerActive.observe(
            viewLifecycleOwner,
            { binding?.swtCashboxActive?.isChecked = it })
    }

    override fun onSaved(data: Account) {
        val result = Bundle().apply {
            // The saved account goes under key "cashbox" inside the "CASHBOX" result, so the
            // receiving listener must read that inner key.
            putParcelable("cashbox", data)
        }
        requireActivity().supportFragmentManager.setFragmentResult("CASHBOX", result)
        parent?.popBackStack()
    }

    override fun openResponsible(workersLoader: WorkersLoader) {
        // The loader must also implement Payerable, or this cast throws.
        parent?.replaceFragment(PayerFragment.newInstance(workersLoader as Payerable))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after its view is destroyed.
        binding = null
    }

    companion object {
        /**
         * Both values may be null; onCreate reads them back under the same "cashbox" and "type"
         * keys.
         */
        fun newInstance(cashBox: CashBox?, type: SimpleItem?): Fragment {
            val args = Bundle()
            args.putParcelable("cashbox", cashBox)
            args.putParcelable("type", type)
            val fragment = AccountFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
