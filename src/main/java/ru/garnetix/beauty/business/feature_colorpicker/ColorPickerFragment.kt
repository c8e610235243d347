/*
 * A bottom-sheet dialog for picking either one link-and-icon color or the two stops of a button
 * gradient, using a saturation/value square, a vertical hue bar and hex text fields. Touches on
 * the square and bar turn pointer coordinates into HSV parts in the view model, move the selector
 * images, ask the view model to rebuild the color, and repaint the previews from
 * onlineEntryDesign. Hex fields are validated on each edit and pushed to the view model only while
 * isEditTextChangeEnabled is true, which focus sets and any picker touch clears. LiveData and
 * flows observed in onViewCreated switch the mode sections, borders and enabled states. The chosen
 * design is returned through the activity's fragment manager under "online_entry_design".
 */
package ru.garnetix.beauty.business.feature_colorpicker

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
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.regex.Pattern
import kotlin.math.floor
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_colorpicker.databinding.FragmentColorPickerBinding

/**
 * Acts as its own click listener for the close icon, the Ready card and the three edit cards, and
 * as the touch listener for the hue bar; the color square uses a separate lambda listener instead.
 */
class ColorPickerFragment : BaseBottomDialog(),
    ColorPickerView,
    View.OnClickListener,
    View.OnTouchListener {

    // variables
    private var isEditTextChangeEnabled: Boolean = false

    // binding
    var binding: FragmentColorPickerBinding? = null

    // view model
    override val viewModel: ColorPickerViewModel by lazy {
        // Scoped to this fragment through ViewModelProvider, and created lazily on first access,
        // which happens in onCreate when the start arguments are forwarded.
        ViewModelProvider(this)[ColorPickerViewModel::class.java]
    }

    // ===============================================================
    // ================== Default Methods Override ===================
    // ===============================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, for example when the fragment is built without newInstance, nothing
        // is forwarded.
        arguments?.let { viewModel.setStartArgs(it) }

        // Opened expanded, not draggable and deaf to outside taps, so closing is left to the close
        // icon, the Ready card and the fragment results registered below.
        setCurrentState(BottomSheetBehavior.STATE_EXPANDED)
        setCanceledOnTouchOutside(false)
        setDraggable(false)
        // The listeners use this fragment as lifecycle owner, so the fragment manager drops them
        // when the fragment is destroyed.
        setResultListeners()
    }

    override fun onResume() {
        super.onResume()
        // Mode 1 gets the button wording; every other mode value gets the link-and-icon wording.
        // The analytics view is sent on every resume, not just once.
        val title =
            if (viewModel.mode == CHANGE_BUTTON_COLOR) "Цвет кнопок"
            else "Цвет ссылок и иконок"
        AnalyticsHelper.sendView(title, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the dialog adds the root itself.
        binding = FragmentColorPickerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        setListeners()

        // disable scrolling of the view
        binding?.lockScrollView?.setScrollingEnabled(false)

        // init selectors when you know their sizes
        initColorSelectors()

        // ---------------- observer ------------------- //
        viewModel.providerSettingMode.observe(viewLifecycleOwner) {
            // Mode 1 shows the two gradient fields and the button preview; any other value shows
            // the single link-and-icon field and its preview.
            val isButtonColor = it == CHANGE_BUTTON_COLOR
            binding?.tvTitle?.setText(
                if (!isButtonColor) App.getStr(R.string.text_link_and_icon_color)
                else App.getStr(R.string.text_button_color)
            )

            binding?.cvEditColorLinkAndIcon?.isVisible = isButtonColor.not()
            binding?.clExampleLinkAndIcon?.isVisible = isButtonColor.not()

            binding?.llChangeColorButton?.isVisible = isButtonColor
            binding?.cvButtonExample?.isVisible = isButtonColor
        }

        viewModel.providerShowColorTextValidationWarning.observe(viewLifecycleOwner) {
            // An invalid hex in the link field gives a red card border of the 2dp dimension; a
            // valid one goes back to gray and the 0.6dp dimension.
            binding?.cvEditColorLinkAndIcon?.strokeColor = when {
                it == true -> App.getClr(R.color.red)
                else -> App.getClr(R.color.gray_6)
            }
            binding?.cvEditColorLinkAndIcon?.strokeWidth = when {
                it -> App.getDimen(R.dimen.border_size_2dp)
                else -> App.getDimen(R.dimen.border_size_06dp)
            }
        }

        viewModel.providerOnlineEntry.observe(viewLifecycleOwner) {
            // Text is written only when it differs from the model string, so a matching value
            // leaves the cursor alone. The compare uses the raw model string while the text
            // written is upper-cased, so a model value with lower-case letters is written again on
            // each emission. A null entry clears the field, and its watcher then puts the
            // text_symbol_sharp string back.
            if (binding?.etColorLinkAndIcon?.text.toString() != it?.linkColor)
                binding?.etColorLinkAndIcon?.setText(it?.linkColor?.uppercase())

            if (binding?.etColorButtonStart?.text.toString() != it?.btnStartColor)
                binding?.etColorButtonStart?.setText(it?.btnStartColor?.uppercase())

            if (binding?.etColorButtonEnd?.text.toString() != it?.btnEndColor)
                binding?.etColorButtonEnd?.setText(it?.btnEndColor?.uppercase())
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerColorAndGradient.collectLatest {
                // Three invalid flags: link color, gradient start and gradient end. Any one of
                // them shows the shared warning text, and onClick reads that warning to block
                // Ready.
                val (colorIsNoCorrect, startGradientColorIsNoCorrect, endGradientColorIsNoCorrect) = it
                binding?.tvColorValidationWarning?.isVisible = when {
                    colorIsNoCorrect || startGradientColorIsNoCorrect || endGradientColorIsNoCorrect -> true
                    else -> false
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerFocusAndGradient.collectLatest {
                val (isFocusedStartEdiText, hasEndColor) = it
                binding?.cvEditColorButtonEnd?.strokeColor = when {
                    // The end card turns blue only when the start field is not the active one and
                    // an end color exists. Its width is set separately by the gradient-start focus
                    // observer below.
                    !isFocusedStartEdiText && hasEndColor != null -> App.getClr(R.color.blue)
                    else -> App.getClr(R.color.gray_6)
                }
            }
        }

        viewModel.providerTextColorDecimal.observe(viewLifecycleOwner) {
            // A color int of 0 (fully transparent black) is never painted onto the preview card.
            if (it != 0) {
                binding?.ivColorLinkAndIcon?.setCardBackgroundColor(it!!)
            }
        }

        viewModel.providerShowColorGradientEndValidationWarning.observe(viewLifecycleOwner) {
            // While the end color is invalid, the start card and field are disabled, so focus
            // cannot move to the start stop. The start warning does the same to the end field
            // further down.
            binding?.cvEditColorButtonStart?.isClickable = it != true
            binding?.etColorButtonStart?.isEnabled = it != true
        }

        // One flag drives both gradient fields. True gives the start field a blue 2dp border and
        // black text and dims the end field. False does the reverse, except for the end border
        // color, which the focus-and-gradient flow sets.
        viewModel.providerGradientStartEditTextsFocus.observe(viewLifecycleOwner) {
            // edit text start
            binding?.cvEditColorButtonStart?.strokeColor = when {
                it -> App.getClr(R.color.blue)
                else -> App.getClr(R.color.gray_6)
            }
            binding?.cvEditColorButtonStart?.strokeWidth = when {
                it -> App.getDimen(R.dimen.border_size_2dp)
                else -> App.getDimen(R.dimen.border_size_06dp)
            }
            binding?.etColorButtonStart?.setTextColor(
                if (it) App.getClr(R.color.black) else App.getClr(R.color.gray_3)
            )
            // edit text end
            binding?.cvEditColorButtonEnd?.strokeWidth = when {
                !it -> App.getDimen(R.dimen.border_size_2dp)
                else -> App.getDimen(R.dimen.border_size_06dp)
            }
            binding?.etColorButtonEnd?.setTextColor(
                if (it != true) App.getClr(R.color.black) else App.getClr(R.color.gray_3)
            )
        }

        viewModel.providerShowColorGradientStartValidationWarning.observe(viewLifecycleOwner) {
            binding?.cvEditColorButtonEnd?.isClickable = it != true
            binding?.etColorButtonEnd?.isEnabled = it != true
        }
    }

    // ===============================================================
    // ======================= Own Methods ===========================
    // ===============================================================

    private fun setListeners() {
        // ---------------- clickable ------------------- //
        binding?.ivCloseDialog?.setOnClickListener(this)
        // Each clickable view routes to onClick, which branches on the view id.
        binding?.cvReady?.setOnClickListener(this)
        binding?.cvEditColorLinkAndIcon?.setOnClickListener(this)
        binding?.cvEditColorButtonStart?.setOnClickListener(this)
        binding?.cvEditColorButtonEnd?.setOnClickListener(this)

        // ---------------- touches ------------------- //
        binding?.colorSquare?.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_MOVE || motionEvent.action == MotionEvent.ACTION_DOWN || motionEvent.action == MotionEvent.ACTION_UP) {
                // The flag is dropped first, so the hex text the view model then writes into the
                // fields is only validated and is not sent back as a new color.
                isEditTextChangeEnabled = false
                var x = motionEvent.x
                var y = motionEvent.y

                // Coordinates are clamped to the square's measured bounds, [0, width] by [0,
                // height]. Before layout the size is 0, so every touch clamps to 0.
                if (x < 0) {
                    x = 0f
                }

                if (x > binding?.colorSquare?.measuredWidth ?: 0) {
                    x = binding?.colorSquare?.measuredWidth?.toFloat() ?: 0f
                }

                if (y < 0) {
                    y = 0f
                }

                if (y > binding?.colorSquare?.measuredHeight ?: 0) {
                    y = binding?.colorSquare?.measuredHeight?.toFloat() ?: 0f
                }

                // Update view model data
                viewModel.setColorSaturation(1f / (binding?.colorSquare?.measuredWidth ?: 0) * x)
                // Along with the saturation set just above, saturation = x / width and value = 1 −
                // y / height. Example: on a 200×100 square, a touch at (50, 25) gives saturation
                // 0.25 and value 0.75. The top edge is full value and the right edge full
                // saturation.
                viewModel.setColorValue(1f - 1f / (binding?.colorSquare?.measuredHeight ?: 0) * y)

                // Update view
                moveSquareSelector()
                // updateView reads colors from onlineEntryDesign, so it runs after the view model
                // has rebuilt the color from the new HSV values. Clearing focus last keeps the
                // flag false through the focus listener.
                viewModel.updateColorFromMove()
                updateView()
                clearEditTextFocus()
            }
            // Every event is consumed, so the square keeps getting the whole gesture after
            // ACTION_DOWN.
            true
        }

        binding?.hueBar?.setOnTouchListener(this)

        // ---------------- change color ------------------- //
        // edit text link and icon
        binding?.etColorLinkAndIcon?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(input: Editable?) {
                val sequence = input

                // An emptied field gets the text_symbol_sharp string back with the cursor at its
                // end. That setText re-enters this watcher with non-empty text, so the field can
                // never stay empty.
                if (sequence.isNullOrEmpty()) {
                    binding?.etColorLinkAndIcon?.setText(App.getStr(R.string.text_symbol_sharp))
                    binding?.etColorLinkAndIcon?.setSelection(
                        binding?.etColorLinkAndIcon?.length() ?: 0
                    )
                } else {
                    // The pattern needs a leading '#' and then exactly 3 or 6 hex digits in either
                    // case. For example, "#0af" and "#00AAFF" pass, while "#00AAFF80" and "00AAFF"
                    // fail.
                    val isValidColor = Pattern
                        .compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$")
                        .matcher(sequence)
                        .matches()

                    // postValue sets the value later on the main thread, so a read of this
                    // LiveData right after can still return the old flag.
                    viewModel.providerShowColorTextValidationWarning.postValue(!isValidColor)
                    // Only text edited while the field has focus reaches the view model. Text
                    // written by the observers while the flag is false is just validated.
                    if (isValidColor && isEditTextChangeEnabled) {
                        viewModel.updateColorFromEditText(input.toString())
                    }
                }
            }
        })

        // Focus alone drives the flag, so focus gained through startEditColorValue also enables
        // typed updates.
        binding?.etColorLinkAndIcon?.setOnFocusChangeListener { _, hasFocus ->
            isEditTextChangeEnabled = hasFocus
        }

        // edit text start color gradient
        binding?.etColorButtonStart?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(input: Editable?) {
                val sequence = input
                if (sequence.isNullOrEmpty()) {
                    binding?.etColorButtonStart?.setText(App.getStr(R.string.text_symbol_sharp))
                    binding?.etColorButtonStart?.setSelection(
                        binding?.etColorButtonStart?.length() ?: 0
                    )
                } else {
                    val isValidColor = Pattern
                        .compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$")
                        .matcher(sequence)
                        .matches()

                    // This flag feeds the observer that disables the end field while the start
                    // color is invalid.
                    viewModel.providerShowColorGradientStartValidationWarning.postValue(
                        isValidColor.not()
                    )
                    if (isValidColor && isEditTextChangeEnabled) {
                        viewModel.updateColorFromEditText(input.toString())
                    }
                }
            }
        })
        binding?.etColorButtonStart?.setOnFocusChangeListener { _, hasFocus ->
            isEditTextChangeEnabled = hasFocus
            // Focusing the start field while its own value is valid makes start the active
            // gradient stop. The hue square and both selectors are then redrawn from whatever HSV
            // the view model now holds.
            if (hasFocus && viewModel.providerShowColorGradientStartValidationWarning.value != true) {
                viewModel.updateFocusGradientEditText(true)
                updateHueSquare()
                moveSelectors()
            }
        }

        // edit text end color gradient
        binding?.etColorButtonEnd?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(input: Editable?) {
                val sequence = input
                if (sequence.isNullOrEmpty()) {
                    binding?.etColorButtonEnd?.setText(App.getStr(R.string.text_symbol_sharp))
                    binding?.etColorButtonEnd?.setSelection(
                        binding?.etColorButtonEnd?.length() ?: 0
                    )
                } else {
                    val isValidColor = Pattern
                        .compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$")
                        .matcher(sequence)
                        .matches()
                    viewModel.providerShowColorGradientEndValidationWarning.postValue(
                        isValidColor.not()
                    )
                    if (isValidColor && isEditTextChangeEnabled) {
                        viewModel.updateColorFromEditText(input.toString())
                    }
                }
            }
        })
        binding?.etColorButtonEnd?.setOnFocusChangeListener { _, hasFocus ->
            isEditTextChangeEnabled = hasFocus
            // Mirror of the start field: focusing a valid end field makes the end stop active and
            // repositions the picker to match.
            if (hasFocus && viewModel.providerShowColorGradientEndValidationWarning.value != true) {
                viewModel.updateFocusGradientEditText(false)
                updateHueSquare()
                moveSelectors()
            }
        }

        // actions done for edit texts
        binding?.etColorButtonStart?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Done clears focus, which drops the flag through the focus listener, and hides
                // the keyboard. Returning false lets the default editor action run too.
                EditorInfo.IME_ACTION_DONE -> {
                    binding?.etColorButtonStart?.clearFocus()
                    App.hideKeyboard(context as Activity?)
                }
            }
            return@setOnEditorActionListener false
        }

        binding?.etColorButtonEnd?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    binding?.etColorButtonEnd?.clearFocus()
                    App.hideKeyboard(context as Activity?)
                }
            }
            return@setOnEditorActionListener false
        }
    }

    // initialize the color selectors movement only when their sizes will be known
    override fun initColorSelectors() {
        // The listener fires after a layout pass, once measured sizes are known; before that the
        // selector math would work with zero sizes.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                moveSelectors()
                // Removed after the first call, so the selectors are placed from the model once
                // and not on every later layout.
                view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun sendResultColors() {
        //set result online entry design
        val bundle = Bundle()
        // The design parcelable is stored under the same "online_entry_design" key used as the
        // result key, and is posted on the activity's fragment manager where the receiving
        // listener must be registered.
        bundle.putParcelable(
            "online_entry_design",
            viewModel.onlineEntryDesign
        )
        requireActivity().supportFragmentManager.setFragmentResult(
            "online_entry_design",
            bundle
        )
        closeDialog()
    }

    // ---------------- start edit color value ------------------- //
    override fun startEditColorValue(editText: EditText?) {
        // Showing the keyboard and then requesting focus fires the focus listener. That enables
        // typed updates and, for gradient fields, may switch the active stop. The cursor is then
        // put at the end.
        App.showKeyboard(editText?.context)
        editText?.requestFocus()
        editText?.setSelection(editText.text.length)
    }

    // ---------------- update view ------------------- //
    override fun updateView() {
        // Button mode paints the gradient and returns early, skipping setColorViews. Text mode
        // paints the link previews, and any other mode paints nothing. A missing design or color
        // falls back to "#007AFF".
        val sampleColor = when (viewModel.mode) {
            CHANGE_BUTTON_COLOR -> {
                setGradientToButton(
                    startColor = viewModel.onlineEntryDesign?.btnStartColor
                        ?: "#007AFF",
                    endColor = viewModel.onlineEntryDesign?.btnEndColor
                        ?: "#007AFF"
                )
                return
            }
            CHANGE_TEXT_COLOR -> viewModel.onlineEntryDesign?.linkColor ?: "#007AFF"
            else -> return
        }

        setColorViews(color = sampleColor)
    }

    override fun clearEditTextFocus() {
        when (viewModel.mode) {
            CHANGE_BUTTON_COLOR -> {
                // In button mode the active-stop flag picks which gradient field to unfocus; a
                // null or false flag clears the end field.
                if (viewModel.providerGradientStartEditTextsFocus.value == true) {
                    binding?.etColorButtonStart?.clearFocus()
                } else {
                    binding?.etColorButtonEnd?.clearFocus()
                }
            }
            CHANGE_TEXT_COLOR -> binding?.etColorLinkAndIcon?.clearFocus()
            else -> return
        }
    }

    /**
     * Both selectors are placed from the HSV values in the view model, the square first and then
     * the hue bar.
     */
    override fun moveSelectors() {
        moveSquareSelector()
        moveBarSelector()
    }

    // ---------------- move selector on hue bar ------------------- //
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // ACTION_UP returns false and leaves the hue unchanged. DOWN and MOVE set the hue, and any
        // other action falls through to return true without changes.
        if (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
            if (event.action == MotionEvent.ACTION_UP) {
                return false
            }
            var y = event.y
            isEditTextChangeEnabled = false

            if (y < 0) {
                y = 0f
            }

            if (y > binding?.hueBar?.measuredHeight?.toFloat() ?: 0f) {
                // The bottom edge is clamped just under the height, so the hue there stays
                // slightly above 0 instead of reaching exactly 0.
                y = (binding?.hueBar?.measuredHeight?.toFloat() ?: 0f) - 0.001f
            }

            // Hue = 360 × (1 − y / height): the top of the bar is 360 and the bottom approaches 0.
            // Example: on a bar 360 px tall, y = 90 gives hue 270.
            var hue: Float =
                360f - 360f / (binding?.hueBar?.measuredHeight ?: 0) * y

            // The top edge's 360 is folded to 0, keeping the hue within [0, 360).
            if (hue == 360f) {
                hue = 0f
            }

            viewModel.setColorHue(hue)
            // The square view gets the new hue straight away, as well as the view model.
            binding?.colorSquare?.setHue(hue)

            // Same order as in the square listener: move the selector, rebuild the color, repaint
            // the previews, then drop focus.
            moveBarSelector()
            viewModel.updateColorFromMove()
            updateView()
            clearEditTextFocus()
        }
        return true
    }

    override fun moveSquareSelector() {
        // Inverse of the square's touch mapping: x = saturation × width and y = (1 − value) ×
        // height. For example, saturation 0.25 and value 0.75 on a 200×100 square give (50, 25).
        val x: Float = viewModel.getColorSaturation() * (binding?.colorSquare?.measuredWidth ?: 0)
        val y: Float =
            (1.0f - viewModel.getColorValue()) * (binding?.colorSquare?.measuredHeight ?: 0)
        val selectorLayoutParams =
            binding?.ivSquareSelector?.layoutParams as ConstraintLayout.LayoutParams?
        selectorLayoutParams?.let {
            // Margin = square left + x − half the selector width − rlMain left padding, which
            // centers the selector on the point. The half width uses integer division. Example:
            // left 16, x 50, selector width 21 (half 10) and padding 16 give a margin of 40.
            it.leftMargin =
                ((binding?.colorSquare?.left ?: 0) + x - floor(
                    ((binding?.ivSquareSelector
                        ?.measuredWidth ?: 0) / 2).toDouble()
                ) - (binding?.rlMain?.paddingLeft ?: 0)).toInt()
        }
        selectorLayoutParams?.let {
            it.topMargin =
                ((binding?.colorSquare?.top ?: 0) + y - floor(
                    ((binding?.ivSquareSelector
                        ?.measuredHeight ?: 0) / 2).toDouble()
                ) - (binding?.rlMain?.paddingTop ?: 0)).toInt()
        }
        // Reassigning layoutParams requests a new layout, so the new margins take effect.
        binding?.ivSquareSelector?.layoutParams = selectorLayoutParams
    }

    override fun moveBarSelector() {
        // y = height − hue × height / 360. Example: on a 360 px bar, hue 270 gives y = 90.
        var y: Float =
            (binding?.hueBar?.measuredHeight?.toFloat() ?: 0f) - (viewModel.getColorHue() * (binding?.hueBar?.measuredHeight
                ?: 0) / 360f)
        // Hue 0 would fall on the bottom edge but is moved to the top, matching the touch mapping
        // where a touch at the top yields 360 folded to 0.
        if (y == binding?.hueBar?.measuredHeight?.toFloat()) {
            y = 0f
        }
        val selectorLayoutParams =
            binding?.ivBarSelector?.layoutParams as ConstraintLayout.LayoutParams?
        selectorLayoutParams?.let {
            it.topMargin =
                ((binding?.hueBar?.top ?: 0) + y - floor(
                    ((binding?.ivBarSelector
                        ?.measuredHeight ?: 0) / 2).toDouble()
                ) - (binding?.rlMain?.paddingTop ?: 0)).toInt()
        }
        binding?.ivBarSelector?.layoutParams = selectorLayoutParams

        // left arrow
        val arrowLeftLayoutParams =
            binding?.ivBarArrowLeft?.layoutParams as ConstraintLayout.LayoutParams?
        arrowLeftLayoutParams?.let {
            // Each arrow is centered on the same y as the bar selector, using its own measured
            // height.
            it.topMargin =
                ((binding?.hueBar?.top ?: 0) + y - floor(
                    ((binding?.ivBarArrowLeft
                        ?.measuredHeight ?: 0) / 2).toDouble()
                ) - (binding?.rlMain?.paddingTop ?: 0)).toInt()
        }
        binding?.ivBarArrowLeft?.layoutParams = arrowLeftLayoutParams

        // right arrow
        val arrowRightLayoutParams =
            binding?.ivBarArrowRight?.layoutParams as ConstraintLayout.LayoutParams?
        arrowRightLayoutParams?.let {
            it.topMargin =
                ((binding?.hueBar?.top ?: 0) + y - floor(
                    ((binding?.ivBarArrowRight
                        ?.measuredHeight ?: 0) / 2).toDouble()
                ) - (binding?.rlMain?.paddingTop ?: 0)).toInt()
        }
        binding?.ivBarArrowRight?.layoutParams = arrowRightLayoutParams
    }

    // ---------------- set view color ------------------- //
    override fun setGradientToButton(startColor: String, endColor: String) {
        // Set gradient to the example button
        val colorStartDecimal = viewModel.getColorDecimal(startColor)
        // Both stops are converted by the view model, then painted left to right with a 20 px
        // corner radius. The two small swatch cards get the same colors.
        val colorEndDecimal = viewModel.getColorDecimal(endColor)
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                colorStartDecimal,
                colorEndDecimal
            )
        )
        gradientDrawable.cornerRadius = 20f
        binding?.clButtonExample?.background = gradientDrawable

        // Set color to cards as example of button colors
        binding?.ivColorButtonStart?.setCardBackgroundColor(colorStartDecimal)
        binding?.ivColorButtonEnd?.setCardBackgroundColor(colorEndDecimal)
    }

    override fun setColorViews(color: String) {
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and some color names, and throws
        // IllegalArgumentException on anything else.
        val colorDecimal = Color.parseColor(color)
        binding?.tvExample?.setTextColor(colorDecimal)
        // SRC_IN replaces the image's opaque pixels with the color and keeps its alpha shape,
        // which tints the arrows and background as flat shapes.
        binding?.ivArrowLeft?.setColorFilter(colorDecimal, PorterDuff.Mode.SRC_IN)
        binding?.ivArrowRight?.setColorFilter(colorDecimal, PorterDuff.Mode.SRC_IN)
        binding?.ivBackground?.setColorFilter(colorDecimal, PorterDuff.Mode.SRC_IN)
        binding?.ivColorLinkAndIcon?.setCardBackgroundColor(colorDecimal)
    }

    // ---------------- update specific hue ------------------- //
    override fun updateHueSquare() {
        // Any nonzero mode value pushes the hue to the square; modes 1 and 2 both qualify.
        if (viewModel.mode != 0) {
            binding?.colorSquare?.setHue(viewModel.getColorHue())
        }
    }

    // ---------------- on result listeners ------------------- //
    private fun setResultListeners() {
        // close without saving
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "no_save",
            this
        ) { _, _ ->
            // close bottom sheet
            closeDialog()
        }

        // apply changes
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "apply_changes",
            this
        ) { _, _ ->
            // at first send result
            sendResultColors()
            // close bottom sheet
            closeDialog()
        }
    }

    // ---------------- on click method ------------------- //
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCloseDialog -> closeDialog()
            R.id.cvEditColorLinkAndIcon -> startEditColorValue(binding?.etColorLinkAndIcon)
            R.id.cvEditColorButtonStart -> startEditColorValue(binding?.etColorButtonStart)
            R.id.cvEditColorButtonEnd -> startEditColorValue(binding?.etColorButtonEnd)
            R.id.cvReady -> {
                // Ready does nothing while the shared warning is shown, which happens while any of
                // the three fields holds invalid hex.
                if (binding?.tvColorValidationWarning?.visibility == View.VISIBLE) {
                    return
                }
                sendResultColors()
            }
        }
    }

    // ===============================================================
    // ======================= Static Methods ========================
    // ===============================================================

    companion object {
        /**
         * These values are compared with viewModel.mode throughout: 1 edits the button gradient, 2
         * edits the link-and-icon color.
         */
        const val CHANGE_BUTTON_COLOR = 1
        const val CHANGE_TEXT_COLOR = 2

        /**
         * The bundle is kept as fragment arguments, so it is still there when the fragment is
         * recreated, and onCreate forwards it to setStartArgs.
         */
        fun newInstance(args: Bundle): ColorPickerFragment {
            return ColorPickerFragment().apply {
                arguments = args
            }
        }
    }
}
