/*
 * Wraps the swipeable operation row, whose root is a SwipeRevealLayout. inflate builds the view
 * tree and hands it to bind, which looks up the delete container, its icon and the nested
 * operation content, then stores them in final fields. The root is kept twice: getRoot and
 * swipeLayout return the same instance. The nested content has its own
 * ListItemOperationMainBinding, so callers reach those inner views through operationContent rather
 * than through this class.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.base.recycler.swipe.SwipeRevealLayout;
import ru.garnetix.beauty.business.feature_finance.R;

public final class ListItemOperationParentBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ListItemOperationMainBinding operationContent;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private ListItemOperationParentBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull RelativeLayout btnDelete, @NonNull ImageView deleteBtn,
      @NonNull ListItemOperationMainBinding operationContent,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.deleteBtn = deleteBtn;
    this.operationContent = operationContent;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOperationParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOperationParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params, and attaching happens in
    // the next step. Calling with attachToParent true and a null parent therefore fails at
    // addView.
    View root = inflater.inflate(R.layout.list_item_operation_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOperationParentBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnDelete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.operationContent;
      View operationContent = ViewBindings.findChildViewById(rootView, id);
      if (operationContent == null) {
        break missingId;
      }
      // Delegates to the nested binding, which can throw its own missing-view error for views
      // inside the included layout.
      ListItemOperationMainBinding binding_operationContent = ListItemOperationMainBinding.bind(operationContent);

      // This cast throws ClassCastException, not the NullPointerException below, when the layout
      // root is not a SwipeRevealLayout.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      return new ListItemOperationParentBinding((SwipeRevealLayout) rootView, btnDelete, deleteBtn,
          binding_operationContent, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
