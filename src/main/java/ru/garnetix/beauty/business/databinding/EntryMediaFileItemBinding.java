/*
 * Holds direct references to the views of the entry_media_file_item layout, so callers can reach
 * them without looking them up again. Both inflate overloads lead into bind, which looks up the
 * five required child views by id and builds the holder only when all of them are present. If one
 * is absent, bind throws and names the first missing id. The fields are final and set once in the
 * private constructor, so an instance always reflects the single view tree it was bound to.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class EntryMediaFileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final CardView documentCard;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final FrameLayout rippleContainer;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private EntryMediaFileItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delete,
      @NonNull CardView documentCard, @NonNull TextView fileName,
      @NonNull ImageView previewImage, @NonNull FrameLayout rippleContainer) {
    this.rootView = rootView;
    this.delete = delete;
    this.documentCard = documentCard;
    this.fileName = fileName;
    this.previewImage = previewImage;
    this.rippleContainer = rippleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntryMediaFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attach false so the root takes its layout parameters
   * from it, and the view is then added by hand; attachToParent true therefore needs a non-null
   * parent.
   */
  @NonNull
  public static EntryMediaFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.entry_media_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntryMediaFileItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found; if delete is found but document_card is not, the message names document_card.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.document_card;
      CardView documentCard = ViewBindings.findChildViewById(rootView, id);
      if (documentCard == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.ripple_container;
      FrameLayout rippleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rippleContainer == null) {
        break missingId;
      }

      return new EntryMediaFileItemBinding((ConstraintLayout) rootView, delete, documentCard,
          fileName, previewImage, rippleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
