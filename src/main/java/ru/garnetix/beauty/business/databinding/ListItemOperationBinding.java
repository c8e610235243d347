/*
 * Gives typed access to the five child views of an operation list row (an arrow image, three text
 * labels and an indicator view) plus its RelativeLayout root. The inflate overloads create the row
 * from its layout resource and hand the root to bind. bind resolves the children in a fixed order:
 * arrow, label, percent, sum, indicator. The first missing child stops the chain and is reported
 * by resource name in a NullPointerException. A child of the wrong widget type makes its cast
 * throw a ClassCastException instead.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

public final class ListItemOperationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvPercent;

    @NonNull
    public final TextView tvSum;

    @NonNull
    public final View vIndicator;

    /**
     * Only bind calls this, after every argument has been found and checked.
     */
    private ListItemOperationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow, @NonNull TextView tvLabel, @NonNull TextView tvPercent, @NonNull TextView tvSum, @NonNull View vIndicator) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.tvLabel = tvLabel;
        this.tvPercent = tvPercent;
        this.tvSum = tvSum;
        this.vIndicator = vIndicator;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListItemOperationBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment; the caller adds the
        // returned root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that bind always receives the inflated row itself; attaching is
        // done by the explicit addView step below.
        View root = inflater.inflate(R.layout.list_item_operation, parent, false);
        if (attachToParent) {
            // Throws when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemOperationBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that, on failure, it names the view that was not
        // found.
        id = R.id.ivArrow;
        ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivArrow != null) {
            id = R.id.tvLabel;
            TextView tvLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLabel != null) {
                id = R.id.tvPercent;
                TextView tvPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvPercent != null) {
                    id = R.id.tvSum;
                    TextView tvSum = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvSum != null) {
                        id = R.id.vIndicator;
                        // vIndicator is kept as a plain View with no cast, so any widget type with
                        // this ID is accepted.
                        View vIndicator = ViewBindings.findChildViewById(rootView, id);
                        if (vIndicator != null) {
                            // The root cast requires the layout's top element to be a
                            // RelativeLayout; any other type throws here.
                            return new ListItemOperationBinding((RelativeLayout) rootView, ivArrow, tvLabel, tvPercent, tvSum, vIndicator);
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. For example, if tvPercent is absent, id
        // equals R.id.tvPercent and that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
