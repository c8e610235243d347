/*
 * Binds a grid cell holding a background image and a check image under a ConstraintLayout root.
 * inflate goes through bind, which looks up background first and then checkView. It throws a
 * NullPointerException with the resource name of whichever view is missing first, so a layout
 * lacking both reports background.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemGridCertificateBackgroundBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView background;

  /**
   * Held only as a reference; this class never shows, hides or changes it.
   */
  public final ImageView checkView;

  private ListItemGridCertificateBackgroundBinding(ConstraintLayout rootView, ImageView background,
      ImageView checkView) {
    this.rootView = rootView;
    this.background = background;
    this.checkView = checkView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListItemGridCertificateBackgroundBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemGridCertificateBackgroundBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the cell. Attaching with addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_grid_certificate_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemGridCertificateBackgroundBinding bind(View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.checkView;
      ImageView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw.
      return new ListItemGridCertificateBackgroundBinding((ConstraintLayout) rootView, background,
          checkView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
