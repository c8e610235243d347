/*
 * Binds the dialog_service_edit_note layout: a LinearLayout root with a LinearLayout nav bar, a
 * back button, a ready text and an AppCompatEditText for the note. Each path, inflate or bind,
 * checks that all four views exist before constructing the binding. The binding only holds
 * references and neither reads nor writes any note text itself.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

/**
 * Binding for R.layout.dialog_service_edit_note.
 */
public final class DialogServiceEditNoteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnNavBack;
    /**
     * The binding keeps no copy of the note; callers read etNote's text from the view itself.
     */
    @NonNull
    public final AppCompatEditText etNote;
    @NonNull
    public final LinearLayout navBar;
    @NonNull
    public final TextView tvReady;

    private DialogServiceEditNoteBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnNavBack,
            @NonNull AppCompatEditText etNote,
            @NonNull LinearLayout navBar,
            @NonNull TextView tvReady) {
        this.rootView = rootView;
        this.btnNavBack = btnNavBack;
        this.etNote = etNote;
        this.navBar = navBar;
        this.tvReady = tvReady;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogServiceEditNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree without a parent, so it is never attached; the caller adds getRoot
        // wherever the dialog needs it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogServiceEditNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. The explicit addView attaches only when asked and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_service_edit_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServiceEditNoteBinding bind(@NonNull View rootView) {
        // Lookups stop at the first absent id. A layout missing both et_note and tv_ready reports
        // et_note, the second check.
        int id = R.id.btn_nav_back;
        ImageButton btnNavBack = ViewBindings.findChildViewById(rootView, id);
        if (btnNavBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.et_note;
        AppCompatEditText etNote = ViewBindings.findChildViewById(rootView, id);
        if (etNote == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.nav_bar;
        // Typed LinearLayout here, whereas the choose-workers dialog binds nav_bar as a
        // RelativeLayout; each binding's type must match its own layout.
        LinearLayout navBar = ViewBindings.findChildViewById(rootView, id);
        if (navBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_ready;
        TextView tvReady = ViewBindings.findChildViewById(rootView, id);
        if (tvReady == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new DialogServiceEditNoteBinding((LinearLayout) rootView, btnNavBack, etNote, navBar,
                tvReady);
    }
}
