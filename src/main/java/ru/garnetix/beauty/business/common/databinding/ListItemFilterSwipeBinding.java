/*
 * Binds the list_item_filter_swipe layout, whose filterContent child is itself a list_item_filter
 * tree. bind resolves clDelete, deleteBtn and filterContent, then passes filterContent to
 * ListItemFilterBinding.bind. It then resolves swipe_layout and builds the instance only when
 * every lookup succeeds. A failed lookup here throws NullPointerException naming its resource,
 * while a failure inside the nested bind surfaces from that call.
 */
package ru.garnetix.beauty.business.common.databinding;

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

import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.base.recycler.swipe.SwipeRevealLayout;

public final class ListItemFilterSwipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout clDelete;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ListItemFilterBinding filterContent;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private ListItemFilterSwipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout clDelete, @NonNull ImageView deleteBtn,
      @NonNull ListItemFilterBinding filterContent, @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.clDelete = clDelete;
    this.deleteBtn = deleteBtn;
    this.filterContent = filterContent;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching, when requested, is the separate addView
    // call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_filter_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterSwipeBinding bind(@NonNull View rootView) {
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

      id = R.id.filterContent;
      // Looked up as a plain View because only its subtree matters. It is handed to the nested
      // binding rather than stored itself.
      View filterContent = ViewBindings.findChildViewById(rootView, id);
      if (filterContent == null) {
        break missingId;
      }
      // The nested bind runs before swipe_layout is checked. A layout missing a child of the
      // filter card therefore throws from ListItemFilterBinding with that child's ID, even if
      // swipe_layout is also absent.
      ListItemFilterBinding binding_filterContent = ListItemFilterBinding.bind(filterContent);

      id = R.id.swipe_layout;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      return new ListItemFilterSwipeBinding((ConstraintLayout) rootView, clDelete, deleteBtn,
          binding_filterContent, swipeLayout);
    }
    // id is whatever was assigned last before the break, which names the first missing view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
