/*
 * Binds a swipeable sale row whose visible content is a nested ListItemSaleContentBinding, next to
 * a delete area, its button and a swipe layout. inflate builds the row and passes it to bind,
 * which resolves the children in order and, for the content, delegates to
 * ListItemSaleContentBinding.bind, so a missing view inside the content also aborts this bind.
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

public final class ListItemSaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout clDelete;

  @NonNull
  public final ImageView deleteBtn;

  /**
   * Nested binding for the content subtree, so its children are reached through this object's
   * saleContent field rather than as a plain View.
   */
  @NonNull
  public final ListItemSaleContentBinding saleContent;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private ListItemSaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout clDelete, @NonNull ImageView deleteBtn,
      @NonNull ListItemSaleContentBinding saleContent, @NonNull SwipeRevealLayout swipeLayout) {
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
    // The inflater gets the parent only for layout params and never attaches; addView below
    // attaches on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSaleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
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
      // The content view must itself be a ConstraintLayout holding arrow, discount, separator and
      // the other content ids, since the nested bind casts it and checks each; its exception
      // passes through unchanged, naming the inner id.
      ListItemSaleContentBinding binding_saleContent = ListItemSaleContentBinding.bind(saleContent);

      id = R.id.swipe_layout;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // Root cast to ConstraintLayout; a different root type throws ClassCastException here.
      return new ListItemSaleBinding((ConstraintLayout) rootView, clDelete, deleteBtn,
          binding_saleContent, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
