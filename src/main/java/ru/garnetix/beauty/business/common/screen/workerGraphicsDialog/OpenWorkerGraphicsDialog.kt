/*
 * Asks to confirm opening one worker's graphics and, on confirm, sends that worker's id to the
 * parent fragment manager under the "OPEN_GRAPHICS" key before closing. Declining just closes. The
 * id goes from newInstance into the arguments and is read into workerId in onCreate.
 */
package ru.garnetix.beauty.business.common.screen.workerGraphicsDialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.garnetix.beauty.business.common.R

class OpenWorkerGraphicsDialog : DialogFragment() {

    private var workerId: Int = 0

    companion object {
        fun newInstance(workerId: Int): OpenWorkerGraphicsDialog {
            val dialog = OpenWorkerGraphicsDialog()
            val args = Bundle()
            // Kept in arguments so the id survives when the fragment is recreated.
            args.putInt("worker_id", workerId)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when arguments are missing or have no "worker_id".
        workerId = arguments?.getInt("worker_id", 0) ?: 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.dialog_change_graphic, null)
        val tvNo = view.findViewById<TextView>(R.id.tvNo)
        val tvYes = view.findViewById<TextView>(R.id.tvYes)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .create()

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Нажатие на кнопку "YES"
        tvYes.setOnClickListener {
            parentFragmentManager.setFragmentResult(
                "OPEN_GRAPHICS", bundleOf("worker_id" to workerId)
            )
            dismiss()
        }

        // Нажатие на кнопку "NO"
        tvNo.setOnClickListener {
            dismiss()
        }

        return dialog
    }
}
