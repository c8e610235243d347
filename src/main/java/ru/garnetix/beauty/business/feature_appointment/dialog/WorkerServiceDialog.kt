/*
 * Edits a Service's cost, duration, break after appointment, online flag and floating-cost flag,
 * then hands the edited service to the parent fragment. onCreateDialog takes the service from the
 * arguments on first creation, or from saved state after recreation. It then runs setup steps
 * whose order matters: the spinner must exist before setupLayoutParams measures it, and costText
 * is found there before initContentViews fills it. Duration is held both as a spinner index of
 * 5-minute steps and in minutes. The break length comes back from a child time picker through a
 * fragment result listener. OK validates the input, writes the fields into the service and sends
 * it with RequestCodes.EDIT_SERVICE.
 */
package ru.garnetix.beauty.business.feature_appointment.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import com.google.android.material.materialswitch.MaterialSwitch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.feature_appointment.R

class WorkerServiceDialog : BaseDialog(), View.OnTouchListener {

    private var dialogView: View? = null
    private var costText: EditText? = null
    private var length: Spinner? = null
    private var online: MaterialSwitch? = null

    /**
     * Spinner labels; the label at index i stands for i * 5 minutes.
     */
    private var possibleTimes: MutableList<String> = ArrayList()

    private var service: Service? = null

    /**
     * Spinner index. duration below holds minutes, equal to index * 5 once the spinner reports a
     * selection.
     */
    private var selectedTime = 0
    private var duration = 0

    private var breakDurationContainer: ConstraintLayout? = null
    private var breakDurationText: TextView? = null
    private var breakDuration = 0

    private var floating: TextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        dialogView = inflater.inflate(R.layout.dialog_worker_service, null)

        val context: Context = requireActivity()
        val builder = AlertDialog.Builder(context)
            .setView(dialogView)

        val dialog: Dialog = builder.create()

        if (savedInstanceState == null) {
            // The "service" argument is required; the !! throws if it is missing.
            service = Service(arguments?.getParcelableExtra("service", Service::class.java)!!)
            // Minutes become a spinner index, e.g. 45 gives index 9. Integer division truncates,
            // so 47 also gives 9. duration is not set here and stays 0 until the item-selected
            // callback runs.
            selectedTime = service!!.realTime / 5
            breakDuration = service?.breakDuration ?: 0
        } else {
            restore(savedInstanceState)
        }
        initViews()
        setupDurationChooser()
        setupLayoutParams()
        initContentViews()
        setupButtons()
        setupFocusListener(dialog)

        setResultListeners()

