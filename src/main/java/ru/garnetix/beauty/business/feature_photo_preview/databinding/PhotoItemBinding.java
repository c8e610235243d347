/*
 * Holds the photo item layout's ConstraintLayout root and its TouchImageView together. inflate
 * builds the view tree and hands it to bind, which stops with an exception if the image is absent
 * rather than returning a partial binding.
 */
package ru.garnetix.beauty.business.feature_photo_preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ortiz.touchview.TouchImageView;

import ru.garnetix.beauty.business.feature_photo_preview.R;

public final class PhotoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TouchImageView image;

  private PhotoItemBinding(@NonNull ConstraintLayout rootView, @NonNull TouchImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater use that parent's layout params
    // for the root. Attaching then happens only through the addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search covers only the views beneath rootView. A null result records R.id.image and
      // breaks to the shared throw.
      TouchImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      return new PhotoItemBinding((ConstraintLayout) rootView, image);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // in id/image instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
