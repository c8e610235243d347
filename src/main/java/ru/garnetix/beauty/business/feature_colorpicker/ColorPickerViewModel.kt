/*
 * Backs a colour picker that edits colours of an OnlineEntryDesign taken from the start bundle.
 * setStartArgs must run before init, which reads the bundle, seeds the HSV arrays and colour
 * LiveData, and asks the view to draw. Dragging writes single HSV components through the setters,
 * then updateColorFromMove turns the active HSV array into hex, stores it in the design and posts
 * the decimal colour. Typed hex goes the other way through updateColorFromEditText, which rebuilds
 * the HSV array and moves the selectors. In mode 1 the start-focus flag decides which gradient end
 * every setter, getter and update touches.
 */
package ru.garnetix.beauty.business.feature_colorpicker

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.OnlineEntryDesign

class ColorPickerViewModel : BaseViewModel<ColorPickerView>(), ColorPickerViewModelInterface {
    /**
     * Updated in place by the update methods, and providerOnlineEntry is posted this same
     * reference rather than a new object.
     */
    var onlineEntryDesign: OnlineEntryDesign? = null
    var mode: Int = 0
    private var startArgs: Bundle? = null
    /**
     * Starts as 0 because mode is 0 at construction, and observers only see the real mode after
     * init posts it.
     */
    val providerSettingMode: MutableLiveData<Int> = MutableLiveData(mode)
    /**
     * Holds onlineEntryDesign.toString() captured by initData, so it reflects the design before
     * any edit in this picker.
     */
    var initOnlineEntryDesign: String = ""
    /**
     * Starts as null, since onlineEntryDesign is still null when this field is built.
     */
    val providerOnlineEntry: MutableLiveData<OnlineEntryDesign?> =
        MutableLiveData(onlineEntryDesign)
    /**
     * The setters and getters read this plain flag, while updateColorFromMove reads
     * providerGradientStartEditTextsFocus.value, which updates only when the posted value runs on
     * the main thread.
     */
    var isFocusedOnGradientStartEditText: Boolean = true
    val providerGradientStartEditTextsFocus: MutableLiveData<Boolean> =
        MutableLiveData(isFocusedOnGradientStartEditText)

    /**
     * Layout follows Color.colorToHSV: index 0 is hue 0..360, index 1 saturation 0..1, index 2
     * value 0..1. The setters change entries in place.
     */
    var currentTextColorHsv: FloatArray = FloatArray(3)
    var currentGradientStartColorHsv: FloatArray = FloatArray(3)
    var currentGradientEndColorHsv: FloatArray = FloatArray(3)

    val providerTextColorDecimal: MutableLiveData<Int> =
        MutableLiveData(0)
    val providerGradientStartColorDecimal: MutableLiveData<Int> =
        MutableLiveData(0)
    val providerGradientEndColorDecimal: MutableLiveData<Int> =
        MutableLiveData(0)
    val providerShowColorTextValidationWarning: MutableLiveData<Boolean> =
        MutableLiveData(false)
    val providerShowColorGradientStartValidationWarning: MutableLiveData<Boolean> =
        MutableLiveData(false)
    val providerShowColorGradientEndValidationWarning: MutableLiveData<Boolean> =
        MutableLiveData(false)

    /**
     * combine emits once every source has produced a value, and asFlow gives each current value on
     * collection, so a collector first gets (false, false, false).
     */
    val providerColorAndGradient: Flow<Triple<Boolean, Boolean, Boolean>> =
        combine(
            providerShowColorTextValidationWarning.asFlow(),
            providerShowColorGradientStartValidationWarning.asFlow(),
            providerShowColorGradientEndValidationWarning.asFlow()
        ) { showColor, showStart, showEnd ->
            Triple(showColor, showStart, showEnd)
        }
    val providerFocusAndGradient: Flow<Pair<Boolean, Boolean>> =
        combine(
            providerGradientStartEditTextsFocus.asFlow(),
            providerShowColorGradientEndValidationWarning.asFlow()
        ) { start, end ->
            Pair(start, end)
        }


