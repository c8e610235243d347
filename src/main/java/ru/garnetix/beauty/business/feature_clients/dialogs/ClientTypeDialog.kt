/*
 * Lets the user choose a client type from seven buttons. The current type comes from the type
 * argument, and its button is checked on open. On OK it writes the type of the checked button into
 * an intent and sends it to the parent fragment's onActivityResult with DASH_TYPE. Button names
 * and extra values differ in one case: lostButton stands for missing.
 */
package ru.garnetix.beauty.business.feature_clients.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.feature_clients.databinding.DialogClientTypeBinding

class ClientTypeDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogClientTypeBinding.inflate(LayoutInflater.from(activity))
        val builder = AlertDialog.Builder(requireActivity())
            .setView(binding.root)

        val dialog = this
        // Any unrecognised value selects the deleted button, which is how "deleted" is restored.
        val selected = when (requireArguments().getString("type")) {
            "sleeping" -> binding.sleepingButton
            "missing" -> binding.lostButton
            "regular" -> binding.regularButton
            "new" -> binding.newButton
            "novisit" -> binding.noVisitButton
            "blocked" -> binding.blockedButton
            else -> binding.deletedButton
        }
        // For example, type missing checks lostButton, and OK with no change sends missing back.
        selected.isChecked = true

        binding.okButton.setOnClickListener {
            // Each checked button writes the same key, so if several were checked the last one in
            // this order would win.
            val intent = Intent()
            if (binding.sleepingButton.isChecked) intent.putExtra("type", "sleeping")
            if (binding.lostButton.isChecked) intent.putExtra("type", "missing")
            if (binding.regularButton.isChecked) intent.putExtra("type", "regular")
            if (binding.newButton.isChecked) intent.putExtra("type", "new")
            if (binding.noVisitButton.isChecked) intent.putExtra("type", "novisit")
            if (binding.blockedButton.isChecked) intent.putExtra("type", "blocked")
            if (binding.deletedButton.isChecked) intent.putExtra("type", "deleted")
            parentFragment?.onActivityResult(DASH_TYPE, Activity.RESULT_OK, intent)
            // Cancel sends nothing to the parent.
            dialog.dismiss()
        }
        binding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        return builder.create()
    }

    companion object {
        /**
         * The request code the parent checks to recognise this dialog's result.
         */
        const val DASH_TYPE = 9923
    }
}
