/*
 * Gives typed access to the views of the dialog_time_update layout: a title, a message text and an
 * update button inside a card. inflate creates the view tree and passes its root to bind, and bind
 * can also be called on a root inflated by other means. Lookups run in the order message, tvTitle,
 * update_button. The first one that is absent ends the search, so the exception names only that id
 * even when later ones are missing too.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class DialogTimeUpdateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Button updateButton;

  private DialogTimeUpdateBinding(@NonNull CardView rootView, @NonNull TextView message,
      @NonNull TextView tvTitle, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.message = message;
    this.tvTitle = tvTitle;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done by hand afterwards, so root is
    // always this layout's CardView and never the parent.
    View root = inflater.inflate(R.layout.dialog_time_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The field is called updateButton, but the lookup uses the resource id update_button
      // exactly as the layout declares it.
      id = R.id.update_button;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view. The root must be a CardView, or this
      // cast throws a ClassCastException.
      return new DialogTimeUpdateBinding((CardView) rootView, message, tvTitle, updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
