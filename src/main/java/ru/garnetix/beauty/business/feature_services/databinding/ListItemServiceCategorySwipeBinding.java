/*
 * Gives typed access to list_item_service_category_swipe: a SwipeRevealLayout, a delete button
 * with its RelativeLayout, and a nested ItemServiceCategoryBinding for the categoryContent child.
 * inflate creates the tree and calls bind. bind binds categoryContent first, then looks up the
 * remaining children in order, and throws NullPointerException naming the first id it cannot find.
 * The root is cast to ConstraintLayout and returned by getRoot.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.base.recycler.swipe.SwipeRevealLayout;
import ru.garnetix.beauty.business.feature_services.R;

public final class ListItemServiceCategorySwipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding whose views are reached through it; the categoryContent view itself is what
   * was passed to its bind.
   */
  @NonNull
  public final ItemServiceCategoryBinding categoryContent;

  @NonNull
  public final RelativeLayout clDelete;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private ListItemServiceCategorySwipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemServiceCategoryBinding categoryContent, @NonNull RelativeLayout clDelete,
      @NonNull ImageView deleteBtn, @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.categoryContent = categoryContent;
    this.clDelete = clDelete;
    this.deleteBtn = deleteBtn;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServiceCategorySwipeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceCategorySwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attaching is done below, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_service_category_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceCategorySwipeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // categoryContent is checked first, so a layout missing both categoryContent and clDelete
      // reports categoryContent.
      id = R.id.categoryContent;
      View categoryContent = ViewBindings.findChildViewById(rootView, id);
      if (categoryContent == null) {
        break missingId;
      }
      // The nested bind runs before clDelete, deleteBtn and swipe_layout are looked up. Any
      // exception it throws escapes before those checks and bypasses the missingId message.
      ItemServiceCategoryBinding binding_categoryContent = ItemServiceCategoryBinding.bind(categoryContent);

      id = R.id.clDelete;
      RelativeLayout clDelete = ViewBindings.findChildViewById(rootView, id);
      if (clDelete == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // Reached only after all four parts were found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ListItemServiceCategorySwipeBinding((ConstraintLayout) rootView,
          binding_categoryContent, clDelete, deleteBtn, swipeLayout);
    }
    // Converts the id of the first missing view into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
