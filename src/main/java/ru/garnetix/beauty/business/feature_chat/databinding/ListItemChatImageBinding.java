/*
 * Inflates or binds the chat image item layout, whose root is a CardView that holds one
 * RatioImageView. Both inflate forms create the view and pass it to bind. bind finds the image by
 * id and either returns the holder or throws a NullPointerException naming R.id.image.
 */
package ru.garnetix.beauty.business.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_chat.R;
import ru.garnetix.beauty.business.feature_chat.adapters.RatioImageView;

public final class ListItemChatImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RatioImageView image;

  /**
   * Holds the card root separately from the image so that callers can style the card and load
   * content into the image on their own.
   */
  private ListItemChatImageBinding(@NonNull CardView rootView, @NonNull RatioImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the CardView itself. The following block attaches it
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_chat_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      // The lookup infers RatioImageView from the variable type; a view of another class under
      // this id throws ClassCastException.
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This cast requires the layout root to be a CardView.
      return new ListItemChatImageBinding((CardView) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
