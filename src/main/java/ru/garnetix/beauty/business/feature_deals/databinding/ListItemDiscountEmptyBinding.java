/*
 * Binds the list_item_discount_empty layout to its RelativeLayout root and three child views: one
 * ImageView and two TextViews. inflate inflates the layout and passes the root to bind. bind looks
 * up each child and builds the binding only if all three are present; otherwise it throws and
 * names the first id it could not find.
 */
package ru.garnetix.beauty.business.feature_deals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_deals.R;

public final class ListItemDiscountEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, after checking each argument for null.
   */
  private ListItemDiscountEmptyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.image = image;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscountEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscountEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root, which bind needs, while a
    // non-null parent still supplies layout params; the attach step below needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.list_item_discount_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscountEmptyBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource ID.
    int id;
    missingId: {
      // Lookups run image, tvDescription, tvTitle; if image and tvTitle are both absent, only
      // image is reported.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after the three lookups succeed, so a root that is not a
      // RelativeLayout fails with ClassCastException instead.
      return new ListItemDiscountEmptyBinding((RelativeLayout) rootView, image, tvDescription,
          tvTitle);
    }
    // For a missing tvTitle, the message reads the fixed prefix followed by
    // "<package>:id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
