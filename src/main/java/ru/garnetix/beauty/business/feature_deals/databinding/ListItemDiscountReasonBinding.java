/*
 * Binds the list_item_discount_reason layout: a RelativeLayout root with a plain View and a
 * TextView below it. bind finds both children under the root and builds the binding only if both
 * exist. inflate creates the root first, and getRoot returns that root typed as RelativeLayout.
 */
package ru.garnetix.beauty.business.feature_deals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_deals.R;

public final class ListItemDiscountReasonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so the marker id may sit on a view of any class.
   */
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
    // attachToRoot stays false so the inflated root comes back for bind; attachToParent true then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_discount_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscountReasonBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource ID.
    int id;
    missingId: {
      // marker is checked before reason_text, so if both are absent only marker is named.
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

      // The cast runs only after both lookups pass, so a non-RelativeLayout root fails with
      // ClassCastException and not the missing-view exception.
      return new ListItemDiscountReasonBinding((RelativeLayout) rootView, marker, reasonText);
    }
    // getResourceName gives package:id/entry, for example "<package>:id/reason_text", and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
