/*
 * Binds one premium list item: a RelativeLayout root with an ImageView and two TextViews for title
 * and description. Both inflate overloads end in bind. bind checks image, tvDescription and
 * tvTitle in that order and returns a binding only when all three exist.
 */
package ru.garnetix.beauty.business.feature_premium.databinding;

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

import ru.garnetix.beauty.business.feature_premium.R;

public final class ListItemPremiumOffBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ListItemPremiumOffBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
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
  public static ListItemPremiumOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPremiumOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the root suitable layout params. The root is attached
    // through addView below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_premium_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPremiumOffBinding bind(@NonNull View rootView) {
    int id;
    // On any miss, break jumps past the constructor to the throw, carrying the id of the first
    // absent view.
    missingId: {
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      // Checked only after image is found, so when both image and tvDescription are missing, the
      // error names image.
      TextView tvDescription = ViewBindings.findChildViewById(rootView, R.id.tvDescription);
      if (tvDescription == null) {
        id = R.id.tvDescription;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      // The root cast happens last, after all three children are found. A root of another type
      // fails with ClassCastException rather than a missing-id message.
      return new ListItemPremiumOffBinding((RelativeLayout) rootView, image, tvDescription, tvTitle);
    }
    // If tvTitle were absent, id holds R.id.tvTitle and the message ends in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
