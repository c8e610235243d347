/*
 * Gives typed access to the views of the dialog_service_edit_note layout: a LinearLayout root
 * holding a back button, a note editor, a nav bar and a ready label. The inflate overloads inflate
 * the layout and pass its root to bind. bind resolves each child by id and builds the object only
 * when none is missing; otherwise it throws a NullPointerException naming the resource it could
 * not find.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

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

import ru.garnetix.beauty.business.feature_services.R;

public final class DialogServiceEditNoteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnNavBack;

    /**
     * Typed as AppCompatEditText, so the view declared under et_note must be that class or a
     * subclass for the cast in bind to succeed.
     */
    @NonNull
    public final AppCompatEditText etNote;

    /**
     * navBar is a LinearLayout here, while the same nav_bar id is a RelativeLayout in the workers
     * dialog. Each binding casts to its own layout's type.
     */
    @NonNull
    public final LinearLayout navBar;

    @NonNull
    public final TextView tvReady;

    private DialogServiceEditNoteBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnNavBack, @NonNull AppCompatEditText etNote,
            @NonNull LinearLayout navBar, @NonNull TextView tvReady) {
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
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout parameters while inflating, and the root is attached afterwards
     * by addView. attachToParent true therefore needs a non-null parent.
     */
    @NonNull
    public static DialogServiceEditNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_service_edit_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServiceEditNoteBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Because id is assigned before each lookup, a break reports the first failure in this
            // order: back button, note, nav bar, ready label.
            id = R.id.btn_nav_back;
            ImageButton btnNavBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnNavBack == null) {
                break missingId;
            }

            id = R.id.et_note;
            AppCompatEditText etNote = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (etNote == null) {
                break missingId;
            }

            id = R.id.nav_bar;
            LinearLayout navBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }

            id = R.id.tv_ready;
            TextView tvReady = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReady == null) {
                break missingId;
            }

            // The LinearLayout cast of the root is unchecked until here; any other root type
            // throws ClassCastException at this point.
            return new DialogServiceEditNoteBinding((LinearLayout) rootView, btnNavBack, etNote,
                    navBar, tvReady);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
