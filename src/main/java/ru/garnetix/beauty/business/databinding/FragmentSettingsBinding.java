/*
 * Binds the settings fragment layout, whose root is a NestedScrollView, to typed fields along the
 * same path: both inflate methods end in bind, and bind requires two children by id before it
 * builds the binding, otherwise throwing with the missing id's resource name.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final View fakeView;

    @NonNull
    public final NestedScrollView nsvMore;

    @NonNull
    public final RecyclerView rvMenu;

    private FragmentSettingsBinding(@NonNull NestedScrollView rootView, @NonNull View fakeView,
        @NonNull NestedScrollView nsvMore, @NonNull RecyclerView rvMenu) {
        this.rootView = rootView;
        this.fakeView = fakeView;
        this.nsvMore = nsvMore;
        this.rvMenu = rvMenu;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, inflation never attaches; attaching, which needs a non-null
        // parent, is done by hand afterwards.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fake_view;
            View fakeView = ViewBindings.findChildViewById(rootView, id);
            if (fakeView == null) {
                break missingId;
            }

            // nsvMore is the root itself, cast rather than looked up, so it and getRoot() return
            // the same scroll view; a root of another type throws ClassCastException.
            NestedScrollView nsvMore = (NestedScrollView) rootView;

            id = R.id.rv_menu;
            RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvMenu == null) {
                break missingId;
            }

            return new FragmentSettingsBinding((NestedScrollView) rootView, fakeView, nsvMore,
                rvMenu);
        }
        // Only a failed fake_view or rv_menu lookup reaches here, and id still names whichever of
        // the two was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
