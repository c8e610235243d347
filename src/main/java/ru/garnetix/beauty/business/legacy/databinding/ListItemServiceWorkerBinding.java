/*
 * Binds the list_item_service_worker layout, whose root is a LinearLayout rather than the
 * RelativeLayout roots elsewhere in this package, to fifteen public final child references. The
 * inflate overloads create the tree and send it to bind. bind checks each child in a fixed order
 * and stops at the first absent one, then builds the binding through the private constructor.
 * Callers use the fields and getRoot, which stay bound to this one tree.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemServiceWorkerBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as LinearLayout. It is the same view passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout actionArea;

    @NonNull
    public final RelativeLayout costArea;

    @NonNull
    public final TextView costText;

    @NonNull
    public final RelativeLayout durationArea;

    @NonNull
    public final ImageView durationIcon;

    @NonNull
    public final TextView durationText;

    /**
     * Typed as TextView, so text methods are available on it directly.
     */
    @NonNull
    public final TextView floating;

    @NonNull
    public final ImageView menu;

    /**
     * Declared as TextView, not ImageView, even though its neighbours of similar naming are
     * ImageViews. It must be used through TextView methods.
     */
    @NonNull
    public final TextView onlineIcon;

    @NonNull
    public final ImageView rubleIcon;

    @NonNull
    public final ImageView settings;

    @NonNull
    public final RelativeLayout workerArea;

    @NonNull
    public final ImageView workerIcon;

    @NonNull
    public final TextView workerName;

    @NonNull
    public final TextView workerShortName;

    private ListItemServiceWorkerBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout actionArea, @NonNull RelativeLayout costArea,
            @NonNull TextView costText, @NonNull RelativeLayout durationArea,
            @NonNull ImageView durationIcon, @NonNull TextView durationText,
            @NonNull TextView floating, @NonNull ImageView menu, @NonNull TextView onlineIcon,
            @NonNull ImageView rubleIcon, @NonNull ImageView settings,
            @NonNull RelativeLayout workerArea, @NonNull ImageView workerIcon,
            @NonNull TextView workerName, @NonNull TextView workerShortName) {
        this.rootView = rootView;
        this.actionArea = actionArea;
        this.costArea = costArea;
        this.costText = costText;
        this.durationArea = durationArea;
        this.durationIcon = durationIcon;
        this.durationText = durationText;
        this.floating = floating;
        this.menu = menu;
        this.onlineIcon = onlineIcon;
        this.rubleIcon = rubleIcon;
        this.settings = settings;
        this.workerArea = workerArea;
        this.workerIcon = workerIcon;
        this.workerName = workerName;
        this.workerShortName = workerShortName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent without attaching. The root comes back detached and with no layout
     * params from a parent.
     */
    @NonNull
    public static ListItemServiceWorkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses attachToRoot false so the inflater returns the layout root for bind, with parent used
     * only for layout params. addView then attaches it when requested, which needs a non-null
     * parent.
     */
    @NonNull
    public static ListItemServiceWorkerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_service_worker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemServiceWorkerBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup and left unchanged by a break. If duration_icon is missing,
        // id is R.id.duration_icon, and duration_text through worker_short_name are never
        // searched.
        missingId: {
            id = R.id.action_area;
            RelativeLayout actionArea = ViewBindings.findChildViewById(rootView, id);
            if (actionArea == null) {
                break missingId;
            }

            id = R.id.cost_area;
            RelativeLayout costArea = ViewBindings.findChildViewById(rootView, id);
            if (costArea == null) {
                break missingId;
            }

            id = R.id.cost_text;
            TextView costText = ViewBindings.findChildViewById(rootView, id);
            if (costText == null) {
                break missingId;
            }

            id = R.id.duration_area;
            RelativeLayout durationArea = ViewBindings.findChildViewById(rootView, id);
            if (durationArea == null) {
                break missingId;
            }

            id = R.id.duration_icon;
            ImageView durationIcon = ViewBindings.findChildViewById(rootView, id);
            if (durationIcon == null) {
                break missingId;
            }

            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.floating;
            TextView floating = ViewBindings.findChildViewById(rootView, id);
            if (floating == null) {
                break missingId;
            }

            // This lookup uses R.id.menu, and the field is menu, an ImageView.
            id = R.id.menu;
            ImageView menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            id = R.id.online_icon;
            TextView onlineIcon = ViewBindings.findChildViewById(rootView, id);
            if (onlineIcon == null) {
                break missingId;
            }

            id = R.id.ruble_icon;
            ImageView rubleIcon = ViewBindings.findChildViewById(rootView, id);
            if (rubleIcon == null) {
                break missingId;
            }

            id = R.id.settings;
            ImageView settings = ViewBindings.findChildViewById(rootView, id);
            if (settings == null) {
                break missingId;
            }

            id = R.id.worker_area;
            RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
            if (workerArea == null) {
                break missingId;
            }

            id = R.id.worker_icon;
            ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
            if (workerIcon == null) {
                break missingId;
            }

            id = R.id.worker_name;
            TextView workerName = ViewBindings.findChildViewById(rootView, id);
            if (workerName == null) {
                break missingId;
            }

            // worker_short_name is the last check. A layout missing only this child still throws,
            // naming worker_short_name.
            id = R.id.worker_short_name;
            TextView workerShortName = ViewBindings.findChildViewById(rootView, id);
            if (workerShortName == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after all fifteen children are found. A root
            // of another type therefore throws ClassCastException here rather than the missing-id
            // error.
            return new ListItemServiceWorkerBinding((LinearLayout) rootView, actionArea, costArea,
                    costText, durationArea, durationIcon, durationText, floating, menu, onlineIcon,
                    rubleIcon, settings, workerArea, workerIcon, workerName, workerShortName);
        }
        // getResourceName maps the id left by the break to its package:type/entry name. That name
        // is appended to the fixed prefix of the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
