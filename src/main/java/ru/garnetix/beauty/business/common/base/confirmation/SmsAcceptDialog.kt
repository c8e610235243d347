/*
 * Asks whether to confirm a phone number by SMS, showing the "phone" argument in the
 * need_confirm_hint message. Both buttons route to onClick. Install tells the parent fragment
 * through onActivityResult with code 777, result 0 and no data. Either button then closes the
 * dialog. The overridden show adds the dialog with a state-loss-tolerant transaction and swallows
 * IllegalStateException.
 */
package ru.garnetix.beauty.business.common.base.confirmation

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

/**
 * диалог с предложением подтвердить номер телефона по СМС
 */
class SmsAcceptDialog : DialogFragment(), View.OnClickListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Get the layout inflater
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dialog_accept_sms, null)
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        val dialog = AlertDialog.Builder(requireContext())
                .setView(view)
                .create()
        // Transparent background so only the layout's own drawing shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val phone = arguments?.getString("phone")
        val tvMessage = view.findViewById<View>(R.id.message) as TextView
        // A missing argument passes null into the formatted string.
        tvMessage.text = App.getStr(R.string.need_confirm_hint, phone)
        view.findViewById<View>(R.id.install_button).setOnClickListener(this)
        view.findViewById<View>(R.id.cancel_button).setOnClickListener(this)
        return dialog
    }

    override fun onClick(view: View) {
        if (view.id == R.id.install_button) {
            // Reaches the caller only when it was shown through that fragment's child manager, as
            // ConfirmPhoneDialog does.
            parentFragment?.onActivityResult(777, 0, null)
        }
        dismissAllowingStateLoss()
    }

    /**
     * отказоустойчивое открытие диалога
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        try {
            val transaction = fragmentManager.beginTransaction()
            // The tag parameter is ignored; the dialog is always added under its class's simple
            // name.
            transaction.add(this, this.javaClass.simpleName)
            transaction.commitAllowingStateLoss()
        } catch (ignored: IllegalStateException) {
        }
    }
}
