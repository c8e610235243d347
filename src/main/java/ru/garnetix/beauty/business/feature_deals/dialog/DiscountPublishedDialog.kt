/*
 * Shows a fixed dialog built from the dialog_published_discount layout, with no arguments and no
 * result; its OK button carries the only handler.
 */
package ru.garnetix.beauty.business.feature_deals.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.feature_deals.R

class DiscountPublishedDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_published_discount, null)
        val builder = AlertDialog.Builder(activity).setView(view)

        // dismissAllowingStateLoss closes the dialog even after the host's state has been saved,
        // where dismiss would throw.
        view.findViewById<View>(R.id.ok_button).setOnClickListener { dismissAllowingStateLoss() }
        return builder.create()
    }
}
