/*
 * Holds the checked and marker images of the marker row from R.layout.list_item_marker. inflate
 * builds the tree, and bind looks both ImageViews up under the RelativeLayout root.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final ImageView marker;

  private ListItemMarkerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checked,
      @NonNull ImageView marker) {
    this.rootView = rootView;
    this.checked = checked;
    this.marker = marker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets layout params at inflation. Attaching is left to addView below, which
    // fails with a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMarkerBinding bind(@NonNull View rootView) {
    int id;
    // checked is looked up before marker, and id is set before each lookup, so the break reports
    // whichever required image is absent first.
    missingId: {
      id = R.id.checked;
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.marker;
      ImageView marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      return new ListItemMarkerBinding((RelativeLayout) rootView, checked, marker);
    }
    // An absent view ends in a NullPointerException naming the resource, never in a holder with a
    // null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
