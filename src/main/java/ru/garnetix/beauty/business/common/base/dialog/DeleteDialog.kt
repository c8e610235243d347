/*
 * Shows a yes/cancel confirmation built on the call-dialog layout, with a title and message taken
 * from the arguments or from fields set directly. Pressing yes notifies the parent fragment
 * through onActivityResult and the activity's fragment manager through a fragment result, then
 * dismisses the dialog. Pressing cancel only dismisses it. The title, message and custom code
 * survive recreation through the saved instance state.
 */
package ru.garnetix.beauty.business.common.base.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.BaseDialog

class DeleteDialog : BaseDialog(), View.OnClickListener {

    companion object {
        const val DELETE_RESULT = 777
        const val DELETE_SIGNAL = "DELETE_SIGNAL"

        /**
         * The signal is stored under the "CUSTOM_PERIOD" key, which onCreate reads back into
         * customSignal.
         */
        fun newInstance(title: String? = null, message: String, signal: String? = null) = DeleteDialog().apply {
            val args = Bundle()
            args.putString("title", title)
            args.putString("message", message)
            args.putString("CUSTOM_PERIOD", signal)
            arguments = args
        }
    }

    var header: String? = null
    var message: String? = null
    /**
     * A value of 0 means DELETE_RESULT is used as the request code.
     */
    var customCode = 0
    var customSignal = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values assigned to the fields before onCreate take priority over the arguments.
        if (header == null) {
            header = arguments?.getString("title")
        }
        if (message == null) {
            message = arguments?.getString("message")
        }
        // Re-read from the arguments on each creation instead of being saved; an absent signal
        // becomes an empty string, so DELETE_SIGNAL is used.
        customSignal = arguments?.getString("CUSTOM_PERIOD") ?: ""
    }

    private var dialogView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_call, null)
        val builder = AlertDialog.Builder(activity)
            .setView(dialogView)
        if (savedInstanceState != null) {
            // Saved state overrides both the fields and the arguments after recreation.
            restore(savedInstanceState)
        }
        val headER = dialogView?.findViewById<TextView>(R.id.header)
        headER?.text = header
        val messageTV = dialogView?.findViewById<TextView>(R.id.message)
        messageTV?.text = message

        setupDialogButtons()

        return builder.create().also {
            it.setCanceledOnTouchOutside(true)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("message", message)
        // The header is stored under the "text" key, which matches the key that restore reads.
        outState.putString("text", header)
        outState.putInt("code", customCode)
    }

    fun restore(savedState: Bundle) {
        message = savedState.getString("message")
        header = savedState.getString("text")
        customCode = savedState.getInt("code")
    }

    private fun setupDialogButtons() {
        dialogView?.findViewById<View>(R.id.cancel_button)?.setOnClickListener(this)
        val okButton = dialogView!!.findViewById<Button>(R.id.call_button)
        // The layout's call button is relabelled and reused as the confirm button.
        okButton.text = getString(R.string.yes)
        okButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.cancel_button) {
            dismissAllowingStateLoss()
        }
        if (view.id == R.id.call_button) {

            parentFragment?.onActivityResult(if (customCode == 0) DELETE_RESULT else customCode, Activity.RESULT_OK, null)
            // When customSignal is empty, the result is posted under DELETE_SIGNAL with an empty
            // bundle.
            requireActivity().supportFragmentManager.setFragmentResult(if (customSignal.isEmpty()) DELETE_SIGNAL else customSignal, Bundle())
            dismissAllowingStateLoss()
        }
    }

    override fun show(fragmentManager: FragmentManager) {
        // Uses the class's simple name as the fragment tag.
        super.show(fragmentManager, DeleteDialog::class.java.simpleName)
    }
}
