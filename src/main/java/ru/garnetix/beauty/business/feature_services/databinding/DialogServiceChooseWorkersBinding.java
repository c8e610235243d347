/*
 * Gives typed access to the views of the dialog_service_choose_workers layout, whose root is a
 * LinearLayout. Either inflate overload inflates the layout and hands its root to bind. bind looks
 * up four child views by id in a fixed order and builds the object only when all are found.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_services.R;

public final class DialogServiceChooseWorkersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnNavBack;

    /**
     * Declared as a TextView even though it is named as a button. The cast in bind therefore
     * accepts a TextView or any subclass, such as Button.
     */
    @NonNull
    public final TextView btnReady;

    @NonNull
    public final RelativeLayout navBar;

    @NonNull
    public final RecyclerView rvWorkers;

    private DialogServiceChooseWorkersBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnNavBack, @NonNull TextView btnReady,
            @NonNull RelativeLayout navBar, @NonNull RecyclerView rvWorkers) {
        this.rootView = rootView;
        this.btnNavBack = btnNavBack;
        this.btnReady = btnReady;
        this.navBar = navBar;
        this.rvWorkers = rvWorkers;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is inflated detached, without layout parameters from a
     * container.
     */
    @NonNull
    public static DialogServiceChooseWorkersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only to build layout parameters during inflation, and attaching happens
     * through addView. Passing attachToParent true with a null parent therefore fails at addView.
     */
    @NonNull
    public static DialogServiceChooseWorkersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_service_choose_workers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServiceChooseWorkersBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookup order sets which missing id is reported: with btn_ready and rv_workers both
            // absent, the message names btn_ready.
            id = R.id.btn_nav_back;
            ImageButton btnNavBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnNavBack == null) {
                break missingId;
            }

            id = R.id.btn_ready;
            TextView btnReady = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnReady == null) {
                break missingId;
            }

            id = R.id.nav_bar;
            RelativeLayout navBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }

            id = R.id.rv_workers;
            RecyclerView rvWorkers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvWorkers == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if bind receives a view that is not a
            // LinearLayout, even when all four children were found.
            return new DialogServiceChooseWorkersBinding((LinearLayout) rootView, btnNavBack,
                    btnReady, navBar, rvWorkers);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
