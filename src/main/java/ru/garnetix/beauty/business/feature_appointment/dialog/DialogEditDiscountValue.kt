/*
 * Lets the user edit a whole-number discount and returns it to the parent fragment. The "discount"
 * argument pre-fills the field, defaulting to 30. "mode" chooses the prompt text, and "type" sets
 * enableBorders, which decides whether zero is accepted. OK runs testValue, and only when it
 * passes is the value sent under "discount" with DISCOUNT_CODE and the dialog dismissed.
 */
package ru.garnetix.beauty.business.feature_appointment.dialog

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
import ru.garnetix.beauty.business.feature_appointment.R

class DialogEditDiscountValue : BaseDialog() {

    private var discount: Int = 0
    /**
     * From the "type" argument: true accepts 0 to 100, false accepts 1 to 100.
     */
    private var enableBorders = false

    private var discountValue: EditText? = null
    private var discountValueField: TextInputLayout? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_appointment_set_discount, null)
        val builder = AlertDialog.Builder(requireActivity()).setView(dialogView)

        // Falls back to 30 both when arguments are null and when the key is missing.
        discount = arguments?.getInt("discount", 30) ?: 30
        val mode = arguments?.getBoolean("mode", false) ?: false
        enableBorders = arguments?.getBoolean("type", false) ?: false
        discountValue = dialogView.findViewById(R.id.discount_value)
        dialogView.findViewById<TextView>(R.id.txt_attention).setText(
            if (mode) R.string.deal_msg_change_service_value else R.string.deal_msg_change_value
        )

        discountValue?.requestFocus()
        // Zero is shown as an empty field, so pressing OK without typing reports the empty-field
        // error.
        discountValue?.setText(if (discount == 0) "" else discount.toString())
        // Puts the cursor after the pre-filled digits.
        discountValue?.setSelection(discountValue?.text?.length ?: 0)

        discountValueField = dialogView.findViewById<TextInputLayout>(R.id.discount_value_field)

        dialogView.findViewById<TextView>(R.id.ok_button).setOnClickListener {
            if (testValue()) {
                val data = Intent()
                // testValue just parsed this same text, so the value here has passed the range
                // check.
                discount = discountValue?.text?.toString()?.toInt() ?: 0
                data.putExtra("discount", discount)
                parentFragment?.onActivityResult(DISCOUNT_CODE, Activity.RESULT_OK, data)
                dismiss()
            }
        }

        dialogView.findViewById<TextView>(R.id.cancel_button).setOnClickListener {
            dismiss()
        }


        // The field already has focus, so the keyboard opens straight onto it.
        App.showKeyboard(activity)
        return builder.create().apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // This replaces the transparent drawable set on the line above.
            window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        }
    }

    /**
     * Rejects empty text first, then values outside the range for the current enableBorders.
     * Example: 0 fails when enableBorders is false but passes when true, and 101 fails either way.
     * A pass also clears any earlier error.
     */
    private fun testValue(): Boolean {
        val valueString = discountValue?.text?.toString()

        if (!valueString.isNullOrEmpty()) {

            val value = valueString.toInt()

            // With borders enabled zero is allowed, otherwise the value must be positive
            if (enableBorders && (value < 0 || value > 100)) {
                showError(App.getStr(R.string.discount_hint_value_range), discountValueField)
                return false
            }

            if (!enableBorders && (value <= 0 || value > 100)) {
                showError(App.getStr(R.string.discount_hint_value_range), discountValueField)
                return false
            }

            discountValueField?.isErrorEnabled = false
            return true
        } else {
            showError(App.getStr(R.string.error_field_must_not_be_empty), discountValueField)
            return false
        }

    }

    private fun showError(error: String, field: TextInputLayout?) {
        field?.apply {
            // The message is set before the error display is switched on.
            this.error = error
            isErrorEnabled = true
        }
    }

    companion object {
        const val DISCOUNT_CODE = 239
    }
}
