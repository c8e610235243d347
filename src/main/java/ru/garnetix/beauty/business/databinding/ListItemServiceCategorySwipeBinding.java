/*
 * Binds the list_item_service_category_swipe layout, which holds an embedded layout bound through
 * ItemServiceCategoryBinding, delete views and a SwipeRevealLayout. inflate builds the layout and
 * delegates to bind. bind resolves each child in order, binds the embedded content through its own
 * binding, and constructs the object only when all four lookups succeed. Fields are final and
 * assigned once in the private constructor.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.recycler.swipe.SwipeRevealLayout;

public final class ListItemServiceCategorySwipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the nested binding rather than a View, so callers reach the embedded layout's
   * children through it.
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceCategorySwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_service_category_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceCategorySwipeBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.categoryContent;
      // Looked up as a plain View because the nested binding, not this class, resolves the typed
      // children inside it.
      View categoryContent = ViewBindings.findChildViewById(rootView, id);
      if (categoryContent == null) {
        break missingId;
      }
      // Runs before clDelete is checked, so any failure inside the nested bind surfaces ahead of a
      // missing view later in this list.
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

      // Requires the root to be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new ListItemServiceCategorySwipeBinding((ConstraintLayout) rootView,
          binding_categoryContent, clDelete, deleteBtn, swipeLayout);
    }
    // id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
