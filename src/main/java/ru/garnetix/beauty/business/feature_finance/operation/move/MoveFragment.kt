/*
 * Shows the screen for moving money between two cash boxes: a source, a destination, a sum and a
 * date. Clicks are passed to MoveViewModel, which calls back through the MoveView methods at the
 * end of the file to open pickers or finish. Its LiveData and flows drive the labels and error
 * markers. Picked dates, cash boxes and delete confirmations arrive as fragment results on the
 * activity's fragment manager and are passed to the view model. The view binding exists only
 * between onCreateView and onDestroyView, so every view access goes through a safe call.
 */
package ru.garnetix.beauty.business.feature_finance.operation.move

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_finance.customperiod.calendar.CalendarDialog
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinanceMoveBinding
import ru.garnetix.beauty.business.feature_finance.operation.cashbox.CashboxFragment
import ru.garnetix.beauty.business.feature_finance.R

class MoveFragment : BaseAppFragment(), MoveView {

    /**
     * Null outside the view lifecycle, so any code that can run after onDestroyView must use safe
     * calls rather than binding!!.
     */
    var binding: FragmentFinanceMoveBinding? = null
    /**
     * Scoped to this fragment through ViewModelProvider, so state such as the typed sum and the
     * chosen cash boxes survives configuration changes.
     */
    override val viewModel: MoveViewModel by lazy {
        ViewModelProvider(this)[MoveViewModel::class.java]
    }

    /**
     * Starts as false, and its observer in initObservers only acts when the value is true.
     */
    private val clickedDone = MutableLiveData(false)

