/*
 * Shows a bottom sheet for prolonging a sold certificate. It loads the certificate info from its
 * arguments into ProlongDialogViewModel and passes each user input to that view model: count text,
 * spinner unit, segment toggle, date taps and the prolong button. It then shows what the view
 * model sends back. The view model calls back through ProlongDialogView to open the date picker or
 * to finish. The binding exists only between onCreateView and onDestroyView, so view code reaches
 * it through safe calls.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.info.prolongdialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ChannelSpinnerAdapter
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.databinding.DialogBottomSheetProlongCertificateBinding
import ru.garnetix.beauty.business.legacy.dialog.DateDialog
import ru.garnetix.beauty.business.legacy.listener.SelectDateListener

class ProlongDialog : BaseBottomDialog(), ProlongDialogView {

    companion object {

        /**
         * Callers must put the certificate info under the "prolong_info" key, because onCreate
         * reads only that key.
         */
        fun newInstance(args: Bundle): ProlongDialog {
            val ref = ProlongDialog()
            ref.arguments = args
            return ref
        }

    }

    /**
     * Lazy, so the view model is first obtained in onCreate and is scoped to this dialog.
     */
    override val viewModel by lazy {
        ViewModelProvider(this).get(ProlongDialogViewModel::class.java)
    }

    override val title: String
        get() = ""

    override var isToolbar: Boolean = true

    private var binding: DialogBottomSheetProlongCertificateBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only when arguments exist; a missing "prolong_info" entry is passed on as null.
        arguments?.let {
            viewModel.setProlongCertificateInfo(it.getParcelable("prolong_info"))
        }

        // The sheet opens fully expanded, can be dragged, and is cancelled by a touch outside it.
        currentState = BottomSheetBehavior.STATE_EXPANDED
        canceledOnTouchOutside = true
        isDraggable = true

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBottomSheetProlongCertificateBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        setUpSpinnerLimitType()


        binding?.btnProlong?.setOnClickListener {
            viewModel.onProlongClicked()
        }

        binding?.rlSegmentControlSettings?.setOnClickListener {
            viewModel.changeSegmentControlMode()
        }

        binding?.etCountNumber?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {  }
            override fun afterTextChanged(s: Editable?) {
                // Cleared input is forwarded as a zero count.
                viewModel.changeCount(if(s?.isNotEmpty() == true) s.toString() else "0")
            }

        })

        binding?.tvChosenLimitedType?.setOnClickListener {
            // Shows the list from position 0, shifted up by 42 dp converted to pixels; at density
            // 3 the offset is -126 px.
            binding?.spinnerLimitType?.show(0, (-Beauty.density * 42).toInt())
        }

        binding?.tvDate?.setOnClickListener {
            viewModel.onDateClicked()
        }

        // Aligns the segment marker to one side of the strut depending on the mode
        viewModel.providerSegmentControlMode.observe(viewLifecycleOwner, {
            val wrapParams = binding?.viewMarked?.layoutParams as RelativeLayout.LayoutParams

            // True aligns the marker to the strut's end and false to its start; the opposite rule
            // is removed so both never apply at once.
            if (it) {
                wrapParams.addRule(RelativeLayout.ALIGN_END, R.id.strut)
                wrapParams.removeRule(RelativeLayout.ALIGN_START)

            } else {
                wrapParams.addRule(RelativeLayout.ALIGN_START, R.id.strut)
                wrapParams.removeRule(RelativeLayout.ALIGN_END)
            }

            // Reassigning the params makes the layout apply the changed rules.
            binding?.viewMarked?.layoutParams = wrapParams
        })

        // Collection stops when the view is destroyed, and collectLatest drops an unfinished
        // update once a newer pair arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerInfoAndType.collectLatest {
                val unit = it.first
                val stringType = it.second

                // Only an add-type unit shows the emitted text, in blue; any other unit, including
                // null, shows the current-date string in black.
                binding?.tvChosenLimitedType?.text = if(unit?.isAddType() == true) {
                    stringType
                } else {
                    Beauty.getStr(R.string.currentDate)
                }

                binding?.tvChosenLimitedType?.setTextColor(
                    if(unit?.isAddType() == true) { Beauty.getClr(R.color.blue) } else  { Beauty.getClr(R.color.black) }
                )
            }
        }

    }


    /**
     * Opens the picker on the timestamp's year, month and day, and hands the picked date back to
     * the view model.
     */
    override fun openCalendarDialog(date: Long) {
        val datePickerDialog = DateDialog.createDatePickerDialog(
            DateUtil.getYearFromDate(date),
            DateUtil.getMonthFromDate(date),
            DateUtil.getDayFromDate(date)
        )
        datePickerDialog.setRoundedCorners(true)
        datePickerDialog.setDateSelectedListener(object : SelectDateListener {
            override fun onSelectDate(date: Long) {
                viewModel.onDateChange(date)
            }
        })
        datePickerDialog.show(childFragmentManager, DateDialog::class.java.simpleName)

    }

    private fun setUpSpinnerLimitType() {
        // The spinner callback passes the position with the label at that index of this list, so
        // positions follow R.array.range_period order.
        val mListTypes = ArrayList<String>().apply {
            addAll(
                resources.getStringArray(R.array.range_period)
            )
        }

        binding?.spinnerLimitType?.setSpinnerAdapter(ChannelSpinnerAdapter(binding?.spinnerLimitType) { _, _, pos, _ ->
            viewModel.changeUnitPosition(pos, mListTypes[pos])
        })

        binding?.spinnerLimitType?.setItems(mListTypes)
        binding?.spinnerLimitType?.setIsFocusable(true)
        binding?.spinnerLimitType?.setOnSpinnerOutsideTouchListener { _, _ -> binding?.spinnerLimitType?.dismiss() }
        binding?.spinnerLimitType?.lifecycleOwner = this
    }
    /**
     * Listeners registered for "update" on the activity's fragment manager receive the date, then
     * the dialog closes.
     */
    override fun sendUpdateInfo(date: String) {
        requireActivity().supportFragmentManager.setFragmentResult(
            "update",
            bundleOf("date" to date)
        )
        dismiss()
    }

    /**
     * The code is ignored; the dialog is simply dismissed.
     */
    override fun closeDialog(code: Int) {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view; later safe-call uses of the binding do
        // nothing.
        binding = null
    }

}
