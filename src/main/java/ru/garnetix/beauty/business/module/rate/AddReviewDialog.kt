/*
 * Asks whether the user likes the app and routes the answer. A like opens ActionLikeDialog, which
 * records the final choice itself. A dislike marks the user as declining a review and opens
 * SendLetterDialog. Cancelling with back or an outside touch also marks a decline.
 */
package ru.garnetix.beauty.business.module.rate

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.preferences.Preferences

class AddReviewDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_ask_rate, null)
        val builder = AlertDialog.Builder(requireActivity()).setView(view)
        view.findViewById<View>(R.id.btn_like_app).setOnClickListener {
            ActionLikeDialog().apply {
                // The follow-up dialog is shown on the activity's fragment manager, so it stays up
                // when this dialog is dismissed on the next line.
                show(this@AddReviewDialog.requireActivity().supportFragmentManager, "ActionLikeDialog")
            }
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.btn_dislike_app).setOnClickListener {
            Preferences.getInstance().setUserChooseNoReview(true)
            SendLetterDialog().apply {
                show(this@AddReviewDialog.requireActivity().supportFragmentManager, "SendLetterDialog")
            }
            dismissAllowingStateLoss()
        }
        // The show time is written each time the dialog is built, which includes recreation after
        // a configuration change, not only the first display.
        Preferences.getInstance().setLastShowRateDate(System.currentTimeMillis())
        return builder.create().also {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        super.onCancel(dialogInterface)
        Preferences.getInstance().setUserChooseNoReview(true)
    }
}
