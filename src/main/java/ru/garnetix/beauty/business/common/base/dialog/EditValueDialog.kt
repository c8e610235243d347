/*
 * Shows an alert dialog with one text field. The field is prefilled from the "value" argument, and
 * the dialog takes its title and hint from the "title" and "hint" arguments. OK runs testLink, and
 * only when that check passes is the text sent back as the "value" extra through the parent
 * fragment's onActivityResult, after which the dialog closes. Cancel or a touch outside closes it
 * without a result.
 */
package ru.garnetix.beauty.business.common.base.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.BaseDialog

class EditValueDialog : BaseDialog() {

    private var dialogView: View? = null
    private var editText: EditText? = null
    private var input: TextInputLayout? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder: AlertDialog.Builder
        val inflater = LayoutInflater.from(requireActivity())
        // Inflated with a null root because the AlertDialog, not a parent view group, hosts this
        // layout.
        dialogView = inflater.inflate(R.layout.dialog_edit_value, null)

        val hit = arguments?.getString("hint")

        val title = arguments?.getString("title")

        input = (dialogView?.findViewById(R.id.edit_input))
        editText = (dialogView?.findViewById(R.id.edit_field))
        input?.hint = hit

        (arguments?.getString("value")).let { value ->
            input?.editText?.setText(value)
        }

        editText?.let {
            // Puts the cursor after any prefilled text; an empty field gives length 0, so the
            // cursor sits at the start.
            val length = it.text?.length ?: 0
            it.setSelection(length)
        }

        dialogBuilder = AlertDialog.Builder(activity).setView(dialogView)
        dialogView?.findViewById<TextView>(R.id.tvTitle)?.text = title
        val dialog = dialogBuilder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialogView?.findViewById<View>(R.id.ok_button)?.setOnClickListener {
            val value = input?.editText?.text.toString()
            // getInt returns 0 when the key is absent, so NAME_CODE is used only when there are no
            // arguments at all. A missing key with arguments present gives 0, and then the URL
            // check applies.
            val requestCode = arguments?.getInt("request_code") ?: NAME_CODE
            if (testLink(value, requestCode)) {
                val intent = Intent()
                intent.putExtra("value", value)
                // -1 is Activity.RESULT_OK. Without a parent fragment the value goes nowhere, yet
                // the dialog still closes.
                parentFragment?.onActivityResult(requestCode, -1, intent)
                dismissAllowingStateLoss()
            }
        }
        dialogView?.findViewById<View>(R.id.cancel_button)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)

        return dialog
    }

    /**
     * Checks in order. An empty field fails with the empty-link error, and NAME_CODE then accepts
     * any non-empty text. Every other code needs a full match of Patterns.WEB_URL, so text
     * containing a space fails. A pass clears the error display.
     */
    @SuppressLint("StringFormatMatches")
    private fun testLink(link: String, reqCode: Int): Boolean {
        input?.let { inputLayout ->
            if (inputLayout.editText?.text?.length == 0) {
                val message = App.getStr(R.string.error_empty_link)
                showError(message, inputLayout)
                return false
            }
        }
        if (reqCode == NAME_CODE) return true
        if (!Patterns.WEB_URL.matcher(link).matches()) {
            val message = App.getStr(R.string.wrong_url)
            showError(message, input!!)
            return false
        }
        input?.isErrorEnabled = false
        return true
    }

    private fun showError(
        message: String,
        inputLayout: TextInputLayout?
    ) {
        inputLayout?.error = message
        inputLayout?.isErrorEnabled = true
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // Runs on every dismiss path, including OK, Cancel and an outside touch.
        App.hideKeyboard(activity)
    }

    companion object {
        /**
         * Request code that switches off the URL check, so any non-empty text is accepted.
         */
        const val NAME_CODE = 23341
    }
}
