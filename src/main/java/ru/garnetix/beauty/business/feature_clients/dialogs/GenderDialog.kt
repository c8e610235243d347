/*
 * Shows a two-option gender picker in an AlertDialog built from a custom layout. It preselects a
 * button from the "gender" argument. On OK it passes the choice back by calling the parent
 * fragment's onActivityResult with GENDER_CODE. Cancel only closes the dialog.
 */
package ru.garnetix.beauty.business.feature_clients.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.feature_clients.R

class GenderDialog : BaseDialog() {
    private var male: RadioButton? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dialog_client_gender, null)
        val builder = AlertDialog.Builder(requireActivity())
            .setView(view)
        val dialog = this
        male = view.findViewById(R.id.man)
        val female = view.findViewById<RadioButton>(R.id.woman)

        // Reads "1" or "2" from the arguments. A missing bundle or key falls back to "0", which
        // leaves both buttons unchecked.
        val gender: String? = if (arguments != null) {
            requireArguments().getString("gender", "0")
        } else {
            "0"
        }

        if (gender == "1") {
            male?.isChecked = true
        }
        if (gender == "2") {
            female.isChecked = true
        }
        view.findViewById<View>(R.id.ok_button).setOnClickListener {
            val intent = Intent()
            // Only the male button is tested, so any state where it is unchecked, including
            // nothing selected, reports "2".
            intent.putExtra("gender", if (male!!.isChecked) "1" else "2")
            // The result goes straight to the parent fragment. With no parent fragment nothing is
            // delivered, but the dialog still closes.
            parentFragment?.onActivityResult(GENDER_CODE, Activity.RESULT_OK, intent)
            dialog.dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.cancel_button).setOnClickListener {
            dialog.dismissAllowingStateLoss()
        }
        return builder.create()
    }

    companion object {
        /**
         * Request code the parent fragment matches in onActivityResult to tell this dialog's
         * result apart.
         */
        const val GENDER_CODE = 26621
    }
}
