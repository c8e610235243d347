/*
 * Lets the user edit a description in a dialog and returns the edited text to the parent fragment
 * through onActivityResult with DESCRIPTION_CODE. The initial text comes from the "description"
 * argument on first creation and from saved state afterwards. Optional title and message overrides
 * are set through setters and are also saved. The keyboard is forced open while the dialog is
 * showing and hidden when it pauses.
 */
package ru.garnetix.beauty.business.common.base.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.databinding.DialogDescriptionBinding

class DescriptionDialog : DialogFragment() {
    var description: String? = null
    private var customTitle: String? = null
    private var customMessage: String? = null
    private var binding: DialogDescriptionBinding? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogDescriptionBinding.inflate(LayoutInflater.from(activity))

        val builder = AlertDialog.Builder(activity)

        val dialog = builder.setView(binding?.root)
            .create()
        dialog.setCanceledOnTouchOutside(true)

        when{
            // On first creation, a missing argument yields an empty description.
            savedInstanceState == null -> description = arguments?.getString("description", "")
            else -> restore(savedInstanceState)
        }

        binding?.descriptionText?.setText(description)
        // Puts the cursor after the last character, or at position 0 when description is null.
        binding?.descriptionText?.setSelection(description?.length ?: 0)
        setupCustomTitles()
        binding?.dialogButton?.setOnClickListener {
            val resultData = Intent().apply {
                // Sends the current text of the input field, not the description property.
                putExtra("description", binding?.descriptionText?.text.toString())
            }

            parentFragment?.onActivityResult(DESCRIPTION_CODE, Activity.RESULT_OK, resultData)
            dismissAllowingStateLoss()
        }
        // Opens the keyboard together with the dialog; onPause hides it again.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        return dialog
    }

    fun restore(savedState: Bundle) {
        description = savedState.getString("description")
        customTitle = savedState.getString("title")
        customMessage = savedState.getString("message")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("description", description)
        outState.putString("title", customTitle)
        outState.putString("message", customMessage)
    }

    private fun setupCustomTitles() {
        // A null value leaves the layout's default title and message in place.
        if (customTitle != null) {
            binding?.tvTitle?.text = customTitle
        }
        if (customMessage != null) {
            binding?.message?.text = customMessage
        }
    }

    override fun onPause() {
        super.onPause()
        App.hideKeyboard(activity)
    }

    fun setCustomTitle(customTitle: String?) {
        this.customTitle = customTitle
    }

    fun setCustomMessage(customMessage: String?) {
        this.customMessage = customMessage
    }

    companion object {
        const val DESCRIPTION_CODE = 21312
    }
}
