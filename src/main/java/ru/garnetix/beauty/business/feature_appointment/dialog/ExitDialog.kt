/*
 * Asks the user to confirm leaving and reports the confirmation as EXIT_CODE with RESULT_OK
 * through onActivityResult. The parent fragment receives it when there is one, otherwise the
 * hosting activity does; cancel only closes the dialog.
 */
package ru.garnetix.beauty.business.feature_appointment.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.DialogFragment

import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.feature_appointment.R

class ExitDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val v = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_appointment_exit, null)
        val builder = AlertDialog.Builder(activity)
            .setView(v)

        val dialog = this
        v.findViewById<View>(R.id.ok_button).setOnClickListener {

            // With no parent fragment the dialog was shown from an activity, which is treated as a
            // BaseActivity.
            if (dialog.parentFragment == null) {
                (dialog.activity as BaseActivity?)?.apply {
                    onActivityResult(RequestCodes.EXIT_CODE, Activity.RESULT_OK, null)
                }
            } else {
                dialog.parentFragment?.onActivityResult(
                    RequestCodes.EXIT_CODE,
                    Activity.RESULT_OK,
                    null
                )
            }
            // Dismissing with state loss allowed lets the click close the dialog even after the
            // host has saved its state.
            dialog.dismissAllowingStateLoss()
        }
        v.findViewById<View>(R.id.cancel_button).setOnClickListener {
            dialog.dismissAllowingStateLoss()
        }

        return (builder.create()).apply {
            // Touching outside closes the dialog without sending a result.
            setCanceledOnTouchOutside(true)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        }
    }
}
