/*
 * Lets the user pick a period unit and a count of at most two digits, then returns both to the
 * parent fragment. onCreateDialog caches the views and applies the "type" and "count" arguments
 * before it attaches any listener, so the prefilled count never reaches the text watcher. The
 * chosen unit lives in periodType, which setSelection writes and the install button reads.
 */
package ru.garnetix.beauty.business.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import java.io.Serializable
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.utils.RequestCodes

class ChangePeriodDialog : DialogFragment() {
    private var btnInstall: View? = null
    private var btnCancel: View? = null
    private var tvDay: TextView? = null
    private var tvWeek: TextView? = null
    private var tvMonth: TextView? = null
    private var etCount: EditText? = null
    /**
     * Unit code, 1 to 3, set by the three views; it stays 0 if there are no arguments and nothing
     * is tapped, and 0 is then what gets sent.
     */
    private var periodType = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_change_period, null)

        val builder = AlertDialog.Builder(requireActivity()).setView(binding)

        btnInstall = binding.findViewById(R.id.btnInstall)
        btnCancel = binding.findViewById(R.id.btnCancel)
        tvDay = binding.findViewById(R.id.tvDay)
        tvWeek = binding.findViewById(R.id.tvWeek)
        tvMonth = binding.findViewById(R.id.tvMonth)
        etCount = binding.findViewById(R.id.etCount)

        arguments?.run {
            // getInt gives 0 for a missing key, which highlights no unit and fills the field with
            // "0".
            setSelection(getInt("type"))
            etCount?.setText(getInt("count").toString())
            etCount?.clearFocus()
        }

        setListeners()
        return builder.create()
    }

    private fun setListeners() {
        tvDay?.setOnClickListener{ setSelection(1) }
        tvWeek?.setOnClickListener{ setSelection(2) }
        tvMonth?.setOnClickListener{ setSelection(3) }
        etCount?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // An empty field falls back to 0, more than two digits are capped at 99
            override fun afterTextChanged(s: Editable?) {
                // Replacing the text runs this watcher again, but "0" and "99" pass both checks,
                // so it stops after one round; for example, "123" becomes "99".
                if(s==null || s.isEmpty())
                    etCount?.setText("0")
                else if(s.length > 2)
                    etCount?.setText("99")
            }

        })
        btnCancel?.setOnClickListener{ dismissAllowingStateLoss() }
        btnInstall?.setOnClickListener{
            val data = Intent()
            // Falls back to -1 when the key is missing, and to null when the dialog has no
            // arguments.
            data.putExtra("position", arguments?.getInt("position", -1) as Serializable?)
            data.putExtra("count", etCount?.text.toString().toInt())
            data.putExtra("type", periodType)
            // The dialog must be shown as a child of a fragment, because parentFragment!! throws
            // otherwise; the result goes straight to the parent's onActivityResult.
            parentFragment!!.onActivityResult(RequestCodes.CHANGE_PERIOD_REQUEST_CODE, Activity.RESULT_OK, data)
            dismissAllowingStateLoss()
        }
    }

    private fun setSelection(type: Int) {
        periodType = type
        // All three backgrounds are reset first, so only one view looks selected; a type outside 1
        // to 3 is still stored but highlights none.
        tvDay?.setBackgroundResource(R.drawable.bg_short_day)
        tvWeek?.setBackgroundResource(R.drawable.bg_short_week)
        tvMonth?.setBackgroundResource(R.drawable.bg_short_month)
        when (type) {
            1 -> tvDay?.setBackgroundResource(R.drawable.bg_short_day_selected)
            2 -> tvWeek?.setBackgroundResource(R.drawable.bg_short_week_selected)
            3 -> tvMonth?.setBackgroundResource(R.drawable.bg_short_month_selected)
        }
    }

}
