/*
 * Shows a dialog from dialog_garnetix with two buttons: download asks the hosting activity to open
 * the store, and cancel just closes. Both use dismissAllowingStateLoss, so a tap after state has
 * been saved does not throw. A tap outside the dialog also cancels it.
 */
package ru.garnetix.beauty.business.feature_drawer.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.feature_drawer.R

class GarnetixDialog : BaseDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_garnetix, null)
        val dialog = AlertDialog.Builder(activity)
            .setView(view)
            .create()

        dialog.setCanceledOnTouchOutside(true)

        view.findViewById<View>(R.id.download_button).setOnClickListener {
            // A null context skips openStore but the dialog still dismisses.
            val activity = context as DrawerImpl?
            activity?.openStore()
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.cancel_button).setOnClickListener {
            dismissAllowingStateLoss()
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This call sets the final window background, giving the dialog the rounded-corners
        // drawable instead of the default frame.
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)

        return dialog
    }
}
