/*
 * Binds the list_item_photo layout: a CardView root holding delete_button, example, rejected_area
 * and tv_date. inflate builds and optionally attaches the tree, then bind resolves the four
 * children in that order. bind returns an instance holding them, or throws NullPointerException
 * naming the first ID not found. Field names are camel-case forms of the snake_case IDs, e.g.
 * rejected_area becomes rejectedArea.
 */
package ru.garnetix.beauty.business.common.databinding;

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

import ru.garnetix.beauty.business.common.R;

public final class ListItemPhotoBinding implements ViewBinding {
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
    // The parent supplies layout params only. Attaching is a separate addView, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still set, so one reporting path after
    // it covers all four checks.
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

      // The CardView cast relies on the layout root type and is made only after all four children
      // are found.
      return new ListItemPhotoBinding((CardView) rootView, deleteButton, example, rejectedArea,
          tvDate);
    }
    // For example, a layout without tv_date passes three checks and arrives here with id equal to
    // R.id.tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
