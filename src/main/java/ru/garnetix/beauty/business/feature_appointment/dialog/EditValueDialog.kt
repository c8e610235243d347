/*
 * Shows a dialog for editing one number as a discount, a percent or a cost, and posts the final
 * number to the activity's fragment manager when OK is pressed. Builder supplies the mode, the
 * value and an optional upper limit, and saved state carries them across re-creation.
 * onCreateDialog labels the field by mode, then installs a money input filter and a text watcher
 * that keeps value in step with the field, clamping it when a limit is set. sendResult picks the
 * result key and the bundle key from the mode, and a null mode is treated as cost throughout.
 */
package ru.garnetix.beauty.business.feature_appointment.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.databinding.DialogEditDiscountSumBinding
import ru.garnetix.beauty.business.feature_appointment.R

/**
 * Edits one number in one of three modes and reports it as a fragment result. Mode, value and
 * limit come from Builder, and the saved state carries them when the dialog is re-created.
 */
class EditValueDialog private constructor(
    private var mode: DialogMode?,
    private var value: Float?,
    private var maxValue: Float?
) : BaseDialog() {

    /**
     * Used when the framework re-creates the fragment; all three fields start null and onCreate
     * refills them from saved state.
     */
    constructor() : this(null, null, null)

    /**
     * Held only between onCreateDialog and onDestroyView; every access goes through a safe call.
     */
    private var binding: DialogEditDiscountSumBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores only on re-creation; a fresh dialog keeps the values passed in by Builder.
        savedInstanceState?.let {
            mode = Extensions.getParcelableExtra(it, "mode", DialogMode::class.java)
            value = it.getSerializable("value") as Float?
            maxValue = it.getSerializable("max_value") as Float?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys must match those read in onCreate.
        outState.putAll(bundleOf("mode" to mode, "value" to value, "max_value" to maxValue))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogEditDiscountSumBinding.inflate(LayoutInflater.from(context))
        val dialogCreate = AlertDialog.Builder(requireActivity())
            .setView(binding?.root)
            .setCancelable(true)
            .create()
        setupView(mode ?: DialogMode.Cost)
        binding?.cancelButton?.setOnClickListener { dismiss() }
        // The result is sent before dismiss; the cancel button sends nothing.
        binding?.okButton?.setOnClickListener {
            sendResult()
            dismiss()
        }
        // Runs after setupView, so this text already passes through the money filter
        // and the text watcher.
        binding?.value?.setText(valuteFormatter.format(value))

        dialogCreate.apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
            // Opens the keyboard with the dialog; together with select-all on focus, the first
            // keystroke replaces the whole shown value.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

            binding?.value?.setSelectAllOnFocus(true)
            binding?.value?.requestFocus()
        }
        return dialogCreate
    }

    private fun sendResult() {
        // Delivered through the activity's fragment manager, so listeners must be registered there
        // rather than on a child manager.
        requireActivity().supportFragmentManager.setFragmentResult(
            when (mode) {
                DialogMode.Discount -> "discount_changed"
                DialogMode.Percent -> "percent_changed"
                DialogMode.Cost, null -> "cost_changed"
            },
            bundleOf(
                when (mode) {
                    // A value still null sends 0; for example Percent with no value posts
                    // percent_changed with percent = 0.
                    DialogMode.Discount -> Pair("discount", value ?: 0f)
                    DialogMode.Percent -> Pair("percent", value ?: 0f)
                    else -> Pair("cost", value ?: 0f)
                }
            )
        )
    }

    private fun setupView(mode: DialogMode) {
        when (mode) {
            // Each branch sets the title and description from string resources and also writes the
            // current value.
            DialogMode.Discount -> {
                binding?.dialogTitle?.text = App.getStr(R.string.discount_size)
                binding?.dialogDescription?.text = App.getStr(R.string.deal_msg_change_value)
                binding?.value?.setText(valuteFormatter.format(value))
            }
            DialogMode.Percent -> {
                binding?.dialogTitle?.text = App.getStr(R.string.text_title_percent)
                binding?.dialogDescription?.text = App.getStr(R.string.text_description_percent)
                binding?.value?.setText(valuteFormatter.format(value))
            }
            DialogMode.Cost -> {
                binding?.dialogTitle?.text = App.getStr(R.string.text_title_cost)
                binding?.dialogDescription?.text = App.getStr(R.string.text_description_cost)
                binding?.value?.setText(valuteFormatter.format(value))
            }
        }
        // Filters are set after the branch text above, so that text is not filtered.
        binding?.value?.filters = arrayOf<InputFilter>(MoneyValueFilter())
        // A null mode reaches here as cost, so typing updates value in every mode.
        if (maxValue == null) {
            binding?.value?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) =
                    if (s.toString() == "." || s.toString() == "")
                        Unit
                    else {
                        value = s.toString().toFloat()
                    }
            })
        } else {
            binding?.value?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                // Only an upper bound is applied. With maxValue 100, typing 150 stores 100 and
                // the field shows 100.
                override fun afterTextChanged(s: Editable?) =
                    if (s.toString() == "." || s.toString() == "")
                        Unit
                    else {
                        value = s.toString().toFloat()
                        // Clamp the entered value to the allowed maximum
                        if ((value ?: 0f) > maxValue!!) { s?.replace(0, s.length, valuteFormatter.format(maxValue)); value = maxValue } else Unit
                    }
            })
        }
    }

    override fun onDestroyView() {
        // Releases the binding so views are not kept after the fragment's view is destroyed.
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Parcelable so a mode can go into the saved-state bundle; the when blocks above cover all
         * three cases.
         */
        sealed class DialogMode : Parcelable {
            @Parcelize object Discount : DialogMode()
            @Parcelize object Cost : DialogMode()
            @Parcelize object Percent : DialogMode()
        }
    }

    /**
     * Unset fields stay null. No mode is set up as cost and sends under the cost key.
     */
    data class Builder(
        var mode: DialogMode? = null,
        var value: Float? = null,
        var maxValue: Float? = null
    ) {
        /**
         * Each setter returns this builder so calls chain before build.
         */
        fun mode(dialogMode: DialogMode) = apply { this.mode = dialogMode }
        fun value(value: Float) = apply { this.value = value }
        fun maxValue(maxValue: Float) = apply { this.maxValue = maxValue }
        fun build() = EditValueDialog(
            mode = mode,
            value = value,
            maxValue = maxValue
        )
    }

}
