/*
 * Binds the list_item_service_simple layout, a RelativeLayout with two ImageViews and two
 * TextViews, to public final fields. The inflate overloads build the view tree and pass it to
 * bind. bind checks the four children in order and either returns a binding holding them or throws
 * with the first missing id.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemServiceSimpleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView dragButton;

    @NonNull
    public final TextView serviceInfo;

    @NonNull
    public final ImageView serviceMenu;

    @NonNull
    public final TextView serviceName;

    /**
     * Private, so every instance comes from bind with all four children already checked for null.
     */
    private ListItemServiceSimpleBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView dragButton, @NonNull TextView serviceInfo,
            @NonNull ImageView serviceMenu, @NonNull TextView serviceName) {
        this.rootView = rootView;
        this.dragButton = dragButton;
        this.serviceInfo = serviceInfo;
        this.serviceMenu = serviceMenu;
        this.serviceName = serviceName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach. The caller receives a detached root whose layout params
     * come from no parent.
     */
    @NonNull
    public static ListItemServiceSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so bind receives the layout root itself. When attachToParent is
     * true, parent must be non-null for addView.
     */
    @NonNull
    public static ListItemServiceSimpleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_service_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemServiceSimpleBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break carries the id that failed. If service_menu
        // is missing, service_name is never searched, and the message names service_menu.
        missingId: {
            id = R.id.drag_button;
            ImageView dragButton = ViewBindings.findChildViewById(rootView, id);
            if (dragButton == null) {
                break missingId;
            }

            id = R.id.service_info;
            TextView serviceInfo = ViewBindings.findChildViewById(rootView, id);
            if (serviceInfo == null) {
                break missingId;
            }

            id = R.id.service_menu;
            ImageView serviceMenu = ViewBindings.findChildViewById(rootView, id);
            if (serviceMenu == null) {
                break missingId;
            }

            id = R.id.service_name;
            TextView serviceName = ViewBindings.findChildViewById(rootView, id);
            if (serviceName == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only after all four children are found. A wrongly typed
            // root surfaces here as ClassCastException.
            return new ListItemServiceSimpleBinding((RelativeLayout) rootView, dragButton,
                    serviceInfo, serviceMenu, serviceName);
        }
        // Only a break reaches this line. getResourceName turns the stored id into its
        // package:type/entry name for the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
