/*
 * Shows a confirmation dialog for deactivating the account, built from a custom layout. The
 * confirm button sends the repository's deactivation request off the main thread inside the
 * dialog's lifecycle scope. On success, the hosting activity logs out if it is a Root, and the
 * dialog closes. On failure, a toast reports the error and the dialog stays open. The cancel
 * button or a touch outside closes it without any request.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.settings

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.core.Root
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.feature_drawer.R

class DeleteProfileDialog  : BaseDialog(){

    companion object {
        const val DELETE_ACCOUNT = "DELETE_ACCOUNT"
        /**
         * The arguments are an empty Bundle, so the dialog carries no input state.
         */
        fun newInstance(): DeleteProfileDialog {
            val args = Bundle()
            val dialog = DeleteProfileDialog()
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val convertView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_delete_account, null)
        val builder = AlertDialog.Builder(requireActivity()).setView(convertView)

        convertView.findViewById<View>(R.id.positive_button)?.setOnClickListener {
            // The coroutine is bound to the dialog's lifecycle, so destroying the dialog before
            // the request returns cancels it and neither result branch runs.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) { Repository.getInstance().apiDeactivation() }.apply {
                    onSuccess {
                        // Logout and dismiss touch the UI, so they run on Main.
                        // dismissAllowingStateLoss avoids the exception a plain dismiss would
                        // throw once the host's state has been saved.
                        withContext(Dispatchers.Main) {
                            (context as? Root)?.logout()
                            dismissAllowingStateLoss()
                        }
                    }
                    onFailure { error ->
                        context?.let {
                            Toast.makeText(
                                it,
                                (error as? Throwable)?.localizedMessage ?: error.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }

        convertView.findViewById<View>(R.id.cancel_button)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        val alertDialog = builder.create().apply {
            setCanceledOnTouchOutside(true)
            window?.apply {
                // A transparent window lets the inflated layout's own background and shape show
                // instead of the default dialog frame.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        return alertDialog
    }
}
