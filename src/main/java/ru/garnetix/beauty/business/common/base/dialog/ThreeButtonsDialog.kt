/*
 * Shows a cancelable alert dialog with an optional title, an optional description and three text
 * buttons, and reports which button was pressed as a fragment result. The texts and the result key
 * travel through fragment arguments: newInstance (or Builder.build) writes them, and onCreate
 * reads them back into fields. onCreateDialog binds those fields to the inflated layout. Each
 * button posts one of three result strings under the caller's result code on the activity's
 * fragment manager, then dismisses. A null or empty title or description hides its view and
 * re-anchors the constraint layout so no gap is left.
 */
package ru.garnetix.beauty.business.common.base.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.databinding.DialogThreeButtonsBinding

class ThreeButtonsDialog : BaseDialog() {
    companion object {
        const val THREE_BUTTONS_DIALOG_TITLE = "THREE_BUTTONS_DIALOG_TITLE"
        const val THREE_BUTTONS_DIALOG_DESCRIPTION = "THREE_BUTTONS_DIALOG_DESCRIPTION"
        const val THREE_BUTTONS_DIALOG_FIRST_TEXT = "THREE_BUTTONS_DIALOG_FIRST_TEXT"
        const val THREE_BUTTONS_DIALOG_SECOND_TEXT = "THREE_BUTTONS_DIALOG_SECOND_TEXT"
        const val THREE_BUTTONS_DIALOG_THIRD_TEXT = "THREE_BUTTONS_DIALOG_THIRD_TEXT"
        const val THREE_BUTTONS_DIALOG_RESULT_CODE = "THREE_BUTTONS_DIALOG_RESULT_CODE"

        const val DIALOG_FIRST_RESULT = "DIALOG_FIRST_RESULT"
        const val DIALOG_SECOND_RESULT = "DIALOG_SECOND_RESULT"
        const val DIALOG_THIRD_RESULT = "DIALOG_THIRD_RESULT"
        const val DIALOG_DEFAULT_RESULT_CODE = "DIALOG_DEFAULT_RESULT_CODE"

        /**
         * Puts all six values, including nulls, into the arguments bundle rather than into fields,
         * so onCreate can restore them whenever the fragment is re-created.
         */
        fun newInstance(
            title: String?,
            description: String?,
            firstText: String?,
            secondText: String?,
            thirdText: String?,
            resultCode: String?
        ): ThreeButtonsDialog {
            return ThreeButtonsDialog().apply {
                arguments = Bundle().apply {
                    putString(THREE_BUTTONS_DIALOG_TITLE, title)
                    putString(THREE_BUTTONS_DIALOG_DESCRIPTION, description)
                    putString(THREE_BUTTONS_DIALOG_FIRST_TEXT, firstText)
                    putString(THREE_BUTTONS_DIALOG_SECOND_TEXT, secondText)
                    putString(THREE_BUTTONS_DIALOG_THIRD_TEXT, thirdText)
                    putString(THREE_BUTTONS_DIALOG_RESULT_CODE, resultCode)
                }
            }
        }
    }

    /**
     * Each setter assigns one field and returns this same builder, so calls can be chained before
     * build hands every value to newInstance; only description accepts null.
     */
    data class Builder(
        var title: String? = null,
        var description: String? = null,
        var firstText: String? = null,
        var secondText: String? = null,
        var thirdText: String? = null,
        var resultCode: String? = null
    ) {
        fun title(title: String) = apply { this.title = title }
        fun description(description: String?) = apply { this.description = description }
        fun firstText(positiveText: String) = apply { this.firstText = positiveText }
        fun secondText(negativeText: String) = apply { this.secondText = negativeText }
        fun thirdText(negativeText: String) = apply { this.thirdText = negativeText }
        fun resultCode(resultCode: String) = apply { this.resultCode = resultCode }
        fun build() = newInstance(title, description, firstText, secondText, thirdText, resultCode)
    }

    private var title: String? = null
    private var description: String? = null
    private var firstText: String? = null
    private var secondText: String? = null
    private var thirdText: String? = null
    /**
     * Serves as the fragment result request key, so a listener must be registered under this same
     * string to receive button presses.
     */
    private var resultCode: String = DIALOG_DEFAULT_RESULT_CODE

