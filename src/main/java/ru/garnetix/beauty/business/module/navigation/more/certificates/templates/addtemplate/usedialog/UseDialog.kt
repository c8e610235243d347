/*
 * Shows a bottom sheet that sets one certificate template option, chosen by the "mode" argument:
 * start date, life time, count for sale or end of sale. onCreate copies the "mode", "period_type"
 * and "count" arguments into the view model's LiveData. onViewCreated wires the listeners and the
 * spinner, then observes that LiveData to switch texts, the segment marker and field visibility.
 * User input goes back through changeSegmentControlMode, changeTimeType, updateTimeData and
 * onReadyClicked. saveResult posts the chosen values as a "certificate_template" fragment result
 * and dismisses the sheet.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.usedialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.adapter.ChannelSpinnerAdapter
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.databinding.DialogUseTemplateBinding

class UseDialog : BaseBottomDialog(), UseDialogView {
    /**
     * Scoped to this dialog and created lazily, so the first access in onCreate builds it.
     */
    override val viewModel: UseDialogViewModel by lazy { ViewModelProvider(this)[UseDialogViewModel::class.java] }

    override var isToolbar: Boolean = true
    override val title: String = ""
    private var binding: DialogUseTemplateBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
            viewModel.let {
                // Bundle.getInt returns 0 for a missing key, which equals START_ACTION_MODE.
                it.providerMode.value = args.getInt("mode")
                // Cleared before refilling so a retained view model does not collect duplicate
                // period labels.
                it.timesList.clear()
                resources.getStringArray(R.array.range_period).forEach { period -> it.timesList.add(period) }

                // A period_type of 0 becomes true, which the observer below treats as the first
                // segment and hides clLimited.
                it.providerSegmentControlMode.value = args.getInt("period_type") == 0
                it.providerTimeTypeData.value= args.getString("count")
            }
        }

        // expanded bottom sheet state
        setCurrentState(3)
        setCanceledOnTouchOutside(true)
        setDraggable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        binding = DialogUseTemplateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        setListeners()
        // Runs after onCreateView has inflated the binding, so these calls see the views.
        setUpSpinnerLimitType()

        viewModel.let {
            it.providerMode.observe(viewLifecycleOwner) { mode ->
                binding?.tvTitle?.setText(
                    when (mode) {
                        START_ACTION_MODE -> R.string.text_certificate_start_date_description
                        TIME_LIFE_MODE -> R.string.text_certificate_life_time_description
                        COUNT_FOR_SALE_MODE -> R.string.text_certificate_count_sale_description
                        else -> R.string.text_certificate_end_sale_description
                    })
                // Non-start modes label the two segments unlimited and limited; start mode labels
                // them right now and in a range period.
                if (mode != START_ACTION_MODE){
                    binding?.tvCash?.setText(R.string.unlimited)
                    binding?.tvCard?.setText(R.string.text_limited)
                } else{
                    binding?.tvCash?.setText(R.string.right_now)
                    binding?.tvCard?.setText(R.string.range_period_in)
                }
                // The period picker is only shown for start and life time modes.
                binding?.tvChosenLimitedType?.visibility =  if (mode == START_ACTION_MODE || mode == TIME_LIFE_MODE) View.VISIBLE else View.GONE
                binding?.tvTitleCount?.visibility = if (mode == COUNT_FOR_SALE_MODE) View.VISIBLE else View.GONE
            }

            it.providerSegmentControlMode.observe(viewLifecycleOwner){
                // The marker is moved between the two segments by aligning it to the start or end
                // of the strut view.
                val segmentControlValue = binding?.viewMarked?.layoutParams as RelativeLayout.LayoutParams
                if (it){
                    segmentControlValue.addRule(RelativeLayout.ALIGN_END, R.id.strut)
                    segmentControlValue.removeRule(RelativeLayout.ALIGN_START)
                } else{
                    segmentControlValue.addRule(RelativeLayout.ALIGN_START, R.id.strut)
                    segmentControlValue.removeRule(RelativeLayout.ALIGN_END)
                }
                // Reassigning the params makes the parent re-apply the changed rules.
                binding?.viewMarked?.layoutParams = segmentControlValue

                binding?.clLimited?.visibility = if (it) View.GONE else View.VISIBLE
            }

            it.providerDescriptionOfSelectedOption.observe(viewLifecycleOwner){
                binding?.tvDescriptionChoose?.setText(it)
            }

            it.providerTimeTypeUI.observe(viewLifecycleOwner){
                binding?.tvChosenLimitedType?.setText(it)
            }

            it.providerTimeTypeData.observe(viewLifecycleOwner) {
                // Skips setText when the field already holds the value, since setText fires
                // afterTextChanged and would call updateTimeData again; typing "5" sends "5" back
                // here and nothing is reset.
                if (binding?.etCountNumber?.text.toString() != (it ?: "")){
                    binding?.etCountNumber?.setText(it)
                }
                binding?.tvFillTheField?.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun setUpSpinnerLimitType() {
        val list = ArrayList<String>()
        // Built from the same array as timesList, so newPos indexes the matching label.
        resources.getStringArray(R.array.range_period).forEach { list.add(it) }

        binding?.spinnerLimitType?.setSpinnerAdapter(ChannelSpinnerAdapter(binding?.spinnerLimitType) { _, _, newPos, _ ->
            viewModel.changeTimeType(newPos, list[newPos])
        })
        binding?.spinnerLimitType?.setItems(list)
        binding?.spinnerLimitType?.setIsFocusable(true)

        // A touch outside the open popup closes it.
        binding?.spinnerLimitType?.setOnSpinnerOutsideTouchListener { _, _ -> binding?.spinnerLimitType?.dismiss() }
        binding?.spinnerLimitType?.lifecycleOwner = this
    }

    private fun setListeners() {
        binding?.tvChosenLimitedType?.setOnClickListener {
            binding?.spinnerLimitType?.showSoftInputOnFocus = false
            // The second argument is 42 times Beauty.density, negated; at density 2.0 that is -84.
            binding?.spinnerLimitType?.show(0, -(42 * Beauty.density).toInt())
        }
        binding?.rlSegmentControlSettings?.setOnClickListener {
            viewModel.changeSegmentControlMode()
        }
        binding?.etCountNumber?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Every change, including empty text, is forwarded to the view model.
            override fun afterTextChanged(p0: Editable?) { if (p0 != null) viewModel.updateTimeData(p0.toString()) }
        })
        binding?.cvReady?.setOnClickListener{
            viewModel.onReadyClicked()
        }
    }

    override fun saveResult(mode: Int, type: Int?, typeData: String?){
        val args = Bundle()
        args.putInt("mode", mode)
        // Type is added only when present, so the receiver can find no "type" key.
        type?.let { args.putInt("type", it) }
        // A cleared count field is reported as "0", so the receiver never parses empty text.
        typeData?.let { args.putString("type_data", it.ifEmpty { "0" }) }
        // Posted on the activity's fragment manager, so a listener registered there under
        // "certificate_template" receives it before the sheet closes.
        requireActivity().supportFragmentManager.setFragmentResult("certificate_template", args)
        dismiss()
    }

    /**
     * The code is ignored; every call just dismisses.
     */
    override fun closeDialog(code: Int) { dismiss() }

    companion object {
        /**
         * Callers pass "mode", "period_type" and "count", which onCreate reads.
         */
        fun newInstance(args: Bundle): UseDialog {
            val dialog = UseDialog()
            dialog.arguments = args
            return dialog
        }

        const val START_ACTION_MODE = 0
        const val TIME_LIFE_MODE = 1
        const val COUNT_FOR_SALE_MODE = 2
        /**
         * Not matched in the title switch; it and any other value take the else branch with the
         * end of sale text.
         */
        const val END_DATE_MODE = 3
    }
}
