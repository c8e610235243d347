/*
 * Shows a two-button prompt that either opens this app's store listing or declines, saving the
 * answer through Preferences.setUserChooseNoReview: false when the store is opened, and true on
 * the cancel button or when the dialog is cancelled. Both buttons close with
 * dismissAllowingStateLoss, which does not call onCancel, so the flag a button writes is not
 * overwritten.
 */
package ru.garnetix.beauty.business.module.rate

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.preferences.Preferences

class ActionLikeDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view is inflated without a parent because AlertDialog.Builder.setView attaches it to
        // the dialog afterwards.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_action_like, null)
        val builder = AlertDialog.Builder(requireActivity()).setView(view)
        view.findViewById<View>(R.id.ok_button).setOnClickListener {
            Preferences.getInstance().setUserChooseNoReview(false)
            val intent = Intent(Intent.ACTION_VIEW)
            // context!! throws if the fragment is detached when the click arrives.
            intent.data = Uri.parse("market://details?id=" + context!!.packageName)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app on the device can open the store listing; the dialog just closes.
            }
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.cancel_button).setOnClickListener {
            Preferences.getInstance().setUserChooseNoReview(true)
            dismissAllowingStateLoss()
        }
        return builder.create().also {
            // A transparent window background lets the layout's own drawing replace the default
            // dialog frame.
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        super.onCancel(dialogInterface)
        Preferences.getInstance().setUserChooseNoReview(true)
    }
}