    private var binding: DialogThreeButtonsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = arguments?.getString(THREE_BUTTONS_DIALOG_TITLE)
        description = arguments?.getString(THREE_BUTTONS_DIALOG_DESCRIPTION)
        firstText = arguments?.getString(THREE_BUTTONS_DIALOG_FIRST_TEXT)
        secondText = arguments?.getString(THREE_BUTTONS_DIALOG_SECOND_TEXT)
        thirdText = arguments?.getString(THREE_BUTTONS_DIALOG_THIRD_TEXT)
        // A dialog built without resultCode, for example Builder().title("A").build(), reports to
        // listeners keyed DIALOG_DEFAULT_RESULT_CODE.
        resultCode = arguments?.getString(THREE_BUTTONS_DIALOG_RESULT_CODE) ?: DIALOG_DEFAULT_RESULT_CODE
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent because the AlertDialog attaches the root through setView.
        binding = DialogThreeButtonsBinding.inflate(LayoutInflater.from(context))
        val dialog = AlertDialog.Builder(requireActivity())
            .setView(binding?.root)
            .setCancelable(true)
            .create()

        binding?.title?.text = title
        binding?.description?.text = description

        // Runs after inflation because both helpers read and rewrite the binding's constraint
        // layout.
        hideTitleIfEmpty()
        hideDescriptionIfEmpty()

        binding?.firstButton?.text = firstText
        binding?.secondButton?.text = secondText
        binding?.thirdButton?.text = thirdText

        binding?.firstButton?.setOnClickListener {
            val result = DIALOG_FIRST_RESULT
            // The result goes to the activity's supportFragmentManager, not the parent fragment's
            // manager, so the receiver must listen there and read the string under key
            // "THREE_BUTTONS_DIALOG_RESULT"; the other two buttons differ only in the value.
            requireActivity().supportFragmentManager.setFragmentResult(resultCode, Bundle().apply { putString("THREE_BUTTONS_DIALOG_RESULT", result) })
            dismiss()
        }

        binding?.secondButton?.setOnClickListener {
            val result = DIALOG_SECOND_RESULT
            requireActivity().supportFragmentManager.setFragmentResult(resultCode, Bundle().apply { putString("THREE_BUTTONS_DIALOG_RESULT", result) })
            dismiss()
        }

        binding?.thirdButton?.setOnClickListener {
            val result = DIALOG_THIRD_RESULT
            requireActivity().supportFragmentManager.setFragmentResult(resultCode, Bundle().apply { putString("THREE_BUTTONS_DIALOG_RESULT", result) })
            dismiss()
        }

        // Both calls set the same window background, so the rounded-corner drawable on the next
        // line is what remains in effect.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)

        return dialog
    }

    private fun hideTitleIfEmpty() {
        // Only null or "" counts as empty; a title of " " stays visible.
        if (!title.isNullOrEmpty()) return

        binding?.title?.visibility = View.GONE
        val topMargin = resources.getDimensionPixelSize(R.dimen.margin_24dp)
        val constraintSet = ConstraintSet().apply { clone(binding?.constraint) }
        // With the title gone, the description's top is pinned to the parent's top with a 24dp
        // margin so it takes the title's place.
        constraintSet.connect(R.id.description, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, topMargin)
        constraintSet.applyTo(binding?.constraint)
    }

    private fun hideDescriptionIfEmpty() {
        if (!description.isNullOrEmpty()) return

        binding?.description?.visibility = View.GONE
        val topMargin = resources.getDimensionPixelSize(R.dimen.margin_12dp)
        val constraintSet = ConstraintSet().apply { clone(binding?.constraint) }
        // The buttons container is pinned 12dp below the title, and this still happens when the
        // title was hidden as well.
        constraintSet.connect(
            R.id.buttons_container,
            ConstraintSet.TOP,
            R.id.title,
            ConstraintSet.BOTTOM,
            topMargin
        )
        constraintSet.applyTo(binding?.constraint)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed, which is why every access above
        // goes through safe calls.
        binding = null
    }
}
