/*
 * Binds the entry_media_photo_item layout, whose ConstraintLayout root holds a delete icon, an
 * image card, an image name text and a preview image. inflate builds the tree and passes its root
 * to bind, and bind can also be applied to a root inflated elsewhere. Lookups run in a fixed order
 * and stop at the first missing id, which the exception then names. A binding exists only when all
 * four views are present, so its fields are never null.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class EntryMediaPhotoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView imageName;

  @NonNull
  public final ImageView previewImage;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup succeeded.
   */
  private EntryMediaPhotoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delete,
      @NonNull CardView imageCard, @NonNull TextView imageName, @NonNull ImageView previewImage) {
    this.rootView = rootView;
    this.delete = delete;
    this.imageCard = imageCard;
    this.imageName = imageName;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntryMediaPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntryMediaPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching returns the item's own root, which bind can
    // cast; attaching is done separately when requested.
    View root = inflater.inflate(R.layout.entry_media_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntryMediaPhotoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The id delete also appears in the file item layout; each binding searches only below its
      // own root, so the two do not clash.
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.image_card;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.image_name;
      TextView imageName = ViewBindings.findChildViewById(rootView, id);
      if (imageName == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new EntryMediaPhotoItemBinding((ConstraintLayout) rootView, delete, imageCard,
          imageName, previewImage);
    }
    // For example, a root that has delete and image_card but no image_name ends here, and the
    // message names id/image_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
