/*
 * Binds list_item_multi_choose_workers, a RelativeLayout row carrying a check box and a
 * worker_area with the worker's icon, full name and short name. bind casts the root first, then
 * resolves five children in a fixed order. It throws a NullPointerException naming the first
 * missing one. The inflate overloads only produce the tree and forward it to bind. The root view
 * itself fills both the rootView and actionList fields.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class ListItemMultiChooseWorkersBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the same object as rootView, not a child: bind passes the cast root for both.
     */
    @NonNull
    public final RelativeLayout actionList;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final RelativeLayout workerArea;

    @NonNull
    public final ImageView workerIcon;

    @NonNull
    public final TextView workerName;

    @NonNull
    public final TextView workerShortName;

    private ListItemMultiChooseWorkersBinding(@NonNull RelativeLayout rootView,
                                              @NonNull RelativeLayout actionList, @NonNull CheckBox checkBox,
                                              @NonNull RelativeLayout workerArea, @NonNull ImageView workerIcon,
                                              @NonNull TextView workerName, @NonNull TextView workerShortName) {
        this.rootView = rootView;
        this.actionList = actionList;
        this.checkBox = checkBox;
        this.workerArea = workerArea;
        this.workerIcon = workerIcon;
        this.workerName = workerName;
        this.workerShortName = workerShortName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMultiChooseWorkersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMultiChooseWorkersBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attachment is done after inflation, so this variable holds the row root. A true
        // attachToParent with a null parent throws when addView runs.
        final View root = inflater.inflate(R.layout.list_item_multi_choose_workers, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ListItemMultiChooseWorkersBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
        // even when all children exist.
        final RelativeLayout actionList = (RelativeLayout) rootView;

        // id is overwritten before each lookup, and the exception uses whichever id failed.
        // Example: with check_box and worker_area present and worker_icon absent, the message
        // names worker_icon, and the later lookups never run.
        int id = R.id.check_box;
        final CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);

        if (checkBox != null) {
            id = R.id.worker_area;
            final RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);

            if (workerArea != null) {
                id = R.id.worker_icon;
                final ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);

                if (workerIcon != null) {
                    id = R.id.worker_name;
                    final TextView workerName = ViewBindings.findChildViewById(rootView, id);

                    if (workerName != null) {
                        id = R.id.worker_short_name;
                        final TextView workerShortName = ViewBindings.findChildViewById(rootView, id);

                        if (workerShortName != null) {
                            // actionList is passed twice, once as the root and once as the
                            // actionList field.
                            return new ListItemMultiChooseWorkersBinding(
                                    actionList,
                                    actionList,
                                    checkBox,
                                    workerArea,
                                    workerIcon,
                                    workerName,
                                    workerShortName
                            );
                        }
                    }
                }
            }
        }

        // This is reached only when a lookup returned null; getResourceName turns that id into its
        // full package:id/name form for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }
}
