/*
 * Horizontal segmented selector built from the child views inflated into it. onFinishInflate
 * styles every child, gives the child at selectedPosition a filled background and makes each
 * child's click call setSelectedSegmentPosition. That method moves the highlight from the old
 * child to the new one, stores the index and can tell the SegmentedControlListener. The selected
 * index survives view recreation through SavedState, which writes it after the superclass state
 * and reads it back in the same order.
 */
package ru.garnetix.beauty.business.common.view.segmented_control

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions

class SegmentedControl : LinearLayout {
    /**
     * Optional callback; while null, selections still change the highlight but are not reported.
     */
    private var listener: SegmentedControlListener? = null
    /**
     * Index of the highlighted child; it starts at 0, so the first child is filled when inflated.
     */
    private var selectedPosition = 0

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        orientation = HORIZONTAL
        // Lets the framework call onSaveInstanceState for this view; the framework saves view
        // state only when the view also has an id.
        isSaveEnabled = true
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // A null superclass state has nothing to wrap and is returned unchanged, so the index is
        // not saved.
        superState?.let {
            val ss = SavedState(it)
            ss.selectedPosition = selectedPosition
            return ss
        }
        return superState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)
            // Restoring goes through the default notify, so the listener fires whenever the
            // restored index differs from the current one and is below childCount (for example,
            // restored 2 while 0 is selected).
            setSelectedSegmentPosition(state.selectedPosition)
        }
    }

    fun setListener(listener: SegmentedControlListener?) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        background = with(Extensions) { this@SegmentedControl.createBackground(R.color.gray_07_or_black) }

        val dp = App.density.toInt()
        setPadding(5 * dp, 5 * dp, 5 * dp, 5 * dp)

        // This runs once after inflation, so children added later get no styling and no click
        // handler.
        for (index in 0 until childCount) {
            val child = getChildAt(index)

            child.background = if (index == selectedPosition) {
                with(Extensions) { child.createBackground(R.color.white_or_gray_07) }
            } else {
                App.getDrwbl(R.drawable.background_item_clicked_transparent)
            }

            child.setPadding(10 * dp, 4 * dp, 10 * dp, 4 * dp)

            // Each lambda captures its own index, so tapping the third child selects position 2.
            child.setOnClickListener { setSelectedSegmentPosition(index) }
            if (child is TextView) {
                child.setTextColor(Extensions.getClr(child, R.color.color_text))
                child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                child.setTypeface(child.typeface, Typeface.BOLD)
            }
        }
    }

    fun setSelectedSegmentPosition(position: Int, notify: Boolean = true) {
        // Selecting the already selected index does nothing and sends no callback.
        if (position != selectedPosition) {
            // With 3 children, position 5 highlights nothing and sends no callback, but still
            // becomes selectedPosition below.
            if (position < childCount) {
                getChildAt(position).background = with(Extensions) { this@SegmentedControl.createBackground(R.color.white_or_gray_07) }
            }

            if (selectedPosition < childCount) {
                getChildAt(selectedPosition).setBackgroundResource(R.color.transparent)
            }

            selectedPosition = position
            if (position < childCount && notify) {
                listener?.onSegmentSelected(position)
            }
        }
    }

    fun getSelectedSegmentPosition(): Int {
        return selectedPosition
    }

    class SavedState : View.BaseSavedState {
        var selectedPosition = 0

        constructor(superState: Parcelable) : super(superState)
        constructor(`in`: Parcel) : super(`in`) {
            selectedPosition = `in`.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selectedPosition)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
