/*
 * Shows a dialog where the user picks a period unit (day, week or month) and a count, and sends
 * the choice back as a fragment result on the activity's fragment manager. onCreate copies the
 * arguments into fields, and onCreateDialog inflates the binding, highlights the starting unit,
 * fills in the count and attaches listeners. OK posts the unit, the count, the selection type and
 * the item under one result key, while cancel only dismisses. The selection type and item are
 * never edited here; they are passed back unchanged.
 */
package ru.garnetix.beauty.business.feature_notification.settings.sms.detailedSettings

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.DialogFragment
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.entity.PeriodType
import ru.garnetix.beauty.business.common.entity.RepeatVisitDetail
import ru.garnetix.beauty.business.common.entity.SelectionType
import ru.garnetix.beauty.business.feature_notifications.R
import ru.garnetix.beauty.business.feature_notifications.databinding.DialogChangePeriodBinding

class PeriodChangeDialog : DialogFragment() {

    /**
     * Created in onCreateDialog, so every access goes through safe calls and does nothing before
     * inflation.
     */
    private var binding: DialogChangePeriodBinding? = null
    /**
     * The highlighted unit: setSelection writes it, and the range watcher reads it to choose the
     * cap.
     */
    private var periodType: PeriodType = PeriodType.DAY
    private var selectionType: SelectionType = SelectionType.FOR_ALL
    private var item: RepeatVisitDetail? = null
    private var periodValue: Int = 0

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or keys fall back to DAY, FOR_ALL, a null item and a count of 0.
        periodType =
            arguments?.getParcelableExtra("BUNDLE_KEY_PERIOD_TYPE", PeriodType::class.java)
                ?: PeriodType.DAY

        selectionType =
            arguments?.getParcelableExtra("BUNDLE_KEY_SELECTION_TYPE", SelectionType::class.java)
                ?: SelectionType.FOR_ALL

        item = arguments?.getParcelableExtra(
            "BUNDLE_KEY_ITEM",
            RepeatVisitDetail::class.java
        )
        periodValue = arguments?.getInt("BUNDLE_KEY_PERIOD_VALUE", 0) ?: 0
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogChangePeriodBinding.inflate(layoutInflater)
        // The count is set here, before setListeners attaches the range watcher, so this starting
        // text is not clamped.
        setSelection(periodType)
        binding?.etCount?.setText(periodValue.toString())
        val builder = AlertDialog.Builder(activity)
        builder.setView(binding?.root)
        setListeners()
        return builder.create()
    }

    private fun setListeners() {
        setSelectionListeners()
        setRangeListener()
        binding?.btnCancel?.setOnClickListener {
            // Dismissing with state loss allowed means no exception is thrown if the host has
            // already saved its state.
            dismissAllowingStateLoss()
        }
        binding?.btnOk?.setOnClickListener {
            val fragmentManager = requireActivity().supportFragmentManager
            val bundle = Bundle()
            bundle.putParcelable("BUNDLE_KEY_PERIOD_TYPE", periodType)
            // Empty or non-numeric text, for example "", is sent as 1.
            bundle.putInt("BUNDLE_KEY_PERIOD_VALUE", binding?.etCount?.text?.toString()?.toIntOrNull() ?: 1)
            bundle.putParcelable("BUNDLE_KEY_SELECTION_TYPE", selectionType)
            bundle.putParcelable("BUNDLE_KEY_ITEM", item)
            // The result goes to the activity's supportFragmentManager, so the receiver must
            // listen there under this same key.
            fragmentManager.setFragmentResult("FRAGMENT_RESULT_PERIOD_CHANGE", bundle)
            dismissAllowingStateLoss()
        }
    }

    private fun setSelectionListeners() {
        binding?.tvDay?.setOnClickListener {
            setSelection(PeriodType.DAY)
        }
        binding?.tvWeek?.setOnClickListener {
            setSelection(PeriodType.WEEK)
        }
        binding?.tvMonth?.setOnClickListener {
            setSelection(PeriodType.MONTH)
        }
    }

    // Keeps the entered count between 1 and the maximum of the selected period type
    @SuppressLint("SetTextI18n")
    private fun setRangeListener() {
        binding?.etCount?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    if (it.isNotEmpty()) {
                        // Writing "1" fires afterTextChanged again with the new text.
                        if (it.toString() == "0") {
                            binding?.etCount?.setText("1")
                        }
                        // Text too long for an Int, such as "9999999999", becomes Int.MAX_VALUE,
                        // so it is cut to the unit's maximum below.
                        val count = it.toString().toIntOrNull() ?: Int.MAX_VALUE
                        // Example: with WEEK, typing "75" gives 75 > 50, so the text becomes "50".
                        // That setText fires the watcher again, which sees 50 and stops.
                        when (periodType) {
                            PeriodType.DAY -> {
                                if (count > 365) {
                                    binding?.etCount?.setText("365")
                                }
                            }
                            PeriodType.WEEK -> {
                                if (count > 50) {
                                    binding?.etCount?.setText("50")
                                }
                            }
                            PeriodType.MONTH -> {
                                if (count > 12) {
                                    binding?.etCount?.setText("12")
                                }
                            }
                        }
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
    }

    private fun setSelection(type: PeriodType) {
        periodType = type
        // Every tab is reset to the card colour first, so only the chosen one keeps the window
        // colour.
        binding?.tvDay?.setBackgroundResource(R.color.color_card)
        binding?.tvWeek?.setBackgroundResource(R.color.color_card)
        binding?.tvMonth?.setBackgroundResource(R.color.color_card)
        when (type) {
            PeriodType.DAY -> {
                binding?.tvDay?.setBackgroundResource(R.color.color_window)
            }
            PeriodType.WEEK -> {
                binding?.tvWeek?.setBackgroundResource(R.color.color_window)
            }
            PeriodType.MONTH -> {
                binding?.tvMonth?.setBackgroundResource(R.color.color_window)
            }
        }
        // Setting the same text again makes the range watcher re-check it against the new unit.
        // For example, switching from DAY with "200" to MONTH cuts the count to "12".
        binding?.etCount?.text?.toString()?.let { binding?.etCount?.setText(it) }
    }
}
