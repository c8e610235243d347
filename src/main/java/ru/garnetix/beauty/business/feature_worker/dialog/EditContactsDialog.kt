/*
 * Shows an editable phone and email pair in a dialog and hands the accepted values back to the
 * parent fragment. onCreateDialog inflates the layout, binds the two fields, fills them from the
 * "phone" and "email" arguments and wires the button to onClick. onClick checks each filled field,
 * packs both values into an Intent and calls the parent fragment's onActivityResult directly with
 * REQUEST_CONTACTS_CODE. The dialog closes only when both checks pass.
 */
package ru.garnetix.beauty.business.feature_worker.dialog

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
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.common.view.phone.PhoneField
import ru.garnetix.beauty.business.feature_worker.R

class EditContactsDialog : DialogFragment(), View.OnClickListener {

    private var phone: PhoneField? = null
    private var email: TextInputLayout? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_contacts, null)

        (view?.parent as? View)?.setBackgroundColor(App.getClr(android.R.color.transparent))
        view?.setBackgroundColor(App.getClr(android.R.color.transparent))


        val builder = AlertDialog.Builder(activity)
            .setView(view)

        // The fields must be bound before setupTexts runs, because it writes into them through
        // these references.
        phone = view.findViewById(R.id.phone_field)
        email = view.findViewById(R.id.email_field)
        view.findViewById<View>(R.id.dialog_button).setOnClickListener(this)

        setupTexts()

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        // Asks for the soft keyboard to show as soon as the dialog window appears.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        with (dialog.window) {
            // A transparent window background leaves only the inflated layout visible, with no
            // default dialog backdrop behind it.
            this?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        return dialog
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.dialog_button -> {
                // Phone and email are optional: each one is validated only when filled in
                val phoneValid = if (phone!!.textLength() > 0) phone!!.testPhone() else true
                // Because of short-circuiting, testEmail runs only for a non-empty email, so an
                // empty email passes without any error being shown.
                val emailValid = !(email!!.editText!!.length() > 0 && !testEmail())
                if (phoneValid && emailValid) {
                    val intent = Intent().apply {
                        // An empty phone field is returned as "", not as whatever the phone
                        // property holds.
                        putExtra("phone", if (phone?.isEmpty == true) "" else phone?.phone)
                        putExtra("email", email?.editText?.text.toString())
                    }
                    // The result goes straight to the parent fragment; if there is none, nothing
                    // is delivered, but the dialog still closes.
                    parentFragment?.onActivityResult(RequestCodes.REQUEST_CONTACTS_CODE, Activity.RESULT_OK, intent)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Matches the whole text against the pattern. On failure it shows the error on the field and
     * returns false; on success it turns the field's error off, hiding any earlier message.
     */
    fun testEmail(): Boolean {
        val email = email?.editText?.text.toString()
        if (!FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(email).matches()) {
            showError(App.getStr(R.string.error_incorrect_email_input), this.email)
            return false
        }
        this.email?.isErrorEnabled = false

        return true
    }

    private fun showError(errorText: String?, editText: TextInputLayout?) {
        editText?.error = errorText
        editText?.isErrorEnabled = true
    }

    /**
     * If arguments are absent or lack a key, getString yields null and the field is set to empty
     * text.
     */
    private fun setupTexts() {
        val phone = arguments?.getString("phone")
        val email = arguments?.getString("email")

        this.phone?.setText(phone)
        this.email?.editText?.setText(email)
    }
}
