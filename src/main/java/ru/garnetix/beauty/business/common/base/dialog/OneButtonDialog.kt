/*
 * Shows an alert-style dialog with an optional title, an optional description and one button.
 * newInstance, or Builder.build, puts the texts and a single cancel flag into the arguments Bundle
 * and passes the click callback through the constructor. onCreate reads the Bundle back into
 * fields. onCreateDialog then inflates the binding, fills the views, hides empty ones by
 * re-anchoring constraints and wires the button. The one flag controls outside-touch and back-key
 * cancelation, and whether a click dismisses the dialog.
 */
package ru.garnetix.beauty.business.common.base.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.databinding.DialogOneButtonBinding

/**
 * The callback is held only in the constructor's actions, not in the Bundle. The no-argument
 * constructor supplies a null callback, so a click then runs only the dismiss step.
 */
class OneButtonDialog(private val actions: OneButtonDialogActions) : BaseDialog() {

    constructor() : this(OneButtonDialogActions(null))

    companion object {
        const val ONE_BUTTON_DIALOG_TITLE = "ONE_BUTTON_DIALOG_TITLE"
        const val ONE_BUTTON_DIALOG_DESCRIPTION = "ONE_BUTTON_DIALOG_DESCRIPTION"
        const val ONE_BUTTON_DIALOG_BUTTON_TEXT = "ONE_BUTTON_DIALOG_BUTTON_TEXT"
        const val ONE_BUTTON_DIALOG_CANCELABLE = "ONE_BUTTON_DIALOG_CANCELABLE"
        fun newInstance(
            title: String?,
            description: String?,
            btnText: String?,
            btnAction: (() -> Unit)?,
            cancelableOnTouchOutside: Boolean,
        ): OneButtonDialog {
            return OneButtonDialog(OneButtonDialogActions(btnAction)).also { dialog ->
                dialog.arguments = Bundle().apply {
                    putString(ONE_BUTTON_DIALOG_TITLE, title)
                    putString(ONE_BUTTON_DIALOG_BUTTON_TEXT, btnText)
                    putString(ONE_BUTTON_DIALOG_DESCRIPTION, description)
                    putBoolean(ONE_BUTTON_DIALOG_CANCELABLE, cancelableOnTouchOutside)
                }
            }
        }
    }

    private var title: String? = null
    private var description: String? = null
    private var btnText: String? = null
    private var isCanceledOnTouchOutside: Boolean = true

    private var binding: DialogOneButtonBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString(ONE_BUTTON_DIALOG_TITLE)
        description = arguments?.getString(ONE_BUTTON_DIALOG_DESCRIPTION)
        btnText = arguments?.getString(ONE_BUTTON_DIALOG_BUTTON_TEXT)
        // Bundle.getBoolean returns false for a missing key, so the true fallback applies only
        // when arguments itself is null.
        isCanceledOnTouchOutside = arguments?.getBoolean(ONE_BUTTON_DIALOG_CANCELABLE) ?: true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogOneButtonBinding.inflate(LayoutInflater.from(context))

        // setCancelable here and setCanceledOnTouchOutside below take the same flag, so one value
        // decides both kinds of cancelation.
        val dialog = AlertDialog.Builder(requireActivity())
            .setView(binding?.root)
            .setCancelable(isCanceledOnTouchOutside)
            .create()

        binding?.title?.text = title
        binding?.description?.text = description
        // These calls come after the texts are set. Each one checks its String field, not the
        // view.
        hideTitleIfEmpty()
        hideDescriptionIfEmpty()
        binding?.button?.text = btnText

        binding?.button?.setOnClickListener {
            actions.buttonAction?.invoke()
            // When the dialog is not cancelable, the button runs its callback but leaves the
            // dialog open, so closing it is up to the caller.
            if (isCanceledOnTouchOutside) dismiss()
        }

        // The transparent drawable is replaced straight away by the drawable resource on the next
        // line.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)

        return dialog
    }

    override fun onResume() {
        super.onResume()
        if (!isCanceledOnTouchOutside) {
            // Swallow the back key so a non-cancelable dialog can't be dismissed with it
            dialog?.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    private fun hideTitleIfEmpty() {
        // Only a null or empty title hides the view; a string of spaces still counts as content
        // and stays visible.
        if (!title.isNullOrEmpty()) return
        binding?.title?.visibility = View.GONE

        val verticalMargin = resources.getDimensionPixelSize(R.dimen.margin_24dp)
        val constraintSet = ConstraintSet().apply {
            // Cloning keeps every existing constraint; then only the description's top moves to
            // the parent top with the margin_24dp dimension.
            clone(binding?.constraint)
            connect(R.id.description, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, verticalMargin)
        }
        constraintSet.applyTo(binding?.constraint)
    }

    private fun hideDescriptionIfEmpty() {
        if (!description.isNullOrEmpty()) return
        binding?.description?.visibility = View.GONE

        val verticalMargin = resources.getDimensionPixelSize(R.dimen.margin_24dp)
        val constraintSet = ConstraintSet().apply {
            clone(binding?.constraint)
            // The buttons container is pinned below the title with the same margin, in place of
            // its link to the hidden description.
            connect(R.id.buttons_container, ConstraintSet.TOP, R.id.title, ConstraintSet.BOTTOM, verticalMargin)
        }
        constraintSet.applyTo(binding?.constraint)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after the view is destroyed turns later binding?. calls into
        // no-ops.
        binding = null
    }

    /**
     * The title and btnText setters reject null while description accepts it, though the
     * constructor allows null for every field.
     */
    data class Builder(
        var title: String? = null,
        var description: String? = null,
        var btnText: String? = null,
        var btnAction: (() -> Unit)? = null,
        var isCanceledOnTouchOutside: Boolean = true,
    ) {
        fun title(title: String) = apply { this.title = title }
        fun description(description: String?) = apply { this.description = description }
        fun btnText(btnText: String) = apply { this.btnText = btnText }
        fun btnAction(btnAction: (() -> Unit)) = apply { this.btnAction = btnAction }
        fun isCanceledOnTouchOutside(isCancelable: Boolean) = apply { this.isCanceledOnTouchOutside = isCancelable }

        fun build() = newInstance(
            title = title,
            description = description,
            btnText = btnText,
            btnAction = btnAction,
            cancelableOnTouchOutside = isCanceledOnTouchOutside,
        )
    }
}
