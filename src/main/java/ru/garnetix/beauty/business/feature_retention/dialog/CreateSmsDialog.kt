/*
 * Shows an SMS compose dialog that tells the user how many numbers were passed in the "phones"
 * argument. Cancel only closes the dialog. Send puts the typed text under "message" in an Intent
 * and passes it to the parent fragment's onActivityResult with request code SEND_SMS and
 * RESULT_OK, then closes the dialog.
 */
package ru.garnetix.beauty.business.feature_retention.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.feature_retention.R

class CreateSmsDialog: BaseDialog() {
    companion object {
        const val SEND_SMS = 22213
    }

    /**
     * Kept as a field so the Send listener can read the text later.
     */
    private var smsText : EditText? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dialog_client_sms, null)
        val builder = AlertDialog.Builder(requireActivity())
            .setView(view)
        val smsContact = arguments?.getStringArrayList("phones")
        smsText = view.findViewById(R.id.sms_text)
        // With no phones argument, size is null and toString puts the text "null" into the
        // message.
        view.findViewById<TextView>(R.id.message).text = App.getStr(R.string.clients_sms_for_sms, smsContact?.size.toString())
        view.findViewById<View>(R.id.cancel_button).setOnClickListener {
            this.dismiss()
        }
        view.findViewById<View>(R.id.sent_button).setOnClickListener {
            val result = Intent().apply {
                putExtra("message", smsText!!.text.toString())
            }
            // Without a parent fragment the text goes nowhere, but the dialog still closes.
            parentFragment?.onActivityResult(SEND_SMS, Activity.RESULT_OK, result)
            this.dismiss()
        }
        return builder.create()
    }
}
