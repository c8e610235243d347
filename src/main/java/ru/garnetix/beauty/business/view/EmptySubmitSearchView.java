/*
 * SearchView that passes every keyboard action to onQueryTextSubmit, including one on an empty
 * query.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

import ru.garnetix.beauty.business.R;

public class EmptySubmitSearchView extends SearchView {

    SearchAutoComplete mSearchSrcTextView;
    OnQueryTextListener listener;

    public EmptySubmitSearchView(Context context) {
        super(context);
    }

    public EmptySubmitSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptySubmitSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnQueryTextListener(OnQueryTextListener listener) {
        super.setOnQueryTextListener(listener);

        this.listener = listener;
        // Replaces the search field's own editor-action listener, so this behaviour exists only
        // after setOnQueryTextListener has been called.
        mSearchSrcTextView = findViewById(R.id.search_src_text);
        mSearchSrcTextView.setOnEditorActionListener((v, actionId, event) -> {
            // With a null listener nothing is submitted, but returning true still consumes the
            // action.
            if (listener != null) {
                listener.onQueryTextSubmit(getQuery().toString());
            }
            return true;
        });
    }
}
