/*
 * Binds the list_item_master layout: a ConstraintLayout holding a master's image, a circle
 * container, a chosen mark, a full name and a short name. inflate delegates to bind, which finds
 * the five children in order and either returns a binding or throws with the resource name of the
 * first missing one.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sale.R;

public final class ListItemMasterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivChosen;

    @NonNull
    public final ImageView ivMasterImage;

    @NonNull
    public final RelativeLayout rlCircle;

    @NonNull
    public final TextView tvMasterName;

    @NonNull
    public final TextView tvWorkerShortName;

    /**
     * Private; instances come only from bind, after all five children were found.
     */
    private ListItemMasterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChosen,
                                  @NonNull ImageView ivMasterImage, @NonNull RelativeLayout rlCircle,
                                  @NonNull TextView tvMasterName,
                                  @NonNull TextView tvWorkerShortName) {
        this.rootView = rootView;
        this.ivChosen = ivChosen;
        this.ivMasterImage = ivMasterImage;
        this.rlCircle = rlCircle;
        this.tvMasterName = tvMasterName;
        this.tvWorkerShortName = tvWorkerShortName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMasterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and attaches only on request; attachToParent true needs a non-null parent
     * for the addView call.
     */
    @NonNull
    public static ListItemMasterBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_master, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, but that cast is checked only after all five child
     * lookups pass.
     */
    @NonNull
    public static ListItemMasterBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block and is reported by its ID.
        int id;
        missingId: {
            // id is updated before each lookup, so a break leaves it holding the ID that was not
            // found.
            id = R.id.ivChosen;
            ImageView ivChosen = ViewBindings.findChildViewById(rootView, id);
            if (ivChosen == null) {
                break missingId;
            }

            id = R.id.ivMasterImage;
            ImageView ivMasterImage = ViewBindings.findChildViewById(rootView, id);
            if (ivMasterImage == null) {
                break missingId;
            }

            // The result is cast to RelativeLayout on assignment; a different widget class under
            // rlCircle throws ClassCastException rather than the missing-view error.
            id = R.id.rlCircle;
            RelativeLayout rlCircle = ViewBindings.findChildViewById(rootView, id);
            if (rlCircle == null) {
                break missingId;
            }

            id = R.id.tvMasterName;
            TextView tvMasterName = ViewBindings.findChildViewById(rootView, id);
            if (tvMasterName == null) {
                break missingId;
            }

            // The last check; reaching the constructor call below means every field can be read
            // without a null check.
            id = R.id.tvWorkerShortName;
            TextView tvWorkerShortName = ViewBindings.findChildViewById(rootView, id);
            if (tvWorkerShortName == null) {
                break missingId;
            }

            return new ListItemMasterBinding((ConstraintLayout) rootView, ivChosen, ivMasterImage,
                    rlCircle, tvMasterName, tvWorkerShortName);
        }
        // For example, if ivMasterImage is absent, the check for ivChosen passes, the block is
        // left, and the message ends with the resource name of R.id.ivMasterImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
