/*
 * Binds the fragment_control layout, whose root is a NestedScrollView holding a RecyclerView. Both
 * inflate methods inflate the layout and hand it to bind. bind checks for the single required
 * child and builds the holder. The root is stored both as rootView and as nsvMore, so the two
 * fields refer to the same view.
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

public final class FragmentControlBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final NestedScrollView nsvMore;

    @NonNull
    public final RecyclerView rvMenu;

    private FragmentControlBinding(@NonNull NestedScrollView rootView,
            @NonNull NestedScrollView nsvMore, @NonNull RecyclerView rvMenu) {
        this.rootView = rootView;
        this.nsvMore = nsvMore;
        this.rvMenu = rvMenu;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, parent is used here only to create layout params. Attaching is
        // done below, and attachToParent with a null parent fails in addView.
        View root = inflater.inflate(R.layout.fragment_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentControlBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // before rvMenu is searched for.
        NestedScrollView nsvMore = (NestedScrollView) rootView;

        int id;
        // Only rvMenu is required; if it is absent, id still holds R.id.rvMenu when the exception
        // message is built below.
        missingId: {
            id = R.id.rvMenu;
            RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvMenu == null) {
                break missingId;
            }

            return new FragmentControlBinding((NestedScrollView) rootView, nsvMore, rvMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
