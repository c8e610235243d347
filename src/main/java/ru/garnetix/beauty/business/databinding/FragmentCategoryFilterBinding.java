/*
 * Binds the category filter layout, whose FrameLayout root must hold a RecyclerView with id
 * rvCategories. inflate inflates the layout and passes its root to bind. bind finds the list and
 * builds the instance, or throws naming the id if it is absent.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentCategoryFilterBinding implements ViewBinding {
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvCategories;

    private FragmentCategoryFilterBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView rvCategories) {
        this.rootView = rootView;
        this.rvCategories = rvCategories;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's declared layout params are not applied until a
        // caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the inflated root for bind; the parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.fragment_category_filter, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent makes this call throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCategoryFilterBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.rvCategories;
            RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
            if (rvCategories == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout, or it throws
            // ClassCastException.
            return new FragmentCategoryFilterBinding((FrameLayout) rootView, rvCategories);
        }
        // Only one lookup exists, so id here is R.id.rvCategories, reported by its full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
