/*
 * Binds the list_item_mailing_receiver_swipe layout: a ConstraintLayout root with a
 * SwipeRevealLayout, a delete container and ImageView, and an included receiver item. The included
 * view is handed to ListItemMailingReceiverBinding.bind, so this binding exposes that item as a
 * nested binding rather than a View. The outer lookups and the nested bind all run before
 * construction, and a failure in any of them throws.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.databinding;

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
import ru.garnetix.beauty.business.feature_mass_mailing.R;

public final class ListItemMailingReceiverSwipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout clDelete;

  @NonNull
  public final ImageView deleteBtn;

  /**
   * A binding, not a view: the item's views are reached through receiverContent, and the included
   * view itself through receiverContent.getRoot().
   */
  @NonNull
  public final ListItemMailingReceiverBinding receiverContent;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private ListItemMailingReceiverSwipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout clDelete, @NonNull ImageView deleteBtn,
      @NonNull ListItemMailingReceiverBinding receiverContent,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.clDelete = clDelete;
    this.deleteBtn = deleteBtn;
    this.receiverContent = receiverContent;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMailingReceiverSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMailingReceiverSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_item_mailing_receiver_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMailingReceiverSwipeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one aborts with its ID.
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

      id = R.id.receiverContent;
      // Fetched as a plain View because the nested binding, not the view, is what gets stored.
      View receiverContent = ViewBindings.findChildViewById(rootView, id);
      if (receiverContent == null) {
        break missingId;
      }
      // The null check above must come first, so an absent include reports receiverContent. If the
      // included layout lacks one of its own seven views, the nested bind throws with that ID
      // instead, and the swipe_layout lookup below never runs.
      ListItemMailingReceiverBinding binding_receiverContent = ListItemMailingReceiverBinding.bind(receiverContent);

      id = R.id.swipe_layout;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      return new ListItemMailingReceiverSwipeBinding((ConstraintLayout) rootView, clDelete,
          deleteBtn, binding_receiverContent, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
