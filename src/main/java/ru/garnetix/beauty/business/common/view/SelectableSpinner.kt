/*
 * Extends the AppCompat spinner so a programmatic setSelection can also notify a separate
 * listener, even when the position does not change.
 */
package ru.garnetix.beauty.business.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView

import androidx.appcompat.widget.AppCompatSpinner

/**
 * Спиннер, который при программном вызове setSelection уведомляет [listener],
 * в том числе при повторной установке уже выбранной позиции.
 */
class SelectableSpinner : AppCompatSpinner {
    /**
     * Separate from the spinner's own item-selected listener. Only the setSelection(Int) override
     * below calls it.
     */
    var listener: AdapterView.OnItemSelectedListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setSelection(position: Int) {
        super.setSelection(position)

        listener?.let {
            // The callback runs only if, after the base call, selectedItemPosition equals the
            // requested position. It receives a null parent, a null view and an id of 0.
            if (position == selectedItemPosition) {
                it.onItemSelected(null, null, position, 0)
            }
        }
    }
}
