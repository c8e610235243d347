/*
 * Gives typed access to the dialog_service_filter_status layout: a LinearLayout root with two
 * checkboxes and two text labels, one checkbox and one label each for offline and online. The
 * inflate overloads inflate the layout and hand the root to bind. bind looks up the four children
 * by id in a fixed order. It returns a binding only when all are present and otherwise throws a
 * NullPointerException naming the first absent id.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_services.R;

public final class DialogServiceFilterStatusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The checkbox fields and the label fields are separate views, so updating a label does not
     * change a checkbox's checked state.
     */
    @NonNull
    public final CheckBox cbMenuOffline;

    @NonNull
    public final CheckBox cbMenuOnline;

    @NonNull
    public final TextView tvNameOffline;

    @NonNull
    public final TextView tvNameOnline;

    private DialogServiceFilterStatusBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbMenuOffline, @NonNull CheckBox cbMenuOnline,
            @NonNull TextView tvNameOffline, @NonNull TextView tvNameOnline) {
        this.rootView = rootView;
        this.cbMenuOffline = cbMenuOffline;
        this.cbMenuOnline = cbMenuOnline;
        this.tvNameOffline = tvNameOffline;
        this.tvNameOnline = tvNameOnline;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogServiceFilterStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent serves only for layout parameters during inflation; the root is attached by addView,
     * which fails if attachToParent is true and parent is null.
     */
    @NonNull
    public static DialogServiceFilterStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_service_filter_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServiceFilterStatusBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Checked in this order: offline checkbox, online checkbox, offline label, online
            // label. If both online views are missing, the message names cb_menu_online.
            id = R.id.cb_menu_offline;
            CheckBox cbMenuOffline = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (cbMenuOffline == null) {
                break missingId;
            }

            id = R.id.cb_menu_online;
            CheckBox cbMenuOnline = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (cbMenuOnline == null) {
                break missingId;
            }

            id = R.id.tv_name_offline;
            TextView tvNameOffline = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNameOffline == null) {
                break missingId;
            }

            id = R.id.tv_name_online;
            TextView tvNameOnline = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNameOnline == null) {
                break missingId;
            }

            // Every child lookup has passed by this point; the root must still be a LinearLayout
            // for the cast.
            return new DialogServiceFilterStatusBinding((LinearLayout) rootView, cbMenuOffline,
                    cbMenuOnline, tvNameOffline, tvNameOnline);
        }
        // getResourceName converts the int id into its readable resource name so the exception
        // says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
