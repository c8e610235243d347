package ru.garnetix.beauty.business.feature_sale.sale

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
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.databinding.DialogEditDiscountSumBinding

/**
 * Диалоговое окно для ввода стоимости, размера скидки или процента.
 *
 * @property mode переменная, определяющая режим работы диалога.
 * @property value переменная, содержащая введённое значение.
 * @property maxValue переменная, содержащая максимальное значение, которое можно разрешить ввести в поле.
 */
class EditValueDialog private constructor(
    private var mode: DialogMode?,
    private var value: Float?,
    private var maxValue: Float?
) : BaseDialog() {
    constructor() : this(null, null, null)

    private var binding: DialogEditDiscountSumBinding? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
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
        val builder = AlertDialog.Builder(requireActivity())
            .setView(binding?.root)
            .setCancelable(true)

        val dialog = builder.create()
        // A null mode is set up as cost, the key its result is sent under, so typing updates
        // value in every mode.
        setupView(mode ?: DialogMode.Cost)

        binding?.cancelButton?.setOnClickListener {
            dismiss()
        }

        binding?.okButton?.setOnClickListener {
            sendResult()
            dismiss()
        }

        // This runs for every mode, including null, so the field always starts with the formatted
        // initial value.
        binding?.value?.setText(valuteFormatter.format(value))

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog)
        // This opens the soft keyboard together with the dialog. Together with select-all on
        // focus, typing replaces the initial value.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        binding?.value?.setSelectAllOnFocus(true)
        binding?.value?.requestFocus()
        return dialog
    }

    /**
     * Метод для отправки результата диалога через FragmentManager активности.
     * Ключ результата и ключ значения в Bundle зависят от режима диалога.
     */
    private fun sendResult() {
        val fragmentManager = requireActivity().supportFragmentManager

        // A null mode is reported as a cost change. Listeners depend on these result keys and on
        // the Bundle keys below.
        val dialogKey = when (mode) {
            DialogMode.Cost, null -> "cost_changed"
            DialogMode.Discount -> "discount_changed"
            DialogMode.Percent -> "percent_changed"
        }
        val bundle = Bundle().apply {
            if (mode == DialogMode.Cost || mode == null) {
                // A null value is sent as 0f.
                putFloat("cost", value ?: 0f)
            } else if (mode == DialogMode.Discount) {
                putFloat("discount", value ?: 0f)
            } else if (mode == DialogMode.Percent) {
                putFloat("percent", value ?: 0f)
            }
        }

        // The result is posted on the activity's supportFragmentManager, so listeners must
        // register on that manager with the same key.
        fragmentManager.setFragmentResult(dialogKey, bundle)
    }

    /**
     * Метод для установки вида диалогового окна в соответствии с текущим режимом.
     *
     * @param mode Текущий режим диалогового окна (Скидка или Сумма или Процент).
     */
    private fun setupView(mode: DialogMode) {
        if (mode == DialogMode.Cost) {
            binding?.dialogTitle?.text = App.getStr(R.string.text_title_cost)
            binding?.dialogDescription?.text = App.getStr(R.string.text_description_cost)
            binding?.value?.setText(valuteFormatter.format(value))
        } else if (mode == DialogMode.Discount){
            binding?.dialogTitle?.text = App.getStr(R.string.discount_size)
            binding?.dialogDescription?.text = App.getStr(R.string.deal_msg_change_value)
            binding?.value?.setText(valuteFormatter.format(value))
        } else if (mode == DialogMode.Percent){
            binding?.dialogTitle?.text = App.getStr(R.string.text_title_percent)
            binding?.dialogDescription?.text = App.getStr(R.string.text_description_percent)
            binding?.value?.setText(valuteFormatter.format(value))
        }
        // The length limit counts every character, including the decimal point, so "99999.99" is
        // the longest eight-character entry.
        binding?.value?.filters = arrayOf(
            MoneyValueFilter(),
            InputFilter.LengthFilter(8)
        )
        if (maxValue == null) {
            binding?.value?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // "." and "" are skipped because toFloat() throws on them. Clearing the field
                    // keeps the last parsed value rather than resetting it to zero, so that value
                    // is what gets sent.
                    if (s.toString() != "." && s.toString() != "") {
                        value = s.toString().toFloat()
                    }
                }
            })
        } else {
            binding?.value?.addTextChangedListener(object : TextWatcher {
                private var clamping = false

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (s.toString() != "." && s.toString() != "") {
                        value = s.toString().toFloat()
                        // Both the stored value and the text in the field are clamped. With
                        // maxValue 100 and "150" typed, the field shows 100 and 100 is sent.
                        if ((value ?: 0f) > (maxValue ?: Float.MAX_VALUE)) {
                            value = maxValue
                            if (!clamping) {
                                clamping = true
                                s?.replace(0, s.length, valuteFormatter.format(maxValue))
                                clamping = false
                            }
                        }
                    }
                }
            })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("state_mode", when (mode) {
            DialogMode.Discount -> "discount"
            DialogMode.Percent -> "percent"
            DialogMode.Cost -> "cost"
            null -> null
        })
        value?.let { outState.putFloat("state_value", it) }
        maxValue?.let { outState.putFloat("state_max_value", it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the view binding so the destroyed view hierarchy is not held by the dialog
        // fragment.
        binding = null
    }

    /**
     * Класс-строитель для создания диалогового окна [EditValueDialog].
     *
     * @param mode Текущий режим диалогового окна (Скидка или Сумма или Процент).
     * @param value переменная, содержащая значение скидки/суммы, ранее установленное в поле ввода.
     * @param maxValue Максимальное значение, которое можно разрешить ввести в поле ввода.
     */
    data class Builder(
        var mode: DialogMode? = null,
        var value: Float? = null,
        var maxValue: Float? = null
    ) {
        /**
         * Метод, который устанавливает режим диалогового окна для [EditValueDialog].
         *
         * @param dialogMode [DialogMode]: Режим диалогового окна, который нужно установить
         * @return Builder: с установленным режимом диалогового окна
         */
        fun mode(dialogMode: DialogMode) = apply { mode = dialogMode }
        /**
         * Метод, который устанавливает значение для [EditValueDialog].
         *
         * @param value [Float]: Значение, которое нужно установить
         * @return Builder: с установленным значением
         */
        fun value(value: Float) = apply { this.value = value }
        /**
         * Метод, который устанавливает максимальное значение для [EditValueDialog].
         *
         * @param maxValue [Float]: Максимальное значение, которое нужно установить
         * @return Builder: с установленным максимальным значением
         */
        fun maxValue(maxValue: Float) = apply { this.maxValue = maxValue }
        /**
         * The primary constructor is private, so instances are created only through this builder.
         */
        fun build(): EditValueDialog = EditValueDialog(mode, value, maxValue)
    }

    companion object {
        /**
         * Запечатанный класс, представляющий возможные режимы диалогового окна:
         * - [Discount] - Скидка
         * - [Cost] - Сумма
         * - [Percent] - Процент
         */
        sealed class DialogMode {
            object Discount : DialogMode()
            object Cost : DialogMode()
            object Percent : DialogMode()
        }
    }
}
