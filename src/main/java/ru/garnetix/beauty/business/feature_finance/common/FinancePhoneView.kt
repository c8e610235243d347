/*
 * Shows a phone field with a clickable country-code label, choosing the starting code from the
 * stored checked country or from the XML `code` attribute. `setText` takes a full number, shows
 * its code prefix and fills the field with the remaining digits masked for the matching country. A
 * tap on the code label only notifies `callback`. The host is expected to answer by calling
 * `onCodeSelected`, which stores the new code and reapplies the length limit and the label.
 */
package ru.garnetix.beauty.business.feature_finance.common

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.databinding.ViewFinancePhoneBinding
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.FormatUtils

class FinancePhoneView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), View.OnClickListener {

    var checkedCode: MobileCode
    var binding: ViewFinancePhoneBinding? = null

    /**
     * Read once when the view is built. Both the XML attribute lookup and `setText` match codes
     * against this list.
     */
    val countries: ArrayList<MobileCode> = Preferences.getInstance().getCountries()

    var callback: OnCodeClickListener? = null

    init {
        checkedCode = Preferences.getInstance().getCheckedCountry()
        binding = ViewFinancePhoneBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.tvCode?.setText("+${checkedCode.clearCode}")
        binding?.tvCode?.setOnClickListener(this)
        readAttrs(context, attrs)
    }

    private fun readAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FinancePhoneView)
        val code = typedArray.getString(R.styleable.FinancePhoneView_code)
        // A code that matches no country's `clearCode` falls back to the stored checked country,
        // so `checkedCode` is never left unset.
        val country = countries
            .find { it.clearCode == code }
            ?: Preferences.getInstance().getCheckedCountry()

        this.checkedCode = country
        binding?.tvCode?.setText("+${country.clearCode}")
        binding?.etPhone?.setText(typedArray.getString(R.styleable.FinancePhoneView_phone))
        // The typed array must be recycled only after both attributes have been read.
        typedArray.recycle()
    }

    fun setText(phoneString: String) {
        // The checks below use the digits-only string
        val digits = phoneString.replace("\\D".toRegex(), "")

        // Both early returns leave the label and the field exactly as they were.
        if (countries.isEmpty()) {
            return
        }

        if (digits.isEmpty()) {
            return
        }

        val phone = digits

        val codePhone = FormatUtils.getCodePhone(phone)
        // The label is updated even when no country matches, but `checkedCode` is not changed
        // here.
        binding?.tvCode?.setText("+$codePhone")
        val country = countries.firstOrNull { it.clearCode == codePhone }
        country?.let { it ->
            val noCodePhone = phone.substring(it.clearCode?.length ?: 0)
            binding?.etPhone?.setText(
                FormatUtils.getMaskPhone(noCodePhone, it.mask ?: "").trim()
            )
        }
    }

    fun setLimit(){
        // Replaces any existing input filters, so the field accepts at most `limit` characters for
        // the current country.
        checkedCode.limit.let {
            binding?.etPhone?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it))
        }
        binding?.tvCode?.setText("+${checkedCode.clearCode}")
    }

    fun clear(){
        binding?.etPhone?.setText("")
    }

    override fun onClick(v: View?) {
        callback?.onCodeClicked()
    }

    /**
     * `checkedCode` must be assigned before `setLimit`, because `setLimit` reads it for both the
     * filter and the label.
     */
    fun onCodeSelected(code: MobileCode) {
        fun onCodeSelected() {
            checkedCode = code
            setLimit()
        }
        onCodeSelected()
    }



    interface OnCodeClickListener {
        fun onCodeClicked()
    }
}
