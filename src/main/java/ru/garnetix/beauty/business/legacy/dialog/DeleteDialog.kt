/*
 * Shows a yes/cancel confirmation built from the dialog_call layout and, on yes, reports the
 * choice back. The header and message come from fields set by the caller, from the arguments, or
 * from saved state after recreation, in that order of precedence. The signal key is re-read from
 * the arguments in onCreate, while header, message and customCode go through onSaveInstanceState
 * and restore. A yes click notifies the parent fragment through onActivityResult and also posts a
 * fragment result on the activity's fragment manager, so listeners on either channel see it.
 */
package ru.garnetix.beauty.business.legacy.dialog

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

class DeleteDialog : DialogParent(), View.OnClickListener {
    companion object {
        const val DELETE_RESULT = 777
        const val DELETE_SIGNAL = "DELETE_SIGNAL"

        fun newInstance(
            title: String? = null,
            message: String,
            signal: String? = null
        ): DeleteDialog {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("message", message)
            // The signal is stored under "CUSTOM_PERIOD", which onCreate reads back into
            // customSignal.
            bundle.putString("CUSTOM_PERIOD", signal)
            val dialog = DeleteDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Zero means "not set": onClick then reports DELETE_RESULT (777) instead.
     */
    var customCode: Int = 0 // передаем свой result code

    private var dialogView: View? = null

    var header: String? = null
    var message: String? = null

    var customSignal: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values already assigned by the caller before the dialog is created win over the
        // arguments.
        if (header == null) header = arguments?.getString("title")
        if (message == null) message = arguments?.getString("message")
        // A missing signal becomes "", which onClick replaces with DELETE_SIGNAL.
        customSignal = arguments?.getString("CUSTOM_PERIOD").orEmpty()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_call, null)
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity).setView(dialogView)

        // Saved state is applied after the fields were filled in onCreate, so it overrides them.
        // customSignal is not saved here and comes only from the arguments.
        savedInstanceState?.apply {
            restore(this)
        }

        dialogView?.findViewById<TextView?>(R.id.header)?.text = header
        dialogView?.findViewById<TextView?>(R.id.message)?.text = message

        // Must run after the inflate above, because setupDialogButtons dereferences dialogView
        // with !!.
        setupDialogButtons()

        return builder.create().apply {
            setCanceledOnTouchOutside(true)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("message", message)
        // The header is saved under "text", the key that restore reads it from.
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
            setOnClickListener(this@DeleteDialog)
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.cancel_button) {
            dismissAllowingStateLoss()
        }
        if (view.id == R.id.call_button) {
            // For example, customCode 0 gives 777 and customCode 5 gives 5.
            val code = if (customCode == 0) DELETE_RESULT else customCode
            // -1 is Activity.RESULT_OK. The intent is null, so the parent receives only the code.
            parentFragment?.onActivityResult(
                code,
                -1,
                null
            )
            // This is sent on the activity's manager, not the parent's, with an empty bundle. Only
            // the key carries meaning.
            requireActivity().supportFragmentManager.setFragmentResult(
                customSignal.ifEmpty { DELETE_SIGNAL },
                Bundle()
            )
            dismissAllowingStateLoss()
        }
    }

    fun show(fragmentManager: FragmentManager) {
        // The class's simple name is used as the fragment tag.
        super.show(fragmentManager, javaClass.simpleName)
    }
}
