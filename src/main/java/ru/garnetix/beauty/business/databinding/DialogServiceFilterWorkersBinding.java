/*
 * Holds typed references to the views of the dialog_service_filter_workers layout: a progress bar,
 * a worker list and an empty-state text under a RelativeLayout root. Callers get an instance
 * either from inflate, which builds the layout and passes it to bind, or from bind on a view they
 * already inflated. bind resolves each child once, and the fields never change afterwards.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class DialogServiceFilterWorkersBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final RecyclerView rvWorkers;

    @NonNull
    public final TextView tvEmpty;

    /**
     * Private, so the only way to get an instance is bind, which has already checked that every
     * view is present.
     */
    private DialogServiceFilterWorkersBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvWorkers,
            @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.rvWorkers = rvWorkers;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogServiceFilterWorkersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogServiceFilterWorkersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout parameters without attaching the view.
        // Attaching is done by addView below, so parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.dialog_service_filter_workers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServiceFilterWorkersBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break it still names the view that was not
        // found. For example, if pb_loading is found but rv_workers is not, the message reports
        // rv_workers.
        int id;
        missingId: {
            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.rv_workers;
            RecyclerView rvWorkers = ViewBindings.findChildViewById(rootView, id);
            if (rvWorkers == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            return new DialogServiceFilterWorkersBinding((RelativeLayout) rootView, pbLoading,
                    rvWorkers, tvEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
