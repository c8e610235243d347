/*
 * Inflates or binds the image-preview item layout, a RelativeLayout root with body, delete button
 * and RatioImageView children. Both inflate variants produce the view and then call bind. bind
 * checks the three ids in order and either returns a filled holder or throws a
 * NullPointerException naming the first absent id. There is no mutable state, and every field is
 * final and non-null.
 */
package ru.garnetix.beauty.business.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_chat.R;
import ru.garnetix.beauty.business.feature_chat.adapters.RatioImageView;

public final class ListItemChatAddImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final RatioImageView example;

  private ListItemChatAddImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout body, @NonNull ImageView deleteButton,
      @NonNull RatioImageView example) {
    this.rootView = rootView;
    this.body = body;
    this.deleteButton = deleteButton;
    this.example = example;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as the item root. Attachment happens in the next step
    // only when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_chat_add_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatAddImageBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so that a break leaves the failing id in place. If only
    // example were absent, id would be R.id.example when the block ends.
    missingId: {
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.example;
      RatioImageView example = ViewBindings.findChildViewById(rootView, id);
      if (example == null) {
        break missingId;
      }

      // This point is reached only when all three lookups succeeded. The cast expects the root to
      // be a RelativeLayout and throws ClassCastException otherwise.
      return new ListItemChatAddImageBinding((RelativeLayout) rootView, body, deleteButton,
          example);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
