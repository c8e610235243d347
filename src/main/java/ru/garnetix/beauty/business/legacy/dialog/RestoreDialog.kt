/*
 * Shows a confirmation dialog from the dialog_call layout, with a header, a message and two
 * buttons, and reports confirmation to its caller. The text comes from fields set directly, or
 * else from the arguments that newInstance writes, read in onCreate. A saved state bundle
 * overrides both when the dialog is rebuilt. Confirming sends a result code to the parent fragment
 * and a fragment result keyed by a signal, then dismisses; cancelling only dismisses.
 */
package ru.garnetix.beauty.business.legacy.dialog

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
import ru.garnetix.beauty.business.legacy.R

class RestoreDialog : DialogParent(), View.OnClickListener {
    private var dialogView: View? = null
    var header: String? = null
    var message: String? = null
    /**
     * Request code passed to the parent fragment on confirm; 0 means RESTORE_RESULT is sent
     * instead.
     */
    var customCode: Int = 0
    /**
     * Fragment result key; it stays empty unless the CUSTOM_PERIOD argument is set, and it is not
     * put into saved state, so it comes back only from arguments.
     */
    var customSignal = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (header == null) {
            header = arguments?.getString("title")
        }
        if (message == null) {
            message = arguments?.getString("message")
        }
        customSignal = arguments?.getString("CUSTOM_PERIOD") ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_call, null)

        val builder = AlertDialog.Builder(requireActivity())
            .setView(dialogView)

        // Restoring here, before the text views are filled, lets saved values replace what
        // onCreate read from the arguments.
        if (savedInstanceState != null) {
            restore(savedInstanceState)
        }

        dialogView?.findViewById<TextView>(R.id.header)?.text = header
        dialogView?.findViewById<TextView>(R.id.message)?.text = message

        setupDialogButtons()

        val mDialog = builder.create()
        mDialog.setCanceledOnTouchOutside(true)
        mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return mDialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("message", message)
        // The header is saved under "text", not "title", so restore has to read that same key.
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
        (dialogView!!.findViewById<View>(R.id.call_button) as Button).apply {
            text = getString(R.string.yes)
            setOnClickListener(this@RestoreDialog)
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.cancel_button) {
            dismissAllowingStateLoss()
        }
        if (view.id == R.id.call_button) {
            // Example: with customCode 0 the parent gets request code 555; with customCode 12 it
            // gets 12.
            parentFragment?.onActivityResult(when (customCode) {
                0 -> RESTORE_RESULT
                else -> customCode
            }, Activity.RESULT_OK, null)
            // The result goes to the activity's supportFragmentManager with an empty bundle; an
            // empty customSignal falls back to RESTORE_SIGNAL.
            requireActivity().supportFragmentManager.setFragmentResult(
                customSignal.ifEmpty { RESTORE_SIGNAL },
                Bundle()
            )
            dismissAllowingStateLoss()
        }
    }

    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, javaClass.simpleName)
    }

    companion object {
        const val RESTORE_SIGNAL = "RESTORE_SIGNAL"
        const val RESTORE_RESULT = 555

        fun newInstance(title: String? = null, message: String, signal: String? = null) = RestoreDialog().also {
            it.arguments = Bundle().apply {
                putString("title", title)
                putString("message", message)
                putString("CUSTOM_PERIOD", signal)
            }
        }
    }
}
