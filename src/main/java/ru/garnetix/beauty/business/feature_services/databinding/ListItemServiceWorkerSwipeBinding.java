/*
 * Gives typed access to list_item_service_worker_swipe: a SwipeRevealLayout, a delete button with
 * its RelativeLayout, and a workerContent child bound through ItemServiceWorkerBinding. inflate
 * creates the tree and calls bind. bind looks up clDelete, deleteBtn, swipe_layout and
 * workerContent in that order, then binds workerContent's subtree. The first missing id causes a
 * NullPointerException naming it.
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
   * Its root and viewRoot are both the workerContent child, since ItemServiceWorkerBinding.bind
   * casts the view it is given.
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
    // Inflates with no parent: the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceWorkerSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the later addView needs it non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_service_worker_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceWorkerSwipeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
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

      // swipe_layout is checked before workerContent, so a layout missing both reports
      // swipe_layout.
      id = R.id.swipe_layout;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.workerContent;
      View workerContent = ViewBindings.findChildViewById(rootView, id);
      if (workerContent == null) {
        break missingId;
      }
      // ItemServiceWorkerBinding.bind requires its own six children and a ConstraintLayout root.
      // If one is missing, its exception names the inner id, such as tv_rate, rather than
      // workerContent.
      ItemServiceWorkerBinding binding_workerContent = ItemServiceWorkerBinding.bind(workerContent);

      // Reached only after the nested bind succeeded; the outer root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ListItemServiceWorkerSwipeBinding((ConstraintLayout) rootView, clDelete, deleteBtn,
          swipeLayout, binding_workerContent);
    }
    // id holds the first missing outer id; failures inside workerContent never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
