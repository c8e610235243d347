/*
 * Offers to open an email app through a chooser, or to close. Only cancelling with back or an
 * outside touch writes the no-review flag. Both buttons dismiss, which does not call onCancel.
 */
package ru.garnetix.beauty.business.module.rate

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.preferences.Preferences

class SendLetterDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_send_letter, null)
        val builder = AlertDialog.Builder(requireActivity())
            .setView(view)
        view.findViewById<View>(R.id.send_button).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            // The target URI comes from App.generateEmptyEmailUri(), and ACTION_VIEW lets any app
            // that handles that URI respond.
            intent.data = App.generateEmptyEmailUri()

            // A chooser with a null title shows the system's default title and asks every time,
            // instead of using a saved default app.
            startActivity(Intent.createChooser(intent, null))
            dismissAllowingStateLoss()

        }
        view.findViewById<View>(R.id.cancel_button).setOnClickListener {
            dismissAllowingStateLoss()
        }

        return builder.create().also {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        super.onCancel(dialogInterface)
        Preferences.getInstance().setUserChooseNoReview(true)
    }
}
