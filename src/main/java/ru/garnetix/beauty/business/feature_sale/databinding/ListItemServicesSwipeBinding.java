/*
 * Binds the swipeable service row: delete and share areas with their buttons, a swipe container,
 * and an embedded service row exposed as a ListItemServicesBinding. bind makes six lookups in
 * order and binds the embedded row as soon as it is found. A fault inside that row is therefore
 * reported before shareBtn and swipe_layout are checked. A successful bind yields one holder whose
 * fields point at views in the tree inflated from list_item_services_swipe.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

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
import ru.garnetix.beauty.business.feature_sale.R;

public final class ListItemServicesSwipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout clDelete;

  @NonNull
  public final RelativeLayout clShare;

  @NonNull
  public final ImageView deleteBtn;

  /**
   * Nested holder whose root is the view under the serviceContent id; the embedded row's own
   * children are reached through it, e.g. serviceContent.tvName.
   */
  @NonNull
  public final ListItemServicesBinding serviceContent;

  @NonNull
  public final ImageView shareBtn;

  /**
   * Typed as SwipeRevealLayout, so the view under swipe_layout must be that class or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private ListItemServicesSwipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout clDelete, @NonNull RelativeLayout clShare,
      @NonNull ImageView deleteBtn, @NonNull ListItemServicesBinding serviceContent,
      @NonNull ImageView shareBtn, @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.clDelete = clDelete;
    this.clShare = clShare;
    this.deleteBtn = deleteBtn;
    this.serviceContent = serviceContent;
    this.shareBtn = shareBtn;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServicesSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServicesSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; attachToParent true then adds the root and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_services_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServicesSwipeBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.clDelete;
      RelativeLayout clDelete = ViewBindings.findChildViewById(rootView, id);
      if (clDelete == null) {
        break missingId;
      }

      id = R.id.clShare;
      RelativeLayout clShare = ViewBindings.findChildViewById(rootView, id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.serviceContent;
      View serviceContent = ViewBindings.findChildViewById(rootView, id);
      if (serviceContent == null) {
        break missingId;
      }
      // Throws from inside ListItemServicesBinding.bind when one of the embedded row's six
      // children is absent. The message then carries that child's id rather than one of this
      // layout's ids.
      ListItemServicesBinding binding_serviceContent = ListItemServicesBinding.bind(serviceContent);

      id = R.id.shareBtn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root cast is unchecked and comes last, after every child and the nested binding have
      // been resolved.
      return new ListItemServicesSwipeBinding((ConstraintLayout) rootView, clDelete, clShare,
          deleteBtn, binding_serviceContent, shareBtn, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
