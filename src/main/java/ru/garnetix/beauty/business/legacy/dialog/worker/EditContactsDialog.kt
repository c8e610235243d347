/*
 * Shows a dialog for editing a phone number and an email address, prefilled from the "phone" and
 * "email" fragment arguments. onCreateDialog inflates the layout, keeps both fields, sends the
 * button's clicks to onClick and fills in the starting values. onClick checks only the fields that
 * are not blank. When every check passes, it hands an Intent with both values to the parent
 * fragment's onActivityResult and closes the dialog. A blank field is never validated, so clearing
 * a contact is accepted.
 */
package ru.garnetix.beauty.business.legacy.dialog.worker

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.view.phone.PhoneField
import ru.garnetix.beauty.business.legacy.R

class EditContactsDialog : DialogFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateDialog; onClick dereferences it with !!, so it relies on onCreateDialog
     * having run first.
     */
    private var phone: PhoneField? = null
    private var email: TextInputLayout? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dialog_edit_contacts, null)
        (view?.parent as View?)?.setBackgroundColor(Beauty.getClr(android.R.color.transparent))
        view?.setBackgroundColor(Beauty.getClr(android.R.color.transparent))
        val builder = AlertDialog.Builder(activity).setView(view)

        phone = view.findViewById(R.id.phone_field)
        email = view.findViewById(R.id.email_field)

        // This is the only view given this listener, and onClick's when reacts only to this id.
        view.findViewById<View>(R.id.dialog_button).setOnClickListener(this)

        setupTexts()

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)

        // Opens the keyboard as soon as the dialog appears.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.dialog_button -> {
                // Both checks always run, so testEmail can still mark the email field when the
                // phone has already failed.
                var validOk = true

                if (phone!!.textLength() > 0 && !this.phone!!.testPhone()) {
                    validOk = false
                }

                if (email!!.editText!!.length() > 0 && !testEmail()) {
                    validOk = false
                }

                if (validOk) {
                    val it = Intent()

                    // An empty phone field is sent as "" instead of whatever getPhone would
                    // return.
                    it.putExtra("phone", if (phone?.isEmpty() == true) {
                        ""
                    } else {
                        phone?.getPhone()
                    })
                    it.putExtra("email", email?.editText?.text.toString())

                    // Return the result to the parent fragment
                    parentFragment?.onActivityResult(132, Activity.RESULT_OK, it)
                    // Runs only after the result has been delivered; an invalid form keeps the
                    // dialog open with its error shown.
                    dismissAllowingStateLoss()
                }

            }
        }
    }

    /**
     * Matches the whole email text against FormatUtils.EMAIL_ADDRESS_PATTERN. On a mismatch it
     * shows the error under the field and returns false; on a match it clears any earlier error.
     * onClick calls it only for non-empty text.
     */
    fun testEmail(): Boolean {
        val internalMatcher = FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(
            email?.editText?.text.toString()
        )
        if (!internalMatcher.matches()) {
            showError(Beauty.getStr(R.string.error_incorrect_email_input), email)
            return false
        } else {
            email?.isErrorEnabled = false
        }

        return true
    }

    private fun showError(s: String, textInputLayout: TextInputLayout?) {
        textInputLayout?.error = s
        textInputLayout?.isErrorEnabled = true
    }

    /**
     * Called once from onCreateDialog, after both fields have been found, to copy the argument
     * values into them.
     */
    private fun setupTexts() {
        val phone = arguments?.getString("phone")
        val email = arguments?.getString("email")
        this.phone?.setText(phone)
        this.email?.editText?.setText(email)
    }
}
