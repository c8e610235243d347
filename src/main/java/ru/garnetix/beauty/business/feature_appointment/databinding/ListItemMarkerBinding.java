/*
 * Binds list_item_marker: a RelativeLayout root with two ImageViews, checked and marker. The
 * inflate overloads produce the tree and delegate to bind. bind resolves checked, then marker, and
 * constructs the binding only when both are present, so every field of a finished binding is
 * non-null.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class ListItemMarkerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView checked;

    @NonNull
    public final ImageView marker;

    private ListItemMarkerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checked,
                                  @NonNull ImageView marker) {
        this.rootView = rootView;
        this.checked = checked;
        this.marker = marker;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMarkerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent, when given, only provides layout params; adding the view to parent is done
        // separately, so this returns the item root. parent must be non-null if attachToParent is
        // true.
        final View root = inflater.inflate(R.layout.list_item_marker, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ListItemMarkerBinding bind(@NonNull View rootView) {
        // If checked is missing, id still holds checked's id and the message names checked. If
        // only marker is missing, id has been reassigned, so the message names marker.
        int id = R.id.checked;
        final ImageView checked = ViewBindings.findChildViewById(rootView, id);

        if (checked != null) {
            id = R.id.marker;
            final ImageView marker = ViewBindings.findChildViewById(rootView, id);

            if (marker != null) {
                // A root that is not a RelativeLayout fails here with ClassCastException, after
                // both lookups have succeeded.
                return new ListItemMarkerBinding((RelativeLayout) rootView, checked, marker);
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }
}
