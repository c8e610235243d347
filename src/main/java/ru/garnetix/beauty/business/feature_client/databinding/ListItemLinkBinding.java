/*
 * Binds the list_item_link row: a RelativeLayout root with an AppCompatTextView showing the link
 * and an ImageView used for removal. inflate builds the tree and calls bind, which requires both
 * children and otherwise throws a NullPointerException naming the first missing ID.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_client.R;

public final class ListItemLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as AppCompatTextView rather than TextView, so a plain TextView under this ID fails
   * with a ClassCastException during bind.
   */
  @NonNull
  public final AppCompatTextView link;

  @NonNull
  public final ImageView remove;

  private ListItemLinkBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView link,
      @NonNull ImageView remove) {
    this.rootView = rootView;
    this.link = link;
    this.remove = remove;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; attaching, if asked for, happens below.
    View root = inflater.inflate(R.layout.list_item_link, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // link is checked before remove, so if both are missing only link's ID is reported.
      id = R.id.link;
      AppCompatTextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout and fails with a ClassCastException for any other root
      // type.
      return new ListItemLinkBinding((RelativeLayout) rootView, link, remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
