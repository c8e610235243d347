/*
 * Gives typed access to the fragment_workers_services layout: a LinearLayout root holding the
 * drop_hint TextView and the workers_list RecyclerView. Both inflate overloads build the tree and
 * pass it to bind. bind is the single place that resolves children and calls the private
 * constructor, so a binding exists only when every child was found.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class FragmentWorkersServicesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dropHint;

    @NonNull
    public final RecyclerView workersList;

    private FragmentWorkersServicesBinding(@NonNull LinearLayout rootView,
                                           @NonNull TextView dropHint, @NonNull RecyclerView workersList) {
        this.rootView = rootView;
        this.dropHint = dropHint;
        this.workersList = workersList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWorkersServicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWorkersServicesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false, so inflate returns the layout root and not parent; parent only
        // supplies layout params here. When attachToParent is true, parent must be non-null.
        final View root = inflater.inflate(R.layout.fragment_workers_services, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWorkersServicesBinding bind(@NonNull View rootView) {
        // id tracks the latest lookup, so the thrown message names the first missing child. For
        // example, if drop_hint is found but workers_list is absent, the message reports
        // workers_list.
        int id = R.id.drop_hint;
        final TextView dropHint = ViewBindings.findChildViewById(rootView, id);

        if (dropHint != null) {
            id = R.id.workers_list;
            final RecyclerView workersList = ViewBindings.findChildViewById(rootView, id);

            if (workersList != null) {
                // Throws ClassCastException if the layout root is not a LinearLayout.
                return new FragmentWorkersServicesBinding((LinearLayout) rootView, dropHint, workersList);
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }
}
