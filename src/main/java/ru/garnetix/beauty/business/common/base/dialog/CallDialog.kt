/*
 * Shows a confirmation dialog that asks whether to call the phone number passed in the "phone"
 * argument. The call button opens the system dialer with that number, and the cancel button
 * dismisses the dialog.
 */
package ru.garnetix.beauty.business.common.base.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.utils.FormatUtils

class CallDialog: BaseDialog() {

    private var phone: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_call, null, false)

        // Read on every creation, so the number always comes from the arguments bundle and not
        // from saved state.
        phone = arguments?.getString("phone")


        val alertDialog = AlertDialog.Builder(activity).setView(view)
            .create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.isCancelable = false

        alertDialog.setCanceledOnTouchOutside(true)

        val text = view.findViewById<TextView>(R.id.message)
        // Appends rather than sets, so the layout's own message text stays in front of the
        // formatted number and the question mark.
        text.append((FormatUtils.getUIPhone(phone) + "?").trimIndent())

        view.findViewById<View>(R.id.call_button).setOnClickListener {
            // ACTION_DIAL only fills the number into the dialer; the user still has to place the
            // call.
            startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel: " + FormatUtils.getUIPhone(phone))))
        }

        view.findViewById<View>(R.id.cancel_button).setOnClickListener {
            dismissAllowingStateLoss()
        }

        return alertDialog
    }
}
