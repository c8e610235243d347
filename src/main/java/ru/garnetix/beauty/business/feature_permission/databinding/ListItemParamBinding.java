/*
 * Binds one parameter group row to typed references: a RelativeLayout root holding a nested
 * RecyclerView and a description text. Inflate loads list_item_param and bind finds rvGroup and
 * then tvGroupDescr, building the binding only when both are present.
 */
package ru.garnetix.beauty.business.feature_permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_permission.R;

public final class ListItemParamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This list sits inside the row itself, so each row binding carries its own inner RecyclerView.
   */
  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvGroupDescr;

  private ListItemParamBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvGroup,
      @NonNull TextView tvGroupDescr) {
    this.rootView = rootView;
    this.rvGroup = rvGroup;
    this.tvGroupDescr = tvGroupDescr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemParamBinding inflate(@NonNull LayoutInflater inflater) {
    // This shorthand inflates with no parent, so the row gets no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the manual attach below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemParamBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The nested list is checked first, so when both children are absent the error names rvGroup.
    missingId: {
      id = R.id.rvGroup;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tvGroupDescr;
      TextView tvGroupDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupDescr == null) {
        break missingId;
      }

      // A root other than a RelativeLayout fails here with a ClassCastException from the unchecked
      // cast.
      return new ListItemParamBinding((RelativeLayout) rootView, rvGroup, tvGroupDescr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
