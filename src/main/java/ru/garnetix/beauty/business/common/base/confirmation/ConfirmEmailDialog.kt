/*
 * Shows a dialog in which the user edits and confirms an email address, prefilled from the "value"
 * argument. OK checks the text against FormatUtils.EMAIL_ADDRESS_PATTERN. On a match, the address
 * goes back to the parent fragment through onActivityResult with request code 12 and an "email"
 * extra, and the dialog closes. On a mismatch, an error appears on the field and the dialog stays
 * open. setCustomTitle must run before onCreateDialog, because that is the only place the title is
 * applied.
 */
package ru.garnetix.beauty.business.common.base.confirmation

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.FormatUtils

/**
 * диалог быстрого подтверждения электронной почты
 */
class ConfirmEmailDialog : DialogFragment() {

    private var email: TextInputLayout? = null
    private var dialogView: View? = null
    /**
     * Set by setCustomTitle; null keeps the title text from the layout.
     */
    private var customTitle: String? = null

    fun setCustomTitle (title: String?) {
        customTitle = title
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        this.dialogView = inflater.inflate(R.layout.dialog_confirm_email, null)
        this.email = this.dialogView?.findViewById<View>(R.id.email_field) as TextInputLayout
        val email = arguments?.getString("value")
        this.email?.editText?.setText(email)
        val title = this.dialogView?.findViewById<View>(R.id.tvTitle) as TextView
        if (customTitle != null) {
            title.text = customTitle
        }
        val dialog = AlertDialog.Builder(requireActivity())
                .setView(this.dialogView)
                .create()
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Runs after inflation; before it dialogView is null and the safe calls would skip
        // attaching the listeners.
        this.setupDialogView()
        return dialog
    }

    private fun setupDialogView() {
        dialogView?.findViewById<View>(R.id.ok_button)?.setOnClickListener { okClick() }
        dialogView?.findViewById<View>(R.id.cancel_button)?.setOnClickListener {
            // Dismissing with state loss allowed avoids the IllegalStateException a plain dismiss
            // can throw after the host has saved its state.
            dismissAllowingStateLoss()
        }
    }

    private fun okClick() {
        if (testEmail()) {
            val intent = Intent()
            intent.putExtra("email", email?.editText?.text.toString())
            // The result reaches only a parent fragment; if this dialog has no parent fragment,
            // nothing is delivered, but it still closes.
            parentFragment?.onActivityResult(12, Activity.RESULT_OK, intent)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Reads the current field text, sets and enables the error message when the pattern fails, and
     * clears the error state when it passes.
     */
    fun testEmail(): Boolean {
        val email = email?.editText?.text.toString()
        if (!FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(email).matches()) {
            showError(App.getStr(R.string.error_incorrect_email_input), this.email!!)
            return false
        }
        this.email?.isErrorEnabled = false
        return true
    }

    /**
     * Enables the error display together with setting the text so the message becomes visible.
     */
    private fun showError(message: String, inputLayout: TextInputLayout) {
        inputLayout.error = message
        inputLayout.isErrorEnabled = true
    }
}
