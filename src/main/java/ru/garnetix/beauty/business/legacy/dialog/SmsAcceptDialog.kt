/*
 * Shows the dialog_accept_sms layout with a hint built from the phone argument and two buttons.
 * Either button dismisses it, and only install_button first calls the parent fragment's
 * onActivityResult with OK_RESULT. Showing goes through a transaction that tolerates state loss
 * instead of the default show.
 */
package ru.garnetix.beauty.business.legacy.dialog

import android.app.Activity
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
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.legacy.R

class SmsAcceptDialog : DialogFragment(), View.OnClickListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireActivity())
        val view = inflater.inflate(R.layout.dialog_accept_sms, null)

        val mDialog = AlertDialog.Builder(requireContext())
            .setView(view).create()

        mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val phone = arguments?.getString("phone")
        // A missing phone argument leaves phone null, and it is still passed into the hint string.
        view.findViewById<TextView>(R.id.message).text = Beauty.getStr(R.string.need_confirm_hint, phone)
        view.findViewById<View>(R.id.install_button).setOnClickListener(this)
        view.findViewById<View>(R.id.cancel_button).setOnClickListener(this)
        return mDialog
    }

    override fun onClick(view: View) {
        if (view.id == R.id.install_button) {
            parentFragment?.onActivityResult(OK_RESULT, Activity.RESULT_CANCELED, null)
        }
        dismissAllowingStateLoss()
    }

    /**
     * The tag argument is ignored and the class simple name is used instead.
     * commitAllowingStateLoss lets the add go through after state is saved, and an
     * IllegalStateException from the transaction is swallowed.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        try {
            val ft = fragmentManager.beginTransaction()
            ft.add(this, javaClass.simpleName)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // the dialog is simply not shown
        }
    }

    companion object {
        const val OK_RESULT = 777
    }
}
