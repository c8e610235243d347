/*
 * Builds a confirm-or-decline dialog from its arguments and reports the choice through the hosting
 * activity's fragment manager. newInstance puts the request key, title and optional description
 * into the arguments bundle, or takes a ready bundle as it is. onCreateDialog reads them back,
 * fills the inflated layout and then wires the two buttons in setupView. The key is copied into a
 * field before setupView runs because the confirm listener reads it only at tap time.
 */
package ru.garnetix.beauty.business.feature_fixtime.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.feature_fixtime.R

/**
 * On confirm, posts the dialog arguments as a fragment result under the given request key;
 * on decline, posts an empty result under "no_save".
 */
class GeneralExitSaveDialog : BaseDialog() {
    //region Variables
    private var requestKeySuccess: String? = null
    //endregion

    companion object {
        fun newInstance(
            requestKey: String, title: String, description: String? = null
        ) = GeneralExitSaveDialog().apply {
            arguments = Bundle().apply {
                putString("request_key", requestKey)
                putString("title", title)
                putString("description", description)
            }
        }

        /**
         * The bundle must hold a "request_key" string, since the confirm button uses it as the
         * result key and the !! throws when it is missing; any extra entries come back unchanged
         * in the confirm result.
         */
        fun newInstance(
            args: Bundle
        ): GeneralExitSaveDialog = GeneralExitSaveDialog().apply {
            arguments = args
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.dialog_general_exit_save, null)
        val dialog =
            AlertDialog.Builder(requireContext()).setView(view).create()

        // Params
        val title = arguments?.getString("title") ?: App.getStr(R.string.text_remove_block)
        val description = arguments?.getString("description")

        // Bind Args
        requestKeySuccess = arguments?.getString("request_key")

        // Набираем праметры
        view.findViewById<TextView>(R.id.txt_title).text = title
        if (description != null) {
            view.findViewById<TextView>(R.id.txt_description)?.let {
                it.visibility = View.VISIBLE
                it.text = description
            }
        }

        // Tapping outside closes the dialog without posting either result, so a listener can
        // receive nothing at all.
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setupView(view)

        // Return
        return dialog
    }

    private fun setupView(view: View) {
        view.findViewById<View>(R.id.tvYes).setOnClickListener {
            // Results are set on the activity's fragment manager, so only listeners registered on
            // that manager receive them, not ones on a child or parent fragment manager.
            requireActivity().supportFragmentManager.setFragmentResult(requestKeySuccess!!, requireArguments())
            dismiss()
        }

        view.findViewById<View>(R.id.tvNo).setOnClickListener {
            requireActivity().supportFragmentManager.setFragmentResult("no_save", Bundle())
            dismiss()
        }
    }
}
