/*
 * Binds the swipeable sale row: a delete area and button, a swipe container, and an embedded sale
 * content layout exposed as its own nested binding. The inflate overloads build the tree from
 * list_item_sale and hand the root to bind. bind checks the children in a fixed order and passes
 * the embedded part to ListItemSaleContentBinding.bind before checking the swipe container. A
 * missing view stops construction with an exception that names it.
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

public final class ListItemSaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout clDelete;

  @NonNull
  public final ImageView deleteBtn;

  /**
   * A full binding rather than a plain view, so content views are reached as
   * saleContent.serviceName and so on. Its root is the view found under the saleContent id.
   */
  @NonNull
  public final ListItemSaleContentBinding saleContent;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private ListItemSaleBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout clDelete,
      @NonNull ImageView deleteBtn, @NonNull ListItemSaleContentBinding saleContent,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.clDelete = clDelete;
    this.deleteBtn = deleteBtn;
    this.saleContent = saleContent;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; attaching happens separately below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSaleBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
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

      id = R.id.saleContent;
      View saleContent = ViewBindings.findChildViewById(rootView, id);
      if (saleContent == null) {
        break missingId;
      }
      // A failure inside the nested bind throws from there with the nested child's id, before
      // swipe_layout is ever checked. The found view must itself be a ConstraintLayout for that
      // bind's cast.
      ListItemSaleContentBinding binding_saleContent = ListItemSaleContentBinding.bind(saleContent);

      id = R.id.swipe_layout;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after every child was found.
      return new ListItemSaleBinding((ConstraintLayout) rootView, clDelete, deleteBtn,
          binding_saleContent, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
