/*
 * Binds the payment-type list row, a FrameLayout root holding one image view. Both inflate
 * overloads go to bind, which throws a NullPointerException naming the image's ID when that view
 * is absent.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemFinancePayTypeBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView ivImage;

  private ListItemFinancePayTypeBinding(FrameLayout rootView, ImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListItemFinancePayTypeBinding inflate(LayoutInflater inflater) {
    // A null parent means no container resolves the root's layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ListItemFinancePayTypeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The row is attached by hand, so the returned value is the inflated row. If attachToParent is
    // true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.list_item_finance_pay_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemFinancePayTypeBinding bind(View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ListItemFinancePayTypeBinding((FrameLayout) rootView, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
