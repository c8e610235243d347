/*
 * Collects reply text for a review and hands it to the parent fragment through onActivityResult,
 * with the configured request code and the text in an Intent extra. The caller sets the prefill
 * text and the request code before showing, and both are saved and restored across re-creation.
 * The request code also picks the title, hint and button label, and a 777 result arriving here is
 * passed on to the parent before the dialog closes.
 */
package ru.garnetix.beauty.business.feature_appointment.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.feature_appointment.R

class ReviewAnswerDialog : BaseDialog() {
    private var text: String? = null
    private var dialogView: View? = null
    private var header: TextView? = null
    private var message: EditText? = null
    private var actionButton: Button? = null

    /**
     * Stays 0 until setRequestCode or restore sets it; the click result is sent under this code.
     */
    private var requestCode = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_send_answer, null)

        val d = (AlertDialog.Builder(requireActivity())
            .setView(dialogView)).create()

        // Restored before setupView runs, so the saved text and code drive the prefill and the
        // labels.
        if (savedInstanceState != null) {
            restore(savedInstanceState)
        }

        d.setCanceledOnTouchOutside(true)
        initView()
        setupView()
        d.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        d.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        d.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        return d
    }

    fun restore(savedState: Bundle) {
        text = savedState.getString("text")
        requestCode = savedState.getInt("code")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the text given by setText, not what is typed into the field.
        outState.putString("text", text)
        outState.putInt("code", requestCode)
    }

    private fun initView() {
        header = dialogView!!.findViewById<View>(R.id.header) as TextView
        message = dialogView!!.findViewById<View>(R.id.message) as EditText
        actionButton = dialogView!!.findViewById<View>(R.id.btnSave) as Button
    }

    private fun setupView() {
        actionButton?.setOnClickListener {
            val intent = Intent()
            intent.putExtra("text", message!!.text.toString())
            // With no parent fragment nothing is delivered, yet the dialog still closes.
            parentFragment?.onActivityResult(
                requestCode,
                Activity.RESULT_OK,
                intent
            )
            dismissAllowingStateLoss()
        }
        text?.let { message?.setText(it) }

        // Any other code keeps the labels from the layout.
        if (requestCode == RequestCodes.ANSWER) {
            header?.text = App.getStr(R.string.answer_on_review)
            message?.setHint(App.getStr(R.string.your_answer))
            actionButton?.setText(R.string.answer)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Any other code is ignored; 777 is forwarded to the parent unchanged with RESULT_OK
            // and no data.
            777 -> {
                deleteReply()
            }
        }
    }

    private fun deleteReply() {
        parentFragment?.onActivityResult(777, Activity.RESULT_OK, null)
        dismissAllowingStateLoss()
    }

    fun setText(text: String?) {
        this.text = text
    }

    fun setRequestCode(requestCode: Int) {
        this.requestCode = requestCode
    }

}
