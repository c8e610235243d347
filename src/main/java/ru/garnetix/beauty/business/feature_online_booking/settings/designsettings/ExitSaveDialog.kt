/*
 * Shows a two-button dialog whose title and optional description are string resource IDs read from
 * the arguments under "title" and "description". Pressing cvYes or cvNo publishes an empty
 * fragment result on the activity's fragment manager under "apply_changes" or "no_save" and then
 * dismisses the dialog. The host acts on the choice by registering a result listener for those
 * keys.
 */
package ru.garnetix.beauty.business.feature_online_booking.settings.designsettings

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.feature_online_booking.R

class ExitSaveDialog : BaseDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView: View =
            LayoutInflater.from(activity as Context).inflate(R.layout.dialog_exit_save, null)
        val dialog = AlertDialog.Builder(requireActivity())
            .setView(dialogView).create()
        val args = arguments
        // getInt yields 0 for an absent key. A description of 0 leaves that text view with the
        // visibility its layout defines.
        val title: Int = args?.getInt("title") ?: 0
        val description: Int = args?.getInt("description") ?: 0
        dialogView.findViewById<TextView>(R.id.txt_title).setText(title)
        if (description != 0) {
            dialogView.findViewById<View>(R.id.txt_description).visibility = View.VISIBLE
            dialogView.findViewById<TextView>(R.id.txt_description).setText(description)
        }
        dialog.setCanceledOnTouchOutside(true)
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setupView(dialogView)
        return dialog
    }

    private fun setupView(dialogView: View) {
        dialogView.findViewById<View>(R.id.cvYes).setOnClickListener {
            val bundle: Bundle = Bundle()
            requireActivity().supportFragmentManager.setFragmentResult(
                "apply_changes",
                bundle
            )
            dismiss()
        }

        dialogView.findViewById<View>(R.id.cvNo).setOnClickListener {
            val bundle: Bundle = Bundle()
            requireActivity().supportFragmentManager.setFragmentResult(
                "no_save",
                bundle
            )

            dismiss()
        }
    }
}