    companion object {
        // The id is read back in onCreate, where 0 means a new operation and hides the delete
        // button. The code becomes the fragment result key sent by onSaved.
        fun newInstance(id: Int = 0, code: String): Fragment {
            return MoveFragment().apply {
                arguments = Bundle().apply {
                    putInt("group_id", id)
                    putString("code", code)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Финансы: экран перемещения", this)
        // If the host is not a BaseActivity, the cast gives null and the toolbar title and colour
        // are left unchanged.
        val a = context as? BaseActivity
        a?.toolbar?.setTitleTextColor(Extensions.getClr(a, R.color.color_text))
        a?.setCurrentTitle(R.string.article_movement)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFinanceMoveBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(viewModel) {
            // getInt already returns 0 for a missing key, and the elvis covers a fragment created
            // without arguments.
            id = arguments?.getInt("group_id") ?: 0
        }

        // Listeners are registered in onCreate with this fragment as lifecycle owner, so results
        // are only delivered while the fragment is at least started.
        registerDate()
        registerCashbox()
        // Confirmation from the delete dialog
        requireActivity().supportFragmentManager
            .setFragmentResultListener("DELETE_SIGNAL", this) { _, _ ->
                viewModel.removeOperation()
            }
    }

    private fun registerDate() {
        requireActivity().supportFragmentManager
            .setFragmentResultListener("DATE", this) { _, bundle ->
                bundle.getString("date")?.let { date ->
                    viewModel.providerDate.postValue(date)
                }
            }
    }

    private fun registerCashbox() {
        requireActivity().supportFragmentManager
            .setFragmentResultListener("CASHBOX", this) { _, bundle ->
                (bundle.getParcelable<CashBox>("cashbox"))?.let {
                    viewModel.onCashBoxReceived(it)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.llButtons?.applyNavigationBarMargin()
        // Replaces any filters set in the layout with a single MoneyValueFilter.
        binding?.etSumValue?.filters = arrayOf(MoneyValueFilter())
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
        binding?.btnDelete?.setOnClickListener {
            showRemoveDialog()
        }
        binding?.tvDateValue?.setOnClickListener {
            viewModel.onDateClicked()
        }
        // Tapping anywhere on the sum row opens the keyboard and moves focus to the sum field.
        binding?.rlIncome?.setOnClickListener {
            App.showKeyboard(binding?.etSumValue?.context)
            binding?.etSumValue?.requestFocus()
        }
    }

    private fun showRemoveDialog() {
        DeleteDialog.newInstance(
            message = App.getStr(R.string.attention_delete_operation)
        ).show(childFragmentManager)
    }


    private fun initObservers() {
        // When the flag is true, each field that is still null in the view model shows its error
        // label.
        clickedDone.observe(viewLifecycleOwner) {
            if (it) {
                binding?.tvErrWhereFrom?.visibility =
                    if (viewModel.providerWhereFrom.value == null) View.VISIBLE else View.GONE
                binding?.tvErrWhere?.visibility =
                    if (viewModel.providerWhere.value == null) View.VISIBLE else View.GONE
                binding?.tvErrSum?.visibility = if (viewModel.providerSum.value == null) View.VISIBLE else View.GONE
            }
        }
        with(viewModel) {
            providerSum.observe(viewLifecycleOwner) {
                // setText fires onTextChanged below, which posts the same text back to
                // providerSum. This equality check ends that loop and avoids resetting the cursor
                // while the user types.
                if (it != binding?.etSumValue?.text.toString()) {
                    binding?.etSumValue?.setText(it)
                }
            }
            // An id of 0 means the screen is creating a new operation, so there is nothing to
            // delete.
            binding?.btnDelete?.visibility = if (id == 0) View.GONE else View.VISIBLE
            binding?.etSumValue?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each keystroke posts the whole text. A cleared field posts "" and not null.
                    providerSum.postValue(s.toString())
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            viewLifecycleOwner.lifecycleScope.launch {
                providerSumAndTestField.collectLatest {
                    // The pair is the sum and a flag. For example, ("", true) shows the error and
                    // ("", false) or ("5", true) hides it.
                    binding?.tvErrSum?.visibility =
                        if (it.first.isEmpty() && it.second) View.VISIBLE else View.GONE
                }
            }

            providerWhereFrom.observe(viewLifecycleOwner) {
                // With no cash box chosen, the row shows the "check" string in black. Once a box
                // is chosen, it shows the box's title in blue.
                binding?.tvCashboxNameWhereFrom?.text = if (it == null) App.getStr(R.string.check) else it.title
                binding?.tvCashboxNameWhereFrom?.setTextColor(
                    it?.let {
                        App.getClr(R.color.blue)
                    } ?: App.getClr(R.color.black)
                )
                // For a null box, priceToString receives null, but the line below hides the
                // balance view in that case.
                binding?.tvAccountValueWhereFrom?.setText(StringUtils.priceToString(it?.balance))
                binding?.tvAccountValueWhereFrom?.visibility =
                    if (it == null) View.GONE else View.VISIBLE
            }
            viewLifecycleOwner.lifecycleScope.launch {
                providerWhereFromAndTestField.collectLatest {
                    binding?.tvErrWhereFrom?.visibility =
                        if (it.first == null && it.second) View.VISIBLE else View.GONE
                }
            }
            providerWhere.observe(viewLifecycleOwner) {
                binding?.tvCashboxNameWhere?.text = if (it == null) App.getStr(R.string.check) else it.title
                binding?.tvCashboxNameWhere?.setTextColor(
                    it?.let {
                        App.getClr(R.color.blue)
                    } ?: App.getClr(R.color.color_text)
                )
                binding?.tvAccountValueWhere?.setText(StringUtils.priceToString(it?.balance))
                binding?.tvAccountValueWhere?.visibility =
                    if (it == null) View.GONE else View.VISIBLE
            }
            viewLifecycleOwner.lifecycleScope.launch {
                providerWhereAndTestField.collectLatest {
                    binding?.tvErrWhere?.visibility =
                        if (it.first == null && it.second) View.VISIBLE else View.GONE
                }
            }
            providerDate.observe(viewLifecycleOwner) {
                // The view model holds the date in dashed form, and it is shown converted to
                // dotted form.
                binding?.tvDateValue?.setText(DateUtil.dashedToDot(it))
            }
            viewLifecycleOwner.lifecycleScope.launch {
                providerDateAndTestField.collectLatest {
                    // The error is shown only when no date is set and the flag in the pair is
                    // true.
                    binding?.tvErrDate?.visibility =
                        if (it.first == null && it.second) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive while the fragment
        // sits on the back stack.
        binding = null
    }

    override fun openCashBox() {
        // Replaces this screen with the cash box list through the parent's replaceFragment.
        parent?.replaceFragment(CashboxFragment.newInstance())
    }

    override fun showCalendar(date: String?) {
        // A null date shows no calendar at all.
        date?.let {
            CalendarDialog.newInstance(date).show(childFragmentManager, "CalendarDialog")

        }
    }

    override fun onSaved() {
        // The key comes from newInstance's code argument, falling back to
        // "OPERATION_INSERT_FINANCE". The empty Bundle means the listener learns only that a save
        // happened. The screen is popped only after the result is set.
        requireActivity().supportFragmentManager.setFragmentResult(
            arguments?.getString("code") ?: "OPERATION_INSERT_FINANCE",
            Bundle()
        )

        parent?.popBackStack()
    }

}
