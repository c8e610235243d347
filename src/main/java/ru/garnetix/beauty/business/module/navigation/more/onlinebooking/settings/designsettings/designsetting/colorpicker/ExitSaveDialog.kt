/*
 * Shows an exit confirmation dialog whose title and optional description come from integer string
 * resource arguments. It reports the user's choice as a fragment result on the activity's fragment
 * manager, with the key "apply_changes" for yes and "no_save" for no, and each result carries an
 * empty bundle. A listener must be registered on that activity-level manager, not on a fragment's
 * child manager, to receive the result.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseDialog

class ExitSaveDialog : BaseDialog() {

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_save, null)
		val dialog = AlertDialog.Builder(requireActivity()).setView(view).create()
		val arguments = arguments
		val title = arguments?.getInt("title") ?: 0
		val description = arguments?.getInt("description") ?: 0
		view.findViewById<TextView>(R.id.txt_title).setText(title)
		// The description view keeps its layout-default visibility unless a nonzero resource id is
		// passed.
		if (description != 0) {
			view.findViewById<View>(R.id.txt_description).visibility = View.VISIBLE
			view.findViewById<TextView>(R.id.txt_description).setText(description)
		}
		dialog.setCanceledOnTouchOutside(true)

		val window: Window? = dialog.window
		// A transparent window background leaves only the inflated layout visible, without the
		// default dialog panel behind it.
		window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		setupView(view)
		return dialog
	}

	private fun setupView(dialogView: View) {
		dialogView.findViewById<View>(R.id.cvYes).setOnClickListener {
			val bundle = Bundle()
			requireActivity().supportFragmentManager.setFragmentResult("apply_changes", bundle)
			dismiss()
		}
		dialogView.findViewById<View>(R.id.cvNo).setOnClickListener {
			val bundle = Bundle()
			requireActivity().supportFragmentManager.setFragmentResult("no_save", bundle)
			dismiss()
		}
	}
}
