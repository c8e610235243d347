/*
 * Asks the user to correct a phone number. It shows the contact's name, the text from the
 * error_phone_number argument and an editable field prefilled with correct_number when one is
 * given. On OK, once the field passes its own testPhone, it sends the Contact from the instance
 * argument and the entered phone to the parent through onActivityResult with PHONE_CODE.
 */
package ru.garnetix.beauty.business.feature_clients.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.entity.client.Contact
import ru.garnetix.beauty.business.feature_clients.databinding.DialogAddErrorPhoneBinding

class AddErrorPhoneDialog : BaseDialog() {
    /**
     * Kept in a field because sendContact reads the phone field outside onCreateDialog.
     */
    private var binding: DialogAddErrorPhoneBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAddErrorPhoneBinding.inflate(LayoutInflater.from(activity))
        this.binding = binding
        val builder = AlertDialog.Builder(requireActivity())
            .setView(binding.root)

        val dialog = this
        binding.contactName.text = requireArguments().getString("name")
        // Without correct_number the field keeps its layout default.
        requireArguments().getString("correct_number")?.let { binding.phoneField.setText(it) }
        binding.txtAttention.text = requireArguments().getString("error_phone_number")

        binding.okButton.setOnClickListener {
            // OK dismisses the dialog once the number is sent. An invalid number leaves it open for correction.
            if (binding.phoneField.testPhone()) { sendContact(); dialog.dismissAllowingStateLoss() }
        }
        binding.cancelButton.setOnClickListener {
            dialog.dismissAllowingStateLoss()
        }
        return builder.create()
    }

    private fun sendContact() {
        val intent = Intent()
        intent.putExtra("instance", Extensions.getParcelableExtra(arguments, "instance", Contact::class.java))
        intent.putExtra("phone", binding?.phoneField?.phone)
        // With no parent fragment the result is dropped.
        parentFragment?.onActivityResult(PHONE_CODE, Activity.RESULT_OK, intent)
    }

    companion object {
        /**
         * The request code the parent fragment matches in its onActivityResult.
         */
        const val PHONE_CODE = 3123
    }
}
