/*
 * Backs a color picker that edits either a button's gradient start and end colors (mode 1) or a
 * single link color (mode 2) on an OnlineEntryDesign taken from the start bundle. Each edited
 * color lives as an HSV float array. The hue, saturation and value setters and getters pick the
 * array from the mode and the focus flag. updateColorFromMove then turns that HSV into a hex
 * string on the design and posts its int form. Typed input goes the other way:
 * updateColorFromEditText parses hex into HSV and asks the view to redraw and move its selectors.
 * setStartArgs must run before init, because init reads the mode and design from the stored
 * bundle.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker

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
     * Stays null until setStartArgs; if init runs first, the design stays null and mode falls back
     * to 0.
     */
    private var startArgs: Bundle? = null
    var onlineEntryDesign: OnlineEntryDesign? = null
    /**
     * Mode 1 means gradient and 2 means link color; any other value makes init's color setup and
     * updateColorFromMove do nothing, while the HSV setters and getters fall to the gradient
     * arrays.
     */
    var mode: Int = 0

    /**
     * Seeded with 0 here, since mode is still 0 at construction; init posts the real mode at its
     * end.
     */
    val providerSettingMode = MutableLiveData<Int>(mode)
    /**
     * Text snapshot of the design taken by initData before any edit; a null design gives "null".
     */
    var initOnlineEntryDesign: String = ""
    /**
     * Starts as null for the same reason; init fills it in modes 1 and 2.
     */
    val providerOnlineEntry: MutableLiveData<OnlineEntryDesign?> = MutableLiveData(onlineEntryDesign)

    /**
     * Focus is held twice: the HSV setters and getters read this Boolean, while
     * updateColorFromMove and updateColorFromEditText read the LiveData below, which is updated
     * through postValue and so can trail this field until the main thread runs.
     */
    var isFocusedOnGradientStartEditText = true
    val providerGradientStartEditTextsFocus: MutableLiveData<Boolean> = MutableLiveData(isFocusedOnGradientStartEditText)
    /**
     * Each array is hue in degrees 0..360, then saturation and value in 0..1, the layout
     * Color.colorToHSV fills.
     */
    var currentTextColorHsv = FloatArray(3)
    var currentGradientStartColorHsv = FloatArray(3)
    var currentGradientEndColorHsv = FloatArray(3)
    /**
     * Opaque ARGB ints parsed from the design's hex strings, for observers that draw swatches.
     */
    val providerTextColorDecimal = MutableLiveData<Int>(0)
    val providerGradientStartColorDecimal = MutableLiveData<Int>(0)
    val providerGradientEndColorDecimal = MutableLiveData<Int>(0)

    val providerShowColorTextValidationWarning = MutableLiveData<Boolean>(false)
    val providerShowColorGradientStartValidationWarning = MutableLiveData<Boolean>(false)
    val providerShowColorGradientEndValidationWarning = MutableLiveData<Boolean>(false)

    /**
     * combine emits only once all three flows have a value; the false seeds let it emit as soon as
     * it is collected.
     */
    val providerColorAndGradient: Flow<Triple<Boolean, Boolean, Boolean>> = combine(
        providerShowColorTextValidationWarning.asFlow(),
        providerShowColorGradientStartValidationWarning.asFlow(),
        providerShowColorGradientEndValidationWarning.asFlow()
    ) { textWarning, startWarning, endWarning ->
        Triple(textWarning, startWarning, endWarning)
    }

    /**
     * Pairs the start-field focus with the end-color warning, so a collector can react to either
     * change.
     */
    val providerFocusAndGradient: Flow<Pair<Boolean, Boolean>> = combine(
        providerGradientStartEditTextsFocus.asFlow(),
        providerShowColorGradientEndValidationWarning.asFlow()
    ) { focus, endWarning ->
        Pair(focus, endWarning)
    }

    override fun init() {
        onlineEntryDesign = startArgs?.getParcelable("online_entry_design")
        // Bundle.getInt returns 0 for a missing key, which selects neither mode branch below.
        mode = startArgs?.getInt("mode") ?: 0
        // Snapshot taken before any edit, so it keeps the design as opened.
        initData()

        when (mode) {
            1 -> {
                // The "#007AFF" fallbacks below cover only the view calls; these HSV conversions
                // parse the stored strings directly.
                Color.colorToHSV(
                    getColorDecimal(onlineEntryDesign?.btnStartColor),
                    currentGradientStartColorHsv
                )
                Color.colorToHSV(
                    getColorDecimal(onlineEntryDesign?.btnEndColor),
                    currentGradientEndColorHsv
                )

                providerGradientStartColorDecimal.value =
                    getColorDecimal(onlineEntryDesign?.btnStartColor)
                providerGradientEndColorDecimal.value =
                    getColorDecimal(onlineEntryDesign?.btnEndColor)

                providerOnlineEntry.value = onlineEntryDesign

                this.view?.setGradientToButton(
                    onlineEntryDesign?.btnStartColor ?: "#007AFF",
                    onlineEntryDesign?.btnEndColor ?: "#007AFF"
                )
            }
            2 -> {
                Color.colorToHSV(
                    getColorDecimal(onlineEntryDesign?.linkColor),
                    currentTextColorHsv
                )
                providerTextColorDecimal.postValue(
                    getColorDecimal(onlineEntryDesign?.linkColor)
                )
                providerOnlineEntry.value = onlineEntryDesign

                this.view?.setColorViews(onlineEntryDesign?.linkColor ?: "#007AFF")
            }
        }

        // Called after the HSV arrays are filled, so the square draws with the loaded hue.
        this.view?.updateHueSquare()
        providerSettingMode.postValue(mode)
    }

    override fun updateColorFromMove() {
        when (mode) {
            1 -> {
                // Chooses the gradient end from the LiveData focus, not from
                // isFocusedOnGradientStartEditText.
                if (providerGradientStartEditTextsFocus.value == true) {
                    // Round trip HSV to int to hex and back to int; for example HSV (0, 1, 1)
                    // gives 0xFFFF0000, then "#ff0000", then 0xFFFF0000 again, so any alpha is
                    // dropped.
                    onlineEntryDesign?.btnStartColor =
                        getColorHexString(Color.HSVToColor(currentGradientStartColorHsv))
                    providerGradientStartColorDecimal.postValue(
                        Color.parseColor(onlineEntryDesign?.btnStartColor)
                    )
                } else {
                    onlineEntryDesign?.btnEndColor =
                        getColorHexString(Color.HSVToColor(currentGradientEndColorHsv))
                    providerGradientEndColorDecimal.postValue(
                        Color.parseColor(onlineEntryDesign?.btnEndColor)
                    )
                }
                providerOnlineEntry.postValue(onlineEntryDesign)
            }
            2 -> {
                onlineEntryDesign?.linkColor = getColorHexString(Color.HSVToColor(currentTextColorHsv))
                providerTextColorDecimal.postValue(Color.parseColor(onlineEntryDesign?.linkColor))
                providerOnlineEntry.postValue(onlineEntryDesign)
            }
        }
    }

    override fun updateColorFromEditText(input: String) {
        // Runs before the mode check, so "#0af" is stored as "#00aaff" in both modes.
        val newColor = getValidateColorString(input)
        when (mode) {
            1 -> {
                if (providerGradientStartEditTextsFocus.value == true) {
                    onlineEntryDesign?.btnStartColor = newColor
                    // Parsing the new hex back into HSV keeps later slider moves starting from the
                    // typed color.
                    Color.colorToHSV(
                        Color.parseColor(onlineEntryDesign?.btnStartColor),
                        currentGradientStartColorHsv
                    )

                    this.view?.setGradientToButton(
                        onlineEntryDesign?.btnStartColor ?: "#007AFF",
                        onlineEntryDesign?.btnEndColor ?: "#007AFF"
                    )
                } else {
                    onlineEntryDesign?.btnEndColor = newColor
                    Color.colorToHSV(
                        Color.parseColor(onlineEntryDesign?.btnEndColor),
                        currentGradientEndColorHsv
                    )

                    this.view?.setGradientToButton(
                        onlineEntryDesign?.btnStartColor ?: "#007AFF",
                        onlineEntryDesign?.btnEndColor ?: "#007AFF"
                    )
                }
            }
            2 -> {
                onlineEntryDesign?.linkColor = newColor
                Color.colorToHSV(Color.parseColor(onlineEntryDesign?.linkColor), currentTextColorHsv)
                this.view?.setColorViews(onlineEntryDesign?.linkColor ?: "#007AFF")
            }
        }
        // The hue square redraws first, then the selectors move to the new HSV position.
        this.view?.updateHueSquare()
        this@ColorPickerViewModel.view?.moveSelectors()
    }

    override fun updateFocusGradientEditText(isStartGradient: Boolean) {
        // Sets the Boolean right away so the next HSV setter call hits the chosen array.
        isFocusedOnGradientStartEditText = isStartGradient
        providerGradientStartEditTextsFocus.postValue(isStartGradient)
    }

    /**
     * Setters only write one HSV component; nothing reaches the design or LiveData until
     * updateColorFromMove is called.
     */
    override fun setColorHue(value: Float) {
        when (mode) {
            2 -> {
                currentTextColorHsv[0] = value
            }
            else -> {
                if (isFocusedOnGradientStartEditText) currentGradientStartColorHsv[0] = value
                else currentGradientEndColorHsv[0] = value
            }
        }
    }

    override fun setColorSaturation(value: Float) {
        when (mode) {
            2 -> {
                currentTextColorHsv[1] = value
            }
            else -> {
                if (isFocusedOnGradientStartEditText) currentGradientStartColorHsv[1] = value
                else currentGradientEndColorHsv[1] = value
            }
        }
    }

    override fun setColorValue(value: Float) {
        when (mode) {
            2 -> {
                currentTextColorHsv[2] = value
            }
            else -> {
                if (isFocusedOnGradientStartEditText) currentGradientStartColorHsv[2] = value
                else currentGradientEndColorHsv[2] = value
            }
        }
    }

    /**
     * Reads the same array the matching setter writes, so slider positions can be restored after a
     * focus switch.
     */
    override fun getColorHue(): Float {
        return when (mode) {
            2 -> currentTextColorHsv[0]
            else -> {
                if (isFocusedOnGradientStartEditText) currentGradientStartColorHsv[0]
                else currentGradientEndColorHsv[0]
            }
        }
    }

    override fun getColorSaturation(): Float {
        return when (mode) {
            2 -> currentTextColorHsv[1]
            else -> {
                if (isFocusedOnGradientStartEditText) currentGradientStartColorHsv[1]
                else currentGradientEndColorHsv[1]
            }
        }
    }

    override fun getColorValue(): Float {
        return when (mode) {
            2 -> currentTextColorHsv[2]
            else -> {
                if (isFocusedOnGradientStartEditText) currentGradientStartColorHsv[2]
                else currentGradientEndColorHsv[2]
            }
        }
    }

    override fun setStartArgs(args: Bundle) {
        startArgs = args
    }

    override fun getColorDecimal(color: String?): Int {
        return Color.parseColor(color)
    }

    override fun getColorHsv(color: String?): FloatArray {
        val colorDecimal = Color.parseColor(color)
        // Builds a nested pair ((red, green), blue), unpacked below as first.first, first.second
        // and second.
        val hsvColor = Color.red(colorDecimal) to
                Color.green(colorDecimal) to
                Color.blue(colorDecimal)
        val hsv = FloatArray(3)

        Color.RGBToHSV(hsvColor.first.first, hsvColor.first.second, hsvColor.second, hsv)
        return hsv
    }

    override fun getColorHexString(color: Int): String {
        // Writes lowercase hex without alpha; Color.rgb(0, 122, 255) gives "#007aff".
        return String.format(
            "#%02x%02x%02x",
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }

    // Expands short "#rgb" notation to "#rrggbb"
    override fun getValidateColorString(textColor: String): String {
        // Any 4-character input counts as short form: each non-'#' character is doubled, so "#abc"
        // becomes "#aabbcc". Other lengths pass through unchanged.
        return if (textColor.length == 4) {
            var colorString = ""
            for (item in textColor) {
                if (item.toString() == "#") colorString += "#"
                else colorString += item.toString().repeat(2)
            }
            colorString
        } else {
            textColor
        }
    }

    override fun getColorFromString(textColor: String): Int {
        return Color.parseColor(textColor)
    }

    override fun initData() {
        // Uses Kotlin's toString on a nullable, so a missing design is stored as the text "null".
        initOnlineEntryDesign = onlineEntryDesign.toString()
    }

}
