/*
 * Binds a layout whose RelativeLayout root holds one required ImageView. inflate creates the tree
 * from R.layout.list_item_client_link and passes it to bind. bind finds background_link, casts the
 * root, and returns the binding, or throws an exception naming the missing id.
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

public final class ListItemClientLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundLink;

  private ListItemClientLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundLink) {
    this.rootView = rootView;
    this.backgroundLink = backgroundLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemClientLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClientLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the item root; the parent only
    // supplies LayoutParams, and when attachToParent is true it must be non-null.
    View root = inflater.inflate(R.layout.list_item_client_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClientLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any break from this block reports background_link.
      id = R.id.background_link;
      ImageView backgroundLink = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLink == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or it throws ClassCastException.
      return new ListItemClientLinkBinding((RelativeLayout) rootView, backgroundLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
