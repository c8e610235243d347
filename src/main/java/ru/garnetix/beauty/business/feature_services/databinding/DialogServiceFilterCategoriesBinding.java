/*
 * Gives typed access to the dialog_service_filter_categories layout, whose RelativeLayout root
 * holds a progress bar, a categories list and an empty-state text. Either inflate overload
 * inflates the layout and passes the root to bind. bind requires all three children and returns a
 * binding only when each id is found beneath the root. The first id that is not found is named in
 * a NullPointerException.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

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

import ru.garnetix.beauty.business.feature_services.R;

public final class DialogServiceFilterCategoriesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final RecyclerView rvCategories;

    @NonNull
    public final TextView tvEmpty;

    private DialogServiceFilterCategoriesBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvCategories,
            @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.rvCategories = rvCategories;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogServiceFilterCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; parent only provides layout parameters, and addView attaches
     * the root when asked. This needs parent to be non-null when attachToParent is true.
     */
    @NonNull
    public static DialogServiceFilterCategoriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_service_filter_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServiceFilterCategoriesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // All three views are required, so a layout lacking any of them fails here even if a
            // caller would use only the list.
            id = R.id.pb_loading;
            ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.rv_categories;
            RecyclerView rvCategories = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvCategories == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // Built only after every lookup succeeded; the root must be a RelativeLayout or the
            // cast throws.
            return new DialogServiceFilterCategoriesBinding((RelativeLayout) rootView, pbLoading,
                    rvCategories, tvEmpty);
        }
        // The message carries the id's full resource name, for example one ending in id/tv_empty
        // when the empty text is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
