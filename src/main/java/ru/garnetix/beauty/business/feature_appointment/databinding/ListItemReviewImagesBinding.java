/*
 * Binds a review-image list row whose layout root is itself the image, so bind performs no child
 * lookups. inflate loads list_item_review_images and hands the view to bind, which wraps it.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class ListItemReviewImagesBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivImage;

  private ListItemReviewImagesBinding(@NonNull ImageView rootView, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReviewImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReviewImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_review_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReviewImagesBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this check is the only guard against a null root, and its
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ivImage and rootView end up as the same object, so either field reaches the same view; a
    // root that is not an ImageView throws ClassCastException.
    ImageView ivImage = (ImageView) rootView;

    return new ListItemReviewImagesBinding((ImageView) rootView, ivImage);
  }
}
