/*
 * Shows a dialog for editing a first and last name, prefilled from the "name" and "last_name"
 * arguments. onCreateDialog inflates the layout, finds both fields, prefills them and then
 * attaches the button listener. The listener requires a non-empty first name, passes both texts to
 * the parent fragment's onActivityResult and dismisses. The last name is never validated, so it
 * may be sent empty.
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
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.legacy.R

class EditNameDialog : DialogFragment() {

    private var name: TextInputLayout? = null
    private var lastName: TextInputLayout? = null
    /**
     * Kept as a field so setupButton can find the button in the layout inflated by onCreateDialog.
     */
    private var dialogView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)

        dialogView = inflater.inflate(R.layout.dialog_edit_name, null)
        val builder = AlertDialog.Builder(activity).setView(dialogView)

        // The first-name field is looked up under the id article_field.
        name = dialogView?.findViewById(R.id.article_field)
        lastName = dialogView?.findViewById(R.id.last_name_field)

        // Must come after the findViewById calls above, because it writes into those fields.
        setupTexts()
        setupButton()

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    private fun setupButton() {
        val button: Button? = dialogView?.findViewById(R.id.dialog_button)
        button?.setOnClickListener {
            // When the check fails, the dialog stays open with the error showing.
            if (testName()) {

                val it = Intent()

                it.putExtra("name", name?.editText?.text.toString())
                it.putExtra("last_name", lastName?.editText?.text.toString())

                // Return the result to the parent fragment
                parentFragment?.onActivityResult(12, Activity.RESULT_OK, it)
                dismissAllowingStateLoss()
            }
        }
    }

    private fun testName(): Boolean {
        // Only a zero-length text fails, so whitespace-only passes. If editText is null, null == 0
        // is false and the name counts as valid.
        if (name?.editText?.text?.length == 0) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), name)
            return false
        } else {
            name?.isErrorEnabled = false
        }
        return true
    }

    private fun showError(s: String, textInputLayout: TextInputLayout?) {
        textInputLayout?.error = s
        textInputLayout?.isErrorEnabled = true
    }

    private fun setupTexts() {
        val name = arguments?.getString("name")
        val lastName = arguments?.getString("last_name")
        this.name?.editText?.setText(name)
        this.lastName?.editText?.setText(lastName)
        // Puts the cursor after the prefilled name: "Anna" gives position 4, and no text gives 0.
        this.name?.editText?.setSelection(this.name?.editText?.text?.length ?: 0)
    }
}
