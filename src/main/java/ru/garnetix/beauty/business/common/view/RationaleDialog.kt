/*
 * Shows a permission rationale message with OK and Cancel buttons. newInstance packs the request
 * code, permission and message into the fragment arguments so they survive recreation.
 * onCreateDialog reads them back and, on OK, asks the system for the permission from the hosting
 * activity.
 */
package ru.garnetix.beauty.business.common.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import ru.garnetix.beauty.business.common.R

/**
 * Диалог, который необходимо показать когда просим пользователя выдать какое то разрешение
 */
class RationaleDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without arguments, the request code falls back to 0 and the permission and message to
        // null.
        val requestCode = arguments?.getInt(ARGUMENT_PERMISSION_REQUEST_CODE) ?: 0
        val permission = arguments?.getString(PERMISSION)

        // The permission result reaches the activity's onRequestPermissionsResult with
        // requestCode. Cancel has no listener and only closes the dialog.
        return AlertDialog.Builder(activity)
                .setMessage(arguments?.getString(MESSAGE))
                .setPositiveButton(R.string.ok) { _, _ ->
                    ActivityCompat.requestPermissions(requireActivity(), arrayOf(permission), requestCode)
                }
                .setNegativeButton(R.string.cancel, null)
                .create()
    }

    companion object {
        private const val ARGUMENT_PERMISSION_REQUEST_CODE = "requestCode"
        private const val PERMISSION = "permission"
        private const val MESSAGE = "message"

        fun newInstance(requestCode: Int, permission: String?, message: String?): RationaleDialog {
            val bundle = Bundle().apply {
                putInt(ARGUMENT_PERMISSION_REQUEST_CODE, requestCode)
                putString(PERMISSION, permission)
                putString(MESSAGE, message)
            }
            return RationaleDialog().apply {
                arguments = bundle
            }
        }
    }
}
