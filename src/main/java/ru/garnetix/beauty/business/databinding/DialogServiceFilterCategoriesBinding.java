/*
 * Binds the dialog_service_filter_categories layout: a RelativeLayout root with a loading
 * ProgressBar, a RecyclerView of categories and an empty-state text. bind finds the three views by
 * id and builds the binding, and both inflate overloads create the tree and delegate to bind. The
 * binding does not switch between the loading, list and empty views; their visibility is left to
 * the caller.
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

/**
 * Binding for R.layout.dialog_service_filter_categories.
 */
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
            @NonNull ProgressBar pbLoading,
            @NonNull RecyclerView rvCategories,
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
        // Same as passing a null parent and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogServiceFilterCategoriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root. Attaching follows only when
        // requested, and parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_service_filter_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServiceFilterCategoriesBinding bind(@NonNull View rootView) {
        // The order pb_loading, rv_categories, tv_empty decides which id an error names when
        // several are absent; the first missing one wins.
        int id = R.id.pb_loading;
        ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
        if (pbLoading == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rv_categories;
        RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
        if (rvCategories == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_empty;
        TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
        if (tvEmpty == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Only a RelativeLayout root passes this cast; the three children were already confirmed
        // present.
        return new DialogServiceFilterCategoriesBinding((RelativeLayout) rootView, pbLoading,
                rvCategories, tvEmpty);
    }
}
