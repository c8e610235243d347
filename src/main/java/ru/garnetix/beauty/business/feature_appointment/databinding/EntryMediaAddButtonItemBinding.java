/*
 * Binds the entry_media_add_button_item layout, whose ConstraintLayout root holds a CardView with
 * the id add_photo_file and an ImageView with the id button_image. inflate produces the view tree
 * and passes its root to bind, and bind can also wrap a root that already exists. bind checks both
 * children in turn and throws naming the first id it cannot find, so a binding always carries both
 * views.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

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

import ru.garnetix.beauty.business.feature_appointment.R;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntryMediaAddButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; with false the
    // call returns the layout's own root, which is attached below only when asked.
    View root = inflater.inflate(R.layout.entry_media_add_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntryMediaAddButtonItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // add_photo_file is checked first, so if both ids are missing the exception names
      // add_photo_file.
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

      // Here the root is a ConstraintLayout, not a CardView as in the dialog bindings; a root of
      // another type fails this cast.
      return new EntryMediaAddButtonItemBinding((ConstraintLayout) rootView, addPhotoFile,
          buttonImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
