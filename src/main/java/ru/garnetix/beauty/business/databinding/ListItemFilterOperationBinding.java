/*
 * Binds the list_item_filter_operation layout, a RelativeLayout with two text views, tvFilters and
 * tvName. inflate builds the tree and calls bind, which looks up tvFilters, then tvName, and
 * throws a NullPointerException naming the first one absent.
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

public final class ListItemFilterOperationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvFilters;

  @NonNull
  public final TextView tvName;

  private ListItemFilterOperationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvFilters, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvFilters = tvFilters;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the view itself when asked. parent may be null only
   * when attachToParent is false.
   */
  @NonNull
  public static ListItemFilterOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_filter_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterOperationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID
    // can be reported.
    int id;
    // The lookup order decides what is reported: if both views are absent, id still equals
    // tvFilters when the block is left.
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

      // The root is cast to RelativeLayout only here, so another root type throws
      // ClassCastException after both lookups pass.
      return new ListItemFilterOperationBinding((RelativeLayout) rootView, tvFilters, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
