/*
 * Holds the views of the discount reason row. The inflate methods build the tree from
 * R.layout.list_item_discount_reason and hand its root to bind. bind finds the marker view and the
 * reason_text TextView by id and stores them with the root in final fields.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemDiscountReasonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View marker;

  @NonNull
  public final TextView reasonText;

  private ListItemDiscountReasonBinding(@NonNull RelativeLayout rootView, @NonNull View marker,
      @NonNull TextView reasonText) {
    this.rootView = rootView;
    this.marker = marker;
    this.reasonText = reasonText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscountReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscountReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be made for it. The view is attached by hand
    // below, so attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.list_item_discount_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscountReasonBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break here leaves the first absent id, which is
    // turned into a resource name for the exception below.
    missingId: {
      id = R.id.marker;
      View marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.reason_text;
      TextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      return new ListItemDiscountReasonBinding((RelativeLayout) rootView, marker, reasonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
