/*
 * Runs a screen for moving an amount between two cash boxes, a source ("where from") and a target
 * ("where"), on a chosen date. Every click is forwarded to MoveViewModel, which calls back through
 * the MoveView methods to open the cash box list, show the calendar or report a save. Picked dates
 * and cash boxes come back as fragment results on the activity's fragment manager and are passed
 * to the view model. Each value is shown through a LiveData observer, and a flow pairing it with a
 * boolean flag toggles its error label.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.move

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.databinding.FragmentFinanceMoveBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.customperiod.calendar.CalendarDialog
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.cashbox.CashboxFragment

class MoveFragment : BaseAppFragment(), MoveView {

    /**
     * Scoped to this fragment and created on first access, which happens in onCreate before any
     * view exists.
     */
    override val viewModel: MoveViewModel by lazy {
        ViewModelProvider(this)[MoveViewModel::class.java]
    }
    /**
     * Set in onCreateView and cleared in onDestroyView, so every view access is null-safe in case
     * a listener or coroutine runs while no view exists.
     */
    var binding: FragmentFinanceMoveBinding? = null

    override fun onResume() {
        super.onResume()

        AnalyticsHelper.sendView("Финансы: экран перемещения", this)
        context?.apply { toolbar?.setTitleTextColor(getClr(R.color.color_text)) }
        context?.setCurrentTitle(R.string.article_movement)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        binding = FragmentFinanceMoveBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument becomes 0, the same value newInstance uses by default.
        viewModel.setId(arguments?.getInt(ARG_GROUP_ID) ?: 0)
        // Both listeners are registered in onCreate with this fragment as lifecycle owner, so they
        // last across view recreation rather than being tied to one view.
        registerDate()
        registerCashbox()
    }

    private fun registerDate() {
        // Only a "date" string in a bundle sent under the "DATE" key is used; a bundle without it
        // is ignored.
        requireActivity()
                .supportFragmentManager
                .setFragmentResultListener("DATE", this) { _, bundle ->
                    bundle.getString("date")?.let { date ->
                        viewModel.providerDate.postValue(date)
                    }
                }
    }

    private fun registerCashbox() {
        // The sender must put a parcelable CashBox under "cashbox" in a result sent with the
        // "CASHBOX" key; otherwise nothing reaches the view model.
        requireActivity()
                .supportFragmentManager
                .setFragmentResultListener("CASHBOX", this) { _, bundle ->
                    bundle.getParcelable<CashBox>("cashbox")?.let { cashbox ->
                        viewModel.onCashBoxReceived(cashbox)
                    }
                }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Replaces any existing filters, so MoneyValueFilter is the only one limiting what can be
        // typed.
        binding?.etSumValue?.filters = arrayOf<InputFilter>(MoneyValueFilter())
        initListeners()
        initObservers()
    }

    private fun initListeners() {

        binding?.llCashboxWhere?.setOnClickListener {
            viewModel.onWhereClicked()
        }
        binding?.llCashboxWhereFrom?.setOnClickListener {
            viewModel.onWhereFromClicked()
        }
        binding?.btnDone?.setOnClickListener {
            viewModel.onDoneClicked()
        }
        binding?.tvDateValue?.setOnClickListener {
            viewModel.onDateClicked()
        }
        // Tapping anywhere in this row opens the keyboard and moves focus to the sum field.
        binding?.rlIncome?.setOnClickListener {
            Beauty.showKeyboard(binding?.etSumValue?.context)
            binding?.etSumValue?.requestFocus()
        }
    }

    private fun initObservers() {
        // The equality check breaks the loop between this observer and the text watcher: typing
        // "12" posts "12", the observer sees the field already holds "12" and skips setText, which
        // would otherwise fire onTextChanged again and reset the cursor.
        viewModel.providerSum.observe(viewLifecycleOwner) { sum ->
            if (sum != binding?.etSumValue?.text.toString())
                binding?.etSumValue?.setText(sum)
        }

        binding?.etSumValue?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // postValue delivers on the main thread later, so the observer above sees the
                // value only after this callback returns.
                viewModel.providerSum.postValue(text.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // The error under the sum shows only when the sum is empty and the flag is true, e.g. an
        // empty field stays quiet until the flag turns true.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerSumAndTestField.collectLatest { (sum, testField) ->
                binding?.tvErrSum?.visibility = if (sum.isEmpty() && testField) View.VISIBLE else View.GONE
            }
        }
        // With no cash box, the label shows the R.string.check text in black and the balance line
        // is hidden; once one is chosen, its title is shown in blue along with its balance.
        viewModel.providerWhereFrom.observe(viewLifecycleOwner) { cashbox ->
            binding?.tvCashboxNameWhereFrom?.text =
                    if (cashbox == null) Beauty.getStr(R.string.check) else cashbox.title
            binding?.tvCashboxNameWhereFrom?.setTextColor(
                    cashbox?.let { Beauty.getClr(R.color.blue) } ?: Beauty.getClr(R.color.black)
            )

            binding?.tvAccountValueWhereFrom?.text = StringUtils.priceToString(cashbox?.balance)
            binding?.tvAccountValueWhereFrom?.visibility = cashbox?.let { View.VISIBLE } ?: View.GONE
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerWhereFromAndTestField.collectLatest { (cashbox, testField) ->
                binding?.tvErrWhereFrom?.visibility = if (cashbox == null && testField) View.VISIBLE else View.GONE
            }
        }
        viewModel.providerWhere.observe(viewLifecycleOwner) { cashbox ->
            binding?.tvCashboxNameWhere?.text =
                    if (cashbox == null) Beauty.getStr(R.string.check) else cashbox.title
            // This label falls back to color_text, not black as the source label does.
            binding?.tvCashboxNameWhere?.setTextColor(
                    cashbox?.let { Beauty.getClr(R.color.blue) } ?: Beauty.getClr(R.color.color_text)
            )

            binding?.tvAccountValueWhere?.text = StringUtils.priceToString(cashbox?.balance)
            binding?.tvAccountValueWhere?.visibility = cashbox?.let { View.VISIBLE } ?: View.GONE
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerWhereAndTestField.collectLatest { (cashbox, testField) ->
                binding?.tvErrWhere?.visibility = if (cashbox == null && testField) View.VISIBLE else View.GONE
            }
        }

        // The value is expected in dashed form and is converted to dotted form for display.
        viewModel.providerDate.observe(viewLifecycleOwner) { date ->
            binding?.tvDateValue?.text = DateUtil.dashedToDot(date)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerDateAndTestField.collectLatest { (date, testField) ->
                binding?.tvErrDate?.visibility = if (date == null && testField) View.VISIBLE else View.GONE

            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * Navigation goes through the parent's replaceFragment, and the picked cash box comes back
     * through the "CASHBOX" listener.
     */
    override fun openCashBox() {
        parent?.replaceFragment(CashboxFragment.newInstance())
    }

    /**
     * A null date shows no calendar at all.
     */
    override fun showCalendar(date: String?) {
        date?.let {
            CalendarDialog.newInstance(date)
                    .show(childFragmentManager, "CalendarDialog")
        }
    }

    override fun onSaved() {
        val bundle = Bundle()
        // The result bundle is empty; it only signals the caller under its request key, or
        // "OPERATION_INSERT_FINANCE" when no key was passed.
        requireActivity().supportFragmentManager.setFragmentResult(arguments?.getString(ARG_CODE_REQUEST) ?: "OPERATION_INSERT_FINANCE", bundle)
        parent?.popBackStack()
    }

    companion object {
        const val ARG_GROUP_ID = "group_id"
        private const val ARG_CODE_REQUEST = "code"
        /**
         * The code is required and becomes the result key used by onSaved; the id defaults to 0.
         */
        fun newInstance(id: Int = 0, code: String): Fragment {
            val bundle = Bundle()
            bundle.putInt(ARG_GROUP_ID, id)
            bundle.putString(ARG_CODE_REQUEST, code)
            return MoveFragment().apply {
                arguments = bundle
            }
        }
    }
}
