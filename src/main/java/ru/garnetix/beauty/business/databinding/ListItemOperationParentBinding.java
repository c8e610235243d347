/*
 * Gives typed access to a swipeable operation row whose root is a SwipeRevealLayout. The row holds
 * a delete button container and its icon, and it nests an operation content view. The inflate
 * overloads create the row, then bind finds the delete views and the content view by ID. bind
 * wraps the content view in a ListItemOperationMainBinding, so a single call resolves both levels
 * of the layout. The root appears twice, as the private root and as the public swipeLayout field.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.recycler.swipe.SwipeRevealLayout;

public final class ListItemOperationParentBinding implements ViewBinding {
    @NonNull
    private final SwipeRevealLayout rootView;

    @NonNull
    public final RelativeLayout btnDelete;

    @NonNull
    public final ImageView deleteBtn;

    /**
     * A nested binding rather than a raw view, so the content's own children are reached through
     * this field.
     */
    @NonNull
    public final ListItemOperationMainBinding operationContent;

    @NonNull
    public final SwipeRevealLayout swipeLayout;

    /**
     * Receives views that bind has already resolved, including the nested content binding.
     */
    private ListItemOperationParentBinding(@NonNull SwipeRevealLayout rootView, @NonNull RelativeLayout btnDelete, @NonNull ImageView deleteBtn, @NonNull ListItemOperationMainBinding operationContent, @NonNull SwipeRevealLayout swipeLayout) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.deleteBtn = deleteBtn;
        this.operationContent = operationContent;
        this.swipeLayout = swipeLayout;
    }

    @Override
    @NonNull
    public SwipeRevealLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListItemOperationParentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemOperationParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that bind receives the SwipeRevealLayout root; when requested, it
        // is attached explicitly afterwards.
        View root = inflater.inflate(R.layout.list_item_operation_parent, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemOperationParentBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.btnDelete;
        RelativeLayout btnDelete = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (btnDelete != null) {
            id = R.id.deleteBtn;
            ImageView deleteBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (deleteBtn != null) {
                id = R.id.operationContent;
                // Found as a plain View because it is bound below by the nested binding class, not
                // used directly.
                View operationContent = ViewBindings.findChildViewById(rootView, id);
                if (operationContent != null) {
                    // Any view missing inside the content makes this call throw with the inner ID,
                    // so the error below covers only the three outer lookups.
                    ListItemOperationMainBinding binding_operationContent = ListItemOperationMainBinding.bind(operationContent);
                    // Reuses the root as swipeLayout; the cast throws if the layout's top element
                    // is not a SwipeRevealLayout.
                    SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;
                    return new ListItemOperationParentBinding((SwipeRevealLayout) rootView, btnDelete, deleteBtn, binding_operationContent, swipeLayout);
                }
            }
        }
        // id names whichever of btnDelete, deleteBtn or operationContent returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
