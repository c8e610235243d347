/*
 * Inflates or wraps list_item_category and exposes its RelativeLayout root and the nested
 * rvServices RecyclerView. Each call to inflate creates a new view tree and a new binding, while
 * bind only looks up views and creates none.
 */
package ru.garnetix.beauty.business.feature_company_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_company_profile.R;

/**
 * Binding for list_item_category: a RelativeLayout root holding the rvServices list.
 */
public final class ListItemCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvServices;

  private ListItemCategoryBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvServices) {
    this.rootView = rootView;
    this.rvServices = rvServices;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the layout's own root as the return value
    // while still letting parent supply its layout params.
    View root = inflater.inflate(R.layout.list_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryBinding bind(@NonNull View rootView) {
    // id keeps the id of the current lookup so the message after the block can name the missing
    // view.
    int id;
    missingId: {
      id = R.id.rvServices;
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      // getRoot later returns this same rootView; the binding does no further lookups.
      return new ListItemCategoryBinding((RelativeLayout) rootView, rvServices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
