/*
 * Binds the add-certificate-background grid cell: a ConstraintLayout root with one text view.
 * inflate hands the new cell to bind, which throws a NullPointerException naming the text view's
 * ID if that view is absent.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemGridAddCertificateBackgroundBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView tvDownloadBg;

  private ListItemGridAddCertificateBackgroundBinding(ConstraintLayout rootView,
      TextView tvDownloadBg) {
    this.rootView = rootView;
    this.tvDownloadBg = tvDownloadBg;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListItemGridAddCertificateBackgroundBinding inflate(LayoutInflater inflater) {
    // The parent is null, so the cell is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  public static ListItemGridAddCertificateBackgroundBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the cell itself comes back. If attachToParent is true, addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_grid_add_certificate_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemGridAddCertificateBackgroundBinding bind(View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.tvDownloadBg;
      TextView tvDownloadBg = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ListItemGridAddCertificateBackgroundBinding((ConstraintLayout) rootView,
          tvDownloadBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
