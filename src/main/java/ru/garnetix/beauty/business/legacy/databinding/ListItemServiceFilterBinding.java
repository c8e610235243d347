/*
 * Binds the list_item_service_filter layout, a RelativeLayout holding a CheckBox and a TextView,
 * to two public fields. The inflate overloads build the view tree and pass it to bind. bind
 * requires both children and otherwise throws with the missing id's name.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemServiceFilterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox cbFilter;

    @NonNull
    public final TextView tvName;

    /**
     * Private. bind calls it only after both lookups have returned non-null.
     */
    private ListItemServiceFilterBinding(@NonNull RelativeLayout rootView,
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
    public static ListItemServiceFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params here, because the inflater is told not to attach. addView
     * then attaches the root when asked, which needs a non-null parent.
     */
    @NonNull
    public static ListItemServiceFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_service_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemServiceFilterBinding bind(@NonNull View rootView) {
        int id;
        // cb_filter is tried before tv_name. If both are missing, the break leaves id at
        // R.id.cb_filter and only that name is reported.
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

            // The root is cast to RelativeLayout only at this point. A root of another type passes
            // both lookups and then fails with ClassCastException.
            return new ListItemServiceFilterBinding((RelativeLayout) rootView, cbFilter, tvName);
        }
        // getResourceName converts the id left by the break into its package:type/entry name for
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
