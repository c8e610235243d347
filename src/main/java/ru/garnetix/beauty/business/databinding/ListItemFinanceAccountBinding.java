/*
 * Binds the list_item_finance_account layout, a RelativeLayout holding three text views:
 * tvFilters, tvName and tvStatus. Either inflate path ends in bind, which finds them in that
 * order. bind throws a NullPointerException naming the first one not found; otherwise it returns a
 * binding whose fields are all non-null.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemFinanceAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvFilters;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  private ListItemFinanceAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvFilters, @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvFilters = tvFilters;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFinanceAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so bind gets the layout root, then adds the view to parent
   * when attachToParent is true. That case needs a non-null parent.
   */
  @NonNull
  public static ListItemFinanceAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_finance_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFinanceAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID
    // can be reported.
    int id;
    // Worked case: a layout without tvStatus passes the first two lookups, leaves id at tvStatus,
    // and the thrown message names tvStatus.
    missingId: {
      id = R.id.tvFilters;
      TextView tvFilters = ViewBindings.findChildViewById(rootView, id);
      if (tvFilters == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a different root type throws
      // ClassCastException after all three lookups.
      return new ListItemFinanceAccountBinding((RelativeLayout) rootView, tvFilters, tvName,
          tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
