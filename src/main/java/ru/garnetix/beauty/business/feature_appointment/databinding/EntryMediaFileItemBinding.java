/*
 * Binds the entry_media_file_item layout: a ConstraintLayout root holding a delete icon, a
 * document card, a file name text, a preview image and a FrameLayout ripple container. inflate
 * creates the tree and hands the root to bind, and bind can also wrap a root created elsewhere.
 * bind finds the five children in a fixed order and stops at the first missing one, naming it in a
 * NullPointerException. A binding is therefore built only when all five views exist, and every
 * field refers to a view below the same root.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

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

import ru.garnetix.beauty.business.feature_appointment.R;

public final class EntryMediaFileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An ImageView that stays a plain view; the binding attaches no click listener, so any removal
   * behavior is supplied by the caller.
   */
  @NonNull
  public final ImageView delete;

  @NonNull
  public final CardView documentCard;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView previewImage;

  /**
   * Typed as a FrameLayout, so callers can add children or set a foreground drawable on it without
   * casting.
   */
  @NonNull
  public final FrameLayout rippleContainer;

  private EntryMediaFileItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delete,
      @NonNull CardView documentCard, @NonNull TextView fileName, @NonNull ImageView previewImage,
      @NonNull FrameLayout rippleContainer) {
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

  @NonNull
  public static EntryMediaFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; because attachToRoot is false, root is the
    // item's own ConstraintLayout, which bind requires.
    View root = inflater.inflate(R.layout.entry_media_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntryMediaFileItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // delete is looked up first, so when several ids are absent the exception always names
      // delete.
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
      // The same id preview_image is used in the photo item layout. findChildViewById searches
      // only below the given root, so the two layouts do not find each other's view.
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.ripple_container;
      FrameLayout rippleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rippleContainer == null) {
        break missingId;
      }

      // Reached only after all five lookups returned a view; the cast needs the root to be a
      // ConstraintLayout.
      return new EntryMediaFileItemBinding((ConstraintLayout) rootView, delete, documentCard,
          fileName, previewImage, rippleContainer);
    }
    // For example, a layout without ripple_container gets through the first four lookups and ends
    // here with a message naming id/ripple_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
