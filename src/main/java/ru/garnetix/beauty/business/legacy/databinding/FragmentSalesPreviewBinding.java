/*
 * Exposes the two children of the sales preview layout, a ViewPager2 and a RecyclerView bound as
 * its indicator, under a NestedScrollView root. inflate builds R.layout.fragment_sales_preview and
 * delegates to bind. bind looks up pager and then pager_indicator, and constructs the binding only
 * if both exist.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.garnetix.beauty.business.legacy.R;

@SuppressWarnings("unused")
public final class FragmentSalesPreviewBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ViewPager2 pager;

    /**
     * Bound from R.id.pager_indicator. Nothing here links it to pager, so callers keep the two in
     * step themselves.
     */
    @NonNull
    public final RecyclerView pagerIndicator;

    private FragmentSalesPreviewBinding(@NonNull NestedScrollView rootView,
            @NonNull ViewPager2 pager, @NonNull RecyclerView pagerIndicator) {
        this.rootView = rootView;
        this.pager = pager;
        this.pagerIndicator = pagerIndicator;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSalesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSalesPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false and attaches below if asked, so bind receives the
        // layout root.
        View root = inflater.inflate(R.layout.fragment_sales_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSalesPreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.pager_indicator;
            RecyclerView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pagerIndicator == null) {
                break missingId;
            }

            // Reached only when both lookups succeed. If pager is missing, the block exits at the
            // first check and pager_indicator is never looked up.
            return new FragmentSalesPreviewBinding((NestedScrollView) rootView, pager,
                    pagerIndicator);
        }
        // Yields the package-qualified resource name of the id that broke the block, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
