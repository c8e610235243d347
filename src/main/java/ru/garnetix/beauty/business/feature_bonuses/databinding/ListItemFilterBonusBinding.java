/*
 * Binds one filter row from list_item_filter_bonus: a CheckBox and a TextView under a
 * RelativeLayout root. Both inflate overloads go through bind, which requires both children and
 * throws naming the first one missing.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_bonuses.R;

public final class ListItemFilterBonusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbFilter;

  @NonNull
  public final TextView tvName;

  private ListItemFilterBonusBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbFilter,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbFilter = cbFilter;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is never attached during inflation. addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_filter_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterBonusBinding bind(@NonNull View rootView) {
    int id;
    // The checkbox is looked up first, so if both views are missing, the error names cb_filter.
    missingId: {
      id = R.id.cb_filter;
      CheckBox cbFilter = ViewBindings.findChildViewById(rootView, id);
      if (cbFilter == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if it is not a RelativeLayout, even though
      // both children were found.
      return new ListItemFilterBonusBinding((RelativeLayout) rootView, cbFilter, tvName);
    }
    // id still holds the ID whose lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
