/*
 * Shows an alert dialog for naming a group and choosing its colour, and all edits go to a copy of
 * the passed group. A text watcher on the name field and a selection listener on the colour
 * spinner write into that copy as the user edits. OK hands the copy to positiveAction only when
 * the trimmed name is non-empty, and otherwise shows an error toast while the dialog stays open.
 * Cancel calls negativeAction, and both buttons then dismiss the dialog.
 */
package ru.garnetix.beauty.business.feature_client

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.entity.Group
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.feature_client.adapter.GroupColorsAdapter
import ru.garnetix.beauty.business.feature_client.databinding.DialogAddEditGroupBinding

class DialogAddEditGroup(
    private var group: Group = Group(),
    private val positiveAction: ((Group) -> Unit)?,
    private val negativeAction: (() -> Unit)?,
) : BaseDialog() {

    private var _binding: DialogAddEditGroupBinding? = null
    /**
     * Working copy, set in onCreateDialog before any listener can run; it is public, so callers
     * can also read the edited group.
     */
    var newGroup: Group? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogAddEditGroupBinding.inflate(LayoutInflater.from(context))
        val builder = AlertDialog.Builder(requireActivity())
            .setView(_binding?.root)
            .setCancelable(true)

        val dialog: AlertDialog = builder.create()

        // Edits go to a copy, so the group object that was passed in keeps its name and colour
        // when the dialog is cancelled.
        newGroup = group.copy()
        _binding?.cancelButton?.setOnClickListener {
            negativeAction?.invoke()
            dismiss()
        }
        _binding?.okButton?.setOnClickListener {
            if (isValid()) {
                newGroup?.let { group -> positiveAction?.invoke(group) }
                dismiss()
            } else {
                App.showToast(R.string.error_empty)
            }
        }

        // newGroup was just assigned from copy(), so this block always runs; the name is set
        // before the watcher is attached, so that setText does not reach afterTextChanged.
        if (newGroup != null) {
            newGroup?.also {
                _binding?.groupName?.setText(it.name)
                setUpSpinner(it)
            }

            _binding?.groupName?.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Every edit overwrites the copy's name, which isValid reads when OK is
                    // pressed.
                    newGroup!!.name = s.toString()
                }
            })
        }

        // Задаем прозрачность некорневого layout, чтобы убрать черные не скругленные края
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)

        return dialog
    }

    /**
     * Trims every character up to the space code, so a name made only of spaces or control
     * characters fails, as does a null name.
     */
    private fun isValid() = (newGroup?.name?.trim { it <= ' ' }?.isNotEmpty() == true)

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding when the view goes; code above reaches it only through null-safe
        // calls.
        _binding = null
    }

    private fun setUpSpinner(newGroup: Group) {
        _binding?.spinnerColor?.adapter = GroupColorsAdapter(requireContext())
        // A null colour, or a null groupColorsValues list, selects position 0; otherwise the
        // colour's index in that list is used.
        if (newGroup.color == null) {
            _binding?.spinnerColor?.setSelection(0)
        } else {
            _binding?.spinnerColor?.setSelection(
                ColorUtils.groupColorsValues?.indexOf(newGroup.color) ?: 0
            )
        }

        _binding?.spinnerColor?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // Maps the spinner position back into groupColorsValues, so position 2 stores that
            // list's third colour in the copy.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                this@DialogAddEditGroup.newGroup?.let {
                    it.color = ColorUtils.groupColorsValues?.get(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }
}
