/*
 * Binds the list_item_service_worker_swipe layout: delete views, a SwipeRevealLayout and an
 * embedded layout bound through ItemServiceWorkerBinding. inflate builds the layout and delegates
 * to bind, which checks each child in order and binds the embedded content last. The object is
 * constructed only after every lookup succeeds, and its final fields are set once in the private
 * constructor.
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

public final class ListItemServiceWorkerSwipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout clDelete;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  /**
   * Nested binding, so callers reach the embedded layout's children through this field rather than
   * by further lookups.
   */
  @NonNull
  public final ItemServiceWorkerBinding workerContent;

  private ListItemServiceWorkerSwipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout clDelete, @NonNull ImageView deleteBtn,
      @NonNull SwipeRevealLayout swipeLayout, @NonNull ItemServiceWorkerBinding workerContent) {
    this.rootView = rootView;
    this.clDelete = clDelete;
    this.deleteBtn = deleteBtn;
    this.swipeLayout = swipeLayout;
    this.workerContent = workerContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServiceWorkerSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceWorkerSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_service_worker_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceWorkerSwipeBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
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

      id = R.id.workerContent;
      // Looked up last, so the nested bind runs only after clDelete, deleteBtn and swipe_layout
      // have all been found.
      View workerContent = ViewBindings.findChildViewById(rootView, id);
      if (workerContent == null) {
        break missingId;
      }
      // The nested binding resolves the typed children inside this view.
      ItemServiceWorkerBinding binding_workerContent = ItemServiceWorkerBinding.bind(workerContent);

      // Requires a ConstraintLayout root, otherwise the cast throws ClassCastException.
      return new ListItemServiceWorkerSwipeBinding((ConstraintLayout) rootView, clDelete, deleteBtn,
          swipeLayout, binding_workerContent);
    }
    // id holds the first child not found and is turned into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