    override fun init() {
        // Without a bundle, the design stays null and mode falls to 0.
        onlineEntryDesign = startArgs?.getParcelable("online_entry_design")
        mode = startArgs?.getInt("mode") ?: 0

        // Runs before any colour is seeded, so the snapshot is taken before the first change.
        initData()

        // Mode 1 edits the button gradient, mode 2 edits the link color
        if (mode == 1) {
            // The "#007AFF" fallbacks below apply only to the view calls, not to these parses.
            Color.colorToHSV(getColorDecimal(onlineEntryDesign?.btnStartColor), currentGradientStartColorHsv)
            Color.colorToHSV(getColorDecimal(onlineEntryDesign?.btnEndColor), currentGradientEndColorHsv)
            // Set synchronously here, whereas mode 2 uses postValue and is delivered later on the
            // main thread.
            providerGradientStartColorDecimal.value =
                getColorDecimal(onlineEntryDesign?.btnStartColor)
            providerGradientEndColorDecimal.value = getColorDecimal(onlineEntryDesign?.btnEndColor)
            providerOnlineEntry.value = onlineEntryDesign

            getView()?.setGradientToButton(
                onlineEntryDesign?.btnStartColor ?: "#007AFF",
                onlineEntryDesign?.btnEndColor ?: "#007AFF"
            )
        } else if (mode == 2) {
            Color.colorToHSV(getColorDecimal(onlineEntryDesign?.linkColor), currentTextColorHsv)

            providerTextColorDecimal.postValue(getColorDecimal(onlineEntryDesign?.linkColor))
            providerOnlineEntry.value = onlineEntryDesign

            getView()?.setColorViews(onlineEntryDesign?.linkColor ?: "#007AFF")
        }
        // Runs for every mode, including 0, where no colour was seeded.
        getView()?.updateHueSquare()
        providerSettingMode.postValue(mode)
    }

    /**
     * Expects the setters to have already changed the active HSV array.
     */
    override fun updateColorFromMove() {
        when (mode) {
            2 -> {
                // A round trip through an int and hex keeps the stored string and the decimal
                // LiveData in step, e.g. HSV [240, 1, 1] gives "#0000ff" and then 0xFF0000FF.
                onlineEntryDesign?.linkColor = getColorHexString(Color.HSVToColor(currentTextColorHsv))
                providerTextColorDecimal.postValue(Color.parseColor(onlineEntryDesign?.linkColor))
                providerOnlineEntry.postValue(onlineEntryDesign)
            }
            1 -> {
                // Picks the gradient end from the LiveData focus value, not from
                // isFocusedOnGradientStartEditText.
                if (providerGradientStartEditTextsFocus.value == true) {
                    onlineEntryDesign?.btnStartColor = getColorHexString(Color.HSVToColor(currentGradientStartColorHsv))
                    providerGradientStartColorDecimal.postValue(Color.parseColor(onlineEntryDesign?.btnStartColor))
                } else {
                    onlineEntryDesign?.btnEndColor = getColorHexString(Color.HSVToColor(currentGradientEndColorHsv))
                    providerGradientEndColorDecimal.postValue(Color.parseColor(onlineEntryDesign?.btnEndColor))
                }

                providerOnlineEntry.postValue(onlineEntryDesign)
            }
        }
    }

    /**
     * The input must parse with Color.parseColor once expanded, e.g. "#0af" becomes "#00aaff".
     */
    override fun updateColorFromEditText(input: String) {
        val validateColorString = getValidateColorString(input)
        when (mode) {
            2 -> {
                onlineEntryDesign?.linkColor = validateColorString
                // Rebuilds the HSV array from the typed colour so the selectors match the text.
                Color.colorToHSV(Color.parseColor(onlineEntryDesign?.linkColor), currentTextColorHsv)
                getView()?.setColorViews(onlineEntryDesign?.linkColor ?: "#007AFF")
            }
            1 -> {
                // Same branch choice on the LiveData focus value as in updateColorFromMove.
                if (providerGradientStartEditTextsFocus.value == true) {
                    onlineEntryDesign?.btnStartColor = validateColorString
                    Color.colorToHSV(Color.parseColor(onlineEntryDesign?.btnStartColor), currentGradientStartColorHsv)
                } else {
                    onlineEntryDesign?.btnEndColor = validateColorString
                    Color.colorToHSV(Color.parseColor(onlineEntryDesign?.btnEndColor), currentGradientEndColorHsv)
                }
                getView()?.setGradientToButton(
                    onlineEntryDesign?.btnStartColor ?: "#007AFF",
                    onlineEntryDesign?.btnEndColor ?: "#007AFF"
                )
            }
        }
        // Both view calls come after the HSV arrays are refreshed, so they read the new values
        // through the getters.
        getView()?.updateHueSquare()
        getView()?.moveSelectors()
    }

