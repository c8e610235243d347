/*
 * Asks the user for a discount percentage and hands it back to the parent fragment. The arguments
 * set the starting value (key discount, default 30), the message wording (key mode picks the
 * service text) and whether 0 is allowed (key type). Pressing OK runs testValue. Only if it passes
 * is the number parsed, put under the extra discount and sent to parentFragment.onActivityResult
 * with DISCOUNT_CODE and RESULT_OK, before the dialog closes. Cancel closes it with no result.
 */
package ru.garnetix.beauty.business.feature_deals.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.feature_deals.R

class DialogEditDiscountValue : BaseDialog() {

    private var discount = 0
    private var discountValue: EditText? = null
    private var discountValueField: TextInputLayout? = null
    private var enableBorders = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_set_discount, null)

        val builder = AlertDialog.Builder(requireActivity())
            .setView(view)

        discount = arguments?.getInt("discount", 30) ?: 30
        val isService = arguments?.getBoolean("mode", false) ?: false
        // When true the accepted range is 0 to 100, otherwise it is 1 to 100.
        enableBorders = arguments?.getBoolean("type", false) ?: false

        discountValue = view.findViewById(R.id.discount_value)

        view.findViewById<TextView>(R.id.txt_attention)
            .setText(
                if (isService) R.string.discount_msg_change_service_value
                else R.string.discount_msg_change_value
            )

        discountValue?.requestFocus()
        // A value of 0 shows an empty field rather than 0, and the next line puts the cursor after
        // the text.
        discountValue?.setText(if (discount == 0) "" else discount.toString())
        discountValue?.setSelection(discountValue?.text?.length ?: 0)

        discountValueField = view.findViewById(R.id.discount_value_field)

        view.findViewById<TextView>(R.id.ok_button).setOnClickListener {
            if (testValue()) {
                val intent = Intent()
                discount = discountValue?.text?.toString()?.let { Integer.parseInt(it) } ?: 0
                intent.putExtra("discount", discount)
                // Nothing is delivered when the dialog has no parent fragment, for example when it
                // is shown straight from an activity.
                parentFragment?.onActivityResult(DISCOUNT_CODE, Activity.RESULT_OK, intent)
                dismiss()
            }
        }

        view.findViewById<TextView>(R.id.cancel_button).setOnClickListener {
            dismiss()
        }

        App.showKeyboard(activity)

        return builder.create().apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // This replaces the transparent background set just above, so the rounded-corner
            // drawable is what shows.
            window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        }
    }

    /**
     * Returns true only for a non-empty value within range, and then clears any earlier error;
     * otherwise it sets the error on the input layout. For example, 0 fails when enableBorders is
     * false and passes when it is true, while 101 fails either way.
     */
    private fun testValue(): Boolean {
        val result = discountValue?.text?.toString()
        if (!result.isNullOrEmpty()) {
            val res = Integer.parseInt(result)
            if (enableBorders) {
                if (res < 0 || res > 100) {
                    showError(App.getStr(R.string.discount_hint_value_range), discountValueField)
                    return false
                }
            } else {
                if (res <= 0 || res > 100) {
                    showError(App.getStr(R.string.discount_hint_value_range), discountValueField)
                    return false
                }
            }
            discountValueField?.isErrorEnabled = false
            return true
        } else {
            showError(App.getStr(R.string.error_field_must_not_be_empty), discountValueField)
            return false
        }
    }

    private fun showError(message: String, inputLayout: TextInputLayout?) {
        inputLayout?.error = message
        inputLayout?.isErrorEnabled = true
    }

    companion object {
        /**
         * Passed as the request code alongside the result in onActivityResult.
         */
        const val DISCOUNT_CODE = 239
    }
}
