/*
 * Shows a form for creating or editing a bank-card cash box, with its fields bound both ways to
 * CardViewModel. onCreate loads the cash box and type from the arguments into the view model and
 * listens for a payer chosen on another screen. onViewCreated sets up input filters and click
 * handlers, and initObservers pushes view-model values back into the widgets. Error labels and
 * section visibility come from combined flows of value, test flag and id. The view model calls
 * back through CardView: onSaved returns the saved cash box under "CASHBOX" and closes the screen,
 * and openResponsible opens PayerFragment.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.card

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BankValueFilter
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.databinding.FragmentFinanceBankCardBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.additional.PayTypeAdapter
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.PayerFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.WorkersLoader
import ru.garnetix.beauty.business.module.navigation.more.finance.additional.BankSelector

class CardFragment : BaseAppFragment(), CardView{

    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance survives
     * configuration changes while arguments are reapplied in each onCreate.
     */
    override val viewModel by lazy { ViewModelProvider(this)[CardViewModel::class.java] }

    /**
     * Non-null only between onCreateView and onDestroyView, so every access uses ?. and a callback
     * that arrives without a view does nothing.
     */
    private var binding : FragmentFinanceBankCardBinding? = null
    /**
     * The view model is cast to SimpleItemClickListener so that taps in the card-type list go
     * straight to it.
     */
    val adapter by lazy { PayTypeAdapter(viewModel as SimpleItemClickListener) }

    override fun onResume() {
        super.onResume()

        AnalyticsHelper.sendView("Финансы: банковская карта", this)

        // Title text is white in the dark app theme and black otherwise.
        context?.toolbar?.setTitleTextColor(
            Beauty.getClr(
                if (GlobalScope.isDarkAppThemeOn ()) R.color.white
                else R.color.black
            )
        )
        // Uses the selected type's name, or an empty title when no type was passed.
        context?.setCurrentTitle(viewModel.type?.name.orEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFinanceBankCardBinding.inflate(inflater, container,false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read here, before any view exists, so onViewCreated can already show type.name.
        viewModel.cashbox = arguments?.getParcelable("cashbox")
        viewModel.type = arguments?.getParcelable("type")
        adapter.imageSelector = BankSelector()
        registerPayer()
    }

    private fun registerPayer() {
        // Registered on the activity's fragment manager because PayerFragment replaces this one
        // there. The lifecycle owner delays delivery until this fragment is started again, and a
        // bundle without a Payer is ignored.
        requireActivity().supportFragmentManager.setFragmentResultListener("PAYER",this){ _, bundle ->
            bundle.getParcelable<Payer>("PAYER")?.let { viewModel.providerPayer.postValue(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.etStartSumValue?.filters = arrayOf<InputFilter>(MoneyValueFilter())
        binding?.rvCardTypes?.adapter = adapter
        binding?.etCardNumber?.addTextChangedListener(BankValueFilter())
        val checkedProject = RepositoryImpl.getInstance().getCheckedProject()
        // Freelancer projects get no responsible row.
        binding?.rlResponsible?.isVisible = !checkedProject.isFreelancer

        binding?.btnDone?.setOnClickListener {
            viewModel.onSaveClicked()
        }
        binding?.tvResponsible?.setOnClickListener {
            viewModel.onResponsibleClicked()
        }
        // Edits go back to the view model that save reads.
        binding?.etSumValue?.writesTo(viewModel.providerName)
        binding?.etStartSumValue?.writesTo(viewModel.providerSum)
        binding?.etCardNumber?.writesTo(viewModel.providerCardNumber)
        binding?.etBank?.writesTo(viewModel.providerBankName)
        binding?.etDescription?.writesTo(viewModel.providerDescription)
        // The observer below sets isChecked back, but setting the same state does not fire this
        // listener again.
        binding?.swtCashboxActive?.setOnCheckedChangeListener { _, isChecked -> viewModel.providerActive.value = isChecked }

        binding?.tvCashboxTypeValue?.text = viewModel.type?.name

        initObservers()
    }

    // Unchanged text is not written again, since the provider's observer sets the field's text.
    private fun EditText.writesTo(provider: MutableLiveData<String>) =
        doAfterTextChanged { if (provider.value != it.toString()) provider.value = it.toString() }

    private fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Example: a new card with id 0 and a null result is visible at once, while id 5 stays
            // hidden until its result arrives.
            viewModel.providerResponseAndId.collectLatest { (result,id) ->
                // Content is shown once the card is loaded or when creating a new one
                binding?.content?.visibility = if (result != null || id == 0L) View.VISIBLE else View.GONE
            }
        }

        viewModel.providerName.observe(viewLifecycleOwner) {
            binding?.etSumValue?.setText(it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The name error shows only when the name is empty and the test flag is on.
            viewModel.providerNameAndTestField.collectLatest { (name, test) ->
                binding?.tvErrName?.visibility = if (name.isEmpty() && test) View.VISIBLE else View.GONE
            }
        }

        viewModel.providerId.observe(viewLifecycleOwner) { id ->
            binding?.rlIncome?.visibility = if ((id == null || id != 0L)) View.GONE else View.VISIBLE
        }

        // setText here fires the writesTo listener, which skips the write because the value is
        // unchanged.
        viewModel.providerSum.observe(viewLifecycleOwner) { sum ->
            binding?.etStartSumValue?.setText(sum)
            binding?.etStartSumValue?.setTextColor(
                if (sum == "0") Beauty.getClr(R.color.color_text) else Beauty.getClr(R.color.blue)
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerSumAndTestFieldAndId.collectLatest { (amount, test, id) ->
                binding?.tvErrSum?.visibility = if (TextUtils.isEmpty(amount) && test && id != null && id == 0L) View.VISIBLE else View.GONE
            }
        }


        viewModel.providerDate.observe(viewLifecycleOwner) { date ->
            binding?.tvDateValue?.text = DateUtil.dashedToDot(date)
        }

        viewModel.providerCardNumber.observe(viewLifecycleOwner) { number ->
            binding?.etCardNumber?.setText(number)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerCardNumberAndTestField.collectLatest { (number,test) ->
                binding?.tvErrCard?.visibility = if (number.isEmpty() && test) View.VISIBLE else View.GONE
            }
        }

        viewModel.providerBankName.observe(viewLifecycleOwner) { bank ->
            binding?.etBank?.setText(bank)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerBankNameAndTestField.collectLatest { (name,test) ->
                binding?.tvErrBank?.visibility = if (name.isEmpty() && test) View.VISIBLE else View.GONE
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerCardTypeAndTypes.collectLatest { (type,types) ->
                bindCurrentType(binding?.rvCardTypes, types,type.id)
            }
        }

        viewModel.providerPayer.observe(viewLifecycleOwner) { payer ->
            binding?.tvResponsible?.text = payer?.title ?: Beauty.getStr(R.string.check)
            binding?.tvResponsible?.setTextColor(
                if (payer == null) Beauty.getClr(R.color.color_text) else Beauty.getClr(R.color.blue)
            )
        }

        viewModel.providerDescription.observe(viewLifecycleOwner) { des ->
            binding?.etDescription?.setText(des)
        }

        viewModel.providerActive.observe(viewLifecycleOwner) { isChecked->
            binding?.swtCashboxActive?.isChecked = isChecked
        }
    }

    private fun bindCurrentType(
        rv: RecyclerView?,
        operations: List<SimpleItem>?,
        currentType: Int?
    ) {
        // Does nothing until both the list and the items exist. Selection is set before the items.
        // For example, type id 1 selects position 0, and a null id leaves the selection as it was.
        if (rv != null && operations != null) {
            // Selection position is the type id shifted by one
            currentType?.let { (rv.adapter as PayTypeAdapter).setSelection(it - 1) }
            (rv.adapter as PayTypeAdapter).setItems(operations)
        }
    }

    override fun onSaved(data: CashBox) {
        // The key "cashbox" inside the "CASHBOX" result is what the receiving screen reads.
        val result = bundleOf("cashbox" to data)
        requireActivity().supportFragmentManager.setFragmentResult("CASHBOX",result)
        // No pop happens when there is no parent.
        parent?.popBackStack()
    }

    override fun openResponsible(workersLoader: WorkersLoader) {
        // This fragment's view is destroyed, but the "PAYER" listener from onCreate stays
        // registered for the answer.
        parent?.replaceFragment(PayerFragment.newInstance(workersLoader))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not keep the destroyed view alive.
        binding = null
    }

    companion object {
        /**
         * The argument keys must match the ones onCreate reads. Either value may be null, and
         * onCreate then stores null in the view model.
         */
        fun newInstance(cashBox: CashBox?, type: SimpleItem?): Fragment =
            CardFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("cashbox", cashBox)
                    putParcelable("type", type)
                }
            }
    }

}
