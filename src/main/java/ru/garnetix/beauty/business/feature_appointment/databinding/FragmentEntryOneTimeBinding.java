/*
 * Binds the fragment_entry_one_time layout, whose root is a RelativeLayout, to a TextView hint, a
 * LinearLayout hintArea and a RecyclerView timesList. inflate builds the tree and hands its root
 * to bind, which searches for the three IDs and builds the binding only if all of them are found,
 * so a returned binding holds no null view.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class FragmentEntryOneTimeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView hint;

    @NonNull
    public final LinearLayout hintArea;

    @NonNull
    public final RecyclerView timesList;

    /**
     * Private, so bind is the only caller. It assigns without checks and relies on bind having
     * tested each view.
     */
    private FragmentEntryOneTimeBinding(@NonNull RelativeLayout rootView, @NonNull TextView hint,
            @NonNull LinearLayout hintArea, @NonNull RecyclerView timesList) {
        this.rootView = rootView;
        this.hint = hint;
        this.hintArea = hintArea;
        this.timesList = timesList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEntryOneTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEntryOneTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout's own root comes back for bind. The parent, if
        // given, only shapes the layout params.
        View root = inflater.inflate(R.layout.fragment_entry_one_time, parent, false);
        // parent is dereferenced inside this branch, so attachToParent true requires a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEntryOneTimeBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its ID.
        int id;
        // The search order is hint, hint_area, times_list. Example: with hint_area and times_list
        // both missing, the second search breaks with id set to R.id.hint_area, so only hint_area
        // is named.
        missingId: {
            id = R.id.hint;
            TextView hint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.hint_area;
            LinearLayout hintArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (hintArea == null) {
                break missingId;
            }

            id = R.id.times_list;
            RecyclerView timesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (timesList == null) {
                break missingId;
            }

            // Requires the root to be a RelativeLayout; any other root type throws
            // ClassCastException here, after all three lookups have succeeded.
            return new FragmentEntryOneTimeBinding((RelativeLayout) rootView, hint, hintArea,
                    timesList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
