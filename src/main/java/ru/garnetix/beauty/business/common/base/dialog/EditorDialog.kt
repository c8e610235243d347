/*
 * Shows a dialog with one input field, a title, a hint and two buttons, and hands the entered text
 * to a callback. Settings go through newInstance, or Builder.build, which forwards to it, into the
 * fragment's arguments. onCreate reads them back into private fields. onCreateDialog then inflates
 * the binding, applies those fields and picks the input type, filter and text watcher by edit
 * mode. The watchers keep `value` in step with the field, and the action button passes `value` to
 * the positive callback before dismissing.
 */
package ru.garnetix.beauty.business.common.base.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.databinding.DialogEditorBinding

class EditorDialog(
        private val callBackActions: EditorDialogActions

)  : BaseDialog()
{

    /**
     * Both actions are null here, so a dialog built this way has buttons that only dismiss and
     * never call back.
     */
    constructor() : this(EditorDialogActions(null, null))

    /**
     * Holds the last accepted field text and is what the action button passes to positiveAction.
     * onCreateDialog seeds it after the watchers are attached, so it starts equal to the shown
     * initial text.
     */
    var value: String = ""

    companion object {

        const val EDITOR_DIALOG_TITLE= "EDITOR_DIALOG_TITLE"
        const val EDITOR_DIALOG_NEGATIVE_TEXT= "EDITOR_DIALOG_NEGATIVE_TEXT"
        const val EDITOR_DIALOG_POSITIVE_TEXT= "EDITOR_DIALOG_POSITIVE_TEXT"
        const val EDITOR_DIALOG_HINT= "EDITOR_DIALOG_HINT"
        const val EDITOR_DIALOG_EDIT_MODE= "EDITOR_DIALOG_EDIT_MODE"
        const val EDITOR_DIALOG_INITIAL_VALUE= "EDITOR_DIALOG_INITIAL_VALUE"

         /**
          * Every setting except the two callbacks goes into the arguments Bundle, where onCreate
          * reads it back. The callbacks live only in the constructor argument, so they are not
          * part of the arguments. Null strings are stored as null entries and come back as null.
          */
         fun newInstance(
                editMode: EditMode = EditMode.StringEdit,
                title: String? = null,
                positiveText: String? = null,
                negativeText: String? = null,
                positiveAction: ((text: String) -> Unit)? = null,
                negativeAction: (() -> Unit)? = null,
                hint: String? = null,
                initialValue: String? = null
         ): EditorDialog =

                EditorDialog(EditorDialogActions(
                        positiveAction,
                        negativeAction

                )).apply {

                    arguments = Bundle().apply {
                        putParcelable(EDITOR_DIALOG_EDIT_MODE, editMode)
                        putString(EDITOR_DIALOG_TITLE, title)
                        putString(EDITOR_DIALOG_POSITIVE_TEXT, positiveText)
                        putString(EDITOR_DIALOG_NEGATIVE_TEXT, negativeText)
                        putString(EDITOR_DIALOG_HINT, hint)
                        putString(EDITOR_DIALOG_INITIAL_VALUE, initialValue)
                    }
                }

        /**
         * This type is Parcelable so it can travel in the arguments Bundle. onCreateDialog
         * branches on it to choose the input type, the filter and the watcher.
         */
        sealed class EditMode: Parcelable {

            @Parcelize
            data object StringEdit : EditMode()

            @Parcelize
            data object IntEdit : EditMode()

            @Parcelize
            data object MoneyEdit : EditMode()

        }
    }

    /**
     * Each setter returns this same builder through apply, so calls can be chained. build()
     * forwards every field to newInstance, and negativeListener becomes the negativeAction there.
     */
    data class Builder(
            var title: String? = null,
            var positiveText: String? = null,
            var negativeText: String? = null,
            var positiveAction: ((text: String) -> Unit)? = null,
            var negativeListener: (() -> Unit)? = null,
            var editMode: EditMode = EditMode.StringEdit,
            var hint: String? = null,
            var initialValue: String? = null
    ) {
        fun title(title: String) = apply { this.title = title}
        fun positiveText(positiveText: String) = apply { this.positiveText = positiveText}
        fun negativeText(negativeText: String) = apply { this.negativeText = negativeText}
        fun positiveAction(positiveAction: ((text: String) -> Unit)) = apply { this.positiveAction = positiveAction}
        fun negativeListener(negativeListener: () -> Unit) = apply { this.negativeListener = negativeListener}
        fun editMode(editMode: EditMode) = apply { this.editMode = editMode}
        fun hint(hint: String) = apply { this.hint = hint}
        fun initialValue(initialValue: String) = apply { this.initialValue = initialValue}

        fun build() = newInstance(
                editMode,
                title,
                positiveText,
                negativeText,
                positiveAction,
                negativeListener,
                hint,
                initialValue
        )
    }

    /**
     * These fields are copies of the arguments, filled in onCreate. A fragment's onCreate runs
     * before onCreateDialog, so they are set by the time the dialog is built.
     */
    private var title: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var hint: String? = null
    private var initialValue: String? = null
    private var editMode: EditMode = EditMode.StringEdit
    /**
     * The binding exists only between onCreateDialog and onDestroyView, so every access goes
     * through a safe call.
     */
    private var binding : DialogEditorBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, or the lookup yields null, the edit mode falls back to
        // StringEdit.
        editMode = arguments?.let {
            Extensions.getParcelableExtra(it, EDITOR_DIALOG_EDIT_MODE, EditMode::class.java)
        } ?: EditMode.StringEdit
        title = arguments?.getString(EDITOR_DIALOG_TITLE)
        positiveText = arguments?.getString(EDITOR_DIALOG_POSITIVE_TEXT)
        negativeText = arguments?.getString(EDITOR_DIALOG_NEGATIVE_TEXT)
        hint = arguments?.getString(EDITOR_DIALOG_HINT)
        initialValue = arguments?.getString(EDITOR_DIALOG_INITIAL_VALUE)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The layout is inflated from the fragment context without a parent, then becomes the
        // AlertDialog's content view.
        binding = DialogEditorBinding.inflate(LayoutInflater.from(context))

        val dialog = AlertDialog.Builder(requireActivity())
                .setView(binding?.root)
                .setCancelable(true)
                .create()

        binding?.title?.text = title
        binding?.actionButton?.text = positiveText
        binding?.cancelButton?.text = negativeText

        // The callback runs before dismiss(), and a null callback is skipped, so tapping Cancel
        // still closes the dialog.
        binding?.cancelButton?.setOnClickListener {
            callBackActions.negativeAction?.invoke()
            dismiss()
        }

        binding?.actionButton?.setOnClickListener {
            // The action button sends `value` rather than reading the field at tap time. In
            // MoneyEdit the two can differ, because a lone "." is never copied into `value`.
            callBackActions.positiveAction?.invoke(value)
            dismiss()
        }


        binding?.value?.hint = hint

        when(editMode){
            EditMode.StringEdit->{
                binding?.value?.inputType = InputType.TYPE_CLASS_TEXT
                // The text is set before the watcher is added, so this initial text never triggers
                // afterTextChanged. The seeding step after the when block covers that.
                binding?.value?.setText(initialValue)
                binding?.value?.addTextChangedListener(object: TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        value = s.toString()
                    }
                })
            }
            EditMode.MoneyEdit->{
                // Money input uses a numeric keyboard that allows a decimal point, and the field's
                // filters are replaced by MoneyValueFilter alone.
                binding?.value?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                binding?.value?.filters = arrayOf(MoneyValueFilter())
                // Only an empty initial value is skipped here. A null initial value is not equal
                // to "", so it still reaches setText.
                if(initialValue != ""){
                    binding?.value?.setText(initialValue)

                }

                binding?.value?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // A lone "." never overwrites value, so the last accepted text stays.
                        // An emptied field sets value to "".
                        if (s.toString() != ".") {
                            value = s.toString()
                        }
                    }

                })

            }
            EditMode.IntEdit->{
                binding?.value?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                // Integer input gets the same keyboard flags as money input, and IntFilter as its
                // only filter.
                binding?.value?.filters = arrayOf(IntFilter())
                if(initialValue != ""){
                    binding?.value?.setText(initialValue)

                }

                binding?.value?.addTextChangedListener(object: TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // An emptied field sets value to "".
                        value = s.toString()
                    }
                })

            }
        }

        // The watchers were added after setText, so this line copies whatever text the field now
        // shows. For example, initialValue "150" gives value "150", and tapping the action button
        // without typing sends "150". With no field, value becomes "".
        value = binding?.value?.text?.toString() ?: ""

        // The later resource call sets the background that remains, which is the rounded-corner
        // drawable.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog);

        // Asking for a visible soft keyboard, together with requestFocus below, puts the cursor in
        // the field as soon as the dialog opens.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // All text is selected on focus, so the first keystroke replaces the initial value instead
        // of appending to it.
        binding?.value?.setSelectAllOnFocus(true)
        binding?.value?.requestFocus()

        return dialog
    }


    /**
     * Dropping the binding releases the view references once the view is gone. Any later binding?.
     * call then does nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
