/*
 * Shows a bottom-sheet colour picker that edits either a button gradient (a start and an end
 * colour) or a single link-and-icon colour, depending on the mode held by ColorPickerViewModel.
 * Touches on the saturation/value square and on the hue bar write hue, saturation and value into
 * the view model, ask it to rebuild the colour, then redraw the preview. Typing a hex code into a
 * focused field goes the other way, through updateColorFromEditText. LiveData and flows from the
 * view model drive the title, visibility, field borders and validation warnings. The edited design
 * leaves only as a fragment result keyed "online_entry_design", sent from the ready button or from
 * the apply choice handled in setResultListeners.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.regex.Pattern

import kotlin.math.floor

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentColorPickerBinding

/**
 * Acts as its own click listener for the close, ready and field cards, and as the touch listener
 * for the hue bar; the colour square has its own inline touch listener.
 */
class ColorPickerFragment : BaseBottomDialog(), ColorPickerView, View.OnClickListener, View.OnTouchListener {

    /**
     * Built lazily, so the setStartArgs call in onCreate is the first access and creates it.
     */
    override val viewModel: ColorPickerViewModel by lazy {
        ViewModelProvider(this)[ColorPickerViewModel::class.java]
    }
    override var isToolbar: Boolean = true
    override val title: String = ""
    /**
     * Set in onCreateView; every use goes through a safe call, so work done before the view exists
     * does nothing.
     */
    private var binding: FragmentColorPickerBinding? = null
    /**
     * True only while one of the three hex fields holds focus; touches on the square or hue bar
     * reset it to false. Text watchers forward a valid hex code to the view model only while it is
     * true, so text written while no field is focused, such as by the providerOnlineEntry
     * observer, is not sent back as an edit.
     */
    private var isEditTextChangeEnabled = false

    companion object {
        /**
         * The arguments are passed to the view model in onCreate, not read here.
         */
        fun newInstance(args: Bundle): ColorPickerFragment {
            return ColorPickerFragment().apply { this.arguments = args }
        }
        /**
         * Mode values compared against viewModel.mode and providerSettingMode: 1 edits the two
         * gradient colours, 2 edits the link and icon colour.
         */
        const val CHANGE_BUTTON_COLOR = 1
        const val CHANGE_TEXT_COLOR = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any observer is registered in onViewCreated, so the view model holds the
        // mode and starting design before the first values are delivered.
        arguments?.let { viewModel.setStartArgs(it) }

        // Opens fully expanded, with outside taps and dragging turned off, so neither of those
        // closes the sheet.
        currentState = BottomSheetBehavior.STATE_EXPANDED
        setCanceledOnTouchOutside(false)
        isDraggable = false

        setResultListeners()
    }

