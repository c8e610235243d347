/*
 * Gives typed access to a record title row made of a check image, a title label and a divider view
 * inside a RelativeLayout root. The inflate overloads create the row from its layout resource and
 * pass the root to bind. bind resolves the three children in order and throws with the name of the
 * first ID it cannot find. The tvTitle and viewDivider fields come from the snake-case layout IDs
 * tv_title and view_divider.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemRecordTitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewDivider;

    /**
     * Only bind constructs instances, after all three lookups have succeeded.
     */
    private ListItemRecordTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCheck, @NonNull TextView tvTitle, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.tvTitle = tvTitle;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListItemRecordTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached row with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemRecordTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind gets this row's own root; attachment follows
        // below if requested.
        View root = inflater.inflate(R.layout.list_item_record_title, parent, false);
        if (attachToParent) {
            // Throws when parent is null and attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemRecordTitleBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.ivCheck;
        ImageView ivCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivCheck != null) {
            // The field name is camel case but the layout ID is tv_title, so the layout must keep
            // that exact ID.
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
                id = R.id.view_divider;
                // viewDivider is not cast, so any view type with the view_divider ID satisfies the
                // check.
                View viewDivider = ViewBindings.findChildViewById(rootView, id);
                if (viewDivider != null) {
                    // A root that is not a RelativeLayout makes this cast throw
                    // ClassCastException.
                    return new ListItemRecordTitleBinding((RelativeLayout) rootView, ivCheck, tvTitle, viewDivider);
                }
            }
        }
        // id names the failed lookup; for example, a row without a divider reports the name of
        // R.id.view_divider.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
