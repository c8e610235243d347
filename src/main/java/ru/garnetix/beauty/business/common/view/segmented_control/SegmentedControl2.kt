/*
 * Turns the children of a horizontal LinearLayout into a segmented control in which one child is
 * highlighted as selected. onFinishInflate styles every child present after inflation and wires
 * its click to setSelectedSegmentPosition, which swaps backgrounds and tells the listener. The
 * selected index is the only shared state. SavedState carries it through saving and restoring, and
 * a restored selection does not notify the listener.
 */
package ru.garnetix.beauty.business.common.view.segmented_control

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr

class SegmentedControl2 : LinearLayout {
    private var listener: SegmentedControlListener2? = null
    private var selectedPosition: Int = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet? = null) {
        orientation = HORIZONTAL
        // As with any Android view, state is saved only when the view has an id.
        isSaveEnabled = true
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // When the parent returns no state, the position is not saved.
        superState?.let {
            val savedState = SavedState(it)
            savedState.selectedPosition = selectedPosition
            return savedState
        }
        return superState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // Restores silently, with needChangeListener false. If the saved position equals the
            // current one, the early return leaves the backgrounds as they are.
            setSelectedSegmentPosition(state.selectedPosition, false)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    fun setListener(listener: SegmentedControlListener2?) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Density is truncated, so on a 2.75 density screen the padding is 2 * 5 = 10px on each
        // side.
        val density = App.density.toInt()

        setBackgroundResource(R.drawable.bg_segmented_control2)
        setPadding(density * 5, density * 5, density * 5, density * 5)

        // Only children present at this point get styling and a click listener. The initial
        // highlight uses selectedPosition, which is 0 unless it was changed earlier.
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            view.setBackgroundResource(if (i == selectedPosition) R.drawable.bg_segmented_control_item2 else R.color.transparent)
            // Each listener captures its own index i, so a click reports the child's position in
            // the layout.
            view.setOnClickListener { setSelectedSegmentPosition(i) }

            if (view is TextView) {
                view.setTextColor(view.getClr(R.color.color_text))
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                view.setTypeface(view.typeface, Typeface.BOLD)
            }
        }
    }

    fun setSelectedSegmentPosition(position: Int, needChangeListener: Boolean = true) {
        // Selecting the current segment again does nothing and does not notify the listener.
        if (position == selectedPosition) return
        // Only the upper bound is checked. An index past the last child still becomes
        // selectedPosition, but it changes no background and notifies no one.
        if (position < childCount) {
            getChildAt(position).setBackgroundResource(R.drawable.bg_segmented_control_item2)
        }
        if (selectedPosition < childCount) {
            getChildAt(selectedPosition).setBackgroundResource(R.color.transparent)
        }
        selectedPosition = position
        if (position < childCount && needChangeListener) {
            listener?.onSegmentSelected(position)
        }
    }

    fun getSelectedSegmentPosition() = selectedPosition

    class SavedState : BaseSavedState {
        var selectedPosition: Int = 0

        /**
         * Used when saving; onSaveInstanceState sets the position afterwards.
         */
        constructor(superState: Parcelable) : super(superState)

        /**
         * Reads fields in the order writeToParcel wrote them: parent state first, then the
         * position.
         */
        constructor(source: Parcel) : super(source) {
            selectedPosition = source.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selectedPosition)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
