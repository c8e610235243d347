/*
 * Binds the dialog_update_version layout: a NestedScrollView root around a LinearLayoutCompat with
 * two images, an ExpandableTextView description and eight TextViews. inflate builds the tree and
 * delegates to bind. bind resolves all eleven children in a fixed order and stops at the first
 * absent ID with a NullPointerException. The project's ExpandableTextView is fetched exactly like
 * the platform views, so the layout must declare that class, or a subclass, under tvDescription.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.htmltextview.ExpandableTextView;

public final class DialogUpdateVersionBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * The layout must declare this view as a LinearLayoutCompat or a subclass, or bind fails with
     * ClassCastException.
     */
    @NonNull
    public final LinearLayoutCompat clBannerDialog;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivVersion;

    @NonNull
    public final TextView tvActualVersion;

    /**
     * The one view of a project type; every other field holds a platform or AndroidX widget.
     */
    @NonNull
    public final ExpandableTextView tvDescription;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTemp;

    @NonNull
    public final TextView tvUpdate;

    @NonNull
    public final TextView tvVersionDate;

    @NonNull
    public final TextView tvVersionName;

    /**
     * Private, so instances exist only after bind has found all eleven views. The fields are then
     * fixed for the binding's lifetime.
     */
    private DialogUpdateVersionBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayoutCompat clBannerDialog, @NonNull ImageView ivClose,
            @NonNull ImageView ivVersion, @NonNull TextView tvActualVersion,
            @NonNull ExpandableTextView tvDescription, @NonNull TextView tvMore,
            @NonNull TextView tvName, @NonNull TextView tvTemp, @NonNull TextView tvUpdate,
            @NonNull TextView tvVersionDate, @NonNull TextView tvVersionName) {
        this.rootView = rootView;
        this.clBannerDialog = clBannerDialog;
        this.ivClose = ivClose;
        this.ivVersion = ivVersion;
        this.tvActualVersion = tvActualVersion;
        this.tvDescription = tvDescription;
        this.tvMore = tvMore;
        this.tvName = tvName;
        this.tvTemp = tvTemp;
        this.tvUpdate = tvUpdate;
        this.tvVersionDate = tvVersionDate;
        this.tvVersionName = tvVersionName;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout parameters applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root for bind. Attaching is a
        // separate addView step, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_update_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpdateVersionBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup. For example, if the first four views resolve but
        // tvDescription does not, id equals R.id.tvDescription at the break, and the exception
        // names it.
        int id;
        missingId: {
            id = R.id.clBannerDialog;
            LinearLayoutCompat clBannerDialog = ViewBindings.findChildViewById(rootView, id);
            if (clBannerDialog == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivVersion;
            ImageView ivVersion = ViewBindings.findChildViewById(rootView, id);
            if (ivVersion == null) {
                break missingId;
            }

            id = R.id.tvActualVersion;
            TextView tvActualVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvActualVersion == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            // If this ID holds a view of a different class, the cast throws ClassCastException
            // before the null check, so that failure never reaches the missing-view message.
            ExpandableTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvMore;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvTemp;
            TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
            if (tvTemp == null) {
                break missingId;
            }

            id = R.id.tvUpdate;
            TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdate == null) {
                break missingId;
            }

            id = R.id.tvVersionDate;
            TextView tvVersionDate = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionDate == null) {
                break missingId;
            }

            id = R.id.tvVersionName;
            TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionName == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException unless the layout's top view is a
            // NestedScrollView.
            return new DialogUpdateVersionBinding((NestedScrollView) rootView, clBannerDialog,
                    ivClose, ivVersion, tvActualVersion, tvDescription, tvMore, tvName, tvTemp,
                    tvUpdate, tvVersionDate, tvVersionName);
        }
        // Reached only through a break. id holds the ID whose lookup returned null, and
        // getResourceName converts it to the readable name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
