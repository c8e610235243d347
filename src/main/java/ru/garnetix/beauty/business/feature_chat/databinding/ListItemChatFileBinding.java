/*
 * Inflates or binds the file-attachment item layout and holds its LinearLayout root, an inner
 * LinearLayout and two TextViews. inflate creates the view and passes it to bind. bind looks up
 * extension, internal_layout and size in that order and throws on the first one that is absent.
 * The background field and the root field point to the same LinearLayout, so changes made through
 * either one affect the same view.
 */
package ru.garnetix.beauty.business.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_chat.R;

public final class ListItemChatFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView extension;

  @NonNull
  public final LinearLayout internalLayout;

  @NonNull
  public final TextView size;

  private ListItemChatFileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull TextView extension,
      @NonNull LinearLayout internalLayout, @NonNull TextView size) {
    this.rootView = rootView;
    this.background = background;
    this.extension = extension;
    this.internalLayout = internalLayout;
    this.size = size;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params can be resolved; false keeps the returned
    // view as the item root for bind.
    View root = inflater.inflate(R.layout.list_item_chat_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatFileBinding bind(@NonNull View rootView) {
    int id;
    // background is taken from the root instead of being looked up. ViewBindings.findChildViewById
    // searches only below the view it is given, so an id on the root itself would never be found
    // there. The cast also means a root that is not a LinearLayout throws ClassCastException
    // before any lookup.
    missingId: {
      // The root layout itself serves as the background view.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.extension;
      TextView extension = ViewBindings.findChildViewById(rootView, id);
      if (extension == null) {
        break missingId;
      }

      // internal_layout must be a LinearLayout descendant; a view of another class with this id
      // throws ClassCastException instead of being reported as missing.
      id = R.id.internal_layout;
      LinearLayout internalLayout = ViewBindings.findChildViewById(rootView, id);
      if (internalLayout == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // The rootView is cast a second time here; it is the same object already held in background.
      return new ListItemChatFileBinding((LinearLayout) rootView, background, extension,
          internalLayout, size);
    }
    // Only reached after a break. id is the last id tried, so the message names the first of
    // extension, internal_layout or size that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
