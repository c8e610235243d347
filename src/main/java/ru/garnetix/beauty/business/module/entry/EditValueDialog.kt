/*
 * Shows a dialog for editing one amount, as a cost, a discount or a percent, and passes the
 * confirmed number back as a fragment result. A Builder supplies the mode, the starting value and
 * an optional maximum. The framework recreates the dialog through the no-arg constructor, so these
 * fields are saved in onSaveInstanceState and read back at the start of onCreateDialog. While the
 * user types, a text watcher keeps `value` in step with the field and clamps it to `maxValue`; the
 * OK button then hands `value` to sendResult.
 */
package ru.garnetix.beauty.business.module.entry

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.databinding.DialogEditDiscountSumBinding

/**
 * The constructor is private, so new instances come from Builder.build or from the no-arg
 * constructor.
 */
class EditValueDialog private constructor(
    private var mode: DialogMode?,
    private var value: Float?,
    private var maxValue: Float?,
) : BaseDialog() {
    /**
     * A dialog made this way has null fields until onCreateDialog restores them from a saved
     * bundle.
     */
    constructor() : this(null, null, null)

    /**
     * Set in onCreateDialog and cleared in onDestroyView, so it is null outside that span.
     */
    private var binding: DialogEditDiscountSumBinding? = null

    /**
     * Any field left unset stays null: with no mode, setupView is skipped and sendResult uses the
     * cost key.
     */
    data class Builder(
        var mode: DialogMode? = null,
        var value: Float? = null,
        var maxValue: Float? = null,
    ) {
        fun mode(dialogMode: DialogMode) = apply { this.mode = dialogMode }
        fun value(value: Float) = apply { this.value = value }
        fun maxValue(maxValue: Float) = apply { this.maxValue = maxValue }
        fun build() = EditValueDialog(mode, value, maxValue)
    }


    companion object {
        sealed class DialogMode {
            object Cost : DialogMode()
            object Discount : DialogMode()
            object Percent : DialogMode()
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing or unrecognised mode string restores as null, and so does a mode that was
        // saved as null.
        savedInstanceState?.let { state ->
            mode = when (state.getString("state_mode")) {
                "discount" -> DialogMode.Discount
                "percent" -> DialogMode.Percent
                "cost" -> DialogMode.Cost
                else -> null
            }
            // containsKey keeps an unsaved value null rather than letting getFloat return 0.
            value = if (state.containsKey("state_value")) state.getFloat("state_value") else null
            maxValue = if (state.containsKey("state_max_value")) state.getFloat("state_max_value") else null
        }
        binding = DialogEditDiscountSumBinding.inflate(LayoutInflater.from(context))
        val dialog = AlertDialog.Builder(requireActivity())
            .setView(binding?.root)
            .setCancelable(true)
            .create().also {
                // setupView attaches the input filter and text watcher, which must exist before
                // the text is set below.
                mode?.let { setupView(it) }

                binding?.cancelButton?.setOnClickListener {
                    dismiss()
                }

                // The result is sent before dismiss, while the fragment is still attached to its
                // activity.
                binding?.okButton?.setOnClickListener {
                    sendResult()
                    dismiss()
                }

                // This runs after the watcher is attached, so the watcher parses this text and,
                // with a maximum set, clamps it.
                binding?.value?.setText(valuteFormatter.format(value))
            }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setBackgroundDrawableResource((R.drawable.background_rounded_corners_dialog))
        // Opens the soft keyboard together with the dialog.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // Selecting the whole text on focus means the first keystroke replaces the old amount.
        binding?.value?.setSelectAllOnFocus(true)
        binding?.value?.requestFocus()

        return dialog
    }

    private fun sendResult() {
        // A null mode falls through to the cost key and bundle entry.
        val requestKey = when (mode) {
            DialogMode.Discount -> "discount_changed"
            DialogMode.Percent -> "percent_changed"
            else -> "cost_changed"
        }
        val bundle = Bundle().apply {
            when (mode) {
                // A null value is sent as 0.
                DialogMode.Discount -> putFloat("discount", value ?: 0F)
                DialogMode.Percent -> putFloat("percent", value ?: 0F)
                else -> putFloat("cost", value ?: 0F)
            }
        }
        // The result goes to the activity's fragment manager, so a listener must be registered
        // there under the same request key.
        requireActivity().supportFragmentManager.setFragmentResult(requestKey, bundle)
    }

    private fun setupView(mode: DialogMode) {
        when (mode) {
            is DialogMode.Cost -> {
                binding?.dialogTitle?.text = Beauty.getStr(R.string.text_title_cost)
                binding?.dialogDescription?.text = Beauty.getStr(R.string.text_description_cost)
                binding?.value?.setText(valuteFormatter.format(value))
            }
            is DialogMode.Discount -> {
                binding?.dialogTitle?.text = Beauty.getStr(R.string.discount_size)
                binding?.dialogDescription?.text =
                    Beauty.getStr(R.string.discount_msg_change_value)
                binding?.value?.setText(valuteFormatter.format(value))
            }
            is DialogMode.Percent -> {
                binding?.dialogTitle?.text = Beauty.getStr(R.string.text_title_percent)
                binding?.dialogDescription?.text =
                    Beauty.getStr(R.string.text_description_percent)
                binding?.value?.setText(valuteFormatter.format(value))
            }
        }
        // Assigning a new array replaces any filters the field had before.
        binding?.value?.filters = arrayOf(MoneyValueFilter())
        // `maxValue` is read once here to choose the watcher, so a later change to it has no
        // effect.
        if (maxValue == null) {
            binding?.value?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // An empty field or a lone "." leaves `value` at its last parsed number, so
                    // clearing the field and pressing OK sends that earlier number.
                    if (s.toString() != "." && s.toString() != "") {
                        value = s.toString().toFloat()
                    }
                }

            })
        } else {
            binding?.value?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString() != "." && s.toString() != "") {
                        value = s.toString().toFloat()
                        // Clamp the entered value to the allowed maximum
                        if ((value ?: 0F) > (maxValue ?: Float.MAX_VALUE)) {
                            value = maxValue
                            s?.replace(0, s.length, valuteFormatter.format(maxValue))
                        }
                    }
                }

            })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null mode is stored as a null string and is restored as null.
        outState.putString("state_mode", when (mode) {
            DialogMode.Discount -> "discount"
            DialogMode.Percent -> "percent"
            DialogMode.Cost -> "cost"
            null -> null
        })
        // Null values are not written, so they stay null when restored.
        value?.let { outState.putFloat("state_value", it) }
        maxValue?.let { outState.putFloat("state_max_value", it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
