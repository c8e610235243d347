/*
 * Gives typed access to the list_item_services_swipe row. Its ConstraintLayout root holds a
 * SwipeRevealLayout, delete and share containers with their image buttons, and a nested service
 * row. bind looks up each child by id in a fixed order and leaves the labelled block at the first
 * one that is absent. The nested row goes through ListItemServicesBinding.bind, so its own
 * children are checked as well. The whole tree must be complete before a holder exists, and
 * inflate only builds the tree and defers to bind.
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
   * This field holds a full ListItemServicesBinding rather than a plain view. Callers reach the
   * row's own children, such as tvName or ivCheck, through it.
   */
  @NonNull
  public final ListItemServicesBinding serviceContent;

  @NonNull
  public final ImageView shareBtn;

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
    // No parent is given, so the result is detached and its root has no layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServicesSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind receives the layout root and not the parent.
    // attachToParent true still needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_services_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServicesSwipeBinding bind(@NonNull View rootView) {
    // On a missing child, break out with its id so the error can name it.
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
      // It is fetched as a plain View, because its typed wrapper comes from the nested bind two
      // lines below.
      View serviceContent = ViewBindings.findChildViewById(rootView, id);
      if (serviceContent == null) {
        break missingId;
      }
      // This call runs before shareBtn is looked up. A broken nested row, meaning an absent inner
      // child or a root that is not a ConstraintLayout, fails here with the nested error even if
      // shareBtn is also absent.
      ListItemServicesBinding binding_serviceContent = ListItemServicesBinding.bind(serviceContent);

      id = R.id.shareBtn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      // The id entry is swipe_layout while the field is swipeLayout, so searching the layouts for
      // the field name will not find this id.
      id = R.id.swipe_layout;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new ListItemServicesSwipeBinding((ConstraintLayout) rootView, clDelete, clShare,
          deleteBtn, binding_serviceContent, shareBtn, swipeLayout);
    }
    // The message names only the first absent child. Later children are never checked once the
    // block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
