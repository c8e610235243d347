/*
 * Builds an AlertDialog from a custom layout with two buttons: download asks the host to open the
 * store, and cancel does nothing else. Both buttons close the dialog, and so does a tap outside
 * it.
 */
package ru.garnetix.beauty.business.common.view

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.core.DrawerImpl

/**
 * Диалог с кнопками перехода в магазин и отмены
 */
class GarnetixDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_settings_garnetix, null)

        val builder = AlertDialog.Builder(activity)
        builder.setView(contentView)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)

        // The host context must implement DrawerImpl. When context is null, the store is not
        // opened but the dialog still closes.
        contentView.findViewById<View>(R.id.download_button).setOnClickListener {
            (context as DrawerImpl?)?.openStore()
            // dismissAllowingStateLoss lets the dismissal go through even after the host has saved
            // its state.
            dismissAllowingStateLoss()
        }

        contentView.findViewById<View>(R.id.cancel_button)
                .setOnClickListener { dismissAllowingStateLoss() }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This resource replaces the transparent drawable set just above as the window background.
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)


        return dialog

    }
}
