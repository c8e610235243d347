/*
 * Lets the user pick a client type from a set of radio buttons and hands the choice to the parent
 * fragment. onCreateDialog inflates the view, pre-checks the button matching the type argument and
 * wires the two buttons. On OK, the checked buttons are mapped back to type strings in an Intent
 * sent with request code DASH_TYPE. Both buttons dismiss the dialog.
 */
package ru.garnetix.beauty.business.legacy.dialog.client

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.dialog.DialogParent

class ClientTypeDialog : DialogParent(), View.OnClickListener {

    private var dialogView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_client_type, null)

        val builder = AlertDialog.Builder(requireContext())
            .setView(dialogView)

        // This has to run after dialogView is inflated, because makeSelection looks up its buttons
        // there.
        makeSelection()

        dialogView?.findViewById<View>(R.id.ok_button)?.setOnClickListener(this)
        dialogView?.findViewById<View>(R.id.cancel_button)?.setOnClickListener(this)

        return builder.create()
    }

    private fun makeSelection() {
        // Any type not listed, including a missing argument, checks deleted_button, so "deleted"
        // and unknown values both come back as "deleted" on OK.
        when (arguments?.getString("type")) {
            "sleeping" -> dialogView?.findViewById<RadioButton>(R.id.sleeping_button)?.isChecked = true
            "missing" -> dialogView?.findViewById<RadioButton>(R.id.lost_button)?.isChecked = true
            "regular" -> dialogView?.findViewById<RadioButton>(R.id.regular_button)?.isChecked = true
            "new" -> dialogView?.findViewById<RadioButton>(R.id.new_button)?.isChecked = true
            "novisit" -> dialogView?.findViewById<RadioButton>(R.id.no_visit_button)?.isChecked = true
            "blocked" -> dialogView?.findViewById<RadioButton>(R.id.blocked_button)?.isChecked = true
            else -> dialogView?.findViewById<RadioButton>(R.id.deleted_button)?.isChecked = true
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.ok_button) {
            val intent = Intent()
            // Each checked button overwrites the same extra, so if several were checked the last
            // one in this order wins; if none is checked, the intent has no type extra.
            if (isChecked(R.id.sleeping_button))
                intent.putExtra("type", "sleeping")
            if (isChecked(R.id.lost_button))
                intent.putExtra("type", "missing")
            if (isChecked(R.id.regular_button))
                intent.putExtra("type", "regular")
            if (isChecked(R.id.new_button))
                intent.putExtra("type", "new")
            if (isChecked(R.id.no_visit_button))
                intent.putExtra("type", "novisit")
            if (isChecked(R.id.blocked_button))
                intent.putExtra("type", "blocked")
            if (isChecked(R.id.deleted_button))
                intent.putExtra("type", "deleted")

            parentFragment?.onActivityResult(DASH_TYPE, Activity.RESULT_OK, intent)
        }
        dismiss()
    }

    /**
     * Returns false when the view or the button is absent.
     */
    private fun isChecked(id: Int) = dialogView?.findViewById<RadioButton>(id)?.isChecked ?: false

    companion object {
        const val DASH_TYPE = 9923
    }
}
