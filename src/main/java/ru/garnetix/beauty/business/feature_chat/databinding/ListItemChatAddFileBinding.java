/*
 * Inflates or binds the chat attachment-preview item layout and holds its RelativeLayout root and
 * five required child views, one of them a RatioImageView. The inflate overloads delegate to bind.
 * bind resolves body, delete_button, example, tvName and type_and_size in that order and stops at
 * the first absent one. The holder is immutable once built, and callers reach every view through
 * its public final fields.
 */
package ru.garnetix.beauty.business.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_chat.R;
import ru.garnetix.beauty.business.feature_chat.adapters.RatioImageView;

public final class ListItemChatAddFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final RatioImageView example;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView typeAndSize;

  /**
   * Every argument is non-null by the time bind calls this, because each lookup that returns null
   * exits the labeled block before the constructor runs.
   */
  private ListItemChatAddFileBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout body,
      @NonNull ImageView deleteButton, @NonNull RatioImageView example, @NonNull TextView tvName,
      @NonNull TextView typeAndSize) {
    this.rootView = rootView;
    this.body = body;
    this.deleteButton = deleteButton;
    this.example = example;
    this.tvName = tvName;
    this.typeAndSize = typeAndSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatAddFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatAddFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item view itself, so the following addView
    // decides attachment. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_chat_add_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatAddFileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early on the first failed lookup. The id variable then holds that
    // view's id, which the lines after the block turn into a resource name for the error message.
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
      // The generic lookup infers RatioImageView from this variable. If the view under this id is
      // a different class, the assignment fails with ClassCastException instead of returning null.
      RatioImageView example = ViewBindings.findChildViewById(rootView, id);
      if (example == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.type_and_size;
      TextView typeAndSize = ViewBindings.findChildViewById(rootView, id);
      if (typeAndSize == null) {
        break missingId;
      }

      return new ListItemChatAddFileBinding((RelativeLayout) rootView, body, deleteButton, example,
          tvName, typeAndSize);
    }
    // Only reached through a break, so id is the id that just failed. getResourceName turns it
    // into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
