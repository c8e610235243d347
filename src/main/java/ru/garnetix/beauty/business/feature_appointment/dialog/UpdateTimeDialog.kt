/*
 * Shows an alert dialog with a single update button. The button reports UPDATE_CODE with RESULT_OK
 * to the parent fragment through onActivityResult and then closes the dialog. Touching outside
 * cancels the dialog without sending any result.
 */
package ru.garnetix.beauty.business.feature_appointment.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.feature_appointment.R

class UpdateTimeDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(R.layout.dialog_time_update, null)
        val builder = AlertDialog.Builder(activity)
            .setView(dialogView)

        dialogView.findViewById<View>(R.id.update_button).setOnClickListener {
            // The Intent is empty, so the request code alone carries the signal. If there is no
            // parent fragment, the click only dismisses the dialog.
            parentFragment?.onActivityResult(UPDATE_CODE, Activity.RESULT_OK, Intent())
            dismissAllowingStateLoss()
        }

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    companion object {
        const val UPDATE_CODE = 1231
    }
}