    override fun updateFocusGradientEditText(isStartGradient: Boolean) {
        isFocusedOnGradientStartEditText = isStartGradient
        // Posted, so observers of the LiveData see the change later than the setters, which read
        // the plain field.
        providerGradientStartEditTextsFocus.postValue(isFocusedOnGradientStartEditText)
    }

    /**
     * Any mode other than 2, including 0, writes into a gradient array chosen by the focus flag.
     */
    override fun setColorHue(value: Float) {
        if (mode == 2) currentTextColorHsv[0] = value
        else {
            if (isFocusedOnGradientStartEditText) currentGradientStartColorHsv[0] = value
            else currentGradientEndColorHsv[0] = value
        }
    }

    override fun setColorSaturation(value: Float) {
        if (mode == 2) currentTextColorHsv[1] = value
        else {
            if (isFocusedOnGradientStartEditText) currentGradientStartColorHsv[1] = value
            else currentGradientEndColorHsv[1] = value
        }
    }

    override fun setColorValue(value: Float) {
        if (mode == 2) currentTextColorHsv[2] = value
        else {
            if (isFocusedOnGradientStartEditText) currentGradientStartColorHsv[2] = value
            else currentGradientEndColorHsv[2] = value
        }
    }

    /**
     * Same mode and focus branching as the setters, so a getter reads the entry its matching
     * setter wrote.
     */
    override fun getColorHue(): Float = if (mode == 2) currentTextColorHsv[0]
                                    else {
                                        if (isFocusedOnGradientStartEditText) currentGradientStartColorHsv[0]
                                        else currentGradientEndColorHsv[0]
                                    }

    override fun getColorSaturation(): Float = if (mode == 2) currentTextColorHsv[1]
                                        else {
                                            if (isFocusedOnGradientStartEditText) currentGradientStartColorHsv[1]
                                            else currentGradientEndColorHsv[1]
                                        }

    override fun getColorValue(): Float = if (mode == 2) currentTextColorHsv[2]
                                    else {
                                        if (isFocusedOnGradientStartEditText) currentGradientStartColorHsv[2]
                                        else currentGradientEndColorHsv[2]
                                    }

    override fun setStartArgs(args: Bundle) {
        // Stored only; init reads it, so calling this after init has no effect on the loaded
        // design.
        startArgs = args
    }

    override fun getColorDecimal(color: String?): Int = Color.parseColor(color)

    override fun getColorHsv(color: String?): FloatArray {
        // Alpha is ignored, since only the red, green and blue channels go into the conversion.
        val parsedColor = Color.parseColor(color)
        val hsv = FloatArray(3)
        Color.RGBToHSV(Color.red(parsedColor), Color.green(parsedColor), Color.blue(parsedColor), hsv)
        return hsv
    }

    override fun getColorHexString(color: Int): String {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        // Alpha is dropped and each channel is two lower-case hex digits, e.g. 0x80FF8000 gives
        // "#ff8000".
        return "#" + String.format("%02x", r) + String.format("%02x", g) + String.format("%02x", b)
    }

    // Expands the short form "#RGB" to "#RRGGBB"
    override fun getValidateColorString(textColor: String): String {
        // Only length 4 is expanded, with "#" kept and every other character doubled, e.g. "#1a2"
        // becomes "#11aa22". Strings of any other length come back unchanged.
        if (textColor.length == 4) {
            var newString = ""
            for (i in textColor.indices) {
                val element = textColor[i]
                if (element.toString() == "#") {
                    newString += "#"
                } else {
                    newString += element.toString().repeat(2)
                }
            }
            return newString
        }

        return textColor
    }

    override fun getColorFromString(textColor: String): Int = Color.parseColor(textColor)

    override fun initData() {
        // A null design gives the string "null" through Kotlin's toString on a nullable receiver.
        initOnlineEntryDesign = onlineEntryDesign.toString()
    }


}
