/*
 * Wraps the platform date picker in a DialogFragment that opens at a date taken from its
 * arguments. It reports the picked date in up to three ways: onActivityResult on the parent
 * fragment, a fragment result on the activity's fragment manager when a request key is present,
 * and an optional listener. The arguments and the Intent result use 1-based months, while
 * DatePickerDialog works with 0-based months, so the class converts on the way in and on the way
 * out. The theme, rounded corners and date limits must be set before the dialog is created.
 */
package ru.garnetix.beauty.business.common.base.dialog

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.DateUtil

class DateDialog : DialogFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Bounds in epoch milliseconds; a value of 0 means no bound is applied.
     */
    var minDate: Long = 0
    var maxDate: Long = 0
    private var roundedCorners = false
    /**
     * When set by setLifeCode, the next result is sent with LIFE_DATE_CODE instead of DATE_CODE.
     */
    private var life = false
    private var requestKey: String? = null

    private var selectedListener: SelectDateListener? = null
    private var styleDialogTheme = R.style.DatePickerDialogDefaultTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied here, so setStyleDialogTheme only takes effect if it is called
        // before onCreate.
        setStyle(STYLE_NORMAL, styleDialogTheme)
        requestKey = arguments?.getString("request_key")
    }

    fun setStyleDialogTheme(styleDialogTheme: Int) {
        this.styleDialogTheme = styleDialogTheme
    }

    fun setRoundedCorners(roundedCorners: Boolean) {
        this.roundedCorners = roundedCorners
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Bundle.getInt returns 0 for a missing key, so the current-date fallback is used only
        // when there are no arguments at all.
        val year = arguments?.getInt("year") ?: DateUtil.getYearFromDate(System.currentTimeMillis())
        val month = arguments?.getInt("month") ?: DateUtil.getMonthFromDate(System.currentTimeMillis())
        val day = arguments?.getInt("day") ?: DateUtil.getDayFromDate(System.currentTimeMillis())
        // The stored month is 1-based and the picker expects 0-based months, so a stored month of
        // 3 becomes 2.
        val dialog = DatePickerDialog(requireActivity(), theme, this, year, month - 1, day)
        dialog.datePicker.firstDayOfWeek = Repository.instance.getStartDay()
        if (maxDate != 0L) {
            dialog.datePicker.maxDate = maxDate
        }
        if (minDate != 0L) {
            dialog.datePicker.minDate = minDate
        }
        if (roundedCorners) {
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
            }
        }
        return dialog
    }

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val intent = Intent()
        intent.putExtra("year", year)
        // Converts the month back to 1-based, so picker month 0 is sent as 1.
        intent.putExtra("month", monthOfYear + 1)
        intent.putExtra("day", dayOfMonth)
        intent.putExtra("date", DateUtil.createDate(year, monthOfYear+1, dayOfMonth))
        if (life) {
            parentFragment?.onActivityResult(LIFE_DATE_CODE, Activity.RESULT_OK, intent)
            // The life flag applies to one result only and is cleared after a single delivery.
            life = false
        } else {
            parentFragment?.onActivityResult(DATE_CODE, Activity.RESULT_OK, intent)
        }

        val resultBundle = Bundle()
        resultBundle.putInt("year", year)
        resultBundle.putInt("month", monthOfYear)
        resultBundle.putInt("day", dayOfMonth)
        resultBundle.putString("date", DateUtil.createDate(year, monthOfYear + 1, dayOfMonth))
        requestKey?.let {
            // A null key sends no fragment result, and an empty key falls back to "date".
            requireActivity().supportFragmentManager.setFragmentResult(if (it.isNotEmpty()) it else "date", resultBundle) }

        selectedListener?.onSelectDate(DateUtil.getMillis(dayOfMonth, monthOfYear, year))
    }

    fun setDateSelectedListener(listener: SelectDateListener?) {
        this.selectedListener = listener
    }

    fun setLifeCode() {
        life = true
    }

    companion object {

        const val LIFE_DATE_CODE = 456
        const val DATE_CODE = 123

        @JvmOverloads
        fun createDatePickerDialog(year: Int, month: Int, day: Int, requestKey: String? = null): DateDialog {
            val dialog = DateDialog()
            val args = Bundle()
            args.putInt("year", year)
            args.putInt("month", month)
            args.putInt("day", day)
            args.putString("request_key", requestKey)
            dialog.arguments = args
            return dialog
        }
    }
}
