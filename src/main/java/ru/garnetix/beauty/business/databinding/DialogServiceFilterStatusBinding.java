/*
 * Binds the dialog_service_filter_status layout: a LinearLayout root holding two CheckBoxes and
 * two TextViews whose ids mark online and offline. bind finds each view by id and constructs the
 * binding, and inflate builds the tree first and delegates to bind. The check states are neither
 * read nor linked here, so pairing each text with its checkbox is left to callers.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

/**
 * Binding for R.layout.dialog_service_filter_status.
 */
public final class DialogServiceFilterStatusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The binding keeps no checked state of its own; the checked state is read from these CheckBox
     * views whenever it is needed.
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
            @NonNull CheckBox cbMenuOffline,
            @NonNull CheckBox cbMenuOnline,
            @NonNull TextView tvNameOffline,
            @NonNull TextView tvNameOnline) {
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
        // Delegates with no parent, leaving the tree detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogServiceFilterStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches, so bind receives the layout root. When attachToParent
        // is true, addView needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_service_filter_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServiceFilterStatusBinding bind(@NonNull View rootView) {
        // A missing view aborts with a NullPointerException that names the resource via
        // getResourceName. With both checkboxes absent, cb_menu_offline is reported because it is
        // looked up first.
        int id = R.id.cb_menu_offline;
        CheckBox cbMenuOffline = ViewBindings.findChildViewById(rootView, id);
        if (cbMenuOffline == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.cb_menu_online;
        CheckBox cbMenuOnline = ViewBindings.findChildViewById(rootView, id);
        if (cbMenuOnline == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_name_offline;
        TextView tvNameOffline = ViewBindings.findChildViewById(rootView, id);
        if (tvNameOffline == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_name_online;
        TextView tvNameOnline = ViewBindings.findChildViewById(rootView, id);
        if (tvNameOnline == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The LinearLayout cast follows the four successful lookups.
        return new DialogServiceFilterStatusBinding((LinearLayout) rootView, cbMenuOffline,
                cbMenuOnline, tvNameOffline, tvNameOnline);
    }
}
