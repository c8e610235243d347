/*
 * A compound phone input view that pairs two spinners, one of dialling codes and one of country
 * names, with a text field, and keeps both spinners on the same position. Choosing a country sets
 * the field's length filter and mask. The country list is read from Preferences at construction.
 * If that list is empty, a coroutine fetches codes from Repository, stores them and rebuilds both
 * adapters. onItemSelected writes checkedCountry and checkedPosition, which phone, testPhone,
 * setText and the digit watcher then read. Every access to the inflated views goes through safe
 * calls on binding, so those calls do nothing while the view is detached.
 */
package ru.garnetix.beauty.business.common.view.phone

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.core.view.isVisible

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.toPhoneUi
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.databinding.ViewPhoneInputBinding
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.entity.PhoneUi
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.view.MaskWatcher

/**
 * The view registers itself as the item-selected listener of both spinners, so a pick in either
 * one runs onItemSelected.
 */
class PhoneField(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),
    AdapterView.OnItemSelectedListener {

    /** Callback для отчета о валидности введенных в поле данных */
    private var lengthListener: ValidationLengthListener? = null
    private var isAllCountries = false//показываем все страны или только те, которые стоят как isUsed

    /**
     * Called at the end of onItemSelected with the entry at the selected position, after the
     * filter and mask have been updated.
     */
    var onCountrySelected: ((MobileCode) -> Unit)? = null

    /**
     * After each text change the digit watcher calls exactly one of these, but only when both a
     * listener and a checked country are set.
     */
    interface ValidationLengthListener {
        fun onInvalidLength()
        fun onValidLength()
    }

    /**
     * Set to checkedCountry.limit in onItemSelected, but to the mask length in the
     * checkedCountryPosition setter, so its value depends on which path ran last.
     */
    var limit = 0

    private val adapter: CountriesAdapter//адаптер для списка с кодами стран
    private val countryNamesAdapter: CountryNamesAdapter//адаптер для списка с названиями стран

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and the empty handler
     * swallows uncaught exceptions. A failed countries request therefore leaves the list unchanged
     * without any report.
     */
    private val coroutineContext by lazy {
        SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, _ -> }
    }
    private val scope = CoroutineScope(coroutineContext)

    var checkedCountry: MobileCode? = null//выбранная страна
    private var limitLength = 0//допустимое колличество символов в телефоне
    private var countriesList: MutableList<MobileCode> = ArrayList()//список кодов стран
    private var isHideLabel: Boolean = false//флаг скрывающий лейбл

    /**
     * Only the three child views are toggled. super.setEnabled is not called, so the layout's own
     * isEnabled keeps its previous value.
     */
    override fun setEnabled(enabled: Boolean) {
        binding?.login?.isEnabled = enabled
        binding?.countries?.isEnabled = enabled
        binding?.countryNames?.isEnabled = enabled
    }

    /**
     * Counts the letter characters in the mask, for example 10 for "(XXX) XXX-XX-XX". A null or
     * empty mask gives 0.
     */
    private fun countNumbers(mask: String?): Int {
        var count = 0
        if (mask != null) {
            var i = 0
            while (i < mask.length) {
                if (Character.isLetter(mask[i])) count++
                i++
            }
        }
        return count
    }

    private fun createPasteListener(): MonitoringEditText.PasteListener {
        return object : MonitoringEditText.PasteListener {
            /**
             * Pasted text goes through setText, so it is parsed into a code and a number and can
             * switch the selected country instead of being inserted raw.
             */
            override fun onPaste(text: String) {
                setText(text)
            }
        }
    }

    private fun createDigitTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(str: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(string: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // All non-digits are stripped before comparing, so "(912) 345" counts as 6 digits,
                // and with a limit of 10 this reports onInvalidLength.
                val clearString = editable.toString().replace("\\D".toRegex(), "")
                FormatUtils.getDigits(editable.toString())
                if (lengthListener != null && checkedCountry != null) {
                    if (clearString.length >= (checkedCountry?.limit ?: 0)) {
                        lengthListener?.onValidLength()
                    } else {
                        lengthListener?.onInvalidLength()
                    }
                }
            }
        }
    }

    fun setLengthListener(listener: ValidationLengthListener?) {
        lengthListener = listener
    }

    private val maskWatcher: MaskWatcher

    /** выставляет в спинере страну по Номеру теелфона */
    fun checkNeededItem(mobileCode: String?, countryIso: String? = null) {
        // The leading "+" is removed so that "+7" and "7" both match clearCode.
        val currentMobilePhoneCode = mobileCode?.replace("+", "")
        if (!currentMobilePhoneCode.isNullOrEmpty()) {
            val newPhoneCodeList = countriesList.filter { it.clearCode == currentMobilePhoneCode }
            // Several countries can share one dialling code, and countryIso picks among them.
            // Without an iso the first match wins.
            val newPhoneCode = if(countryIso != null)
                newPhoneCodeList.find{ it.iso.equals(countryIso, ignoreCase = true)}
            else newPhoneCodeList.firstOrNull()
            // If no entry matches, the found value is null and the position becomes -1.
            val selectedCountryPosition = countriesList.indexOfFirst { it == newPhoneCode }
            // Both spinners are set to the same index. Their selection callback, onItemSelected,
            // then updates checkedCountry, the filter and the mask.
            binding?.countries?.setSelection(selectedCountryPosition)
            binding?.countryNames?.setSelection(selectedCountryPosition)

            postDelayed({
            }, 25)
        }
    }

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        if (countriesList.isNotEmpty()) {
            // The position checks stop the echo: each spinner is only moved when it differs, so
            // the mirrored callback ends after one round.
            if (binding?.countries?.selectedItemPosition != pos) {
                binding?.countries?.setSelection(pos)
            }
            if (binding?.countryNames?.selectedItemPosition != pos) {
                binding?.countryNames?.setSelection(pos)
            }
            // A position past the end falls back to the first entry.
            if (pos >= countriesList.size) {
                checkedCountry = countriesList[0]
                checkedPosition = 0
            } else {
                checkedCountry = countriesList[pos]
                checkedPosition = pos
            }

            // если есть маска, обрезаем по количеству символов
            if (checkedCountry?.mask != null) {
                // Worked example: mask "(XXX) XXX-XX-XX" is 15 characters with 10 letters,
                // limitMax 10 and code "+7" of length 2 give 15 - 10 + 10 - 2 + 1 = 14.
                limitLength = ((checkedCountry?.mask?.length ?: 0) - countNumbers(checkedCountry?.mask)
                        + (checkedCountry?.limitMax ?: 0)
                        - (checkedCountry?.code?.length ?: 0) + 1)
                limit = checkedCountry?.limit ?: 0
                // Assigning the array replaces any filters already on the field.
                binding?.login?.filters = arrayOf<InputFilter>(LengthFilter(limitLength))
                maskWatcher.setMaskWatcher(checkedCountry?.mask)
            } else {
                //Для случаев, когда маска пришла у всех стран пустая
                binding?.login?.filters = arrayOf<InputFilter>(LengthFilter(checkedCountry?.limit ?: 0))
                maskWatcher.setMaskWatcher("")
            }

            // The raw position is persisted, not the clamped checkedPosition.
            Preferences.getInstance().setSelectedPosition(pos)
            //делаем это только если есть список стран
            onCountrySelected?.invoke(countriesList[pos])
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}

    /** скрывает список названий стран */
    fun hideCountryNames(){
        binding?.countryNames?.visibility = View.GONE
    }

    /** Делаем фон поля ввода прозрачным */
    fun setBackgroundTransparent(){
        binding?.login?.setBackgroundColor(App.getClr(R.color.transparent))
    }

    /** возвращает телефон с кодом страны и маской*/
    val phone: String
        get() {
        // The raw code is joined to the field text as shown, mask characters included: "+7" and
        // "(912) 345-67-89" give "+7(912) 345-67-89". With no country only the field text is
        // returned.
        val mobileCode = checkedCountry
        val digitPhone = binding?.login?.text

        return mobileCode?.let {
            "${it.code}$digitPhone"
        } ?: digitPhone.toString()
    }

    /** возвращает телефоный код*/
    val phoneCode: String?
        get() = checkedCountry?.code

    /**
     * Overrides View.getTag to return the checked country's tag rather than anything stored with
     * setTag.
     */
    override fun getTag(): String? =
        checkedCountry?.tag

    /** возвращает введеный номер телефона БЕЗ кода страны */
    val phoneWithoutCode: String
        get() = binding?.login?.text.toString()

    val isEmpty: Boolean
        get() = binding?.login?.text.toString().isEmpty()

    fun textLength(): Int = binding?.login?.text?.length ?: 0

    /** валидация телефона */
    fun testPhone(): Boolean {
        val mobileCode = checkedCountry
        // Unlike onItemSelected, this uses limit and ignores the code length. A 15-character mask
        // with 10 letters and limit 10 requires at least 15 characters.
        limitLength = (mobileCode?.mask?.length ?: 0) - countNumbers(mobileCode?.mask) + (mobileCode?.limit ?: 0)

        // Empty input is checked first, so it gets the must-not-be-empty message rather than the
        // invalid-phone one.
        if (binding?.login?.text?.isEmpty() == true) {
            binding?.phoneError?.text = App.getStr(R.string.error_field_must_not_be_empty)
            binding?.phoneError?.visibility = View.VISIBLE
            return false
        } else if ((binding?.login?.text?.length ?: 0) < limitLength) {
            binding?.phoneError?.text = App.getStr(R.string.error_phone_not_valid)
            binding?.phoneError?.visibility = View.VISIBLE
            return false
        }
        // A valid result hides any earlier error.
        binding?.phoneError?.visibility = View.GONE
        return true
    }

    fun hideLabel(hideLabel: Boolean) {
        isHideLabel = hideLabel
        binding?.phoneLabel?.isVisible = !isHideLabel
    }

    fun setText(phoneString: String?) {
        // A null phoneUi covers both a null argument and a string that toPhoneUi could not turn
        // into a PhoneUi.
        val phoneUi: PhoneUi? = phoneString?.toPhoneUi()

        if (phoneUi == null) {
            //Номер телефона не определен - ставим курому по дефолту (Либо с проекта, либо локаль, либо первую в списке кодов)
            val checkedCountryForProject = countriesList.find {
                it.iso == Repository.getInstance().checkedProjectOrNull?.mobileCode?.iso
            }
            val checkedCountryForDefaultLocale = countriesList.find {
                // The first system locale's country code is compared with each entry's iso.
                it.iso == Resources.getSystem().configuration.locales[0].country
            }
            // The default order is the project's country, then the system locale's country, then
            // the first list entry. Nothing is selected if countriesList is empty.
            val item = checkedCountryForProject
                ?: checkedCountryForDefaultLocale ?: countriesList.firstOrNull() ?: return
            // Selection is done by clearCode plus iso so that countries sharing a code are told
            // apart.
            checkNeededItem(item.clearCode, item.iso)
            return
        }

        val digitPhone = phoneUi.getDigitPhone()

        if (countriesList.isNotEmpty()) {
            //проверяем чтобы номер был введен
            if (digitPhone.isEmpty()) return
            checkNeededItem(phoneUi.code, phoneUi.getCurrentProjectCountryIso())
            // The spinner position is read right after checkNeededItem, falling back to
            // checkedCountry when that position is not a valid index.
            val selectedCountry = countriesList.getOrNull(binding?.countries?.selectedItemPosition ?: -1) ?: checkedCountry
            // The field is filled only when the number has at least as many digits as the
            // country's code.
            if (selectedCountry != null && (selectedCountry.clearCode?.length ?: 0) <= digitPhone.length) {
                val mask: String? = selectedCountry.mask
                val unMasked = phoneUi.number ?: ""
                // Only the national part, number, is formatted with the mask, because the code is
                // shown by the spinner.
                val masked = FormatUtils.getMaskPhone(unMasked, mask ?: "")
                binding?.login?.setText(masked)
                // Moves the cursor to the end of the inserted text.
                binding?.login?.setSelection(binding?.login?.text?.length ?: 0)
            }
        }
    }

    fun clear() {
        // This goes through the attached watchers, so the length listener and mask watcher react
        // as they would to typing.
        binding?.login?.setText("")
    }

    /** Убирает цветовые характеристики из поля, делает его прозрачным, делает шрифт обычным */
    fun applyTransparentStyle() {
        binding?.login?.let {
            ViewCompat.setBackgroundTintList(
                it,
                ColorStateList.valueOf(App.getClr(R.color.transparent))
            )
        }
        binding?.login?.setHintTextColor(context.getColor(R.color.gray_2))
        binding?.login?.setTypeface(null, Typeface.NORMAL)
        // Only the codes adapter is restyled; countryNamesAdapter is left as it is.
        adapter.applyTransparentStyle()
    }

    fun showKeyboard() {
        // The request is deferred by 400 ms on the field's queue. If binding is null at call time
        // nothing is posted, and if it is null when the delay ends nothing is shown.
        binding?.login?.postDelayed({
            val imm: InputMethodManager? =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            val currentFocus = binding?.login
            if (currentFocus != null && imm != null) {
                imm.showSoftInput(currentFocus, 0)
            }
        }, 400)
    }

    /**
     * Stays -1 until a selection or the checkedCountryPosition setter sets it.
     */
    private var checkedPosition = -1 //выбранный элемент
    private var lastPosition = Preferences.getInstance().selectedPosition //последний выбранный элемент
    private var isShowCountries = true // показывать или нет список названий стран
    /**
     * Holds the inflated views, attached to this layout, for the whole life of the view, so
     * onAttachedToWindow can restore binding after a detach.
     */
    private val inflatedBinding: ViewPhoneInputBinding = ViewPhoneInputBinding.inflate(LayoutInflater.from(context), this, true)
    private var binding: ViewPhoneInputBinding? = inflatedBinding

    init {
        // config
        binding?.login?.setPasteListener(createPasteListener())
        // The digit watcher is added before the mask watcher, so it runs first on every change.
        binding?.login?.addTextChangedListener(createDigitTextWatcher())

        //trough phone mask
        maskWatcher = MaskWatcher()
        binding?.login?.addTextChangedListener(maskWatcher)

        //Настраиваем адаптеры
        adapter = CountriesAdapter(context)
        countryNamesAdapter = CountryNamesAdapter(context)
        adapter.setDropDownViewResource(R.layout.list_item_country_code)
        countryNamesAdapter.setDropDownViewResource(R.layout.list_item_country_name)

        //скрываем лейбл
        if (isHideLabel) {
            binding?.phoneLabel?.visibility = View.GONE
        }

        // Both spinners share one listener, so either one drives onItemSelected.
        binding?.countryNames?.adapter = countryNamesAdapter
        binding?.countryNames?.onItemSelectedListener = this
        binding?.countries?.adapter = adapter
        binding?.countries?.onItemSelectedListener = this

        //видимость спинера с названиями стран задаем по флагу
        binding?.countryNames?.isVisible = isShowCountries

        //сетапим список
        val counties = Preferences.getInstance().countries
        // Fills both adapters from the cached Preferences list before any network request.
        setupAdapter(counties)

        //Чекнуть выбранный на данный момент регион в Preferences, чтобы он был сразу виден
        val checkedCountry = Preferences.getInstance().countries.find {
            // This local value shadows the checkedCountry property and is found by the iso stored
            // as checkedCountryCode.
            it.iso == Preferences.getInstance().checkedCountryCode
        }
        //проверяем не путы ли список с кодами, если нет то меняем позиицю в спинере
        if (countriesList.isNotEmpty()) {
            // A null clearCode makes checkNeededItem do nothing, leaving the spinners on their
            // default position.
            checkNeededItem(checkedCountry?.clearCode, checkedCountry?.iso)
        } else {
            // иначе запрашиваем список кодов стран
            queryCountries()
        }
    }

    /**
     * В зависимости от значения
     * @see isAllCountries формируем список для [CountriesAdapter] и [CountryNamesAdapter]
     */
    private fun setupAdapter(countries: MutableList<MobileCode>) {
        countriesList = ArrayList()
        if (isAllCountries) {
            // Here countriesList is the same list object as the argument, not a copy; otherwise a
            // new list holds only entries with isUsed set.
            countriesList = countries
        } else {
            for (country in countries) {
                if (country.isUsed)
                    countriesList.add(country)
            }
        }
        // Both adapters receive the same list, which keeps positions aligned between the two
        // spinners.
        adapter.setCountries(countriesList)
        countryNamesAdapter.setCountries(countriesList)
    }

    /**
     * запрашиваем коды стран и в зависимости от них ставим значение остальным полям экрана
     */
    private fun queryCountries() {
        // The coroutine runs on the main dispatcher, so the adapter and view updates below happen
        // on the UI thread.
        scope.launch {
            Repository.getInstance().mobileCodeApiCall(0, 3).also { result ->
                result.onSuccess { apiModel ->
                    Preferences.getInstance().setCountries(apiModel.data!!.mobileCodes)

                    // If the view was detached during the request, the codes are still cached in
                    // Preferences but the adapters are not rebuilt.
                    if (binding == null)
                        return@launch

                    val counties = apiModel.data!!.mobileCodes as MutableList<MobileCode>
                    val checkedCountry = Preferences.getInstance().countries.find {
                        it.iso == Preferences.getInstance().checkedCountryCode
                    }

                    //сетапим список
                    setupAdapter(counties)
                    // Re-selection happens only when the field is empty, so a number typed while
                    // the request ran keeps its country.
                    if (binding?.login?.text.toString().isEmpty()) {
                        checkNeededItem(checkedCountry?.clearCode, checkedCountry?.iso)
                    }
                }
            }
        }
    }

    fun setShowCountries(show: Boolean) {
        isShowCountries = show
        //если флаг показывания списка стран изменен то меняем видимость спинера
        binding?.countryNames?.isVisible = show
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        // Watchers added here run after the view's own digit and mask watchers.
        binding?.login?.addTextChangedListener(watcher)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the views for safe-call access once the view is attached again.
        binding = inflatedBinding
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // All later access goes through safe calls on binding and does nothing while it is null,
        // until the view is attached again.
        binding = null
    }

    /** Позиция выбранной страны в списке стран/кодов*/
    var checkedCountryPosition: Int
        get() = checkedPosition
        set(position) {
            // Out-of-range positions are ignored.
            if (position < 0 || position >= countriesList.size) return
            checkedPosition = position
            val mobileCode = countriesList[position]
            checkedCountry = mobileCode
            // Unlike onItemSelected, this moves neither spinner, saves nothing to Preferences and
            // does not call onCountrySelected.
            when (val mask: String? = mobileCode.mask) {
                null -> {
                    //Для случаев, когда маска пришла у всех стран пустая
                    binding?.login?.filters = arrayOf<InputFilter>(LengthFilter(mobileCode.limit))
                    maskWatcher.setMaskWatcher("")
                }
                else -> {
                    // For mask "(XXX) XXX-XX-XX", both the filter and limit become 15.
                    val pLength = mask.length
                    limit = pLength
                    binding?.login?.filters = arrayOf<InputFilter>(LengthFilter(pLength))
                    maskWatcher.setMaskWatcher(mobileCode.mask)
                }
            }
        }
}
