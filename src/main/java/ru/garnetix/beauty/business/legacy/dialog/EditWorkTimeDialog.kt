/*
 * Lets the user pick a start and end time and returns both to the parent fragment. Tapping either
 * time row records which text view is being edited. It then opens a time picker preset from that
 * view's current text. The picked time arrives through the "time" fragment-result listener
 * registered in onCreate and is written into the recorded view. OK checks that both texts are
 * non-empty, then sends them to the parent through onActivityResult under SCHEDULE_CODE. The
 * binding exists only between onCreateDialog and onDestroyView, so every access goes through safe
 * calls.
 */
package ru.garnetix.beauty.business.legacy.dialog

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.DialogEditWorkTimeBinding

class EditWorkTimeDialog : DialogFragment(), View.OnClickListener {
    companion object {
        const val SCHEDULE_CODE = 2331231
    }

    private var binding: DialogEditWorkTimeBinding? = null

    /**
     * This is the view that the next picker result is written to. It is set in onClick before the
     * picker opens.
     */
    private var currentCheckedTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered on the activity's manager with this dialog as lifecycle
        // owner, so it is removed when the dialog is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "time",
            this
        ) { _, bundle ->
            val hour = bundle.getInt("hourText")
            val minute = bundle.getInt("minuteText")
            // Midnight chosen as the end time means the end of the day
            val time = DateUtil.createUnixTime(
                if (currentCheckedTextView == binding?.endTime && hour == 0) 24 else hour,
                minute
            )
            currentCheckedTextView?.text = time
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogEditWorkTimeBinding.inflate(LayoutInflater.from(context))
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity).setView(binding?.root)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        setupViews()
        setupDialogButtons()
        return dialog
    }

    private fun setupDialogButtons() {
        binding?.cancelButton?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding?.okButton?.setOnClickListener {
            // Empty text means no time was provided in the arguments and none was picked yet.
            if (binding?.startTime?.text == "") {
                Beauty.showToast(Beauty.getStr(R.string.start_time_not_set))
            } else {
                if (binding?.endTime?.text == "") {
                    Beauty.showToast(Beauty.getStr(R.string.end_time_not_set))
                } else {
                    this@EditWorkTimeDialog.sendResultToParent()
                }
            }
        }
    }

    private fun sendResultToParent() {
        val intent = Intent().apply {
            // The text is sent exactly as displayed, which in 12-hour mode is the converted form
            // set in setupViews.
            putExtra("start_time", binding?.startTime?.text.toString())
            putExtra("end_time", binding?.endTime?.text.toString())
        }
        parentFragment?.onActivityResult(
            SCHEDULE_CODE,
            RESULT_OK,
            intent
        )
        dismissAllowingStateLoss()
    }

    override fun onClick(view: View) {
        // If neither id matches, the previously selected view is kept and reopened.
        if (view.id == R.id.start_time_layout) currentCheckedTextView = binding?.startTime
        if (view.id == R.id.end_time_layout) currentCheckedTextView = binding?.endTime
        showChooserDialog(currentCheckedTextView?.text.toString())
    }


    private fun showChooserDialog(time: String) {
        val text = AmPmUtils.convertFromAmPm(time)
        // With no time set yet, the picker opens at 12:00.
        val workingTime = if (text == "") "12:00" else text

        val timeArray = workingTime.split(":").toTypedArray()
        var hour = Integer.parseInt(timeArray[0])
        val minute: Int = if (Beauty.is24HourFormat()) {
            Integer.parseInt(timeArray[1])
        } else {
            // In 12-hour mode, the part after the colon is cut at the first space. For example,
            // "30 PM" gives minute 30.
            Integer.parseInt(timeArray[1].split(" ").toTypedArray()[0])
        }

        // The picker's range ends at 23:55, so a stored 24:00 end time is preset as 0:00.
        hour = if (hour == 24) {
            0
        } else {
            hour
        }

        val timePicker = CustomTimePickerDialog.Builder()
            .setTimeInterval(5)
            .setZeroAvailable(true)
            .setSelectableTimeRange(TimeRange(TimeValue(0,0), TimeValue(23, 55)))
            .setPreselectedTime(TimeValue(hour, minute))
            .showTimeFormat(0)
            .build()

        // The picker is shown on the child manager, but its result is read on the activity's
        // manager by the listener set up in onCreate.
        timePicker.show(childFragmentManager, "")
    }


    private fun setupViews() {
        binding?.startTimeLayout?.setOnClickListener(this)
        binding?.endTimeLayout?.setOnClickListener(this)

        if (Beauty.is24HourFormat()) {
            binding?.startTime?.text = arguments?.getString("start_time") ?: ""
            binding?.endTime?.text = arguments?.getString("end_time") ?: ""
        } else {
            // Outside 24-hour mode, stored times go through AmPmUtils first, and a null result
            // shows as empty.
            binding?.startTime?.text =
                AmPmUtils.convertFromString(arguments?.getString("start_time")) ?: ""
            binding?.endTime?.text =
                AmPmUtils.convertFromString(arguments?.getString("end_time")) ?: ""
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views. Callbacks arriving later find null and do
        // nothing.
        binding = null
    }
}
