/*
 * Binds the dialog_time_update layout, a CardView root holding a title, a message and an update
 * button. inflate builds the tree and passes it to bind. bind finds the three children in order
 * and either returns them wrapped in this class or throws a NullPointerException naming the first
 * one missing.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class DialogTimeUpdateBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final Button updateButton;

    private DialogTimeUpdateBinding(@NonNull CardView rootView, @NonNull TextView message,
            @NonNull TextView tvTitle, @NonNull Button updateButton) {
        this.rootView = rootView;
        this.message = message;
        this.tvTitle = tvTitle;
        this.updateButton = updateButton;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTimeUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTimeUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps bind working on the layout's own root. The manual addView that
        // follows needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_time_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTimeUpdateBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up. If message and tvTitle resolve but update_button does not,
        // id equals R.id.update_button at the break, and the exception names it.
        int id;
        missingId: {
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.update_button;
            // Must be a Button or a subclass in the layout; otherwise the cast fails with
            // ClassCastException rather than the missing-view exception.
            Button updateButton = ViewBindings.findChildViewById(rootView, id);
            if (updateButton == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException unless the layout's top view is a
            // CardView.
            return new DialogTimeUpdateBinding((CardView) rootView, message, tvTitle,
                    updateButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
