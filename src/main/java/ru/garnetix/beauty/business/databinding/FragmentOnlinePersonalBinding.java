/*
 * Gives typed access to the views of the fragment_online_personal layout, whose root must be a
 * RelativeLayout. Both inflate methods lead into bind. bind looks up eleven children by id in a
 * fixed order and then either builds the binding from all of them or throws a NullPointerException
 * naming the first id not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.garnetix.beauty.business.R;

/**
 * All views are held in final fields, so one instance describes exactly one view tree; a new tree
 * needs a new call to bind.
 */
public final class FragmentOnlinePersonalBinding implements ViewBinding {
    /**
     * No public field refers to this root; it is reachable only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView features;

    @NonNull
    public final ImageView googlePlay;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final RecyclerView pagerIndicator;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvDevPrice;

    @NonNull
    public final TextView tvDevTitle;

    @NonNull
    public final TextView tvUpdateDescription;

    @NonNull
    public final TextView tvUpdatePrice;

    @NonNull
    public final TextView tvUpdateTitle;

    @NonNull
    public final TextView write;

    /**
     * Private and called only from bind, which ensures each argument is non-null. Argument order
     * must match that call, because most parameters are TextViews and a swap would still compile.
     */
    private FragmentOnlinePersonalBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView features, @NonNull ImageView googlePlay,
            @NonNull ViewPager2 pager, @NonNull RecyclerView pagerIndicator,
            @NonNull TextView tvDescription, @NonNull TextView tvDevPrice,
            @NonNull TextView tvDevTitle, @NonNull TextView tvUpdateDescription,
            @NonNull TextView tvUpdatePrice, @NonNull TextView tvUpdateTitle,
            @NonNull TextView write) {
        this.rootView = rootView;
        this.features = features;
        this.googlePlay = googlePlay;
        this.pager = pager;
        this.pagerIndicator = pagerIndicator;
        this.tvDescription = tvDescription;
        this.tvDevPrice = tvDevPrice;
        this.tvDevTitle = tvDevTitle;
        this.tvUpdateDescription = tvUpdateDescription;
        this.tvUpdatePrice = tvUpdatePrice;
        this.tvUpdateTitle = tvUpdateTitle;
        this.write = write;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent, so the root gets no parent-derived LayoutParams and is not
     * attached anywhere.
     */
    @NonNull
    public static FragmentOnlinePersonalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnlinePersonalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the root itself; the parent only
        // shapes its LayoutParams.
        View root = inflater.inflate(R.layout.fragment_online_personal, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnlinePersonalBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Any failed lookup breaks out here, skipping the constructor call and leaving id set to
        // the failing id for the message after the block.
        missingId: {
            id = R.id.features;
            RecyclerView features = ViewBindings.findChildViewById(rootView, id);
            if (features == null) {
                break missingId;
            }

            id = R.id.google_play;
            ImageView googlePlay = ViewBindings.findChildViewById(rootView, id);
            if (googlePlay == null) {
                break missingId;
            }

            id = R.id.pager;
            // The ViewPager2 here and the pager_indicator RecyclerView are only located; any
            // adapter or page callback must be attached by the caller.
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.pager_indicator;
            RecyclerView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pagerIndicator == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_devPrice;
            TextView tvDevPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvDevPrice == null) {
                break missingId;
            }

            id = R.id.tv_devTitle;
            TextView tvDevTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDevTitle == null) {
                break missingId;
            }

            id = R.id.tv_updateDescription;
            TextView tvUpdateDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateDescription == null) {
                break missingId;
            }

            id = R.id.tv_updatePrice;
            TextView tvUpdatePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdatePrice == null) {
                break missingId;
            }

            id = R.id.tv_updateTitle;
            TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateTitle == null) {
                break missingId;
            }

            id = R.id.write;
            TextView write = ViewBindings.findChildViewById(rootView, id);
            if (write == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException if the layout root is not a
            // RelativeLayout; this cast runs only after all eleven lookups have succeeded.
            return new FragmentOnlinePersonalBinding((RelativeLayout) rootView, features,
                    googlePlay, pager, pagerIndicator, tvDescription, tvDevPrice, tvDevTitle,
                    tvUpdateDescription, tvUpdatePrice, tvUpdateTitle, write);
        }
        // For example, if every lookup passes except the last, id still equals R.id.write here and
        // the resource name ends in id/write.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
