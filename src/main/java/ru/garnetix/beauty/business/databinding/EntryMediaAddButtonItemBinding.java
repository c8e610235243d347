/*
 * Wraps the entry_media_add_button_item layout, a ConstraintLayout root holding a CardView and an
 * ImageView, with a typed reference to each. Both inflate overloads end in bind, which checks
 * add_photo_file and then button_image, and throws with the name of the first one absent. A
 * returned binding therefore always has both views.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class EntryMediaAddButtonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView addPhotoFile;

  @NonNull
  public final ImageView buttonImage;

  private EntryMediaAddButtonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView addPhotoFile, @NonNull ImageView buttonImage) {
    this.rootView = rootView;
    this.addPhotoFile = addPhotoFile;
    this.buttonImage = buttonImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntryMediaAddButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add the returned root
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntryMediaAddButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; attachment, if requested,
    // happens separately below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.entry_media_add_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntryMediaAddButtonItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If add_photo_file is missing, button_image is never looked up, and the message names
    // add_photo_file.
    missingId: {
      id = R.id.add_photo_file;
      CardView addPhotoFile = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoFile == null) {
        break missingId;
      }

      id = R.id.button_image;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; another root type throws
      // ClassCastException.
      return new EntryMediaAddButtonItemBinding((ConstraintLayout) rootView, addPhotoFile,
          buttonImage);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
