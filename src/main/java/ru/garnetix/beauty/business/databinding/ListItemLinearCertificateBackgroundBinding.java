/*
 * Binds a linear-list certificate background row: a FrameLayout root holding a background image
 * and the tvDefault text view. Each inflate call ends in bind, which checks background and then
 * tvDefault. It builds the instance only when both exist, and otherwise throws a
 * NullPointerException naming the first one missing.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemLinearCertificateBackgroundBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView background;

  /**
   * Only a reference; this class sets neither its text nor its visibility.
   */
  public final TextView tvDefault;

  private ListItemLinearCertificateBackgroundBinding(FrameLayout rootView, ImageView background,
      TextView tvDefault) {
    this.rootView = rootView;
    this.background = background;
    this.tvDefault = tvDefault;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListItemLinearCertificateBackgroundBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemLinearCertificateBackgroundBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and then added by addView if requested, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_linear_certificate_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemLinearCertificateBackgroundBinding bind(View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.tvDefault;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a FrameLayout.
      return new ListItemLinearCertificateBackgroundBinding((FrameLayout) rootView, background,
          tvDefault);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
