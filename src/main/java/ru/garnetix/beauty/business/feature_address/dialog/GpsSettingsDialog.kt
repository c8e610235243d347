/*
 * Shows a two-button dialog and reports the user's choice to the parent fragment through
 * onActivityResult. The choice is carried only by the request code, TURN_ON or CANCEL, since both
 * buttons send RESULT_OK and no data. Each button dismisses the dialog after reporting. Dismissing
 * by back or by touch outside reports nothing. The window gets a rounded-corners background
 * drawable.
 */
package ru.garnetix.beauty.business.feature_address.dialog

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import ru.garnetix.beauty.business.feature_address.R

class GpsSettingsDialog : DialogFragment() {

    companion object {
        const val TURN_ON = 2222
        const val CANCEL = 2321112
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.dialog_gps_settings, null)
        val builder = AlertDialog.Builder(activity)
            .setView(view)
        // Back-button cancellation closes the dialog without notifying the parent.
        isCancelable = true

        view.findViewById<View>(R.id.turn_on_button).setOnClickListener {
            parentFragment?.onActivityResult(
                TURN_ON,
                RESULT_OK,
                null
            )
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.cancel_button).setOnClickListener {
            parentFragment?.onActivityResult(
                CANCEL,
                RESULT_OK,
                null
            )
            dismissAllowingStateLoss()
        }
        builder.create().apply {
            // The resource background replaces the transparent one set just before; both calls are
            // skipped when there is no window.
            if (this.window != null) {
                this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                this.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
            }
            return this
        }
    }
}
