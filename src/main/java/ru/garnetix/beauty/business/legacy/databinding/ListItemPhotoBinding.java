/*
 * Gives typed access to the list_item_photo layout: a CardView root holding two images, a
 * LinearLayout area and a date label. inflate builds the view tree and hands it to bind. bind
 * resolves the four children by ID in field order and returns a binding that holds them. If one is
 * absent, it throws a NullPointerException naming the first missing ID.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemPhotoBinding implements ViewBinding {
  /**
   * getRoot returns this view, which holds the whole item, so it is the view a caller adds to a
   * list or container.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView example;

  @NonNull
  public final LinearLayout rejectedArea;

  @NonNull
  public final TextView tvDate;

  private ListItemPhotoBinding(@NonNull CardView rootView, @NonNull ImageView deleteButton,
      @NonNull ImageView example, @NonNull LinearLayout rejectedArea, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.example = example;
    this.rejectedArea = rejectedArea;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent is, so parent only supplies layout params. The root
    // is then added by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPhotoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.example;
      ImageView example = ViewBindings.findChildViewById(rootView, id);
      if (example == null) {
        break missingId;
      }

      id = R.id.rejected_area;
      LinearLayout rejectedArea = ViewBindings.findChildViewById(rootView, id);
      if (rejectedArea == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // All four lookups must succeed before the root is cast to CardView. For example, a layout
      // without tv_date ends at the throw below with id set to R.id.tv_date.
      return new ListItemPhotoBinding((CardView) rootView, deleteButton, example, rejectedArea,
          tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
