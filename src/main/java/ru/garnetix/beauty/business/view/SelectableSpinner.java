/*
 * Spinner that reports a selection on every setSelection call, including a repeat of the current
 * item, through a listener it keeps itself.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class SelectableSpinner extends AppCompatSpinner {

    private OnItemSelectedListener listener;

    public SelectableSpinner(final Context context) {
        super(context);
    }

    public SelectableSpinner(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableSpinner(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelection(final int position) {
        super.setSelection(position);
        // Fires only when the spinner reports the requested position as selected afterwards;
        // parent and view are passed as null and the id as 0.
        if (listener != null && position == getSelectedItemPosition()) listener.onItemSelected(null, null, position, 0);
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        // The listener is not handed to the superclass, so only setSelection calls it.
        this.listener = listener;
    }

}
