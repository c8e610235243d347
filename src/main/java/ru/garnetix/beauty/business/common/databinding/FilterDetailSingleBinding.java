/*
 * Binds filter_detail_single. inflate builds the layout and bind looks up the name text and the
 * rv_details list, returning a binding that holds those two views and the LinearLayout root, or
 * throwing if either one is absent.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

/**
 * Binding for R.layout.filter_detail_single: a title above a nested list.
 */
public final class FilterDetailSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView rvDetails;

  private FilterDetailSingleBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull RecyclerView rvDetails) {
    this.rootView = rootView;
    this.name = name;
    this.rvDetails = rvDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDetailSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDetailSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root, not the parent, comes back; it is attached
    // afterwards when asked. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.filter_detail_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDetailSingleBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run name first, then rv_details. The first one that fails breaks out with id set
    // to that view's id, so only that view is reported.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.rv_details;
      RecyclerView rvDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvDetails == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FilterDetailSingleBinding((LinearLayout) rootView, name, rvDetails);
    }
    // getResourceName turns the missing id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
