/*
 * Shows a dialog for entering an email address, prefilled from the "value" argument, with an
 * optional custom title. OK checks the text against FormatUtils.EMAIL_ADDRESS_PATTERN. If the
 * check fails, an error appears under the field and the dialog stays open. If it passes, the
 * address goes to the parent fragment's onActivityResult under EMAIL_CODE and the dialog closes.
 * Cancel just closes it.
 */
package ru.garnetix.beauty.business.module.auth.notification

import android.annotation.SuppressLint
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

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.utils.FormatUtils

class ConfirmEmailDialog : DialogFragment() {

    private var email: TextInputLayout? = null
    /**
     * Read only in onCreateDialog, so setCustomTitle has to be called before the dialog is
     * created. While it is null, the layout's own title stays.
     */
    private var customTitle: String? = null
    @SuppressLint("InflateParams")
    private var dialogView: View? = null

    fun setCustomTitle(customTitle: String?) {
        this.customTitle = customTitle
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        dialogView = inflater.inflate(R.layout.dialog_confirm_email, null)
        email = dialogView?.findViewById<View>(R.id.email_field) as TextInputLayout

        val value = arguments?.getString("value")
        email?.editText?.setText(value)

        val tvTitle = dialogView?.findViewById<View>(R.id.tvTitle) as TextView
        if(customTitle != null)
            tvTitle.text = customTitle

        val dialog =
            AlertDialog.Builder(requireActivity())
                .setView(dialogView)
                .create()

        // The transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setupDialogView()
        return dialog
    }

    private fun setupDialogView() {
        dialogView?.findViewById<View>(R.id.ok_button)?.setOnClickListener { okClick() }
        dialogView?.findViewById<View>(R.id.cancel_button)?.setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun okClick() {
        if (testEmail()) {
            val ret = Intent()
            ret.putExtra("email", email?.editText?.text.toString())
            // The result goes straight to the parent fragment's onActivityResult. With no parent
            // fragment nothing is delivered, yet the dialog still closes.
            parentFragment?.onActivityResult(EMAIL_CODE, Activity.RESULT_OK, ret)
            // закрытие диалога
            dismissAllowingStateLoss()
        }
    }

    fun testEmail(): Boolean {
        val currentValue = email?.editText?.text.toString()

        if (!FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(currentValue)
                .matches()
        ) {
            showError(Beauty.getStr(R.string.error_incorrect_email_input), email!!)
            return false
        } else {
            // Clearing the error on a valid value removes a message left by an earlier failed
            // attempt.
            email?.isErrorEnabled = false
        }
        return true
    }

    /**
     * Выводит ошибку под инпутом
     *
     * @param errorText Текст сообщения
     */
    private fun showError(errorText: String, inputLayout: TextInputLayout) {
        inputLayout.error = errorText
        inputLayout.isErrorEnabled = true
    }

    companion object {
        const val EMAIL_CODE = 12
    }
}