        return dialog
    }

    /**
     * The keys must match those written in onSaveInstanceState.
     */
    private fun restore(savedInstanceState: Bundle) {
        service = savedInstanceState.getParcelable("service")
        selectedTime = savedInstanceState.getInt("selected")
        duration = savedInstanceState.getInt("duration")
        breakDuration = savedInstanceState.getInt("BREAK_DURATION")
    }

    /**
     * Saves the service object, including flags already toggled on it, along with the three
     * numbers, so a recreated dialog keeps the user's edits.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("service", service)
        outState.putInt("selected", selectedTime)
        outState.putInt("duration", duration)
        outState.putInt("BREAK_DURATION", breakDuration)
    }


    private fun initViews() {
        online = dialogView?.findViewById(R.id.online)
        floating = dialogView?.findViewById(R.id.floating)
        // A missing "type" counts as true; it only decides whether the floating-cost row is
        // visible.
        val isWorker = arguments?.getBoolean("type", true) ?: true
        dialogView?.findViewById<TextView>(R.id.service_name)
            ?.let { it.text = service?.title }
        setupFloatingBackground()
        floating?.setOnClickListener {
            service?.let {
                // The toggle changes the service object directly, and the background is then
                // redrawn to match.
                it.isFloatingCost = !it.isFloatingCost
            }
            setupFloatingBackground()
        }
        dialogView?.findViewById<View>(R.id.floating_layout)?.visibility =
            if (isWorker) View.VISIBLE else View.GONE
        breakDurationContainer = dialogView?.findViewById(R.id.break_after_appointment_container)
        breakDurationText = dialogView?.findViewById(R.id.break_after_appointment_time)
        setupBreakDuration()
        breakDurationContainer?.setOnClickListener {
            // The break is split into hours and minutes for preselection, e.g. 95 gives 1 and 35.
            val hh = breakDuration / 60
            val mm = breakDuration % 60

            // The picker offers 5-minute steps from 0:00 to 2:55, including zero. Its answer
            // arrives under "REQUEST_CODE_BREAK_DURATION" in setResultListeners.
            CustomTimePickerDialog.Builder()
                .setTimeInterval(5)
                .setSelectableTimeRange(
                    TimeRange(
                        TimeValue(0, 0),
                        TimeValue(2, 55)
                    )
                )
                .setPreselectedTime(TimeValue(hh, mm))
                .showTimeFormat(0)
                .setIsLength(true)
                .setZeroAvailable(true)
                .setRequestCode("REQUEST_CODE_BREAK_DURATION")
                .setTitle(R.string.break_after_appointment)
                .setTitleColor(R.color.color_text)
                .build()
                .show(childFragmentManager, "")
        }
    }

    private fun setupFloatingBackground() {
        // Blue when floating cost is on, gray otherwise; a null service counts as off.
        floating?.background = if (service?.isFloatingCost == true) {
            App.getImage(R.drawable.background_item_clicked_blue_12)
        } else {
            App.getImage(R.drawable.background_item_clicked_gray_2)
        }
    }

    private fun setupFocusListener(dialog: Dialog) {
        // The keyboard is requested whenever the window shows. Touches on the root, the switch and
        // the spinner go through onTouch, which can hide it again.
        dialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
        dialogView?.setOnTouchListener(this)
        online?.setOnTouchListener(this)
        length?.setOnTouchListener(this)
    }

    private fun initContentViews() {
        costText?.setText(FormatUtils.getCost(service?.realCost ?: 0f))
        online?.isChecked = service?.isOnline == true
    }

    private fun setupLayoutParams() {
        // Measures the spinner at its natural size. That width and a 48dp height are then applied,
        // right-aligned, to both the spinner and the cost field through one shared LayoutParams
        // object.
        length?.measure(
            View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
        )
        val durationWidth: Int = length?.measuredWidth ?: 0
        // costText is first assigned here, so earlier steps see it as null.
        costText = dialogView!!.findViewById<View>(R.id.cost_field) as EditText
        val costLayoutParams =
            RelativeLayout.LayoutParams(durationWidth, App.getDimen(R.dimen.size_48dp))
        costLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        length?.layoutParams = costLayoutParams
        costText?.layoutParams = costLayoutParams
    }

    private fun setupDurationChooser() {
        initPossibleTimeList()
        length = dialogView?.findViewById(R.id.length_picker)
        length?.adapter = ArrayAdapter(
            requireActivity(),
            android.R.layout.simple_list_item_1,
            android.R.id.text1, possibleTimes
        )
        length?.setSelection(selectedTime)
        length?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                pos: Int,
                id: Long
            ) {
                selectedTime = pos
                // For example, position 9 gives 45 minutes.
                duration = pos * 5
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupButtons() {
        dialogView?.findViewById<View>(R.id.ok_button)?.setOnClickListener {
            saveChanges()
        }
        dialogView?.findViewById<View>(R.id.cancel_button)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * If validation fails, nothing is written into the service.
     */
    private fun saveChanges() {
        if (!validateService()) return
        val result = Intent()
        val floatCost = costText?.text.toString()
        service?.isOnline = online?.isChecked == true
        service?.timeValue = duration
        service?.breakDuration = breakDuration
        // Validation has already rejected empty text, so this parses text that is known to be a
        // number.
        service?.costValue = if (floatCost == "") 0f else floatCost.toFloat()
        // The cast selects the Parcelable overload of putExtra.
        result.putExtra("service", service as Parcelable?)
        // If there is no parent fragment, the result is dropped but the dialog still closes.
        parentFragment?.onActivityResult(RequestCodes.EDIT_SERVICE, Activity.RESULT_OK, result)
        dismissAllowingStateLoss()
    }

    private fun validateService(): Boolean {
        // Empty text and text that is not a number, such as a lone ".", get the cost message.
        if (costText?.text.toString().toFloatOrNull() == null) {
            App.showToast(App.getStr(R.string.setup_cost))
            return false
        }
        // Zero means either "00:00" was chosen or no selection callback has run yet.
        if (duration == 0) {
            App.showToast(App.getStr(R.string.specify_service_duration))
            return false
        }
        return true
    }

    private fun initPossibleTimeList() {
        possibleTimes = ArrayList()
        // Gives 277 entries, from 0 up to 1380 minutes, i.e. 23 hours.
        for (minutes in 0..1380 step 5) {
            val hourString = getTimeString(minutes)
            possibleTimes.add(hourString)
        }
    }

    /**
     * Splits the minutes into an hour part and the remainder, e.g. 135 gives 2 and 15, each passed
     * through normalizeValue. The remainder is computed by parsing the hour string back to an Int.
     */
    private fun getTimeString(minutes: Int): String {
        val hourString = DateUtil.normalizeValue(minutes / 60)
        val minsString = DateUtil.normalizeValue(minutes - hourString!!.toInt() * 60)
        return "$hourString:$minsString"
    }

    override fun onPause() {
        super.onPause()
        App.hideKeyboard(activity)
    }

    /**
     * Acts only on a press while the cost field has focus. It returns false so the touched view
     * still handles the event.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (costText != null && costText!!.isFocused) {
                val outRect = Rect()
                costText?.getGlobalVisibleRect(outRect)
                // Touch outside the cost field hides the keyboard
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    App.hideKeyboard(activity)
                }
            }
        }
        return false
    }

    private fun setResultListeners() {
        // Registered on the activity's fragment manager, with this dialog as the lifecycle owner,
        // under the key the break picker is built with.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "REQUEST_CODE_BREAK_DURATION",
            this
        ) { _, bundle ->
            updateServiceDuration(
                bundle.getInt("hourText"),
                bundle.getInt("minuteText")
            )
        }
    }

    private fun updateServiceDuration(hh: Int, mm: Int) {
        // For example, 1 and 35 give 95 minutes; 0 and 0 give 0.
        breakDuration = if (hh == 0 && mm == 0) {
            0
        } else {
            hh * 60 + mm
        }
        setupBreakDuration()
    }

    private fun setupBreakDuration() {
        // Zero shows the "no" string; any other value shows the number of minutes followed by the
        // minutes label.
        val text = when (breakDuration) {
            0 -> App.getStr(R.string.no)
            else -> "$breakDuration ${App.getStr(R.string.of_minutes)}"
        }
        breakDurationText?.text = text
    }
}
