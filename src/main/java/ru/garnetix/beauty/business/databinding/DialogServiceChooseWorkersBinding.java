/*
 * Binds the dialog_service_choose_workers layout: a LinearLayout root with a RelativeLayout nav
 * bar, a back ImageButton, a ready TextView and a RecyclerView of workers. The inflate overloads
 * build the tree and end in bind. bind resolves each view by id and constructs the binding only
 * when all four are found.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

/**
 * Binding for R.layout.dialog_service_choose_workers.
 */
public final class DialogServiceChooseWorkersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnNavBack;
    /**
     * Typed as TextView despite its name, so only TextView methods are available on it without a
     * cast.
     */
    @NonNull
    public final TextView btnReady;
    @NonNull
    public final RelativeLayout navBar;
    @NonNull
    public final RecyclerView rvWorkers;

    private DialogServiceChooseWorkersBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnNavBack,
            @NonNull TextView btnReady,
            @NonNull RelativeLayout navBar,
            @NonNull RecyclerView rvWorkers) {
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

    @NonNull
    public static DialogServiceChooseWorkersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogServiceChooseWorkersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the result is the layout root. addView then
        // attaches it only on request and needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_service_choose_workers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServiceChooseWorkersBinding bind(@NonNull View rootView) {
        // btn_nav_back is also used by another dialog layout. The search is confined to this root,
        // so it resolves within this dialog only.
        int id = R.id.btn_nav_back;
        ImageButton btnNavBack = ViewBindings.findChildViewById(rootView, id);
        if (btnNavBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btn_ready;
        TextView btnReady = ViewBindings.findChildViewById(rootView, id);
        if (btnReady == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.nav_bar;
        // nav_bar is a RelativeLayout here, while the edit-note dialog binds the same id as a
        // LinearLayout. The declared type must match this layout's view, or the assignment throws
        // ClassCastException.
        RelativeLayout navBar = ViewBindings.findChildViewById(rootView, id);
        if (navBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rv_workers;
        RecyclerView rvWorkers = ViewBindings.findChildViewById(rootView, id);
        if (rvWorkers == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root cast to LinearLayout happens last, after every view is confirmed present.
        return new DialogServiceChooseWorkersBinding((LinearLayout) rootView, btnNavBack, btnReady,
                navBar, rvWorkers);
    }
}
