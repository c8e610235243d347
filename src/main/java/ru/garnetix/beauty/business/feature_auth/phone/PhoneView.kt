/*
 * Compound view that pairs a country-code spinner with a number field. Codes start as the
 * countries stored in Preferences and can be replaced by setCodes. Each replacement reselects the
 * entry whose tag matches the saved checked country code. Selecting a country records it, sets the
 * minimum length for validate and caps the input length, then notifies onCountrySelect.
 * phoneNumber joins the chosen clearCode with the typed digits.
 */
package ru.garnetix.beauty.business.feature_auth.phone

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.view.SelectableSpinner
import ru.garnetix.beauty.business.feature_auth.R

class PhoneView : LinearLayout, AdapterView.OnItemSelectedListener {

    private val countriesSpinner: SelectableSpinner
    private val phoneEditText: AppCompatEditText
    private val phoneError: TextView
    private val phoneAdapter: PhoneAdapter

    /**
     * Initializers run in declaration order, so this must stay above init, which hands the list to
     * the adapter.
     */
    private var codes: List<MobileCode> = Preferences.getInstance().countries

    private var checkedCode: MobileCode? = null
    /**
     * Minimum typed length, not counting the code. It stays 0 until a selection, so any non-empty
     * input passes until then.
     */
    private var checkedLimitMin: Int = 0

    var onCountrySelect: OnCountrySelect? = null


    /**
     * Only the two-argument constructor used for XML inflation exists.
     */
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    init {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.phone_view, this)

        phoneEditText = v.findViewById(R.id.et_phone)
        phoneAdapter = PhoneAdapter(context)
        phoneAdapter.setCountries(codes)
        phoneError = v.findViewById(R.id.tv_error)
        countriesSpinner = v.findViewById(R.id.spinner_countries)
        countriesSpinner.setOnItemSelectedListener(this)
        countriesSpinner.adapter = phoneAdapter
        phoneEditText.requestFocus()
        // Selecting an index makes the spinner call onItemSelected, which sets the length limits.
        setCurrentCode()
    }

    fun interface OnCountrySelect {
        fun invoke(mobileCode: MobileCode?)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position indexes codes, which has to match the adapter's list; setCodes updates both
        // together.
        checkedCode = codes[position]
        checkedLimitMin = checkedCode?.limit ?: 0
        val limitMax = checkedCode?.limitMax ?: 0
        val length = checkedCode?.clearCode?.length ?: 0
        // The cap leaves room for the code. For example, limitMax 11 and clearCode "7" let the
        // field hold 10 characters.
        phoneEditText.setFilters(arrayOf(InputFilter.LengthFilter(limitMax - length)))
        onCountrySelect?.invoke(checkedCode)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    fun validate(): Boolean {
        // A null text is rejected without showing any error.
        if (phoneEditText.text == null)
            return false

        with(phoneError) {
            when {
                phoneEditText.text?.length == 0 -> {
                    text = App.getStr(R.string.error_field_must_not_be_empty)
                    visibility = View.VISIBLE
                    return false
                }
                (phoneEditText.text?.length ?: 0) < checkedLimitMin -> {
                    text = App.getStr(R.string.error_phone_not_valid)
                    visibility = View.VISIBLE
                    return false
                }
                else -> {
                    visibility = View.GONE
                    return true
                }
            }
        }
    }

    fun setCodes(codeList: List<MobileCode>) {
        this.codes = codeList
        phoneAdapter.setCountries(codeList)
        setCurrentCode()
    }

    /**
     * For example, clearCode "7" and text "9001234567" give "79001234567".
     */
    val phoneNumber: String
        get() = if (phoneEditText.text == null || codes.isEmpty()) "" else checkedCode?.clearCode + phoneEditText.text

    private fun setCurrentCode() {
        // With no codes the current selection is left alone.
        if (codes.isEmpty()) return
        val checkedCounryCode = Preferences.getInstance().getCheckedCountryCode()
        var currentIndex = 0
        // The last matching tag wins, and with no match the first entry (index 0) is selected.
        for (i in codes.indices) {
            if (codes[i].tag == checkedCounryCode) currentIndex = i
        }
        countriesSpinner.setSelection(currentIndex)
    }
}
