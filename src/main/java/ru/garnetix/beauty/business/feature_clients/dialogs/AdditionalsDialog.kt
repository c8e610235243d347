/*
 * Edits one text value for the parent fragment, such as an amount, an average or a count. The
 * title, the starting value and the hint come from the arguments, and the keyboard is shown on
 * open and hidden on every dismissal. On OK with non-empty text it returns the value to the parent
 * through onActivityResult, under the request_code argument.
 */
package ru.garnetix.beauty.business.feature_clients.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.feature_clients.R
import ru.garnetix.beauty.business.feature_clients.databinding.DialogClientAdditonalBinding

class AdditionalsDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogClientAdditonalBinding.inflate(LayoutInflater.from(activity))
        val builder = AlertDialog.Builder(requireActivity())
            .setView(binding.root)

        val dialog = this
        val editText = binding.editField
        editText.setText(requireArguments().getString("value"))
        App.showKeyboard(activity)
        binding.tvTitle.text = requireArguments().getString("title")
        // hint is read as a string resource id, not as text.
        binding.hint.setText(requireArguments().getInt("hint"))

        binding.okButton.setOnClickListener {
            // Empty text shows a toast and returns before dismiss, so the dialog stays open.
            if (editText.text.isEmpty()) {
                App.showToast(R.string.error_field_must_not_be_empty)
                return@setOnClickListener
            }
            val value = editText.text.toString()
            // The request code picks the extra key. For example, request_code 44123 with the text
            // 12 sends average=12. Any code other than the three constants sends RESULT_OK with an
            // intent that has no extra.
            val requestCode = requireArguments().getInt("request_code")
            val intent = Intent()
            if (requestCode == AMOUNT_CODE) intent.putExtra("amount", value)
            if (requestCode == AVERAGE_CODE) intent.putExtra("average", value)
            if (requestCode == COUNT_CODE) intent.putExtra("count", value)
            parentFragment?.onActivityResult(requestCode, Activity.RESULT_OK, intent)
            dialog.dismiss()
        }
        binding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        return builder.create()
    }

    /**
     * Runs on OK, Cancel and any other dismissal, so the keyboard shown in onCreateDialog is
     * always hidden again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        App.hideKeyboard(activity)
    }

    companion object {
        /**
         * The three codes differ, so the parent can tell which field the returned value belongs
         * to.
         */
        const val AMOUNT_CODE = 66123
        const val AVERAGE_CODE = 44123
        const val COUNT_CODE = 22199
    }
}
