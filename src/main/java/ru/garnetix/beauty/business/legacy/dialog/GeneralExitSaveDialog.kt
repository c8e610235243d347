/*
 * Asks whether to save before leaving and reports the answer as a fragment result on the
 * activity's fragment manager. Title, optional description and the success key are read from the
 * arguments when the dialog is built. Yes posts under that key, No posts under the fixed key
 * "no_save", and dismissing by an outside touch posts nothing.
 */
package ru.garnetix.beauty.business.legacy.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.legacy.R

class GeneralExitSaveDialog : BaseDialog() {

    companion object {
        fun newInstance(requestKey: String, title: String, description: String? = null) : GeneralExitSaveDialog {
            return GeneralExitSaveDialog().apply {
                arguments = Bundle().apply {
                    putString("request_key", requestKey)
                    putString("title", title)
                    putString("description", description)
                }
            }
        }
        /**
         * The bundle must use the same keys as the other factory ("request_key", "title",
         * "description").
         */
        fun newInstance(args: Bundle) = GeneralExitSaveDialog().apply {
            arguments = args
        }
    }

    private var requestKeySuccess: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_general_exit_save, null)
        val dialog = AlertDialog.Builder(requireContext()).setView(view).create()

        // A missing title falls back to the text_remove_block string.
        val title = arguments?.getString("title") ?: Beauty.getStr(R.string.text_remove_block)
        val description = arguments?.getString("description")
        requestKeySuccess = arguments?.getString("request_key")

        view.findViewById<TextView>(R.id.txt_title).text = title
        // The description view is made visible only when a description was given. Otherwise it
        // keeps its layout default.
        description?.let {
            view.findViewById<TextView>(R.id.txt_description)?.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.txt_description)?.text = description
        }

        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setupView(view)
        return dialog
    }

    private fun setupView(view: View) {
        view.findViewById<View>(R.id.tvYes).setOnClickListener {
            // The payload is the dialog's whole arguments bundle. The listener therefore gets
            // title, description, request_key and any extra keys passed through newInstance(args).
            // The arguments are expected to contain request_key.
            requireActivity().supportFragmentManager.setFragmentResult(requestKeySuccess!!, requireArguments())
            dismiss()
        }
        view.findViewById<View>(R.id.tvNo).setOnClickListener {
            // No passes an empty bundle under a key shared by every instance, whatever request key
            // the dialog was given.
            requireActivity().supportFragmentManager.setFragmentResult("no_save", Bundle())
            dismiss()
        }
    }
}
