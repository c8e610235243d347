/*
 * Shows an exit confirmation dialog built from the dialog_exit layout. Its OK button sends
 * EXIT_CODE with RESULT_OK to the parent fragment's onActivityResult when one exists, otherwise to
 * the hosting BaseActivity, and then dismisses. Cancel only dismisses.
 */
package ru.garnetix.beauty.business.feature_bonuses.dialog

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
import ru.garnetix.beauty.business.feature_bonuses.R

class ExitDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val vContent = LayoutInflater.from(activity).inflate(R.layout.dialog_exit, null)

        val builder = AlertDialog.Builder(activity).apply { setView(vContent) }

        vContent.findViewById<View>(R.id.ok_button).setOnClickListener {
            // A null parentFragment means the dialog was shown from the activity, and that
            // activity must be a BaseActivity or the cast throws.
            if (parentFragment == null) {
                ((activity) as BaseActivity?)?.onActivityResult(RequestCodes.EXIT_CODE, Activity.RESULT_OK, null)
            } else {
                parentFragment?.onActivityResult(RequestCodes.EXIT_CODE, Activity.RESULT_OK, null)
            }
            // Dismissing with state loss allowed avoids an exception if the host has already saved
            // its state.
            dismissAllowingStateLoss()
        }

        vContent.findViewById<View>(R.id.cancel_button).setOnClickListener {
            dismissAllowingStateLoss()
        }

        return builder.create().also {
            it.setCanceledOnTouchOutside(true)
            // The resource set next replaces this transparent drawable.
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        }
    }
}
