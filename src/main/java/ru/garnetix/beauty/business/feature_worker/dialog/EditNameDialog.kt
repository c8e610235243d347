/*
 * Lets the user edit a first and last name in a dialog and returns both to the parent fragment.
 * onCreateDialog inflates the layout, binds the two fields, prefills them from the "name" and
 * "last_name" arguments and attaches the button handler. The handler accepts input only when
 * testName passes, then calls the parent fragment's onActivityResult with REQUEST_NAME_CODE and
 * closes itself.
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
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.feature_worker.R

class EditNameDialog : DialogFragment() {

    private var dialogView: View? = null

    private var name: TextInputLayout? = null
    private var lastName: TextInputLayout? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_name, null)
        val builder = AlertDialog.Builder(activity)
                .setView(dialogView)

        // Binding must happen before setupTexts and setupButton, which both work through these
        // references.
        name = dialogView?.findViewById(R.id.article_field)
        lastName = dialogView?.findViewById(R.id.last_name_field)

        setupTexts()
        setupButton()

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        with(dialog.window) {
            this?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        return dialog
    }

    private fun setupButton() {
        dialogView?.findViewById<Button>(R.id.dialog_button)?.setOnClickListener {
            if (testName()) {
                val intent = Intent().apply {

                    // The last name is never checked, so it can come back as an empty string.
                    putExtra("name", name?.editText?.text.toString())
                    putExtra("last_name", lastName?.editText?.text.toString())
                }
                // When there is no parent fragment, the result is dropped and the dialog still
                // closes.
                parentFragment?.onActivityResult(RequestCodes.REQUEST_NAME_CODE, Activity.RESULT_OK, intent)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Only a zero-length name fails: a name of just spaces passes. A missing field also passes,
     * because null compared with true is false.
     */
    private fun testName() : Boolean {
        val name = name?.editText?.text
        if (name?.isEmpty() == true) {
            showError(App.getStr(R.string.error_field_must_not_be_empty), this.name);
            return false
        }
        this.name?.isErrorEnabled = false

        return true
    }

    private fun showError(errorText: String?, editText: TextInputLayout?) {
        editText?.error = errorText
        editText?.isErrorEnabled = true
    }

    private fun setupTexts() {
        val name = arguments?.getString("name")
        val lastName = arguments?.getString("last_name")

        // The cursor is put at the end of the prefilled name, so typing continues after it rather
        // than before it.
        this.name?.editText?.run {
            setText(name)
            setSelection(text.length)
        }

        this.lastName?.editText?.setText(lastName)
    }
}
