/*
 * A dialog fragment for editing one float amount (a discount, a cost or a percent), with an
 * optional maximum, that reports the result to the activity's fragment manager. Builder gathers
 * mode, value and maxValue and passes them to the private constructor. After a recreate,
 * onCreateDialog reads them back from the bundle written by onSaveInstanceState. onCreateDialog
 * inflates the binding, and setupView installs the texts, the input filter and a text watcher that
 * copies each parsed entry into value. OK runs sendResult and then dismisses, and onDestroyView
 * drops the binding.
 */
package ru.garnetix.beauty.business.module.entry.sale.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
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

class EditValueDialog private constructor(
    private var mode: DialogMode?,
    private var value: Float?,
    private var maxValue: Float?
): BaseDialog() {
    /**
     * This constructor leaves mode, value and maxValue null, so they are only filled from a saved
     * state bundle. With no mode, setupView is skipped and sendResult falls through to the cost
     * keys.
     */
    constructor() : this(null, null, null)

    private var binding: DialogEditDiscountSumBinding? = null

    companion object {
        sealed class DialogMode{
            object Discount : DialogMode()
            object Cost : DialogMode()
            object Percent: DialogMode()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The keys and mode names here must match those written in onSaveInstanceState. A missing
        // key restores null, not 0.
        savedInstanceState?.let { state ->
            mode = when (state.getString("state_mode")) {
                "discount" -> DialogMode.Discount
                "percent" -> DialogMode.Percent
                "cost" -> DialogMode.Cost
                else -> null
            }
            value = if (state.containsKey("state_value")) state.getFloat("state_value") else null
            maxValue = if (state.containsKey("state_max_value")) state.getFloat("state_max_value") else null
        }
        binding = DialogEditDiscountSumBinding.inflate(LayoutInflater.from(context))
        val dialog = AlertDialog.Builder(requireActivity()).setView(binding?.root).setCancelable(true).create()

        // With a null mode, no filter or text watcher is attached, so edits never reach value and
        // OK sends the initial amount.
        mode?.let {
            setupView(it)
        }

        binding?.cancelButton?.setOnClickListener { this.dismiss() }
        // sendResult reads value as the watcher last stored it, so it has to run before the dialog
        // is dismissed.
        binding?.okButton?.setOnClickListener {
            sendResult()
            this.dismiss()
        }

        binding?.value?.setText(valuteFormatter.format(value))

        // The rounded-corner resource set on the next line replaces this transparent drawable.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // Combined with the visible keyboard, selecting all on focus lets the first keystroke
        // overwrite the prefilled amount.
        binding?.value?.selectAllOnFocus = true
        binding?.value?.requestFocus()

        return dialog
    }

    private fun sendResult(){

        // The mode picks both keys: Discount gives "discount_changed"/"discount", Percent gives
        // "percent_changed"/"percent", and Cost or null gives "cost_changed"/"cost". A null value
        // is sent as 0f.
        requireActivity().supportFragmentManager.setFragmentResult(
            when(mode){
                is DialogMode.Discount ->"discount_changed"
                is DialogMode.Percent ->"percent_changed"
                else->"cost_changed"
            },
            Bundle().apply {
                when(mode){
                    is DialogMode.Discount ->putFloat("discount", value ?: 0f)
                    is DialogMode.Percent ->putFloat("percent", value ?: 0f)
                    else ->putFloat("cost", value ?: 0f)
                }
            }
        )
    }

    private fun setupView(mode: DialogMode){
        when(mode){
            is DialogMode.Cost ->{
                binding?.dialogTitle?.text = Beauty.getStr(R.string.text_title_cost)
                binding?.dialogDescription?.text = Beauty.getStr(R.string.text_description_cost)
                binding?.value?.setText(valuteFormatter.format(value))
            }
            is DialogMode.Discount->{
                binding?.dialogTitle?.text = Beauty.getStr(R.string.discount_size)
                binding?.dialogDescription?.text = Beauty.getStr(R.string.discount_msg_change_value)
                binding?.value?.setText(valuteFormatter.format(value))
            }
            is DialogMode.Percent->{
                binding?.dialogTitle?.text = Beauty.getStr(R.string.text_title_percent)
                binding?.dialogDescription?.text = Beauty.getStr(R.string.text_description_percent)
                binding?.value?.setText(valuteFormatter.format(value))
            }
        }
        // Assigning the array replaces any filters already on the field with MoneyValueFilter
        // alone.
        binding?.value?.filters = arrayOf<InputFilter>(MoneyValueFilter())
        if(maxValue == null){
            binding?.value?.addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // A lone "." is skipped before toFloat. Empty text leaves value at its last
                    // number, so clearing the field and pressing OK sends the previous amount.
                    if ("$s" == ".") return
                    if ("$s".isNotEmpty()) {
                        value = "$s".toFloat()
                    }
                }

            })

        }else{
            binding?.value?.addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if ("$s" == ".") return
                    if ("$s".isNotEmpty()) {
                        value = "$s".toFloat()
                        // Both the stored value and the field are clamped. With maxValue 100,
                        // typing 150 shows 100 and sends 100.
                        if ((value ?: 0f) > (maxValue ?: Float.MAX_VALUE)) {
                            value = maxValue
                            // Replacing the Editable fires afterTextChanged again. For max 100 and
                            // input 150, the text becomes the formatted 100, which parses to 100,
                            // is not greater than the max, and the recursion stops.
                            s?.replace(0, s.length, valuteFormatter.format(maxValue))
                        }
                    }
                }

            })

        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null mode stores a null string, which the restore maps back to null through its else
        // branch.
        outState.putString("state_mode", when (mode) {
            is DialogMode.Discount -> "discount"
            is DialogMode.Percent -> "percent"
            is DialogMode.Cost -> "cost"
            else -> null
        })
        // Null value or maxValue is not written, so containsKey on restore keeps them null.
        value?.let { outState.putFloat("state_value", it) }
        maxValue?.let { outState.putFloat("state_max_value", it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    /**
     * Any field left unset stays null, so build() without mode gives a dialog that behaves like
     * one made with the no-arg constructor.
     */
    data class Builder(
        var mode: DialogMode? = null,
        var value: Float? = null,
        var maxValue: Float? = null
    ){
        fun mode(dialogMode: DialogMode) = apply{this.mode = dialogMode}
        fun value(value: Float) = apply{this.value = value}
        fun maxValue(maxValue: Float) = apply{this.maxValue = maxValue}

        fun build() = EditValueDialog(mode  = mode, value = value, maxValue = maxValue)
    }
}
