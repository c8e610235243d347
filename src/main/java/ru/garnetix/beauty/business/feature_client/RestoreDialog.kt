/*
 * Shows a confirmation dialog with a title and message. When the affirmative button is tapped, it
 * reports back in two ways: through onActivityResult on the parent fragment, if there is one, and
 * through a fragment result on the activity's support fragment manager. The text comes from fields
 * set directly or from the arguments bundle built by newInstance. When the dialog is recreated,
 * saved instance state overrides both. Either button dismisses the dialog with state loss allowed.
 */
package ru.garnetix.beauty.business.feature_client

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
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.core.BaseDialog

class RestoreDialog : BaseDialog(), View.OnClickListener {

    var message: String? = null
    var header: String? = null
    /**
     * Request code passed to the parent fragment, where 0 means RESTORE_RESULT is used instead. It
     * can only be set directly, not through newInstance, but it survives recreation through the
     * saved state.
     */
    var customCode = 0
    var customSignal = ""

    private var dialogView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments fill only fields the caller has not already set, so a value assigned before
        // showing wins over the bundle.
        if (header == null) {
            header = arguments?.getString("title")
        }

        if (message == null) {
            message = arguments?.getString("message")
        }
        // Read from the arguments on every creation. A missing key gives an empty string, which
        // onClick replaces with RESTORE_SIGNAL.
        customSignal = arguments?.getString("CUSTOM_PERIOD") ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_call, null)

        val builder = AlertDialog.Builder(activity).setView(dialogView)

        // This runs after onCreate, so saved values replace whatever the arguments supplied. The
        // header is stored under the key "text", not "title".
        if (savedInstanceState != null) restore(savedInstanceState)
        val title = dialogView?.findViewById<TextView>(R.id.header)
        title?.text = header
        dialogView?.findViewById<TextView>(R.id.message)?.text = message

        setupDialogButtons()

        // Tapping outside the dialog cancels it, and the window background is cleared so only the
        // inflated layout draws.
        return builder.create().apply {
            setCanceledOnTouchOutside(true)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("message", message)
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

        val callButton = dialogView?.findViewById<Button>(R.id.call_button)
        callButton?.text = getString(R.string.yes)
        callButton?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.cancel_button) dismissAllowingStateLoss()
        if (view.id == R.id.call_button) {
            parentFragment?.let {
                // Example: customCode 0 sends request code 555, and customCode 7 sends 7. The
                // parent call is skipped when there is no parent fragment, but the fragment result
                // below is still posted.
                if (customCode == 0) {
                    it.onActivityResult(RESTORE_RESULT, Activity.RESULT_OK, null)
                } else {
                    it.onActivityResult(customCode, Activity.RESULT_OK, null)
                }
            }
            // The result is sent under the key given to newInstance, or under RESTORE_SIGNAL when
            // none was given. It carries an empty bundle.
            val signal = customSignal.ifEmpty { RESTORE_SIGNAL }
            requireActivity().supportFragmentManager.setFragmentResult(signal, Bundle())
            dismissAllowingStateLoss()
        }
    }

    override fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, this::class.java.simpleName)
    }

    companion object {

        const val RESTORE_RESULT = 555
        const val RESTORE_SIGNAL = "RESTORE_SIGNAL"

        fun newInstance(title: String? = null, message: String, signal: String? = null): RestoreDialog {
            val bundle = Bundle().apply {
                putString("title", title)
                putString("message", message)
                putString("CUSTOM_PERIOD", signal)
            }
            // Arguments are attached before the dialog is shown, so onCreate can read them.
            return RestoreDialog().apply { arguments = bundle }
        }
    }
}
