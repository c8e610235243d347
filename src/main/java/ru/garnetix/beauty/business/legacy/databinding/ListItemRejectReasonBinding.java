/*
 * Holds the RelativeLayout root of the list_item_reject_reason layout and its two children: a
 * marker view and a text view. inflate builds the view tree, adds it to a parent if asked, and
 * passes it to bind. bind finds both children by ID before creating the binding, or throws a
 * NullPointerException naming whichever is absent first.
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

public final class ListItemRejectReasonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain View, so bind accepts any widget class under R.id.marker.
   */
  @NonNull
  public final View marker;

  @NonNull
  public final TextView reasonText;

  private ListItemRejectReasonBinding(@NonNull RelativeLayout rootView, @NonNull View marker,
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
  public static ListItemRejectReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRejectReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, addView does it and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_reject_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRejectReasonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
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

      return new ListItemRejectReasonBinding((RelativeLayout) rootView, marker, reasonText);
    }
    // Reached only by a break. If marker is missing, reason_text is never looked up and id names
    // marker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