    override fun onResume() {
        super.onResume()

        // Reports one of two screen names to analytics, chosen by mode, on every resume.
        AnalyticsHelper.sendView(
            if (viewModel.mode == CHANGE_BUTTON_COLOR) "Цвет кнопок" else "Цвет ссылок и иконок",
            this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentColorPickerBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        setListeners()
        // Keeps the container from scrolling while a finger moves over the square and the hue bar.
        binding?.lockScrollView?.setScrollingEnabled(false)

        // Selector positions depend on measured view sizes, which exist only after layout; see
        // initColorSelectors.
        initColorSelectors()

        // Mode 1 shows the two gradient rows and the button preview and hides the link field and
        // its example; any other mode does the reverse.
        viewModel.providerSettingMode.observe(viewLifecycleOwner) { mode ->
            binding?.tvTitle?.text =
                if (mode == CHANGE_BUTTON_COLOR) Beauty.getStr(R.string.text_button_color) else Beauty.getStr(R.string.text_link_and_icon_color)

            binding?.cvEditColorLinkAndIcon?.visibility =
                if (mode == CHANGE_BUTTON_COLOR) View.GONE else View.VISIBLE
            binding?.clExampleLinkAndIcon?.visibility =
                if (mode == CHANGE_BUTTON_COLOR) View.GONE else View.VISIBLE

            binding?.llChangeColorButton?.visibility =
                if (mode == CHANGE_BUTTON_COLOR) View.VISIBLE else View.GONE
            binding?.cvButtonExample?.visibility =
                if (mode == CHANGE_BUTTON_COLOR) View.VISIBLE else View.GONE
        }

        // Red thick border while the link field's text fails the hex check, grey thin border
        // otherwise.
        viewModel.providerShowColorTextValidationWarning
            .observe(viewLifecycleOwner) {
                binding?.cvEditColorLinkAndIcon?.strokeColor = if (it == true) {
                    Beauty.getClr(R.color.red)
                } else {
                    Beauty.getClr(R.color.gray_6)
                }

                binding?.cvEditColorLinkAndIcon?.strokeWidth = if (it) {
                    Beauty.getDimen(R.dimen.big_border_size)
                } else {
                    Beauty.getDimen(R.dimen.small_border_size)
                }
            }

        // A field is rewritten only when its text differs from the model value, so an unchanged
        // value does not reset the field and its cursor; the text written is upper-cased.
        viewModel.providerOnlineEntry.observe(viewLifecycleOwner) { onlineEntryDesign ->

            if (binding?.etColorLinkAndIcon?.text.toString() != onlineEntryDesign?.linkColor) {
                binding?.etColorLinkAndIcon?.setText(onlineEntryDesign?.linkColor?.uppercase())
            }

            if (binding?.etColorButtonStart?.text.toString() != onlineEntryDesign?.btnStartColor) {
                binding?.etColorButtonStart?.setText(onlineEntryDesign?.btnStartColor?.uppercase())
            }

            if (binding?.etColorButtonEnd?.text.toString() != onlineEntryDesign?.btnEndColor) {
                binding?.etColorButtonEnd?.setText(onlineEntryDesign?.btnEndColor?.uppercase())
            }
        }


        viewLifecycleOwner.lifecycleScope.launch {
            // A triple of flags (empty, wrong format, same colour); the shared warning text shows
            // when any is true, and that visibility is what blocks the ready button in onClick.
            viewModel.providerColorAndGradient.collectLatest {
                val emptyString = it.first
                val wrongFormat = it.second
                val sameColorWarning = it.third

                binding?.tvColorValidationWarning?.visibility =
                    if (emptyString || wrongFormat || sameColorWarning) View.VISIBLE else View.GONE
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerFocusAndGradient.collectLatest {

                // The end field's border turns blue only when the first value is false and the
                // second is non-null; otherwise it is grey.
                binding?.cvEditColorButtonEnd?.strokeColor =
                    if (!it.first && it.second != null) {
                        Beauty.getClr(R.color.blue)
                    } else {
                        Beauty.getClr(R.color.gray_6)
                    }
            }
        }

        viewModel.providerTextColorDecimal.observe(viewLifecycleOwner) {
            // A value of 0 is skipped and leaves the swatch unchanged; any other value is used as
            // an ARGB colour int.
            if (it != 0) {
                binding?.ivColorLinkAndIcon?.setCardBackgroundColor(it!!)
            }
        }

        viewModel.providerShowColorGradientEndValidationWarning.observe(viewLifecycleOwner) {

            // While the end field's text is invalid, the start field cannot be tapped or edited,
            // so the end colour must be fixed before switching to the start.
            binding?.cvEditColorButtonStart?.isClickable = it != true
            binding?.etColorButtonStart?.isEnabled = it != true
        }

        viewModel.providerGradientStartEditTextsFocus.observe(viewLifecycleOwner) {
            // True marks the start field as active: it gets a thick blue border and black text,
            // while the end field gets a thin border and grey text. False swaps the widths and
            // text colours; the end border's colour comes from providerFocusAndGradient.
            binding?.cvEditColorButtonStart?.strokeColor = if (it) {
                Beauty.getClr(R.color.blue)
            } else {
                Beauty.getClr(R.color.gray_6)
            }

            binding?.cvEditColorButtonStart?.strokeWidth = if (it) {
                Beauty.getDimen(R.dimen.big_border_size)
            } else {
                Beauty.getDimen(R.dimen.small_border_size)
            }

            binding?.etColorButtonStart?.setTextColor(
                if (it) {
                    Beauty.getClr(R.color.black)
                } else {
                    Beauty.getClr(R.color.gray_3)
                }
            )

            binding?.cvEditColorButtonEnd?.strokeWidth = if (!it) {
                Beauty.getDimen(R.dimen.big_border_size)
            } else {
                Beauty.getDimen(R.dimen.small_border_size)
            }

            binding?.etColorButtonEnd?.setTextColor(
                if (it != true) {
                    Beauty.getClr(R.color.black)
                } else {
                    Beauty.getClr(R.color.gray_3)
                }
            )
        }

        viewModel.providerShowColorGradientStartValidationWarning.observe(viewLifecycleOwner) {
            // Mirror of the rule above: an invalid start colour locks the end field.
            binding?.cvEditColorButtonEnd?.isClickable = it != true
            binding?.etColorButtonEnd?.isEnabled = it != true
        }


    }

    private fun setListeners() {
        // Returns early if the binding does not exist yet.
        with(binding ?: return) {
            ivCloseDialog.setOnClickListener(this@ColorPickerFragment)
            cvReady.setOnClickListener(this@ColorPickerFragment)
            cvEditColorLinkAndIcon.setOnClickListener(this@ColorPickerFragment)
            cvEditColorButtonStart.setOnClickListener(this@ColorPickerFragment)
            cvEditColorButtonEnd.setOnClickListener(this@ColorPickerFragment)

            // Down, move and up are handled alike, so a tap sets the colour just as a drag does;
            // the event is always consumed.
            colorSquare.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
                    isEditTextChangeEnabled = false
                    var x = event.x
                    var y = event.y
                    // Clamps the touch point to the square, so dragging past an edge pins to that
                    // edge and keeps saturation and value within 0..1.
                    if (x < 0.0f)
                        x = 0.0f
                    if (x > colorSquare.measuredWidth)
                        x = colorSquare.measuredWidth.toFloat()
                    if (y < 0.0f)
                        y = 0.0f
                    if (y > colorSquare.measuredHeight)
                        y = colorSquare.measuredHeight.toFloat()

                    with(viewModel) {
                        // Saturation grows from left to right and value falls from top to bottom.
                        // On a 200 x 100 square, a touch at (50, 20) gives saturation 0.25 and
                        // value 0.8.
                        colorSaturation = 1f / colorSquare.measuredWidth * x
                        colorValue = 1f - 1f / colorSquare.measuredHeight * y
                    }

                    // The selector moves from the newly stored values first. The view model then
                    // rebuilds the colour, and only after that is the preview redrawn from the
                    // updated design.
                    moveSquareSelector()
                    viewModel.updateColorFromMove()

                    updateView()
                    // Takes focus from the field of the current mode; its focus listener then
                    // keeps isEditTextChangeEnabled false.
                    clearEditTextFocus()
                }

                true
            }

            hueBar.setOnTouchListener(this@ColorPickerFragment)

            etColorLinkAndIcon.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(input: Editable?) {

                    //если с edittext ничего не пришло
                    if (!input.isNullOrEmpty()) {
                        // Accepts a hash followed by exactly 3 or 6 hex digits in either case:
                        // "#fff" and "#1A2b3C" pass, while "#12345" and "1A2B3C" fail.
                        val pattern = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$"
                        val result = Pattern.compile(pattern).matcher(input).matches()

                        // postValue delivers on the main thread later, so the border changes after
                        // this callback returns.
                        viewModel.providerShowColorTextValidationWarning.postValue(!result)

                        if (result) {
                            if (isEditTextChangeEnabled) {
                                viewModel.updateColorFromEditText(input.toString())
                            }
                        }
                    } else {
                        // An emptied field is refilled with the text_symbol_sharp string, and the
                        // cursor goes to its end. This setText runs the watcher again, now with
                        // non-empty text.
                        etColorLinkAndIcon.setText(Beauty.getStr(R.string.text_symbol_sharp))
                        etColorLinkAndIcon.setSelection(etColorLinkAndIcon.length())
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

            // Gaining focus turns on forwarding of typed codes; losing focus turns it off.
            etColorLinkAndIcon.setOnFocusChangeListener { _, b ->
                isEditTextChangeEnabled = b
            }

            etColorButtonStart.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(input: Editable?) {

                    //если с edittext ничего не пришло
                    if (!input.isNullOrEmpty()) {

                        val pattern = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$"
                        val result = Pattern.compile(pattern).matcher(input).matches()

                        // The start field's validity feeds the warning that locks the end field.
                        viewModel.providerShowColorGradientStartValidationWarning.postValue(!result)

                        if (result) {
                            if (isEditTextChangeEnabled) {
                                viewModel.updateColorFromEditText(input.toString())
                            }
                        }
                    } else {
                        etColorButtonStart.setText(Beauty.getStr(R.string.text_symbol_sharp))
                        etColorButtonStart.setSelection(etColorButtonStart.length())
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

            // On focus, and only if the start colour is valid, tells the view model that the start
            // field is active. It then repaints the square's hue and both selectors from the view
            // model's current hue, saturation and value.
            etColorButtonStart.setOnFocusChangeListener { view, b ->
                isEditTextChangeEnabled = b

                if (b && viewModel.providerShowColorGradientStartValidationWarning.value != true) {
                    viewModel.updateFocusGradientEditText(true)
                    updateHueSquare()
                    moveSelectors()
                }
            }

            etColorButtonEnd.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(input: Editable?) {

                    //если с edittext ничего не пришло
                    if (!input.isNullOrEmpty()) {
                        val pattern = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$"
                        val result = Pattern.compile(pattern).matcher(input).matches()

                        // The end field's validity feeds the warning that locks the start field.
                        viewModel.providerShowColorGradientEndValidationWarning.postValue(!result)

                        if (result) {
                            if (isEditTextChangeEnabled) {
                                viewModel.updateColorFromEditText(input.toString())
                            }
                        }
                    } else {
                        etColorButtonEnd.setText(Beauty.getStr(R.string.text_symbol_sharp))
                        etColorButtonEnd.setSelection(etColorButtonEnd.length())
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

            etColorButtonEnd.setOnFocusChangeListener { view, b ->
                isEditTextChangeEnabled = b

                // Same as the start field, with false marking the end field as active.
                if (b && viewModel.providerShowColorGradientEndValidationWarning.value != true) {
                    viewModel.updateFocusGradientEditText(false)
                    updateHueSquare()
                    moveSelectors()
                }
            }

            // Done on the keyboard drops focus, which stops forwarding through the focus listener,
            // and hides the keyboard. Returning false leaves the action open to other handling.
            etColorButtonStart.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etColorButtonStart.clearFocus()
                    Beauty.hideKeyboard(context as Activity?)
                }
                false
            }

            etColorButtonEnd.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etColorButtonEnd.clearFocus()
                    Beauty.hideKeyboard(context as Activity?)
                }
                false
            }
        }

    }

    override fun initColorSelectors() {
        // Waits for the first global layout, when measured sizes exist, and positions both
        // selectors once. It then unregisters itself, so the margin changes it makes do not
        // trigger it again.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                moveSelectors()
                view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Ignores the code and simply dismisses.
     */
    override fun closeDialog(code: Int) {
        dismiss()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivCloseDialog -> {
                // Unsaved changes are found by comparing the design's string form with the view
                // model's initOnlineEntryDesign. Any difference opens ExitSaveDialog instead of
                // closing.
                if (viewModel.onlineEntryDesign.toString() != viewModel.initOnlineEntryDesign) {
                    ExitSaveDialog()
                        .apply {
                            arguments =
                                Bundle().apply { putInt("title", R.string.text_title_save_changes) }
                        }
                        .show(childFragmentManager, "ExitSaveDialog")

                } else {
                    closeDialog()
                }
            }

            R.id.cvEditColorLinkAndIcon -> {
                startEditColorValue(binding?.etColorLinkAndIcon)
            }

            R.id.cvEditColorButtonStart -> {
                startEditColorValue(binding?.etColorButtonStart)
            }

            R.id.cvEditColorButtonEnd -> {
                startEditColorValue(binding?.etColorButtonEnd)
            }

            R.id.cvReady -> {
                // The ready button does nothing while the shared validation warning is visible.
                if (binding?.tvColorValidationWarning?.visibility == View.VISIBLE) return

                sendResultColors()
            }
        }
    }

    /**
     * Publishes the current design under "online_entry_design" on the activity's fragment manager,
     * where a listener for that key receives it, then closes.
     */
    private fun sendResultColors() {
        val bundle = Bundle().apply {
            putParcelable(
                "online_entry_design",
                viewModel.onlineEntryDesign
            )
        }

        requireActivity().supportFragmentManager.setFragmentResult(
            "online_entry_design",
            bundle
        )

        closeDialog()
    }

    /**
     * Shows the keyboard and focuses the field, which turns on forwarding through its focus
     * listener, then puts the cursor after the existing text.
     */
    override fun startEditColorValue(editText: EditText?) {
        Beauty.showKeyboard(editText?.context)
        editText?.requestFocus()
        editText?.setSelection(editText.text.length)
    }

    /**
     * Redraws the preview for the current mode from the view model's design, using "#007AFF" for
     * any missing colour; other mode values draw nothing.
     */
    override fun updateView() {
        when (viewModel.mode) {
            CHANGE_BUTTON_COLOR -> {
                setGradientToButton(
                    startColor = viewModel.onlineEntryDesign?.btnStartColor ?: "#007AFF",
                    endColor = viewModel.onlineEntryDesign?.btnEndColor ?: "#007AFF"
                )
            }

            CHANGE_TEXT_COLOR -> {
                setColorViews(viewModel.onlineEntryDesign?.linkColor ?: "#007AFF")
            }
        }
    }

    override fun clearEditTextFocus() {
        // In button mode, the start field loses focus when providerGradientStartEditTextsFocus is
        // true; otherwise the end field does.
        when (viewModel.mode) {
            CHANGE_BUTTON_COLOR -> {
                if (viewModel.providerGradientStartEditTextsFocus.value == true) {
                    binding?.etColorButtonStart?.clearFocus()
                } else {
                    binding?.etColorButtonEnd?.clearFocus()
                }
            }

            CHANGE_TEXT_COLOR -> {
                binding?.etColorLinkAndIcon?.clearFocus()
            }
        }
    }

    override fun moveSelectors() {
        moveSquareSelector()
        moveBarSelector()
    }

    /**
     * Hue bar touch: down and move update the hue, up is passed on by returning false, and any
     * other action is consumed with no change.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {

        if (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {

            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    return false
                }
                else -> {
                }
            }

            isEditTextChangeEnabled = false
            var y = event.y

            // A touch at or below the bottom is clamped just under the bar's height, so it yields
            // a hue just above 0.
            if (y < 0.0f) y = 0.0f
            if (y > (binding?.hueBar?.measuredHeight?.toFloat() ?: 0f)) {
                y = (binding?.hueBar?.measuredHeight?.toFloat() ?: 0f) - 0.001f
            }

            // a full turn wraps around to 0
            var hue = 360f - 360f / (binding?.hueBar?.measuredHeight ?: 0) * y
            if (hue == 360f) {
                hue = 0f
            }
            viewModel.colorHue = hue

            // The square is repainted with the new hue before the bar selector moves and the view
            // model rebuilds the colour.
            binding?.colorSquare?.setHue(hue)
            moveBarSelector()
            viewModel.updateColorFromMove()

            updateView()
            clearEditTextFocus()
        }

        return true
    }

    override fun moveSquareSelector() {
        // The inverse of the square's touch mapping: saturation 0.25 and value 0.8 on a 200 x 100
        // square give (50, 20).
        val x = viewModel.colorSaturation * (binding?.colorSquare?.measuredWidth ?: 0)
        val y = (1f - viewModel.colorValue) * (binding?.colorSquare?.measuredHeight ?: 0)
        var px: Double
        var py: Double

        val ivSquareSelectorLayoutParams =
            binding?.ivSquareSelector?.layoutParams as ConstraintLayout.LayoutParams?


        if (ivSquareSelectorLayoutParams != null) {
            // Centres the selector on the point. It adds the square's left edge, subtracts half
            // the selector width using integer division (a 25 px selector shifts by 12), then
            // subtracts the container's left padding. For example, x 50, left 16, width 24 and
            // padding 0 give a margin of 54.
            px = (x + (binding?.colorSquare?.left ?: 0)).toDouble() -
                    floor(((binding?.ivSquareSelector?.measuredWidth ?: 0) / 2).toDouble())
            px -= binding?.rlMain?.paddingLeft ?: 0

            ivSquareSelectorLayoutParams.leftMargin = px.toInt()
        }

        if (ivSquareSelectorLayoutParams != null) {
            py = (y + (binding?.colorSquare?.top ?: 0)).toDouble() -
                    floor(((binding?.ivSquareSelector?.measuredHeight ?: 0) / 2).toDouble())
            py -= binding?.rlMain?.paddingTop ?: 0

            ivSquareSelectorLayoutParams.topMargin = py.toInt()
        }

        // Reassigning the layout params applies the new margins at the next layout.
        binding?.ivSquareSelector?.layoutParams = ivSquareSelectorLayoutParams
    }

    override fun moveBarSelector() {
        // The inverse of the bar's touch mapping: on a 360 px bar, hue 270 gives y = 90. Hue 0
        // gives y = 360, which the next line moves to the top, so hues 0 and 360 share one
        // position.
        var y = (binding?.hueBar?.measuredHeight ?: 0).toFloat() - viewModel.colorHue *
                (binding?.hueBar?.measuredHeight ?: 0) / 360f

        if (y == binding?.hueBar?.measuredHeight?.toFloat()) y = 0f
        var py: Double

        val ivBarSelectorLayoutParams =
            binding?.ivBarSelector?.layoutParams as ConstraintLayout.LayoutParams?

        if (ivBarSelectorLayoutParams != null) {
            // The same vertical centring as the square selector; the left and right arrows below
            // get the same y, each centred by its own height.
            py = (y + (binding?.hueBar?.top ?: 0)).toDouble() -
                    floor(((binding?.ivBarSelector?.measuredHeight ?: 0) / 2).toDouble())
            py -= binding?.rlMain?.paddingTop ?: 0

            ivBarSelectorLayoutParams.topMargin = py.toInt()
        }

        binding?.ivBarSelector?.layoutParams = ivBarSelectorLayoutParams

        val ivBarArrowLeftLayoutParams =
            binding?.ivBarArrowLeft?.layoutParams as ConstraintLayout.LayoutParams?

        if (ivBarArrowLeftLayoutParams != null) {
            py = (y + (binding?.hueBar?.top ?: 0)).toDouble() -
                    floor(((binding?.ivBarArrowLeft?.measuredHeight ?: 0) / 2).toDouble())
            py -= binding?.rlMain?.paddingTop ?: 0

            ivBarArrowLeftLayoutParams.topMargin = py.toInt()
        }

        binding?.ivBarArrowLeft?.layoutParams = ivBarArrowLeftLayoutParams

        val fBarArrowRightLayoutParams =
            binding?.ivBarArrowRight?.layoutParams as ConstraintLayout.LayoutParams?

        if (fBarArrowRightLayoutParams != null) {
            py = (y + (binding?.hueBar?.top ?: 0)).toDouble() -
                    floor(((binding?.ivBarArrowRight?.measuredHeight ?: 0) / 2).toDouble())
            py -= binding?.rlMain?.paddingTop ?: 0

            fBarArrowRightLayoutParams.topMargin = py.toInt()
        }

        binding?.ivBarArrowRight?.layoutParams = fBarArrowRightLayoutParams
    }

    override fun setGradientToButton(startColor: String, endColor: String) {
        // Both strings are turned into colour ints by the view model's getColorDecimal.
        val startColorHex = viewModel.getColorDecimal(startColor)
        val endColorHex = viewModel.getColorDecimal(endColor)
        val colors = intArrayOf(startColorHex, endColorHex)
        // A left-to-right gradient with 20 px rounded corners fills the example button, and each
        // end swatch shows its own colour.
        val gradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)

        gradient.cornerRadius = 20f

        binding?.clButtonExample?.background = gradient
        binding?.ivColorButtonStart?.setCardBackgroundColor(startColorHex)
        binding?.ivColorButtonEnd?.setCardBackgroundColor(endColorHex)
    }

    override fun setColorViews(color: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // callers must pass a parseable colour.
        val colorViews = Color.parseColor(color)

        binding?.tvExample?.setTextColor(colorViews)
        binding?.ivArrowLeft?.setColorFilter(colorViews, PorterDuff.Mode.SRC_IN)
        binding?.ivArrowRight?.setColorFilter(colorViews, PorterDuff.Mode.SRC_IN)
        binding?.ivBackground?.setColorFilter(colorViews, PorterDuff.Mode.SRC_IN)
        binding?.ivColorLinkAndIcon?.setCardBackgroundColor(colorViews)
    }

    /**
     * Repaints the square's hue only when mode is non-zero.
     */
    override fun updateHueSquare() {
        if (viewModel.mode != 0) {
            binding?.colorSquare?.setHue(viewModel.colorHue)
        }
    }


    /**
     * Both listeners are bound to this fragment's lifecycle on the activity's fragment manager:
     * "no_save" closes without publishing, and "apply_changes" publishes the design first.
     */
    private fun setResultListeners() {

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "no_save",
            this
        ) { _, _ ->
            closeDialog()
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "apply_changes",
            this
        ) { _, _ ->
            sendResultColors()
            closeDialog()
        }
    }
}
