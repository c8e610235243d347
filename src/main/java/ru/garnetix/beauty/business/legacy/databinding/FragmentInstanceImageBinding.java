/*
 * Wraps the fragment_instance_image layout, a LinearLayout root holding one required ImageView,
 * using the same inflate-then-bind path and missing-view exception as the other bindings.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class FragmentInstanceImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView viewPagerImage;

    private FragmentInstanceImageBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView viewPagerImage) {
        this.rootView = rootView;
        this.viewPagerImage = viewPagerImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInstanceImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInstanceImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so that root stays the inflated LinearLayout; the manual
        // addView then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_instance_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInstanceImageBinding bind(@NonNull View rootView) {
        // With only one child there is no labeled block; the null check throws straight away,
        // naming this id.
        int id = R.id.viewPagerImage;
        ImageView viewPagerImage = ViewBindings.findChildViewById(rootView, id);
        if (viewPagerImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast after the lookup succeeds, so a non-LinearLayout root that holds the
        // image fails with ClassCastException.
        return new FragmentInstanceImageBinding((LinearLayout) rootView, viewPagerImage);
    }
}
