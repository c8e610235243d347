/*
 * Binds the list_item_category_filter layout, whose root is a RelativeLayout holding a CheckBox
 * and a TextView, to typed final fields. Callers either inflate the layout, which always ends in
 * bind, or pass an inflated root to bind. bind requires both child ids and throws with the name of
 * the first one that is absent.
 */
package ru.garnetix.beauty.business.feature_notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_notifications.R;

public final class ListItemCategoryFilterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox cbFilter;

    @NonNull
    public final TextView tvName;

    private ListItemCategoryFilterBinding(@NonNull RelativeLayout rootView,
            @NonNull CheckBox cbFilter, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.cbFilter = cbFilter;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the item root itself rather than
        // parent; parent only supplies layout params, and the optional attach happens on the next
        // lines.
        View root = inflater.inflate(R.layout.list_item_category_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemCategoryFilterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // cb_filter is checked before tv_name, so when both are missing the message names
        // cb_filter. When only tv_name is missing, id has already moved on to R.id.tv_name before
        // the break.
        missingId: {
            id = R.id.cb_filter;
            CheckBox cbFilter = ViewBindings.findChildViewById(rootView, id);
            if (cbFilter == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root of another type throws ClassCastException
            // after both children were found.
            return new ListItemCategoryFilterBinding((RelativeLayout) rootView, cbFilter, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
