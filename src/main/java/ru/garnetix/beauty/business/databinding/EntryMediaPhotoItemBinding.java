/*
 * Gives typed access to the four required child views of the entry_media_photo_item layout. It has
 * the same shape as the file item binding, but uses image_card and image_name where that one uses
 * document_card and file_name, and has no ripple container. inflate produces the view tree, and
 * bind resolves each child by id in a fixed order before calling the private constructor. bind
 * throws on the first id it cannot find.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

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
    // Passing the parent with attach false lets the root pick up layout parameters from it; the
    // later addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.entry_media_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntryMediaPhotoItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the missing view, which getResourceName turns into a package:type/name string for the
    // message.
    missingId: {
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

      return new EntryMediaPhotoItemBinding((ConstraintLayout) rootView, delete, imageCard,
          imageName, previewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
