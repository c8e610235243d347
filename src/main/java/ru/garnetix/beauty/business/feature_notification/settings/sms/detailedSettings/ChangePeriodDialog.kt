/*
 * Shows a dialog for choosing a repeat-visit period as a count plus a day, week or month unit,
 * then hands the choice back to its caller. The mode depends on whether an SmsSettingsData
 * parcelable arrived under the "settings" argument. If it did, that object is edited in place and
 * published as a fragment result on the activity's fragment manager. Otherwise plain type, count
 * and position arguments seed the form, and the answer goes straight into the parent fragment's
 * onActivityResult. setSelection keeps periodType and the tab highlight in step, and the text
 * watcher clamps the count against whatever periodType holds.
 */
package ru.garnetix.beauty.business.feature_notification.settings.sms.detailedSettings

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse.SmsSettingsData
import ru.garnetix.beauty.business.feature_notifications.R

class ChangePeriodDialog : DialogFragment() {

    /**
     * Present only in settings mode, where its repeatVisitSetting is overwritten on install;
     * whether it is null also decides which result path install takes.
     */
    private var smsSettings: SmsSettingsData? = null
    /**
     * Initial unit and count, copied in onCreate; each falls back to 0 when the parcelable or its
     * repeatVisitSetting is missing.
     */
    private var smsSettingType: Int = 0
    private var smsSettingCount: Int = 0

    private var btnInstall: View? = null
    private var btnCancel: View? = null
    private var tvDay: TextView? = null
    private var tvWeek: TextView? = null
    private var tvMonth: TextView? = null
    private var etCount: EditText? = null

    /**
     * The selected unit, 1 to 3 once setSelection picks a tab; it stays 0 when there are no
     * arguments, and then no tab is highlighted and the count has no upper bound.
     */
    private var periodType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        smsSettings = arguments?.getParcelable(KEY_SMS_SETTINGS)
        smsSettingType = smsSettings?.repeatVisitSetting?.repeatVisitPeriodType ?: 0
        smsSettingCount = smsSettings?.repeatVisitSetting?.repeatVisitPeriodCount ?: 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_change_period, null)
        return AlertDialog.Builder(requireActivity()).setView(view).apply {
            btnInstall = view.findViewById(R.id.btnInstall)
            btnCancel = view.findViewById(R.id.btnCancel)
            tvDay = view.findViewById(R.id.tvDay)
            tvWeek = view.findViewById(R.id.tvWeek)
            tvMonth = view.findViewById(R.id.tvMonth)
            etCount = view.findViewById(R.id.etCount)
            // With no arguments at all, neither branch runs, so the form starts blank with no unit
            // selected.
            arguments?.let {
                if (smsSettings != null) {
                    setSelection(smsSettingType)
                    etCount?.setText(smsSettingCount.toString())
                    etCount?.clearFocus()
                } else {
                    // In plain mode, missing type or count keys default to 0, so the field can
                    // start out showing "0".
                    setSelection(it.getInt(KEY_TYPE, 0))
                    etCount?.setText(it.getInt(KEY_COUNT, 0).toString())
                    etCount?.clearFocus()
                }
            }
            // Listeners are attached only after the seeding setText calls, so the seeded count is
            // not passed through the clamping watcher.
            setListeners()
        }.create()
    }

    private fun setListeners() {
        // Writing the field's own text back fires afterTextChanged again, so a unit switch
        // reclamps the count; for example, 200 entered under days becomes "12" after tapping
        // months.
        tvDay?.setOnClickListener { setSelection(TYPE_DAY); etCount?.setText(etCount?.text.toString()) }
        tvWeek?.setOnClickListener { setSelection(TYPE_WEEK); etCount?.setText(etCount?.text.toString()) }
        tvMonth?.setOnClickListener { setSelection(TYPE_MONTH); etCount?.setText(etCount?.text.toString()) }
        etCount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Clamps the typed count. "0" becomes "1", and the upper bounds are 365 days, 50 weeks
            // or 12 months, checked against the selected type and rechecked when the type changes. Each setText
            // fires this watcher again, and the rewritten value is already in range.
            override fun afterTextChanged(editable: Editable?) {
                // Empty text is left alone so the user can clear the field; install then reads it
                // as 1.
                if (editable.isNullOrEmpty()) {
                    return
                }
                if (editable.toString() == "0") {
                    etCount?.setText("1")
                }
                // A count too long for an Int counts as over every limit.
                val count = editable.toString().toIntOrNull() ?: Int.MAX_VALUE
                // A periodType of 0, or any other value outside 1 to 3, applies no upper bound.
                when (periodType) {
                    TYPE_DAY -> if (count > 365) etCount?.setText("365")
                    TYPE_WEEK -> if (count > 50) etCount?.setText("50")
                    TYPE_MONTH -> if (count > 12) etCount?.setText("12")
                    else -> {}
                }
            }
        })

        btnCancel?.setOnClickListener {
            // Closes without sending a result; dismissAllowingStateLoss still works after the host
            // has saved its state.
            dismissAllowingStateLoss()
        }
        btnInstall?.setOnClickListener {
            if (smsSettings != null) {
                val bundle = Bundle().apply {
                    smsSettings?.repeatVisitSetting?.apply {
                        repeatVisitPeriodCount = if (etCount?.text.toString().isNotEmpty()) etCount?.text.toString().toInt() else 1
                    }
                    smsSettings?.repeatVisitSetting?.repeatVisitPeriodType = periodType

                    // The result is stored under the literal "smsSettings", not under
                    // KEY_SMS_SETTINGS ("settings"), so the "update" listener must read that name.
                    putParcelable("smsSettings", smsSettings)
                }
                // Only a listener registered on the activity's fragment manager for request key
                // "update" receives this.
                requireActivity().supportFragmentManager.setFragmentResult("update", bundle)
            } else {
                val intent = Intent().apply {
                    // Echoes the position the caller passed, or -1 if absent, so the parent can
                    // match the result to it.
                    putExtra(KEY_POSITION, arguments?.getInt(KEY_POSITION, -1))
                    putExtra(KEY_COUNT, if (etCount?.text.toString().isNotEmpty()) etCount?.text.toString().toInt() else 1)
                    putExtra(KEY_TYPE, periodType)
                }
                // Invokes the parent's onActivityResult directly with code 904 and RESULT_OK;
                // requireParentFragment throws if the dialog is not hosted as a child fragment.
                requireParentFragment().onActivityResult(REQUEST_CHANGE_PERIOD, Activity.RESULT_OK, intent)
            }
            dismissAllowingStateLoss()

        }
    }

    /**
     * Resets all three tabs to color_card, then marks the chosen one with color_window; an unknown
     * type still sets periodType but highlights nothing.
     */
    private fun setSelection(type: Int) {
        periodType = type
        tvDay?.setBackgroundResource(R.color.color_card)
        tvWeek?.setBackgroundResource(R.color.color_card)
        tvMonth?.setBackgroundResource(R.color.color_card)
        when (type) {
            TYPE_DAY -> tvDay?.setBackgroundResource(R.color.color_window)
            TYPE_WEEK -> tvWeek?.setBackgroundResource(R.color.color_window)
            TYPE_MONTH -> tvMonth?.setBackgroundResource(R.color.color_window)
        }
    }

    private companion object {
        const val KEY_SMS_SETTINGS = "settings"
        const val KEY_TYPE = "type"
        const val KEY_COUNT = "count"
        const val KEY_POSITION = "position"
        const val TYPE_DAY = 1
        const val TYPE_WEEK = 2
        const val TYPE_MONTH = 3
        const val REQUEST_CHANGE_PERIOD = 904
    }
}
