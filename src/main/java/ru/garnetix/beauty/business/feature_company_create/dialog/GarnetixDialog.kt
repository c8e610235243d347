/*
 * Builds a rounded alert dialog from a layout whose download button asks the host to open the
 * store and whose cancel button only closes it.
 */
package ru.garnetix.beauty.business.feature_company_create.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.feature_company_create.R

class GarnetixDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_company_garnetix, null)

        val dialog = AlertDialog.Builder(activity)
            .setView(view)
            .create()
        dialog.setCanceledOnTouchOutside(true)

        // The host context must implement DrawerImpl; a null context skips the store call, and the
        // dialog is dismissed either way.
        view.findViewById<View>(R.id.download_button).setOnClickListener {
            (context as DrawerImpl?)?.openStore()
            dismissAllowingStateLoss()
        }

        view.findViewById<View>(R.id.cancel_button).setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The transparent colour is replaced by the rounded-corner drawable set on the next line,
        // which is the background that remains.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)

        return dialog
    }
}
