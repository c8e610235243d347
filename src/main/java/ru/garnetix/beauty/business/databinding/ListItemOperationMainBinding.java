/*
 * Gives typed access to the seven child views of an operation row's content: arrow and type
 * images, a separator, and labels for article, start date, sum and user name. The RelativeLayout
 * root is exposed through getRoot. The inflate overloads create the views from the layout
 * resource, and bind resolves each child by ID in the order the fields are declared. The first ID
 * that resolves to null is reported in a NullPointerException. bind can also be applied to a view
 * that is already inflated. ListItemOperationParentBinding uses it that way on its nested content
 * view, so that binding depends on this layout's IDs.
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

public final class ListItemOperationMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView tvArticle;

    @NonNull
    public final TextView tvStartDate;

    @NonNull
    public final TextView tvSum;

    @NonNull
    public final TextView tvUsername;

    /**
     * Takes the root and the seven children already resolved by bind; each argument is stored
     * unchanged as a final field.
     */
    private ListItemOperationMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow, @NonNull ImageView ivType, @NonNull View separator, @NonNull TextView tvArticle, @NonNull TextView tvStartDate, @NonNull TextView tvSum, @NonNull TextView tvUsername) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivType = ivType;
        this.separator = separator;
        this.tvArticle = tvArticle;
        this.tvStartDate = tvStartDate;
        this.tvSum = tvSum;
        this.tvUsername = tvUsername;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListItemOperationMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent, so the created row has no parent layout params and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemOperationMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, because bind must receive this layout's own root rather
        // than the parent's root.
        View root = inflater.inflate(R.layout.list_item_operation_main, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds all seven IDs, whether it came from inflate or was
     * found inside another layout.
     */
    @NonNull
    public static ListItemOperationMainBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id first, so after a null result id identifies exactly the failed
        // lookup.
        id = R.id.ivArrow;
        ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivArrow != null) {
            id = R.id.ivType;
            ImageView ivType = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivType != null) {
                id = R.id.separator;
                // separator is not cast, so it may be any view type carrying this ID.
                View separator = ViewBindings.findChildViewById(rootView, id);
                if (separator != null) {
                    id = R.id.tvArticle;
                    TextView tvArticle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvArticle != null) {
                        id = R.id.tvStartDate;
                        TextView tvStartDate = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvStartDate != null) {
                            id = R.id.tvSum;
                            TextView tvSum = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvSum != null) {
                                id = R.id.tvUsername;
                                TextView tvUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvUsername != null) {
                                    // The cast expects the root to be a RelativeLayout; a
                                    // different root type throws ClassCastException.
                                    return new ListItemOperationMainBinding((RelativeLayout) rootView, ivArrow, ivType, separator, tvArticle, tvStartDate, tvSum, tvUsername);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, when only tvUsername is missing, the six earlier checks pass, id ends as
        // R.id.tvUsername, and its resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
