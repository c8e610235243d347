/*
 * Wraps the views of the list_item_certificate_background_sale layout, which is a FrameLayout root
 * holding two ImageViews: background and checkView. Callers get an instance in one of two ways:
 * through an inflate method, which ends by calling bind, or by calling bind on a view that is
 * already inflated. bind looks up each child by id and throws if any is absent, so every instance
 * it returns holds non-null references.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemCertificateBackgroundSaleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView checkView;

  private ListItemCertificateBackgroundSaleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView background, @NonNull ImageView checkView) {
    this.rootView = rootView;
    this.background = background;
    this.checkView = checkView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCertificateBackgroundSaleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCertificateBackgroundSaleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters, and attaching is done afterwards, so
    // the view is added at most once. If attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_certificate_background_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCertificateBackgroundSaleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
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

      // The cast assumes the layout's root is a FrameLayout; a different root type makes it throw
      // ClassCastException.
      return new ListItemCertificateBackgroundSaleBinding((FrameLayout) rootView, background,
          checkView);
    }
    // id still holds the id that failed, so the message names the first missing view. For example,
    // it holds R.id.checkView when only background was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
